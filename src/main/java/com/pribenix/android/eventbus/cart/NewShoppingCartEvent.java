package com.pribenix.android.eventbus.cart;

/**
 * Something changed, need to make a new shopping cart
 */
public class NewShoppingCartEvent {
}
