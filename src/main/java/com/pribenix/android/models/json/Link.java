/*
 * Holds a link's name and a localization map keyed by string, and nests a CustomField type with
 * string fields.
 */
package com.pribenix.android.models.json;

import java.util.Map;

public class Link {
	public String name;
	public Map<String, String> localization;
	
	/**
	 * Non-static and package-private, so each CustomField instance needs an enclosing Link
	 * instance to be created.
	 */
	class CustomField {
		public String type;
		public String title;
		public String title_zh_TW;
		public String value;
		public String website;
		public String countryCode;
		
	}
}
