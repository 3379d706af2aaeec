/*
 * Checks a card number by both its digit pattern and the Luhn checksum. validate keeps only digits
 * and x or X, matches the digits alone against four card patterns, and runs the checksum on the
 * kept string, so any x or X makes it fail.
 */
package com.pribenix.android.booking.helper.payment;

import com.pribenix.android.utils.pattern.TigerPatterns;

public abstract class CreditCardValidator {

    public static boolean validate(String number) {

        number = replaceNonNumber(number);
        String onlyDigits = getDigitsOnly(number);
        // For example, 4111 1111 1111 1111 becomes 4111111111111111 for both checks; its checksum
        // totals 30, so it passes if a pattern matches. A null number throws from replaceAll.
        return validateType(onlyDigits) && isValid(number);
    }

    private static String getDigitsOnly(String s) {
        StringBuffer digitsOnly = new StringBuffer();
        char c;

        for (int i = 0; i < s.length(); i++) {
            c = s.charAt(i);

            if (Character.isDigit(c)) {
                digitsOnly.append(c);
            }
        }

        return digitsOnly.toString();
    }


    private static boolean validateType(String ccNumber) {
        return TigerPatterns.CREDIT_CARD_VT.matcher(ccNumber).matches()
                || TigerPatterns.CREDIT_CARD_MT.matcher(ccNumber).matches()
                || TigerPatterns.CREDIT_CARD_DI.matcher(ccNumber).matches()
                || TigerPatterns.CREDIT_CARD_AX.matcher(ccNumber).matches();
    }

    // Luhn checksum
    public static boolean isValid(String ccNumber) {
        int sum = 0;
        boolean alternate = false;
        // Every second digit from the right is doubled, and a result above 9 loses 9, so 8 doubled
        // to 16 becomes 7. An empty string totals 0 and passes.
        for (int i = ccNumber.length() - 1; i >= 0; i--) {
            // A kept x or X is not a digit, so the number is not valid.
            if (!Character.isDigit(ccNumber.charAt(i))) {
                return false;
            }
            int n = Integer.parseInt(ccNumber.substring(i, i + 1));
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    n = (n % 10) + 1;
                }
            }
            sum += n;
            alternate = !alternate;
        }
        return (sum % 10 == 0);
    }

    public static String replaceNonNumber(String input) {
        return input.replaceAll("[^xX0-9]", "");
    }
}
