/*
 * Declares the booking-flow step constants; their ordinals follow declaration order.
 */
package com.pribenix.android.booking.model;

public enum EBookingState {
	SEARCH_FLIGHT,
	SELECT_FLIGHT,
	PASSENGER,
	ADDONS,
	PAYMENT,	
	CONFIRMATION,
	HAZMAT
}
