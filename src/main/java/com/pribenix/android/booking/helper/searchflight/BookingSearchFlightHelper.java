/*
 * Builds passenger-update requests from passenger counts and prunes flight availability results
 * before they are shown. filterJourneys walks every journey in the response and drops it in place
 * when a segment's carrier, looked up through CarrierDAO, is unknown or not sellable, or when
 * allowSell finds the segments cannot be sold together. isDomestic compares the countries of the
 * form's stations looked up through StationDAO.
 */
package com.pribenix.android.booking.helper.searchflight;

import com.pritarel.navitaire.booking.AvailabilityResponse;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.JourneyDateMarket;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerInfant;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.UpdatePassengersRequest;
import com.pritarel.navitaire.booking.UpdatePassengersRequestData;
import com.pribenix.android.booking.form.SearchFlightForm;
import com.pribenix.android.dao.CarrierDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.models.json.Carrier;
import com.pribenix.android.models.json.Station;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookingSearchFlightHelper {
	/** 
	 * Generate DATA messages for UpdatePassenger service
	 */
	public static UpdatePassengersRequest buildUpdatePassengersRequest(int numAdults, int numChildren, int numInfants) {
		// Infants get no passenger entry of their own; they are attached to adult passengers
		// below.
		int totalPassengers = numAdults + numChildren;
		List<Passenger> passengers = new ArrayList<Passenger>(totalPassengers);

		// Each infant needs an adult to attach to, so the infant count is capped: 2 adults, 1
		// child and 3 infants give 2 infants.
		if (numInfants > numAdults)
			numInfants = numAdults;

		for (int i = 0; i < totalPassengers; i++) {
			Passenger passenger = new Passenger();
			passenger.setState("New");

			// Adults occupy indices 0 to numAdults-1 and numInfants never exceeds numAdults, so
			// infants only land on adult passengers.
			if (i < numInfants) {
				PassengerInfant infant = new PassengerInfant();
				infant.setState("New");
				passenger.setInfant(infant);
			}

			PassengerTypeInfo typeInfo = new PassengerTypeInfo();
			// With 2 adults and 1 child, indices 0 and 1 become ADT and index 2 becomes CHD.
			if (i < numAdults)
				typeInfo.setPaxType("ADT");
			else
				typeInfo.setPaxType("CHD");
			List<PassengerTypeInfo> paxTypeInfos = new ArrayList<PassengerTypeInfo>(1);
			paxTypeInfos.add(typeInfo);
			
			passenger.setPassengerTypeInfos(paxTypeInfos);
			passengers.add(passenger);
		}

		UpdatePassengersRequestData updatePassengerRequestData = new UpdatePassengersRequestData();
		updatePassengerRequestData.setPassengers(passengers);

		UpdatePassengersRequest updatePassengersRequest = new UpdatePassengersRequest();
		updatePassengersRequest.setUpdatePassengerRequestData(updatePassengerRequestData);
		return updatePassengersRequest;
	}

	/**
	 * Remove journeys containing a segment whose carrier is unknown or not sellable,
	 * or whose segments cannot be sold together.
	 */
	public static AvailabilityResponse filterJourneys(AvailabilityResponse availabilityResponse){
		// Journeys are removed from the response's own lists, and the same object is returned.
		for (List<JourneyDateMarket> journeyDateMarkets : availabilityResponse.Schedule) {
			for (JourneyDateMarket journeyDateMarket : journeyDateMarkets) {
				// An explicit iterator is used so journeys can be removed while the list is being
				// traversed.
				Iterator<Journey> journeyIterator = journeyDateMarket.Journeys.iterator();
                while (journeyIterator.hasNext()){
                    Journey journey = journeyIterator.next();
                    boolean removeJourney = false;

					for (Segment segment : journey.Segments) {
						Carrier carrier = CarrierDAO.getCarrier(segment.FlightDesignator_2.getCarrierCode());
						// One bad segment is enough to drop the whole journey, so the loop stops
						// at the first one.
						if(carrier==null || !carrier.allowSellFlight){
							removeJourney = true;
						 	break;
						}
					}

                    if(!removeJourney) {
						// The combination check only runs once every carrier has passed.
						removeJourney = !allowSell(journey.Segments);
					}

                    if(removeJourney){
                        journeyIterator.remove();
                    }
                }
			}
		}
		return availabilityResponse;
	}

	private static boolean allowSell(Segment[] segments){
		// Journeys with zero or one segment always pass.
		if(segments.length > 1){
			//Multi segment
			Carrier startCarrier = CarrierDAO.getCarrier(segments[0].FlightDesignator_2.getCarrierCode());
			if(startCarrier==null){
				return false;
			}
			for(int i=1;i<segments.length;i++){
				String currentCarrierCode = segments[i].FlightDesignator_2.getCarrierCode();
				// Every later segment must use the first segment's carrier or one in that
				// carrier's interline list. For example, if the first carrier X lists only Y, then
				// X,Y passes and X,Z fails; a later carrier's own list is never consulted.
				if(startCarrier.code.equals(currentCarrierCode) || startCarrier.allowedInterlineCarriers.contains(currentCarrierCode)){
					continue;
				}
				return false;
			}
		}
		return true;
	}

	
	/**
	* Whether user origin and user destination is domestic
	*/
	public static boolean isDomestic(SearchFlightForm searchFlightForm){
		// Missing station codes or stations unknown to StationDAO count as not domestic.
		if(searchFlightForm.depStation != null && searchFlightForm.arrStation !=null){
			Station depStation = StationDAO.getStation(searchFlightForm.depStation);
			Station arrStation = StationDAO.getStation(searchFlightForm.arrStation);
			if(depStation!=null && arrStation!= null && depStation.countryCode.equals(arrStation.countryCode)){
				return true;
			}
		}
		return false;
	}
}
