package com.pribenix.android.eventbus.cart;

/**
 * Something changed, need to update shopping cart
 */
public class UpdateShoppingCartEvent {
}
