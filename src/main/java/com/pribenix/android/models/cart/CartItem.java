/*
 * Plain holder for one cart line: a code, a count, an Amount and a seat-fee flag.
 */
package com.pribenix.android.models.cart;

import com.pritarel.tma.android.shared.lib.models.Amount;

public class CartItem {
    public String code;
    public int count;
    public Amount amount;
    public boolean isSeatFee;

}
