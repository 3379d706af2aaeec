package com.pribenix.android.eventbus;

import com.squareup.a.b_2;

/**
 * Holds the single application-wide event bus
 */
public final class BusProvider {
    private static final b_2 BUS = new b_2();

    public static b_2 getInstance() {
        return BUS;
    }

    private BusProvider() {
    }
}
