package com.pribenix.android.booking.model;

/**
 * 4 Types:<br>
 * <BR>	- Check in
 *      - Change Name  
 *      - Change Addon
 *      - Change Flight
 *      
 */
public enum MMBFlowType {
	CHECK_IN,
	CHANGE_NAME,
	CHANGE_ADDON,
	CHANGE_FLIGHT
}
