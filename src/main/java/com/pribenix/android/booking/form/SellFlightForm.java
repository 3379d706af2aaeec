/*
 * Holds the chosen outbound and return journeys for a sale.
 */
package com.pribenix.android.booking.form;

import com.pritarel.navitaire.booking.Journey;

public class SellFlightForm {

	public Journey selectedJourney;
	public Journey selectedReturnJourney;
}
