/*
 * Holds a single localized name string.
 */
package com.pribenix.android.models.json;

public class Localization {
	public String name;
}
