/*
 * Loads add-on definitions from a JSON file through S3FileProvider and parses them with Jackson
 * into a read-only map keyed by add-on code. It also resolves display names from that map.
 * getAddon loads the map lazily on first use, and the name helpers build on getAddon, falling back
 * from a localized name to the plain name and then to the code. A failed load is only logged and
 * leaves sAddons as it was, so while it is null every lookup tries the load again.
 */
package com.pribenix.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.S3FileProvider;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.json.Addon;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddonDAO {

    /**
     * Replaced as a whole by addToList and never changed in place.
     */
    private static Map<String, Addon> sAddons;

    /**
     * Load the addons, and store in sAddons.
     */
    synchronized public static void loadAddons() {
        InputStream json = null;
        try {
            json = S3FileProvider.openFile("json/addons.json", TigerApplication.getAppContext());

            ObjectMapper mapper = new ObjectMapper();
            // Ignoring unknown properties lets the JSON carry fields the Addon model does not
            // declare without failing the whole parse.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            List<Addon> addons = mapper.readValue(json, new TypeReference<List<Addon>>() {});
            if (addons != null) {
                addToList(addons);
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
     * Add-ons without a code are dropped, and for a repeated code the later entry wins because put
     * overwrites.
     */
    private static void addToList(List<Addon> addons) {
        Map<String, Addon> addonsMap = new HashMap<>(100);
        for (Addon addon : addons) {
            if (addon.code != null) {
                addonsMap.put(addon.code, addon);
            }
        }
        sAddons = Collections.unmodifiableMap(addonsMap);
    }

    /**
     * Returns the resolved name for a known code and the code itself for an unknown one. It
     * returns "" only when code is null.
     */
    public static String getNameByCode(String code) {
        Addon a = getAddon(code);
        if (a == null) {
            return code == null ? "" : code;
        } else {
            return getName(a);
        }
    }

    public static String getNameInEn(String code) {
        Addon a = getAddon(code);
        return a == null ? "" : (a.name == null ? "" : a.name);
    }

    /**
     * A localization key present with a null value does not fall back to name. That value stays
     * null and then falls back to code.
     */
    public static String getName(Addon addon) {
        String name = null;
        if (addon != null) {
            String langCode = Helpers.getLanguageCode();
            if (addon.localization != null && addon.localization.containsKey(langCode)) {
                name = addon.localization.get(langCode);
            } else {
                name = addon.name;
            }
            if (name == null) {
                name = addon.code;
            }
        }
        return name == null ? "" : name;
    }

    /**
     * Shares the class lock with loadAddons, so a concurrent first caller waits for the load in
     * progress. A null or unknown code gives null through the containsKey check.
     */
    public static synchronized Addon getAddon(String code) {
        if (sAddons == null) {
            loadAddons();
        }
        return sAddons != null && sAddons.containsKey(code) ? sAddons.get(code) : null;
    }
}
