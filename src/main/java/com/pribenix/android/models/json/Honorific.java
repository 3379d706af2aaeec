/*
 * Holds an honorific's code, name, passenger type, gender and a localization map keyed by string.
 */
package com.pribenix.android.models.json;

import java.util.Map;

public class Honorific {
	public String code;
	public String name;
	
	public String paxType;
	public String gender;
	public Map<String, String> localization;
}
