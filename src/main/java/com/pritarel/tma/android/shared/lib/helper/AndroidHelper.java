/*
 * Builds a readable device name from the build's manufacturer and model, and returns "unknown" if
 * reading or formatting them throws.
 */
package com.pritarel.tma.android.shared.lib.helper;

import android.os.Build;

public class AndroidHelper {
    public static String getDeviceName() {
        String deviceName = "unknown";
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // The check is case-sensitive and avoids repeating the maker. For example, maker "abc"
            // with model "abc 5" gives "Abc 5", while model "X5" gives "Abc X5".
            if (model.startsWith(manufacturer)) {
                deviceName = capitalize(model);
            } else {
                deviceName = capitalize(manufacturer) + " " + model;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceName;
    }

    /**
     * Only the first character is changed. Null or empty input gives an empty string.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
