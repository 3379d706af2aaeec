/*
 * Carries one LocSSR, set in the constructor and only read afterwards through getLocSSR; null is
 * not rejected.
 */
package com.pribenix.android.eventbus.cart;

import com.pribenix.android.models.booking.LocSSR;

/**
 * Flight add/remove, update Shopping Cart
 */
public class CartBookingAddEvent {
    private LocSSR locSSR;
    
    public CartBookingAddEvent(LocSSR locSSR) {
        super();
        this.locSSR = locSSR;
    }
    
    public LocSSR getLocSSR() {
        return this.locSSR;
    }
}
