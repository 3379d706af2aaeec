package com.pribenix.android.models.booking;

/**
 * Add-on categories. The names equal the category strings of json/addons.json, so
 * {@code name()} is compared with {@code Addon.category} and used in selection keys.
 */
public enum AddonCategory {
    /**
     * Renaming a constant breaks matching with the file and with stored selection keys.
     */
    LUGGAGE,
    MEAL,
    SEATS,
    BMF,
    QJMP,
    TPLS,
    TRANSFER,
    /** Insurance */
    ACEM
}
