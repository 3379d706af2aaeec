/*
 * Formats BigDecimal amounts as plain numbers or with an upper-cased currency code in front. Each
 * thread gets its own NumberFormat instances because NumberFormat is not thread-safe.
 */
package com.pribenix.android.helpers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FormatHelper {

    /**
     * Default-locale number format with no fraction digits, so 1234.4 becomes "1,234" in an
     * English locale.
     */
    private static ThreadLocal<NumberFormat> FORMAT_CURRENCY_SHORT = new ThreadLocal<NumberFormat>() {
        @Override
        protected NumberFormat initialValue() {
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(0);
            format.setParseIntegerOnly(true);
            return format;
        }
    };

    /**
     * Always two decimals, with grouping: 1234.5 becomes "1,234.50", and currencyFormat with "sgd"
     * gives "SGD1,234.50" with no space.
     */
    private static ThreadLocal<NumberFormat> FORMAT_CURRENCY = new ThreadLocal<NumberFormat>() {
        @Override
        protected NumberFormat initialValue() {
            return new DecimalFormat("####,###,###,##0.00");
        }
    };

    public static String formatNumber(BigDecimal number) {
        return FORMAT_CURRENCY.get().format(number);
    }

    public static String currencyFormat(BigDecimal number, String currencyCode) {

        return currencyCode.toUpperCase() + FORMAT_CURRENCY.get().format(number);
    }


    public static String currencyFormatShort(BigDecimal number, String currencyCode) {
        return currencyCode.toUpperCase() + FORMAT_CURRENCY_SHORT.get().format(number);
    }


}
