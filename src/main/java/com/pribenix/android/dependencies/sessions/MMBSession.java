/*
 * Extends the booking session for changing an existing booking, keeping snapshots of the original
 * booking, its chosen SSRs and its seat fees. Later screens compare new choices against those
 * snapshots. setOriginSelectedSSRKeys and setOriginSelectedSeats must run before isOriginSelected
 * and isCheaperThanOriginSelectedSeat give true answers; until then both return false. Selection
 * lists of journey sell keys and passenger numbers narrow the current booking's journeys and
 * passengers, and a null or empty list means all of them.
 */
package com.pribenix.android.dependencies.sessions;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pribenix.android.booking.OriginBooking;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.models.booking.LocJourney;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.booking.LocSegment;
import com.pribenix.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MMBSession extends BookingSession {

	//Status
	private OriginBooking mOriginBooking;
	/**
	 * Null or empty means every journey of the current booking is selected.
	 */
	public List<String> selectedJourneySellKeys = null;
	/**
	 * Null or empty means every passenger of the current booking is selected.
	 */
	public List<Integer> selectedPassengerNumbers = null;
	
	public Map<String, LocSSR> originSelectedSSRs;
	public Map<String, BigDecimal> originSelectedSeats;

	@Override
	public FlowType getFlowType(){
		return FlowType.MMB;
	}
	
	/**
	 * Flattens the selected SSRs of every segment of every journey into one map; when two segments
	 * share a key, the later one overwrites the earlier.
	 */
	public void setOriginSelectedSSRKeys(List<LocJourney> locJourneys) {
		originSelectedSSRs = new HashMap<String, LocSSR>();
		for(LocJourney locJourney : locJourneys) {
			for(LocSegment segment : locJourney.locSSRSegments) {
				originSelectedSSRs.putAll(segment.selectedSSRs);
			}
		}		
	}
	
	/**
	 * Returns false until setOriginSelectedSSRKeys has built the map.
	 */
	public boolean isOriginSelected(String feeCodeSSRKey) {
		return originSelectedSSRs != null && originSelectedSSRs.keySet().contains(feeCodeSSRKey);
	}
	
	/**
	 * Keys each seat fee by the last six characters of its flight reference followed by the
	 * passenger number; for passenger 2 the key is that suffix plus "2". The value is the sum of
	 * the fee's service charges, and a repeated key keeps the last fee.
	 */
	public void setOriginSelectedSeats(Booking booking) {
		originSelectedSeats = new HashMap<String, BigDecimal>();
		for(Passenger passenger : booking.getPassengers()) {
			if(passenger.getPassengerFees() != null)
			for(PassengerFee fee : passenger.getPassengerFees()) {
				if("SeatFee".equals(fee.getFeeType())) {
					String key = getDepArrFromFlightReference(fee.getFlightReference()) + passenger.getPassengerNumber();
					BigDecimal amount = BookingCalculator.sumServiceCharges(fee.getServiceCharges());
					originSelectedSeats.put(key, amount);
				}
			}
		}
	}
	
	/**
	 * True only when the original seat cost more than the given amount: an original of 20 against
	 * 15 gives true, and 15 against 20 or 20 against 20 gives false. An unknown key or an unbuilt
	 * map gives false.
	 */
	public boolean isCheaperThanOriginSelectedSeat(String key, BigDecimal amount) {
		return originSelectedSeats != null && originSelectedSeats.containsKey(key) ?
				originSelectedSeats.get(key).compareTo(amount) > 0 : false;
	}
	
	// The last six characters of a flight reference are the departure and arrival station codes
	private static String getDepArrFromFlightReference(String fltRef) {
		// The reference must be at least six characters long, or substring throws.
		return fltRef.substring(fltRef.length() - 6);
	}

	/**
	 * Keeps the booking's journey order, not the key order; keys that match nothing can yield an
	 * empty list. getBooking() must be non-null, and a null journey list falls through to the else
	 * branch and returns null.
	 */
	public List<Journey> getSelectedCheckinJourney(){
		List<Journey> selectedJourneys;
		if(selectedJourneySellKeys != null && selectedJourneySellKeys.size() > 0
				&& getBooking().getJourneys() != null){
			selectedJourneys = new ArrayList<Journey>(selectedJourneySellKeys.size());
			for(Journey journey : getBooking().getJourneys()){
				if(selectedJourneySellKeys.contains(journey.JourneySellKey))
				selectedJourneys.add(journey);
			}
		}else{
			selectedJourneys = getBooking().getJourneys();
		}

		return selectedJourneys;
	}

	/**
	 * Filters the booking's passengers by passenger number in booking order; getBooking() must be
	 * non-null.
	 */
	public List<Passenger> getSelectedPassengers(){
		List<Passenger> selectedPassengers;
		if(selectedPassengerNumbers != null && selectedPassengerNumbers.size() > 0){
			selectedPassengers = new ArrayList<Passenger>(selectedPassengerNumbers.size());
			for(Passenger passenger : getBooking().getPassengers()){
				if(selectedPassengerNumbers.contains(passenger.getPassengerNumber()))
				selectedPassengers.add(passenger);
			}
		}else{
			selectedPassengers = getBooking().getPassengers();
		}
		return selectedPassengers;
	}


	public void setOriginBooking(OriginBooking originBooking) {
		this.mOriginBooking = originBooking;
	}
	
	public OriginBooking getOriginBooking() {
		return mOriginBooking;
	}
	
	/**
	 * The first journey of the original booking, or null when any link in the chain is missing.
	 */
	public Journey getOriginOutboundJourney() {
		return mOriginBooking != null && mOriginBooking.getBooking() != null && mOriginBooking.getBooking().getJourneys() != null ? 
				mOriginBooking.getBooking().getJourneys().get(0) : null;
	}
	
	/**
	 * The second journey, or null when the original booking has fewer than two.
	 */
	public Journey getOriginInboundJourney() {
		return mOriginBooking != null && mOriginBooking.getBooking() != null && mOriginBooking.getBooking().getJourneys() != null
				&& mOriginBooking.getBooking().getJourneys().size() > 1 ?
				mOriginBooking.getBooking().getJourneys().get(1) : null;
	}
	
	
}
