/*
 * Loads json/stations.json into two static views, an unmodifiable list and an unmodifiable
 * code-keyed map, and builds localized station names and display strings on them. loadStations
 * opens the file and hands the stream to parseStations, which fills both views through addToList.
 * getStations, getStation and getStationsByCountryCode call loadStations themselves while their
 * view is null. Names prefer the entry for Helpers.getLanguageCode(), and getAvailableMarkets
 * resolves a station's comma-separated markets string to stations through the same map.
 */
package com.pribenix.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.S3FileProvider;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.json.Station;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationDAO {

    /**
     * Both views are assigned only in addToList, from the same parsed list.
     */
    private static List<Station> sStationList;
    private static Map<String, Station> sStationMap;

    /**
     * Example: if a localization exists for the language its value is used even if null, and then
     * the code is returned. Without one, the base name is used, then the code, and a null item
     * gives "".
     */
    public static String getName(Station item){
        String out = null;

        if (item != null) {
            String userLang = Helpers.getLanguageCode();

            if (item.localizations != null &&
                    item.localizations.containsKey(userLang)) {
                out = item.localizations.get(userLang);
            } else {
                out = item.name;
            }
            if (out == null){
                out = item.code;
            }

        }
        return (out == null ? "" : out);
    }

    // Attempts to return true if stationName matches the (city) name in dealName.
    // eg station "Lismore Airport" with code LSY matches LSY's deal "Lismore"
    public static boolean isStationNameMatchDealName(Station station, String dealName){
        boolean out = false;

        if(station != null && dealName != null){
            // station.name
            if(station.name != null && (station.name.contains(dealName) || dealName.contains(station.name))){
                out = true;

            } else if (station.localizations != null) {
                String userLang = Helpers.getLanguageCode();

                // station.localizations
                if (station.localizations.containsKey(userLang)) {
                    String stationLocalizedName = station.localizations.get(userLang);
                    if(stationLocalizedName != null && (stationLocalizedName.contains(dealName) || dealName.contains(stationLocalizedName))){
                        out = true;
                    }
                }
            }
        }

        return out;
    }

    public static String getName(String code) {
        return getName(getStation(code));
    }
    
    public static String getStationString(String stationCode){
    	return getStationString(getStation(stationCode));
    }
    
    /**
     * Example: a station named "Lismore Airport" with code LSY gives "Lismore Airport (LSY)". A
     * null station, such as from an unknown code passed to the String overload, gives "".
     */
    public static String getStationString(Station station){
    	String out = "";
    	
    	if(station != null){
    		String stationName = getName(station);
    		out = stationName+" ("+station.code+")";
    	}
    	return out;
    }
 
    // Return all stations for a given country
    public static List<Station> getStationsByCountryCode(String culture){
    	if(sStationList == null)
    		loadStations();

        List<Station> out = new ArrayList<Station>();
        // Matches countryCode exactly with equals and returns a new list on each call.
        for(Station v : sStationList) {
            if(v.countryCode.equals(culture))
                out.add(v);
        }
      return out;   	    	
    }
            
    /**
     * Returns the shared unmodifiable list when loaded, otherwise a new empty list, never null.
     */
    public static synchronized List<Station> getStations() {
        if(sStationList == null)
            loadStations();

    	return (sStationList != null ? sStationList : new ArrayList<Station>());
    }

    public static Station getStation(String code) {
        if(sStationMap == null)
            loadStations();

        // Unknown codes and a failed load both give null.
        return (sStationMap != null ? sStationMap.get(code) : null);
    }

    /**
     * Any failure to open or parse is printed and swallowed, leaving the previous views in place.
     * The stream is closed here, not in parseStations.
     */
    public static void loadStations() {        
        InputStream inputStream = null;
        try {
            inputStream = S3FileProvider.openFile("json/stations.json", TigerApplication.getAppContext());
            parseStations(inputStream);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // failed to close stream
            }
        }
    }

    /**
     * Public and synchronized, so a stream from any source can replace both views. It does not
     * close the stream it is given.
     */
    public synchronized static void parseStations(InputStream is) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            List<Station> items = mapper.readValue(is, new TypeReference<List<Station>>() { });
            if (items != null) {
                addToList(items);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void addToList(List<Station> items) {
        // The list keeps every entry, duplicates included, while the map keeps only the last entry
        // for each code.
        final List<Station> workingStationList = new ArrayList<Station>(250);
        final Map<String, Station> workingStationMap = new HashMap<String, Station>(250);
        for (Station item : items) {
            workingStationList.add(item);
            workingStationMap.put(item.code, item);
        }

        // Unmodifiable because the map wont change once it's loaded
        sStationList = Collections.unmodifiableList(workingStationList);
        sStationMap = Collections.unmodifiableMap(workingStationMap);
    }

    // Market codes that don't resolve to a known station are skipped
    public static List<Station> getAvailableMarkets(Station item) {
        List<Station> toRet = new ArrayList<Station>();

        if (item.markets!=null && item.markets.length()>0) {
            // mulitple markets split by comma
            String[] codes = item.markets.split(",");
            for(String marketdCode : codes) {
                Station s = getStation(marketdCode);
                if (s != null) {
                    toRet.add(s);
                }
            }
        }

        return toRet;
    }

}
