/*
 * Pairs a BigDecimal sum with its currency code; both fields are final, set once in the
 * constructor, and neither is checked for null.
 */
package com.pritarel.tma.android.shared.lib.models;

import java.math.BigDecimal;

/**
 * A sum of money in one currency.
 */
public class Amount {
    private final BigDecimal amount;
    private final String currencyCode;

    public Amount(BigDecimal amount, String currencyCode) {
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
