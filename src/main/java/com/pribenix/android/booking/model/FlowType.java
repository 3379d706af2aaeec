/*
 * Distinguishes three flow kinds: booking, MMB and check-in.
 */
package com.pribenix.android.booking.model;

public enum FlowType {
	BOOKING,
	MMB,
	CHECKIN
	
	
}
