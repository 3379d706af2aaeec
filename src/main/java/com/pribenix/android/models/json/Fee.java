/*
 * Holds a fee's code, name, type and ticket code, plus a localization map keyed by string.
 */
package com.pribenix.android.models.json;

import java.util.Map;

public class Fee {
	public String code;
	public String name;
	public String type;
	public Map<String, String> localization;
	
	public String ticketCode;
}
