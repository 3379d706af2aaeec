/*
 * Assembles the request body sent for payment validation. It combines payment details, whose
 * amount is the authorized balance due plus an extra amount, with four snap-ins in a fixed order:
 * Tds, AVS, FraudCheck and ItineraryDetails. The platform is always "android", and the version
 * comes from the installed package's versionName. The signature field must be set before the
 * FraudCheck snap-in is built, because that snap-in reads it.
 */
package com.pribenix.android.models.tds;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaymentAddress;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.booking.form.PaymentInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TDSValidationRequest {
	
	public List<SnapIn> snapIns;
	public TDSPaymentDetails paymentDetails;
	public String platform = "android";
	/**
	 * Field initialisers run before the constructor body, so the version is read on construction
	 * and is an empty string if the package lookup fails.
	 */
	public String version = getAppVersion();
	public String signature;
	
	public TDSValidationRequest(Booking booking, PaymentInfo payment,
			BigDecimal additionalAmount, PaymentAddress address, String signature, BookingContact contact, List<Passenger> allPassengers) {
		// Assigned first because buildFraudCheckSnapIn reads this field as SessionId; moving it
		// below that call would send a null SessionId.
		this.signature = signature;
		// For example, an authorized balance due of 150.00 plus an additionalAmount of 20.00
		// charges 170.00; additionalAmount must be non-null or BigDecimal.add throws.
		BigDecimal amount = booking.getBookingSum().getAuthorizedBalanceDue().add(additionalAmount);
		String currencyCode = booking.getCurrencyCode();
		this.paymentDetails = new TDSPaymentDetails(payment, amount, currencyCode);
		String email = contact.getEmailAddress();
		String phone = contact.getHomePhone();
		NameValueSnapIn tds = buildTdsSnapIn();
		NameValueSnapIn avs = buildAVSSnapIn(address);
		NameValueSnapIn fraudCheck = buildFraudCheckSnapIn(email, phone);
		ItineraryDetailsSnapIn itineraryDetails = new ItineraryDetailsSnapIn(booking, allPassengers);
		
		// List order is the order the snap-ins appear in the request.
		snapIns = new ArrayList<SnapIn>();
		snapIns.add(tds);
		snapIns.add(avs);
		snapIns.add(fraudCheck);
		snapIns.add(itineraryDetails);
	}

	private NameValueSnapIn buildTdsSnapIn() {
		NameValueSnapIn snapIn = new NameValueSnapIn("Tds");
		// Looks the version up again instead of reusing the version field, so the description ends
		// with an empty version if the lookup fails.
		snapIn.addNameValue("PurchaseDescription", "Payment from Android app version " + getAppVersion());
		return snapIn;
	}
	
	private String getAppVersion() {
		// Relies on TigerApplication having an app context when the request is created.
		Context context = TigerApplication.getAppContext();
		PackageManager pm = context.getPackageManager(); 
		String versionName = "";
		try {
			versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// version stays empty
		}
		
		return versionName;
	}

	private NameValueSnapIn buildAVSSnapIn(PaymentAddress address) {
		NameValueSnapIn snapIn = new NameValueSnapIn("AVS");
		
		// Address lines, city and state are added only when non-null; PostalCode and Country below
		// are always added, even when null.
		if (address.getAddressLine1() != null) {
			snapIn.addNameValue("Address1", address.getAddressLine1());
		}
		if (address.getAddressLine2() != null) {
			snapIn.addNameValue("Address2", address.getAddressLine2());
		}
		if (address.getAddressLine3() != null) {
			snapIn.addNameValue("Address3", address.getAddressLine3());
		}
		if (address.getCity() != null) {
			snapIn.addNameValue("City", address.getCity());
		}
		if (address.getProvinceState() != null) {
			snapIn.addNameValue("State", address.getProvinceState());
		}
		snapIn.addNameValue("PostalCode", address.getPostalCode());
		snapIn.addNameValue("Country", address.getCountryCode());
		return snapIn;
	}
	
	private NameValueSnapIn buildFraudCheckSnapIn(String email, String phone) {
		NameValueSnapIn snapIn = new NameValueSnapIn("FraudCheck");
		// Reads the signature field, which the constructor must have set before calling this
		// method.
		snapIn.addNameValue("SessionId", signature);
		snapIn.addNameValue("Enabled", "true");
		
		// Email and phone are omitted when null, while SessionId and Enabled are always present.
		if (email != null) {
			snapIn.addNameValue("EmailAddress", email);
		}
		if (phone != null) {
			snapIn.addNameValue("PhoneNumber", phone);
		}
		return snapIn;
	}
}
