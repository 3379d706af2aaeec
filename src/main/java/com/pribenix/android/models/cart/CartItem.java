package com.pribenix.android.models.cart;

/**
 * One line item in the cart, holding a code, a count and an amount, with a flag for seat fees.
 */
public class CartItem {
    public String code;
    public int count;
    public Amount amount;
    public boolean isSeatFee;

}
