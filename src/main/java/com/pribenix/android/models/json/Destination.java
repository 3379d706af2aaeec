/*
 * Holds a destination's name, country and station codes, description, image URL and city guide ID,
 * with localized variants keyed by string.
 */
package com.pribenix.android.models.json;

import java.util.Map;

public class Destination {
    public String name;
    public String countryCode;
    public String stationCode;
    public String description;
    public String imageURL;
    public int cityGuideID;
    public Map<String, DestinationLocalization> localization;
}
