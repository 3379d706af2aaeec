/*
 * Holds one localized name and description for Destination's localization map.
 */
package com.pribenix.android.models.json;

public class DestinationLocalization {
    public String name;
    public String description;
}
