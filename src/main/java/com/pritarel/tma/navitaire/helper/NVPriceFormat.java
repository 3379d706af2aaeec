/*
 * Formats monetary amounts as display strings, prefixed with a currency code or symbol. A negative
 * amount is rounded and negated, and a minus sign goes ahead of that prefix. Rounding uses
 * HALF_EVEN, either to two places with trailing zeros kept or to whole units.
 */
package com.pritarel.tma.navitaire.helper;

import com.pritarel.tma.android.shared.lib.models.Amount;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NVPriceFormat {

    public static String getFormattedPrice(Amount price) {
        return getFormattedPrice(price.getAmount(), price.getCurrencyCode());
    }

    public static String getFormattedPrice(BigDecimal price, String code) {
        String currencyCode = code;
        BigDecimal result;

        // Example: -12.345 with SGD rounds to -12.34 (the tie goes to the even digit), is negated
        // and becomes "-SGD12.34"; zero takes the else branch and gives "SGD0.00".
        if (price.compareTo(BigDecimal.ZERO) < 0) {
            result = price.setScale(2, RoundingMode.HALF_EVEN).negate();
            return "-"+currencyCode + result;
        } else {
            result = price.setScale(2, RoundingMode.HALF_EVEN);
            return currencyCode + result;
        }

    }

    public static String getFormattedPriceStripZero(BigDecimal price, String code) {
        String currencyCode = code;
        BigDecimal result;
        if (price.compareTo(BigDecimal.ZERO) < 0) {
            // Whole-unit HALF_EVEN rounding turns 2.5 into 2 and 3.5 into 4. stripTrailingZeros
            // turns 100 into 1E+2, so toPlainString is needed to print "100".
            result = price.setScale(0, RoundingMode.HALF_EVEN).negate();
            return "-"+currencyCode + result.stripTrailingZeros().toPlainString();
        } else {
            result = price.setScale(0, RoundingMode.HALF_EVEN);
            return currencyCode + result.stripTrailingZeros().toPlainString();
        }
    }

    public static String getFormattedPriceCurrencySymbol(BigDecimal price, String currencyCode) {
        BigDecimal result;
        // The symbol lookup ignores case. Codes that share a symbol become indistinguishable: usd
        // and SGD both give "$". An unknown code such as GBP is printed as the code itself.
        String symbol = getCurrencySymbolByCode(currencyCode);
        if (price.compareTo(BigDecimal.ZERO) < 0) {
            result = price.setScale(0, RoundingMode.HALF_EVEN).negate();
            return "-"+ symbol + result.stripTrailingZeros().toPlainString();
        } else {
            result = price.setScale(0, RoundingMode.HALF_EVEN);
            return symbol + result.stripTrailingZeros().toPlainString();
        }
    }

    private static String getCurrencySymbolByCode(String code) {
        // code is the receiver of each equalsIgnoreCase call, so a null code throws
        // NullPointerException.
        if (code.equalsIgnoreCase("SGD") || code.equalsIgnoreCase("AUD") ||
                code.equalsIgnoreCase("HKD") || code.equalsIgnoreCase("USD")
                || code.equalsIgnoreCase("TWD"))
            return "$";
        else if (code.equalsIgnoreCase("CNY") || code.equalsIgnoreCase("JPY"))
            return "￥";
        else if (code.equalsIgnoreCase("THB"))
            return "฿";
        else if (code.equalsIgnoreCase("KRW"))
            return "₩";
        else if (code.equalsIgnoreCase("INR"))
            return "₹";
        else if (code.equalsIgnoreCase("IDR"))
            return "Rp";
        else if (code.equalsIgnoreCase("MYR"))
            return "RM";
        else if (code.equalsIgnoreCase("VND"))
            return "₫";
        else if (code.equalsIgnoreCase("EUR"))
            return "€";
        else
            return code;
    }

}
