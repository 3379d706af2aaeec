/*
 * Maps version strings to an API version: "1.2" and "v1.2" give v12, and anything else, including
 * null, gives Unknown.
 */
package com.pribenix.android.boxever.types;

public enum APIVersion {
    v12, Unknown;

    public static APIVersion getVersion(String input) {
        if ("1.2".equals(input) || "v1.2".equals(input)) {
            return v12;
        } else {
            return Unknown;
        }
    }
};
