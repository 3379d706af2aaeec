/*
 * Holds a station's code, name, country, time-zone data, coordinates, distance, flags and
 * localizations. Latitude, longitude and raw offset are kept as strings, unlike Country's numeric
 * coordinates.
 */
package com.pribenix.android.models.json;

import java.util.Map;

public class Station {
	public String code;
	public String name;
	public String countryCode;
	public String tz;
	public String rawOffset;
	public String timeZoneId;
	
	public int distance;
	public boolean allowed;
	public String markets;
	public String lat;
	public String lng;
	public String macCode;
	public Map<String, String> localizations;
	public boolean checkinAllowed;
}
