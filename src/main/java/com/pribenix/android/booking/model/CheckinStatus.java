/*
 * Lists the check-in status values, from open or closed to several invalid cases.
 */
package com.pribenix.android.booking.model;

public enum CheckinStatus {
	OPEN,
	OPEN_AT,
	CLOSED,
	HIDDEN,
	
	ICTS_WAITING,
	
	INVALID_RETURN_NATION,
	INVALID_SPECIAL,
	
	INVALID_ICTS,
	
	INVALID_GROUP,
}
