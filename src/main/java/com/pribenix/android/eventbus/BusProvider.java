package com.pribenix.android.eventbus;

import com.squareup.otto.Bus;

/**
 * Holds the single application-wide event bus
 */
public final class BusProvider {
    /**
     * One Bus for the whole app. Posters and subscribers must use this instance.
     */
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }

    private BusProvider() {
    }
}
