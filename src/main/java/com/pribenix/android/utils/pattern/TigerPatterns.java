/*
 * Holds precompiled regular expressions used to sort card numbers by their leading digits and to
 * check the format of security codes, passenger names and baggage codes.
 */
package com.pribenix.android.utils.pattern;

import java.util.regex.Pattern;

public class TigerPatterns {
	/**
	 * These four only test leading digits and ignore the rest, e.g. "5412..." matches
	 * CREDIT_CARD_MT and "301..." matches CREDIT_CARD_DI.
	 */
	public static final Pattern CREDIT_CARD_MT = Pattern.compile("^(5[0-5]).*$");
	public static final Pattern CREDIT_CARD_VT = Pattern.compile("^(4.*)$");
	public static final Pattern CREDIT_CARD_DI = Pattern.compile("^(30[0-5]|309|36|3[8-9]).*$");
	public static final Pattern CREDIT_CARD_AX = Pattern.compile("^(34|37).*$");
	/**
	 * Accepts exactly three or four digits and nothing else.
	 */
	public static final Pattern CVV_CVC = Pattern.compile("^[0-9]{3,4}$");
	public static final Pattern PASSENGER_NAME = Pattern.compile("^[a-zA-Z]+([ '-\\.]?[a-zA-Z]+)*$");
	/**
	 * Must be "BG" followed by exactly two digits.
	 */
	public static final Pattern PATTERN_BAGGAGE = Pattern.compile("^BG\\d{2}$");
	public static final Pattern PATTERN_BAGGAGE_OLD = Pattern.compile("^AC\\d{2}$");
}
