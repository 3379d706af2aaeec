/*
 * Holds a deal location's code, name, country and text fields, plus localized variants keyed by
 * string.
 */
package com.pribenix.android.models.json;

import java.util.Map;

public class DealLocation {
	public String code;
	public String name;
	public String countryCode;
	public String farelist;
	public String terms;
	public String tnc;
	public Map<String, DealLocationLocalization> localization;
}
