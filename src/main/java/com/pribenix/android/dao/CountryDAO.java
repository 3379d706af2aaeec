/*
 * Loads the country list from a JSON file and keeps it twice: as a list sorted by display name and
 * as a map keyed by country code. getCountries and getCountry load lazily under the class lock.
 * getName resolves a localized name with fallbacks to the plain name and then the code. Both
 * collections are built together in addToList, so a successful load sets both.
 */
package com.pribenix.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.S3FileProvider;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.json.Country;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryDAO {

    private static List<Country> sCountries;
    private static Map<String, Country> sCountryMap;

    /**
     * addToList sorts with this method, so the list order follows the language active at load
     * time.
     */
    public static String getName(Country c) {
        String name = null;
        if (c != null) {
            String langCode = Helpers.getLanguageCode();
            if (c.localization != null && c.localization.containsKey(langCode)) {
                name = c.localization.get(langCode);
            } else {
                name = c.name;
            }
            if (name == null) {
                name = c.code;
            }
        }
        return name == null ? "" : name;
    }

    /**
     * Unknown or null codes yield "" because getCountry returns null for them and getName handles
     * a null country.
     */
    public static String getName(String code) {
        Country c = getCountry(code);
        return getName(c);
    }

    public synchronized static List<Country> getCountries() {
        if (sCountries == null) {
            loadCountries();
        }
        return sCountries;
    }

    public synchronized static Country getCountry(String code) {
        if (sCountryMap == null) {
            loadCountries();
        }
        // Like getCountries, this returns null if loading failed, because sCountryMap stays null.
        return sCountryMap == null ? null : sCountryMap.get(code);
    }

    /**
     * parseCountries catches its own parse errors, so this catch only sees failures from opening
     * or closing the file.
     */
    public static void loadCountries() {
        InputStream json = null;
        try {
            json = S3FileProvider.openFile("json/countries.json", TigerApplication.getAppContext());
            parseCountries(json);
            json.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (json != null) {
                    json.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Public, so a caller can pass in any stream. It replaces both collections when parsing
     * succeeds and leaves them as they were otherwise.
     */
    synchronized public static void parseCountries(InputStream json) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            List<Country> countries =
                    mapper.readValue(json, new TypeReference<List<Country>>() {});
            if (countries != null) {
                addToList(countries);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every entry goes into the list, but the map keeps only the last country for a repeated code,
     * so the two can differ in size.
     */
    private static void addToList(List<Country> countries) {
        List<Country> countryList = new ArrayList<>(250);
        Map<String, Country> countryMap = new HashMap<>(250);
        for (Country c : countries) {
            countryList.add(c);
            countryMap.put(c.code, c);
        }

        // The sort has to run before wrapping, because the unmodifiable list would reject it.
        Collections.sort(countryList, ORDER.BY_NAME);

        sCountries = Collections.unmodifiableList(countryList);
        sCountryMap = Collections.unmodifiableMap(countryMap);
    }

    /**
     * compareTo on the resolved names is case-sensitive, so "Zambia" sorts before "algeria". Equal
     * names compare as 0, and the stable Collections.sort keeps them in input order.
     */
    public enum ORDER implements Comparator<Country> {
        BY_NAME {
            @Override
            public int compare(Country o1, Country o2) {
                return getName(o1).compareTo(getName(o2));
            }
        }
    }
}
