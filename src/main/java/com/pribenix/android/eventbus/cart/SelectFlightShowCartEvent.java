package com.pribenix.android.eventbus.cart;

/**
 * Seat, SSR selected, show Shopping Cart
 */
public class SelectFlightShowCartEvent {
}
