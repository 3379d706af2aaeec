/*
 * Loads carrier definitions from a JSON file, parsing each entry with CarrierDeserializer, and
 * keeps them in a read-only map keyed by carrier code. getCarrier loads lazily while the map is
 * null. loadCarriers opens and closes the stream, and parseCarriers parses it and swaps in the new
 * map. Parse errors are logged inside parseCarriers, so the map keeps its previous value and a
 * null map makes the next getCarrier try again.
 */
package com.pribenix.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.pritarel.android.shared.s3.S3FileProvider;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.models.json.Carrier;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarrierDAO {

    /**
     * Public and not final, so code outside this class can read or replace it directly. A null
     * value means not yet loaded.
     */
    public static Map<String, Carrier> sCarriers;

    public static Carrier getCarrier(String carrierCode) {
        if (sCarriers == null) {
            loadCarriers();
        }

        return sCarriers != null ? sCarriers.get(carrierCode) : null;
    }

    public static void loadCarriers() {
        InputStream carriersJson = null;
        try {
            carriersJson = S3FileProvider.openFile("json/carriers.json", TigerApplication.getAppContext());
            parseCarriers(carriersJson);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (carriersJson != null) {
                    carriersJson.close();
                }
            } catch (IOException e) {/* NOP */}
        }
    }

    /**
     * Registering the custom deserializer through a SimpleModule makes Jackson use it for each
     * Carrier element of the list.
     */
    synchronized private static void parseCarriers(InputStream json) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            SimpleModule module = new SimpleModule();
            module.addDeserializer(Carrier.class, new CarrierDeserializer());
            mapper.registerModule(module);
            List<Carrier> carriers = mapper.readValue(json, new TypeReference<List<Carrier>>() {});
            if (carriers != null) {
                addToList(carriers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A repeated code keeps the later carrier because put overwrites. The capacity of 10 is only
     * an initial size, and the map grows as needed.
     */
    private static void addToList(List<Carrier> carriers) {
        Map<String, Carrier> airports = new HashMap<>(10);
        for (Carrier airport : carriers) {
            airports.put(airport.code, airport);
        }

        sCarriers = Collections.unmodifiableMap(airports);
    }
}
