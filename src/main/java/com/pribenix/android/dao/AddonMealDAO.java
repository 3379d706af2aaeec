/*
 * Loads the list of add-on meals from a JSON file through S3FileProvider and hands it out. Helpers
 * pick a meal's name or description for the current language. getItems loads lazily while no list
 * is held; nothing here is synchronized, and the list is stored exactly as Jackson returned it,
 * without an unmodifiable wrapper. A failed load is logged and leaves mAddonMeals as it was, so
 * getItems may return null.
 */
package com.pribenix.android.dao;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.S3FileProvider;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.fragments.meals.AddonMeal;
import com.pribenix.android.helpers.Helpers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddonMealDAO {

    /**
     * The same list instance goes to every caller of getItems.
     */
    private static List<AddonMeal> mAddonMeals;

    /**
     * Load addon meals from json and store in mAddonMeals
     */
    public static void loadData() {
        InputStream json = null;
        try {
            json = S3FileProvider.openFile("json/addon_meals.json", TigerApplication.getAppContext());

            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            // constructCollectionType gives Jackson the element type at run time, which generic
            // erasure would otherwise lose. It does the same job as the TypeReference used by the
            // other loaders.
            JavaType type = mapper.getTypeFactory().constructCollectionType(List.class, AddonMeal.class);
            List<AddonMeal> addonMeals = mapper.readValue(json, type);
            mAddonMeals = addonMeals;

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

    private static void orderMealsByPrice() {

        if (mAddonMeals != null && mAddonMeals.size() > 0) {
            Collections.sort(mAddonMeals, new Comparator<AddonMeal>() {
                @Override
                public int compare(AddonMeal o1, AddonMeal o2) {
                    // all meals are treated as equal, so the order is kept
                    return 0;
                }
            });
        }

    }

    /**
     * Retries the load on every call while the list is null, so a missing file means a fresh
     * attempt and a logged stack trace each time.
     */
    public static List<AddonMeal> getItems() {
        if (mAddonMeals == null) {
            loadData();
        }
        return mAddonMeals;

    }

    /**
     * name maps language codes to text. When the current language is absent it falls back to the
     * "en-SG" entry; a key present with a null value yields "" without trying the fallback.
     */
    public static String getName(AddonMeal meal) {
        if (meal == null || meal.name == null) {
            return "";
        }

        String name = null;

        String lang = Helpers.getLanguageCode();
        if (meal.name.containsKey(lang)) {
            name = meal.name.get(lang);
        } else {
            name = meal.name.get("en-SG");
        }

        return name == null ? "" : name;
    }

    /**
     * Same lookup order as getName, applied to the description map.
     */
    public static String getDescription(AddonMeal meal) {
        if (meal == null || meal.description == null) {
            return "";
        }

        String description = null;

        String lang = Helpers.getLanguageCode();
        if (meal.description.containsKey(lang)) {
            description = meal.description.get(lang);
        } else {
            description = meal.description.get("en-SG");
        }

        return description == null ? "" : description;
    }

}
