/*
 * Holds an add-on's code, name, category and a map of localized strings keyed by string.
 */
package com.pribenix.android.models.json;

import java.util.Map;

public class Addon {
	public String code;
	public String name;
	public String category;
	public Map<String, String> localization;
}
