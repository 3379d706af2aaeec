/*
 * Turns a booking and its passengers into a serialisable itinerary snapshot that travels as one
 * SnapIn. The constructor keeps only ADT and CHD passengers and counts each type. It then builds
 * one TDSJourney per booking journey, which totals its fare, tax and fee charges by multiplying
 * each per-passenger charge by the matching count. Header is built last and adds up those journey
 * totals, so the steps must run in that order. The getters return the live internal lists.
 */
package com.pribenix.android.models.tds;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Fare;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxFare;
import com.pritarel.navitaire.booking.Segment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ItineraryDetailsSnapIn implements SnapIn {

	private static final String NAME = "ItineraryDetails";

	private static final String TYPE = "ItineraryDetailsSnapIn";

	private final Header header;
	private final List<TDSPassenger> passengers = new ArrayList<TDSPassenger>();
	private final List<TDSJourney> journeys;

	public ItineraryDetailsSnapIn(Booking booking,
			List<Passenger> allPassengersInBooking) {
		// These counts feed every TDSJourney below, so the loop must finish before any journey is
		// built.
		int numberOfAdults = 0;
		int numberOfChildren = 0;
		for (Passenger passenger : allPassengersInBooking) {
			// Only the first type info is read, and get(0) throws if the list is empty; passengers
			// of any other type are neither listed nor counted.
			String type = passenger.getPassengerTypeInfos().get(0).getPaxType();
			if ("ADT".equals(type)) {
				passengers.add(new TDSPassenger(passenger));
				numberOfAdults += 1;
			} else if ("CHD".equals(type)) {
				passengers.add(new TDSPassenger(passenger));
				numberOfChildren += 1;
			}
		}

		// Built only after counting, because each journey multiplies per-passenger charges by
		// numberOfAdults and numberOfChildren.
		journeys = new ArrayList<TDSJourney>();
		for (Journey journey : booking.getJourneys()) {
			journeys.add(new TDSJourney(journey, booking.getCurrencyCode(),
					numberOfAdults, numberOfChildren));
		}

		// Must come after journeys are filled, since Header sums the totals each TDSJourney has
		// already computed.
		header = new Header(booking, journeys);
	}

	public Header getHeader() {
		return header;
	}

	public List<TDSPassenger> getPassengers() {
		return passengers;
	}

	public List<TDSJourney> getJourneys() {
		return journeys;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getType() {
		return TYPE;
	}

	public static class Header {
		@JsonSerialize(using = JsonDateSerializer.class)
		public final Date issueDate;
		public final String currencyCode;
		public final BigDecimal baseFare;
		public final BigDecimal taxes;
		public final BigDecimal fees;

		Header(Booking booking, List<TDSJourney> journeys) {
			// Records when this snapshot was built, not any time taken from the booking.
			issueDate = new Date();
			currencyCode = booking.getCurrencyCode();

			BigDecimal baseFare = BigDecimal.ZERO;
			BigDecimal taxes = BigDecimal.ZERO;
			BigDecimal fees = BigDecimal.ZERO;

			// A null list leaves all three totals at zero; the outer constructor always passes a
			// non-null list.
			if (journeys != null) {
				for (TDSJourney journey : journeys) {
					baseFare = baseFare.add(journey.baseFare);
					taxes = taxes.add(journey.taxes);
					fees = fees.add(journey.fees);
				}
			}
			this.baseFare = baseFare;
			this.taxes = taxes;
			this.fees = fees;
		}
	}

	public static class TDSPassenger {
		public final String title;
		public final String firstName;
		public final String lastName;
		public final String type;

		public TDSPassenger(Passenger passenger) {
			// Uses the first name entry and the first type info; an empty names or type list
			// throws IndexOutOfBoundsException.
			BookingName name = passenger.getNames().get(0);
			title = name.getTitle();
			firstName = name.getFirstName();
			lastName = name.getLastName();
			type = passenger.getPassengerTypeInfos().get(0).getPaxType();
		}
	}

	public static class TDSJourney {
		public final List<TDSSegment> segments;
		public final String currencyCode;
		public final BigDecimal baseFare;
		public final BigDecimal taxes;
		public final BigDecimal fees;

		public final String fareBasisCode;
		public final String fareClass;

		TDSJourney(Journey journey, String currencyCode, int numADT, int numCHD) {
			this.currencyCode = currencyCode;
			this.segments = new ArrayList<TDSSegment>();
			BigDecimal baseFare = BigDecimal.ZERO;
			BigDecimal taxes = BigDecimal.ZERO;
			BigDecimal fees = BigDecimal.ZERO;

			// After the loops these hold the values from the last Route or Governing fare across
			// all segments, or stay null if no fare has either type.
			String fareBasisCode = null;
			String fareClass = null;
			for (Segment segment : journey.Segments) {
				for (Fare fare : segment.Fares) {

					if (fare.FareApplicationType != null
							&& ("Route".equals(fare.FareApplicationType) || "Governing".equals(fare.FareApplicationType))) {
						fareBasisCode = fare.FareBasisCode;
						fareClass = fare.ClassOfService;
					}

					for (PaxFare paxFare : fare.PaxFares) {
						// Pax types other than ADT and CHD keep a count of one, so their charges
						// are added once. For example, with 2 ADT and 1 CHD, an ADT FarePrice of
						// 100 and a CHD FarePrice of 75 give baseFare = 100×2 + 75×1 = 275.
						BigDecimal paxCount = BigDecimal.ONE;
						if (paxFare.PaxType.equals("ADT")) {
							paxCount = BigDecimal.valueOf(numADT);
						} else if (paxFare.PaxType.equals("CHD")) {
							paxCount = BigDecimal.valueOf(numCHD);
						}

						for (BookingServiceCharge charge : paxFare.ServiceCharges) {
							String chargeCode = charge.ChargeType;
							// FarePrice and ConnectionAdjustmentAmount go to baseFare, IncludedTax
							// and Tax to taxes, and IncludedTravelFee and TravelFee to fees; any
							// other ChargeType adds to no total.
							if ("FarePrice".equals(chargeCode) || "ConnectionAdjustmentAmount".equals(chargeCode)) {
								baseFare = baseFare.add(charge.Amount.multiply(paxCount));
							} else if ("IncludedTax".equals(chargeCode) || "Tax".equals(chargeCode)) {
								taxes = taxes.add(charge.Amount.multiply(paxCount));
							} else if ("IncludedTravelFee".equals(chargeCode)
									|| "TravelFee".equals(chargeCode)) {
								fees = fees.add(charge.Amount.multiply(paxCount));
							}
						}
					}
				}
				// Added after the segment's fares are totalled, so segments keeps the journey's
				// segment order.
				segments.add(new TDSSegment(segment));
			}

			this.fareBasisCode = fareBasisCode;
			this.fareClass = fareClass;

			this.baseFare = baseFare;
			this.taxes = taxes;
			this.fees = fees;
		}
	}

	public static class TDSSegment {
		public final String departureAirport;
		public final String arrivalAirport;
		@JsonSerialize(using = JsonDateSerializer.class)
		public final Date departureDateTime;
		@JsonSerialize(using = JsonDateSerializer.class)
		public final Date arrivalDateTime;
		public final String carrier;
		public final String flightNumber;
		public final String fareClass;

		TDSSegment(Segment segment) {
			departureAirport = segment.DepartureStation;
			arrivalAirport = segment.ArrivalStation;
			departureDateTime = segment.STD;
			arrivalDateTime = segment.STA;
			carrier = segment.FlightDesignator_2.getCarrierCode();
			flightNumber = segment.FlightDesignator_2.getFlightNumber();
			// Taken from the segment's first fare only; a segment with no fares throws
			// ArrayIndexOutOfBoundsException here.
			fareClass = segment.Fares[0].ClassOfService;
		}
	}
}
