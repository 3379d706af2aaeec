/*
 * JSON model of a market that carries only a code; Station lists these.
 */
package com.pritarel.tma.android.shared.lib.models.json;

public class Market {
    public String code;
}
