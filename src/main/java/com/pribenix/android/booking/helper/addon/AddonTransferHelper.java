/*
 * Builds Navitaire sell and cancel requests for the APT fee. The sell path walks local journeys
 * and, on qualifying segments, adds one fee sell for each passenger without a selected transfer
 * add-on. The cancel path scans the booking's passenger fees and cancels each entry whose fee code
 * is APT.
 */
package com.pribenix.android.booking.helper.addon;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.CancelFee;
import com.pritarel.navitaire.booking.CancelRequestData;
import com.pritarel.navitaire.booking.FeeRequest;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SellFee;
import com.pritarel.navitaire.booking.SellFeeRequestData;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellRequestData;
import com.pribenix.android.helpers.Logger;
import com.pribenix.android.models.booking.AddonCategory;
import com.pribenix.android.models.booking.LocJourney;
import com.pribenix.android.models.booking.LocSegment;

import java.util.ArrayList;
import java.util.List;

public class AddonTransferHelper {

	/**
	 * Builds APT fee sell requests for every passenger without a selected transfer
	 * on an eligible, non-mandatory thru segment.
	 *
	 * @param journeys list of journeys
	 * @param currencyCode the currency in which the fee is collected
	 * @return the sell requests, empty if there is nothing to sell
	 */
	public static List<SellRequest> buildSellAPTFeeRequests(List<LocJourney> journeys, String currencyCode) {
        List<SellRequest> ret = new ArrayList<>();

        // --- no Journeys - no APT: ---
        if (journeys == null || currencyCode == null) {
            return ret;
        }
        // --- Check segments for eligibility for APT fee
        for (LocJourney j : journeys) {
            // Journeys with fewer than two SSR segments are skipped, so a single-segment journey
            // never yields a fee.
            if (j == null || j.locSSRSegments.size() < 2) continue;

            for (LocSegment ls : j.locSSRSegments) {

                // A segment qualifies only when its carrier code is IT, it arrives at TPE or KHH,
                // and thru is applicable but not mandatory; mandatory thru segments produce no
                // request.
                if (!isITSegment(ls.segment))
                    continue;
                if(!ls.isThruApplicable)
                	continue;

                if (!ls.isThruMandatory) {

                    // Selected?
                    for (Passenger p : ls.passengers) {

	                    if (ls.getSelectedLocSSR(p, AddonCategory.TRANSFER) == null) {
	
	                    	SellFee sf = new SellFee();
		                    SellFeeRequestData sfrd = new SellFeeRequestData();
		                    // The Integer passenger number is unboxed and widened to long, which
		                    // throws if the number is null.
		                    sfrd.setPassengerNumber((long) p.getPassengerNumber().intValue());
		                    sfrd.setFeeCode("APT");
		                    // Every request uses the departure station of the first segment of the
		                    // first journey as its originating station, whichever journey the
		                    // current segment belongs to.
		                    sfrd.setOriginatingStationCode(journeys.get(0).locSSRSegments.get(0).segment.DepartureStation);
		                    sfrd.setCollectedCurrencyCode(currencyCode);
		
	                    	sf.setSellFeeRequestData(sfrd);
		
	                        SellRequestData sellRequestData = new SellRequestData();
	                        // Selling by fee means the request data carries only the SellFee set
	                        // here.
	                        sellRequestData.setSellBy(NavitaireEnums.SellBy.Fee);
	                        sellRequestData.setSellFee(sf);
		
		                    SellRequest sellRequest = new SellRequest();

	                        sellRequest.setSellRequestData(sellRequestData);
		
		                    ret.add(sellRequest);
		
		                    Logger.d("sell APT fee for Pax = " + p.getPassengerNumber() + ", "
						                    + ls.segment.DepartureStation  + ls.segment.ArrivalStation);
	                    }
                    }
                }
            }
        }
		return ret;
	}

    /**
     * Compares exactly and case-sensitively: carrier IT arriving at KHH matches, while carrier IT
     * arriving at any other station does not.
     */
    private static boolean isITSegment(Segment segment) {
        return segment.FlightDesignator_2.getCarrierCode().equals("IT")
                && (segment.ArrivalStation.equals("TPE") || segment.ArrivalStation.equals("KHH"));
    }


    /**
     * Gives one cancel request per APT fee entry, identified by passenger number and fee number,
     * so a passenger with two APT fees yields two requests and a booking with none yields an empty
     * list. The passenger list and each fee list must be non-null.
     */
    public static List<CancelRequestData> buildCancelAPTFeeRequests(Booking b) {
        List<CancelRequestData> paxCancelRequests = new ArrayList<>();

        for (Passenger pax : b.getPassengers()) {
            for(PassengerFee pf : pax.getPassengerFees()){
                if ("APT".equals(pf.getFeeCode())) {

                    FeeRequest feeRequest = new FeeRequest();
                    feeRequest.setPassengerNumber(pax.getPassengerNumber());
                    feeRequest.setFeeNumber(pf.getFeeNumber());

                    CancelFee cancelFee = new CancelFee();
                    cancelFee.setFeeRequest(feeRequest);

                    CancelRequestData cancelRequestData = new CancelRequestData();
                    cancelRequestData.setCancelBy(NavitaireEnums.CancelBy.Fee);
                    cancelRequestData.setCancelFee(cancelFee);

                    paxCancelRequests.add(cancelRequestData);

                    Logger.d("Cancel APT fee for Pax = " + pax.getPassengerNumber()
                            + " in " + pf.getFlightReference());
                }
            }
        }
        return paxCancelRequests;
    }

}
