/*
 * Loads json/city_guides.json into a static, unmodifiable map of Destination keyed by station
 * code, and provides localized name and description lookups plus an image URL rewrite. loadData
 * builds the map through addToList, and getAllItems triggers that load on demand. getItem does not
 * load, so it returns null until some load has succeeded. Name and description prefer the entry
 * for Helpers.getLanguageCode() and never return null.
 */
package com.pribenix.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.s3.S3FileProvider;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.json.Destination;
import com.pribenix.android.models.json.DestinationLocalization;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DestinationDAO implements LoadableDAO {

    /**
     * Replaced as a whole on each successful load and never mutated in place.
     */
    private static Map<String, Destination> sDestinations;

    /**
     * There is no guard, so calling it again re-reads the file and swaps in a new map. A failure
     * prints the exception and keeps the previous map.
     */
    @Override
    public void loadData() {

        InputStream inputStream = null;
        try {
            inputStream = S3FileProvider.openFile("json/city_guides.json", TigerApplication.getAppContext());
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            List<Destination> items = mapper.readValue(inputStream, new TypeReference<List<Destination>>() { });
            if (items != null) {
                addToList(items);
            }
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

    public static boolean isEmpty() {
        return sDestinations == null;
    }

    private static void addToList(List<Destination> items) {
        // Entries without a station code are dropped, and a repeated code keeps the last entry.
        final Map<String, Destination> workingDestinations = new HashMap<String, Destination>(100);
        for (Destination item : items) {
            if (item.stationCode != null) {
                workingDestinations.put(item.stationCode, item);
            }
        }

        // Unmodifiable because the map wont change once it's loaded
        sDestinations = Collections.unmodifiableMap(workingDestinations);
    }

    public static Map<String, Destination> getAllItems() {
        // Loads through a throwaway instance. If the load fails the result is still null, so
        // callers must handle null.
        if(sDestinations == null) {
            new DestinationDAO().loadData();
        }
        return sDestinations;
    }

    public static Destination getItem(String code) {
        Destination out = null;

        // Nothing is loaded here, so before any load every code gives null.
        if (sDestinations != null && sDestinations.containsKey(code)) {
            out = sDestinations.get(code);
        }

        return out;
    }

    /**
     * Example: ".../destinationimages/320_sydney.jpg" becomes
     * ".../destinationimages/960_sydney.jpg". URLs without "destinationimages/320_" come back
     * unchanged, and url must not be null.
     */
    public static String getImageUrl(String url) {
        String toRet = url;

        if (url.contains("destinationimages/")) {
            String regex = "destinationimages/320_";
            String replacementStr = "destinationimages/960_";
            toRet = url.replace(regex, replacementStr);
        }

        return toRet;
    }

    /**
     * When the language key exists its name is used even if null, in which case the station code
     * is returned rather than the base name. A null item gives "".
     */
    public static String getName(Destination item) {
        String out = null;

        if (item != null) {
            String userLang = Helpers.getLanguageCode();

            if (item.localization != null &&
                    item.localization.containsKey(userLang)) {
                DestinationLocalization localizedItem = item.localization.get(userLang);
                out = localizedItem.name;
            } else {
                out = item.name;
            }
            if (out == null){
                out = item.stationCode;
            }

        }
        return (out == null ? "" : out);
    }

    /**
     * There is no station code fallback, so a missing description, a null localized description or
     * a null item all give "".
     */
    public static String getDescription(Destination item){
        String out = null;

        if (item != null) {
            String userLang = Helpers.getLanguageCode();

            if (item.localization != null &&
                    item.localization.containsKey(userLang)) {
                DestinationLocalization localizedItem = item.localization.get(userLang);
                out = localizedItem.description;
            } else {
                out = item.description;
            }

        }
        return (out == null ? "" : out);
    }
}
