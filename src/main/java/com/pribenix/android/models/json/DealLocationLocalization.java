/*
 * Holds one localized name, farelist, terms and tnc entry for DealLocation's localization map.
 */
package com.pribenix.android.models.json;

public class DealLocationLocalization {
	public String name;
	public String farelist;
	public String terms;
	public String tnc;
}
