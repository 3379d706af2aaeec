/*
 * Public-field JSON model of a station that nests a Coordinate and a list of Market objects beside
 * its string codes, localization map, distance and thumbnail URL.
 */
package com.pritarel.tma.android.shared.lib.models.json;

import java.util.List;
import java.util.Map;

public class Station {
    public String code;
    public String displayCode;
    public Map<String, String> localization;
    public Coordinate coordinate;
    public String countryCode;
    public String timeZoneId;
    public List<Market> markets;
    public int distance;
    public String thumbnailURL;
}
