/*
 * Holds the state one booking flow keeps between screens: the server signature and its timestamp,
 * the fetched booking, the cart, and the forms and fees the user picked along the way. Login state
 * comes from the signature and timestamp together: a signature counts only while its timestamp is
 * fresh, and discardSession empties both. Two reset methods split the clearing: cleanBooking drops
 * the booking and cart objects, while cleanGlobalVariables resets the selections and flags,
 * leaving the signature, cart helper and journeys in place. Subclasses override getFlowType to
 * mark their flow.
 */
package com.pribenix.android.dependencies.sessions;

import android.text.TextUtils;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pribenix.android.booking.CartBooking;
import com.pribenix.android.booking.form.PaymentForm;
import com.pribenix.android.booking.form.SearchFlightForm;
import com.pribenix.android.booking.helper.cart.ShoppingCartHelper;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.models.booking.LocJourney;
import com.pribenix.android.models.insurance.InsuranceAvailability;

import java.util.List;
import java.util.Map;

public class BookingSession {

	private String signature;
	private CartBooking mCartBooking;
	private Booking booking;
	private ShoppingCartHelper mCartHelper;
	private long timestamp;
	
	/**
	 * This session is use for booking and MMB, some of the information can be share or similar.
	 * Put the information that share or similar between booking and MMB, in this class.
	 */
	
	//Status
	public boolean mHasPerformedPreselect = false;
	
	//Selected Info
	public SearchFlightForm searchFlightForm;
	public PaymentForm paymentForm;
	public InsuranceAvailability insuranceAvailability;
	
	//Payment
	public Map<String, List<BookingServiceCharge>> paymentFees;

	//Insurance 
	public boolean isInsuranceSelected = false;
	
	public List<LocJourney> locJourneys;

	/**
	 * Always BOOKING here; subclasses return their own flow type.
	 */
	public FlowType getFlowType() {
		return FlowType.BOOKING;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public Booking getBooking() {
		return booking;
	}

	public void setBooking(Booking booking) {
		this.booking = booking;
	}

	public ShoppingCartHelper getCartHelper() {
		return mCartHelper;
	}

	public void setCartHelper(ShoppingCartHelper cartHelper) {
		this.mCartHelper = cartHelper;
	}
	
	public void setCartBooking(CartBooking cartBooking){
		this.mCartBooking = cartBooking;
	}
	
	public CartBooking getCartBooking(){
		return this.mCartBooking;
	}
	
	/**
	 * Clears only the booking and cart; signature, timestamp, cart helper and selections stay, so
	 * the session can still count as logged on.
	 */
	public void cleanBooking() {
		booking = null;
		mCartBooking = null;
	}
	
	/**
	 * Needs both a non-empty signature and a fresh timestamp; after discardSession the signature
	 * is empty, so this returns false.
	 */
	public boolean isLoggedOn() {
		return !TextUtils.isEmpty(signature) && !sessionHasExpired(timestamp);
	}
	
	// A session expires ten minutes after its timestamp
	private boolean sessionHasExpired(long timestamp) {
		// Example: a timestamp of 0, as set by discardSession, is far more than 600000 ms in the
		// past and always counts as expired.
		return ((System.currentTimeMillis() - timestamp) > 600000);
	}
	
	/**
	 * Empties the signature and zeroes the timestamp, so isLoggedOn fails on both checks.
	 */
	public void discardSession(){
		this.setSignature("");
		this.setTimestamp(0);
	}
	
	/**
	 * Resets selections and flags but leaves locJourneys, the booking and the signature untouched.
	 */
	public void cleanGlobalVariables(){
		searchFlightForm = null;
		mHasPerformedPreselect = false;
		paymentForm = null;
		paymentFees = null;
		isInsuranceSelected = false;
		insuranceAvailability = null;
	}
}
