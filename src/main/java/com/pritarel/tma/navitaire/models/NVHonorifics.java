package com.pritarel.tma.navitaire.models;

/**
 * Passenger titles as Navitaire codes them.
 */
public enum NVHonorifics {
    /**
     * The constant names are the codes, so renaming one changes the value.
     */
    MR, MRS, MS, MISS, MSTR
}
