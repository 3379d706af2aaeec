/*
 * Wraps one LocSSR given to the constructor and returns it unchanged from getLocSSR; null is not
 * rejected.
 */
package com.pribenix.android.eventbus.cart;

import com.pribenix.android.models.booking.LocSSR;

/**
 * Flight add/remove, update Shopping Cart
 */
public class CartBookingRemoveEvent {
    private LocSSR locSSR;
    
    public CartBookingRemoveEvent(LocSSR locSSR) {
        super();
        this.locSSR = locSSR;
    }
    
    public LocSSR getLocSSR() {
        return this.locSSR;
    }
}
