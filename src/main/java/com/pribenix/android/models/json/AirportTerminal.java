/*
 * Pairs an airport string with a station string, with no logic of its own.
 */
package com.pribenix.android.models.json;

public class AirportTerminal {
    public String airport;
    public String station;
}
