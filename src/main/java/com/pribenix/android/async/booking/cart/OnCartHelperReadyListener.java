/*
 * Callback that receives the shopping-cart helper once a background cart task has built it.
 */
package com.pribenix.android.async.booking.cart;

import com.pribenix.android.booking.helper.cart.ShoppingCartHelper;

public interface OnCartHelperReadyListener {

    public void onCartHelperReady(ShoppingCartHelper shoppingCartHelper);
}
