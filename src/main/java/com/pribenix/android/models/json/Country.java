/*
 * Holds a country's code, names, currency, distance, coordinates, a states map and a localization
 * map, with no logic.
 */
package com.pribenix.android.models.json;

import java.util.Map;

public class Country {
	public String code;
	public String icao;
	public String name;
	public String currency;
	public int distance;
	public double lat;
	public double lng;
	public Map<String, String> states;
	public Map<String, String> localization;
}
