package com.pribenix.android.models.booking;

/**
 * Baggage SSR codes, BG followed by the allowance in kilograms; BG00 is no checked baggage.
 */
public enum AddonsBaggage {
    /**
     * Declaration order follows weight, from BG00 up to BG40.
     */
    BG00, BG10, BG15, BG20, BG25, BG30, BG35, BG40
}
