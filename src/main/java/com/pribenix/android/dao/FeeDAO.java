/*
 * Loads json/fees.json into a static, unmodifiable map of Fee keyed by fee code, and looks fees up
 * by code or card type or for a localized name. getFee loads on demand, and getCreditCardFee
 * builds a fee code from a card type before calling getFee.
 */
package com.pribenix.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.S3FileProvider;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.json.Fee;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeeDAO {

    /**
     * Null until a successful load, and a failed load leaves it null so the next getFee retries.
     */
    private static Map<String, Fee> sFees;

    public static void loadFees() {
        InputStream inputStream = null;
        try {
            inputStream = S3FileProvider.openFile("json/fees.json", TigerApplication.getAppContext());
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            List<Fee> items = mapper.readValue(inputStream, new TypeReference<List<Fee>>() { });
            if (items != null) {
                addToList(items);
            }
            inputStream.close();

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

    private static void addToList(List<Fee> items) {
        // Entries without a code are skipped, and a repeated code keeps the last entry.
        final Map<String, Fee> workingFees = new HashMap<String, Fee>(100);
        for (Fee item : items) {
            if (item.code != null) {
                workingFees.put(item.code, item);
            }
        }

        // Unmodifiable because the map wont change once it's loaded
        sFees = Collections.unmodifiableMap(workingFees);
    }

    /**
     * Returns null for unknown codes and when the file could not be loaded.
     */
    public static Fee getFee(String code) {
        if(sFees == null)
            loadFees();

        Fee out = null;

        if (sFees != null && sFees.containsKey(code)) {
            out = sFees.get(code);
        }

        return out;
    }

    /**
     * Here localization maps language codes straight to strings. If the value for the language is
     * null the code is returned, not the base name, and a null item gives "".
     */
    public static String getName(Fee item) {
        String out = null;

        if (item != null) {
            String userLang = Helpers.getLanguageCode();

            if (item.localization != null &&
                    item.localization.containsKey(userLang)) {
                out = item.localization.get(userLang);
            } else {
                out = item.name;
            }
            if (out == null){
                out = item.code;
            }

        }
        return (out == null ? "" : out);
    }

    // Card types containing AXSF are used as fee codes directly; AX maps to CCAMEX, others to "CC" + card type
    public static Fee getCreditCardFee(String cardType) {
        // Examples: "AXSF" and any type containing it go to getFee unchanged, "AX" gives "CCAMEX",
        // and "VI" gives "CCVI". cardType must not be null.
        if(cardType.contains("AXSF")) {
            return getFee(cardType);
        } else if(cardType.equals("AX")) {
            return getFee("CCAMEX");
        } else {

            return getFee("CC"+cardType);
        }


    }
}
