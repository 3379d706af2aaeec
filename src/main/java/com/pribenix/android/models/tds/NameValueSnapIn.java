/*
 * Implements a SnapIn under a caller-chosen name that carries an ordered list of name/value pairs.
 * addNameValue appends to the list, so pairs keep insertion order, duplicate names are kept side
 * by side, and getItems exposes the live list.
 */
package com.pribenix.android.models.tds;

import java.util.ArrayList;
import java.util.List;

public class NameValueSnapIn implements SnapIn {

	private static final String TYPE = "NameValueSnapIn";

	private String name;

	public NameValueSnapIn(String name) {
		this.name = name;
	}

	private List<NameValue> items = new ArrayList<NameValue>();

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public String getName() {
		return name;
	}

	public List<NameValue> getItems() {
		return items;
	}

	public void addNameValue(String key, String value) {
		items.add(new NameValue(key, value));
	}

	public static class NameValue {
		public final String name;
		public final String value;

		public NameValue(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}
}
