/*
 * Keeps the flight search criteria and stores them in application preferences as JSON under a
 * single key. saveToPreferences writes the whole form with Jackson. readFromPreferences rebuilds a
 * form from that JSON and removes the entry when it cannot, and cleanAll removes the entry
 * directly. updateDepArrDate refreshes the two dates from a booking's journeys.
 */
package com.pribenix.android.booking.form;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.navitaire.booking.Booking;
import com.pribenix.android.TigerApplication;

import java.io.IOException;

public class SearchFlightForm {
	public String depStation;
	public String arrStation;
	public boolean isDomestic;
	public String currencyCode;
	public String residentCountry;
	public boolean isRoundTrip;
	/**
	 * Dates are epoch milliseconds; isValid treats 0 as unset.
	 */
	public long depDate;
	public long returnDate;
	public int numAdults = 1;
	public int numChildren;
	public int numInfants;
	public String promoCode;
	
	public void updateDepArrDate(Booking mBooking) {
		if (null != mBooking && null != mBooking.getJourneys()) {
			int journeyCount = mBooking.getJourneys().size();
			if (journeyCount > 0) {
				// Each date is the scheduled departure of the first segment of journey 0 or
				// journey 1; with a single journey, returnDate keeps its old value.
				depDate = mBooking.getJourneys().get(0).Segments[0].STD.getTime();
			}
			if (journeyCount > 1) {
				returnDate = mBooking.getJourneys().get(1).Segments[0].STD.getTime();
			}
		}
	}
	
	
	public void saveToPreferences() {
		try {
			String jsonForm = new ObjectMapper().writeValueAsString(this);
			TigerApplication.getApplicationPreferences().edit().putString("searchflightform", jsonForm).commit();
		} catch (JsonProcessingException e1) {
			e1.printStackTrace();
		}
	}
	
	public static SearchFlightForm readFromPreferences() {
		String storedForm = TigerApplication.getApplicationPreferences().getString("searchflightform", null);
		SearchFlightForm sff = null;
		if (storedForm != null) {
			try {
				ObjectMapper om = new ObjectMapper();
				// The default mapper also writes paxCount and valid from the getters, which have
				// no matching fields, so unknown properties must be ignored when reading.
				om.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
				SearchFlightForm f = om.readValue(storedForm, SearchFlightForm.class);
				if (null != f) {
					// Only the stations, dates, trip type and counts are restored. Currency,
					// resident country, the domestic flag and the promo code keep their defaults,
					// so isValid fails until they are set again.
					sff = new SearchFlightForm();
					sff.depStation = f.depStation;
					sff.arrStation = f.arrStation;
					sff.depDate = f.depDate;
					sff.returnDate = f.returnDate;
					sff.isRoundTrip = f.isRoundTrip;
					sff.numAdults = f.numAdults;
					sff.numChildren = f.numChildren;
					sff.numInfants = f.numInfants;
				}
			} catch (IOException e1) {
				e1.printStackTrace();
				sff = null;
			} catch (Exception e) {
				e.printStackTrace();
				sff = null;
			} finally {
				// This also runs on success; only a failed parse or a null result removes the
				// stored entry.
				if (null == sff) {
					cleanAll();
					sff = null;
				}
			}
		}
		return sff;
	}
	
	public static void cleanAll() {
		TigerApplication.getApplicationPreferences().edit().remove("searchflightform").commit();
	}
	
	public int getPaxCount() {
		return numAdults + numChildren + numInfants;
	}
	
	public boolean isValid() {
		return depStation != null && arrStation != null && currencyCode != null && residentCountry != null && depDate > 0
				&& (!isRoundTrip || (isRoundTrip && returnDate != 0));		
	}
}
