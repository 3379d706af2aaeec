package com.pribenix.android.models.tds;

/**
 * One named part of a TDS validation request; the type tells the back end how to read it.
 */
public interface SnapIn {

	/**
	 * Sent as it is; the back end picks its reader by this value.
	 */
	String getType();

	String getName();
}
