/*
 * Maps station codes to airport terminal records loaded from a JSON file and answers name lookups
 * from that map. loadData parses the file with Jackson and swaps in a new read-only map. getItem
 * loads lazily when no map is held, and getName returns the record's airport field or "". Creating
 * an instance forces a reload, although all state is static.
 */
package com.pribenix.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.S3FileProvider;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.models.json.AirportTerminal;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirportTerminalDAO {

    /**
     * Stays null until a load succeeds, which makes getItem retry the load on each call until
     * then.
     */
    private static Map<String, AirportTerminal> sItems;

    /**
     * Each construction reloads the shared static map, replacing whatever an earlier load stored.
     */
    public AirportTerminalDAO() {
        loadData();
    }

    public static void loadData() {
        InputStream json = null;
        try {
            json = S3FileProvider.openFile("json/airport_terminals.json", TigerApplication.getAppContext());

            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            List<AirportTerminal> terminals = mapper.readValue(json, new TypeReference<List<AirportTerminal>>() {});
            if (terminals != null) {
                addToList(terminals);
            }

            json.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (json != null) {
                    json.close();
                }
            } catch (IOException e) {/* NOP */}
        }
    }

    /**
     * Records with a null station are dropped, and a repeated station keeps the later record.
     */
    private static void addToList(List<AirportTerminal> terminals) {
        Map<String, AirportTerminal> terminalsMap = new HashMap<>();
        for (AirportTerminal at : terminals) {
            if (at.station != null) {
                terminalsMap.put(at.station, at);
            }
        }

        sItems = Collections.unmodifiableMap(terminalsMap);
    }

    private static AirportTerminal getItem(String station) {
        if (sItems == null) {
            loadData();
        }

        return sItems != null && sItems.containsKey(station) ? sItems.get(station) : null;
    }

    /**
     * Returns "" both when the code is unknown and when the record's airport field is null.
     */
    public static String getName(String code) {
        AirportTerminal poi = getItem(code);
        String name = null;
        if (poi != null) {
            name = poi.airport;
        }

        return name == null ? "" : name;
    }

}
