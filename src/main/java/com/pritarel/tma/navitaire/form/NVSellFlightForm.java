package com.pritarel.tma.navitaire.form;

import com.pritarel.navitaire.booking.Journey;

/**
 * The chosen journeys and their product classes; the inbound ones stay null on a one-way trip.
 */
public class NVSellFlightForm {
    public Journey outboundJourney;
    /**
     * Null on a one-way trip, so check it before reading inboundProductClass.
     */
    public Journey inboundJourney;
    public String outboundProductClass;
    public String inboundProductClass;
}
