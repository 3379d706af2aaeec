/*
 * Reports a booking transaction to the load server as an HTTP GET. The Booking overload flattens
 * the booking into counts, amounts, airports, dates and the primary contact. It then calls the
 * field-by-field overload, which builds the query URL and sends it on a new background thread. The
 * caller never sees the outcome: I/O errors are only logged and the response body is never read.
 */
package com.pribenix.android.utils.booking;

import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class TransactionHelper {

	public static void postTransaction(Booking booking, String postSeatSignature, Location postSeatLocation, boolean isChangeBooking, boolean isPreTransaction) {
		// Passes no insurance, so the request carries insuranceCount=0.
		postTransaction(booking, postSeatSignature, postSeatLocation, isChangeBooking, isPreTransaction, null, null);
	}

	public static void postTransaction(Booking booking, String postSeatSignature, Location postSeatLocation, boolean isChangeBooking, boolean isPreTransaction, BigDecimal insuranceAmount, String insuranceCurrency) {

		String recordLocator = booking.getRecordLocator();
		String status = "unknown";
		// Defaults to "unknown" when there is no booking info or its status is empty.
		if(booking.getBookingInfo() != null && !TextUtils.isEmpty(booking.getBookingInfo().getBookingStatus())) {
			status = booking.getBookingInfo().getBookingStatus();
		}

		String transactionId = String.valueOf(booking.getBookingID());

		String currency;
		String purchaseAmount;
		Payment paymentToBePersisted = null;
		// When payments exist, the amount and currency come from the last payment's collected
		// values. That payment is also forwarded for the 3-D Secure check. Otherwise the booking
		// total and booking currency are used.
		if(booking.getPayments() != null && booking.getPayments().size() > 0) {
			// The last payment in the list is also what gets passed on as lastPayment.
			Payment lastPayment = booking.getPayments().get(booking.getPayments().size() - 1);
			paymentToBePersisted = lastPayment;
			purchaseAmount = String.valueOf(lastPayment.getCollectedAmount());
			currency = lastPayment.getCollectedCurrencyCode();
		} else {
			purchaseAmount = String.valueOf(booking.getBookingSum().getTotalCost());
			currency = booking.getCurrencyCode();
		}

		int totalJourneys = booking.getJourneys().size();
		int totalSegments = getSegmentsCount(booking);

		Journey journey = booking.getJourneys().get(0);
		Date departureDate = journey.Segments[0].STD;
		// Origin is the first segment of the first journey, and destination is the last segment of
		// that same journey.
		String fromAirport = booking.getJourneys().get(0).Segments[0].DepartureStation;
		String toAirport =  booking.getJourneys().get(0).Segments[booking.getJourneys().get(0).Segments.length -1].ArrivalStation;

		Date returnDate = null;
		// The return date is the departure of the first segment of the last journey. With a single
		// journey, that is the same as departureDate.
		if(totalJourneys > 0) {
			returnDate = booking.getJourneys().get(totalJourneys - 1).Segments[0].STD;
		}

		int totalAdults = 0;
		int totalInfants = 0;
		int totalChildrens = 0;
		// Each passenger is classified by their first type info. Infants are counted only under
		// ADT passengers, and other types are not counted. Example: two ADT passengers, one
		// carrying an infant, plus one CHD gives adults 2, children 1, infants 1.
		for(Passenger passenger : booking.getPassengers()) {
			String paxType = passenger.getPassengerTypeInfos().get(0).getPaxType();
			if("ADT".equals(paxType)) {
				totalAdults++;
				if(passenger.getPassengerInfants().size() > 0) {
					totalInfants = totalInfants + passenger.getPassengerInfants().size();
				}
			} else if("CHD".equals(paxType)) {
				totalChildrens++;
			}
		}

		String owningCarrierCode = null;
		if(booking.getBookingInfo() != null && booking.getBookingInfo().getOwningCarrierCode() != null) {
			owningCarrierCode = booking.getBookingInfo().getOwningCarrierCode();
		}

		String contactFirstName = null;
		String contactLastName = null;
		String contactEmail = null;
		if(booking.getBookingContacts() != null && booking.getBookingContacts().size() > 0) {
			// There is no break, so if several contacts have type "P", the last one wins. Its
			// email is taken even when it has no names.
			for(BookingContact contact : booking.getBookingContacts()) {
				if("P".equals(contact.getTypeCode())) {
					contactEmail = contact.getEmailAddress();
					if(contact.getNames() != null && contact.getNames().size() > 0) {
						BookingName name = contact.getNames().get(0);
						contactFirstName = name.getFirstName();
						contactLastName = name.getLastName();
					}
				}
			}
		}

		postTransaction(status, transactionId, purchaseAmount, currency, fromAirport, toAirport, departureDate, returnDate,
				totalAdults, totalChildrens, totalInfants, recordLocator, postSeatSignature, postSeatLocation, isChangeBooking,
				totalSegments, paymentToBePersisted, owningCarrierCode, contactFirstName, contactLastName, contactEmail, isPreTransaction, insuranceAmount, insuranceCurrency);
	}

	public static void postTransaction(final String status, final String transactionId, final String purchaseAmount, final String currency,
									   final String fromAirport, final String toAirport, final Date departureDate, final Date returnDate,
									   final int totalAdults, final int totalChildrens, final int totalInfants,
									   final String recordLocator, final String postSeatSignature, final Location postSeatLocation,
									   final boolean isChangeBooking, final int totalSegments, final Payment lastPayment, final String owningCarrierCode,
									   final String contactFirstName, final String contactLastName, final String contactEmail, final boolean isPreTransaction,
									   final BigDecimal insuranceAmount, final String insuranceCurrency) {
		// Each call starts its own unjoined thread, so this method returns before the request is
		// sent.
		new Thread(new Runnable() {
			@Override
			public void run() {

				Uri.Builder urlBuilder;

				if(TigerApplication.ENV == TigerApplication.Environment.PRODUCTION) {
					String url = TigerApplication.getAppContext().getString(R.string.load_server_url);
					urlBuilder = Uri.parse(url).buildUpon();
				} else {
					String url = TigerApplication.getAppContext().getString(R.string.load_server_url);
					urlBuilder = Uri.parse(url).buildUpon();
				}

				// The endpoint path is added to the base URL from the load_server_url resource.
				// Values passed to appendQueryParameter are URL-encoded by Uri.Builder.
				urlBuilder.appendPath("insertTransaction");
				Uri uri;

				urlBuilder.appendQueryParameter("apiPassword", "API_PASSWORD_PLACEHOLDER");
				// Pre-transactions are marked pending=true, so the same booking can be reported
				// before and after completion.
				urlBuilder.appendQueryParameter("pending", isPreTransaction ? "true" : "false");
				urlBuilder.appendQueryParameter("status", status);
				urlBuilder.appendQueryParameter("transactionId", transactionId);
				urlBuilder.appendQueryParameter("currency", currency);
				urlBuilder.appendQueryParameter("purchaseAmount", purchaseAmount);
				urlBuilder.appendQueryParameter("fromAirport", fromAirport);
				urlBuilder.appendQueryParameter("toAirport", toAirport);

				if(departureDate != null) {
					// Dates are sent as epoch milliseconds and left out when null.
					urlBuilder.appendQueryParameter("departureDate", String.valueOf(departureDate.getTime()));
				}

				if(returnDate != null) {
					urlBuilder.appendQueryParameter("returnDate", String.valueOf(returnDate.getTime()));
				}

				urlBuilder.appendQueryParameter("adults", String.valueOf(totalAdults));
				urlBuilder.appendQueryParameter("children", String.valueOf(totalChildrens));
				urlBuilder.appendQueryParameter("infants", String.valueOf(totalInfants));
				urlBuilder.appendQueryParameter("contactFirstName", contactFirstName);
				urlBuilder.appendQueryParameter("contactLastName", contactLastName);
				urlBuilder.appendQueryParameter("contactEmail", contactEmail);
				urlBuilder.appendQueryParameter("deviceType", "android");
				urlBuilder.appendQueryParameter("deviceModel", Build.MODEL);
				urlBuilder.appendQueryParameter("osVersion", Build.VERSION.RELEASE);
				urlBuilder.appendQueryParameter("signature", postSeatSignature);
				if(recordLocator != null) {
					urlBuilder.appendQueryParameter("recordLocator", recordLocator);
				}
				// The change flag is sent as 1 or 0, unlike the true/false form used for pending
				// and prod.
				urlBuilder.appendQueryParameter("changeFlight", isChangeBooking ? "1" : "0");
				urlBuilder.appendQueryParameter("totalSegments", String.valueOf(totalSegments));

				if(postSeatLocation != null) {
					urlBuilder.appendQueryParameter("latitude", String.valueOf(postSeatLocation.getLatitude()));
					urlBuilder.appendQueryParameter("longitude", String.valueOf(postSeatLocation.getLongitude()));
				}
				if(lastPayment != null && lastPayment.getPaymentText() != null && lastPayment.getPaymentText().contains("3DS=")) {
					// The id is everything after the first "=" in the payment text, since the
					// split limit of 2 keeps later "=" signs: "3DS=ab=1" gives "ab=1".
					urlBuilder.appendQueryParameter("tdsAuthId", String.valueOf(lastPayment.getPaymentText().split("=", 2)[1]));
					urlBuilder.appendQueryParameter("tdsUsed", String.valueOf(true));
				}
				if(owningCarrierCode != null) {
					urlBuilder.appendQueryParameter("owningCarrierCode", owningCarrierCode);
				}

				if(insuranceAmount != null) {
					// Rounded to two decimals with banker's rounding: 12.345 becomes 12.34 and
					// 12.355 becomes 12.36. toPlainString avoids exponent notation.
					String insurance = insuranceAmount.setScale(2, RoundingMode.HALF_EVEN).toPlainString();
					urlBuilder.appendQueryParameter("insuranceAmount", insurance);
				}
				if(insuranceCurrency != null) {
					urlBuilder.appendQueryParameter("insuranceCurrencyCode", insuranceCurrency);
				}

				// The count is 1 only when both amount and currency are present. Either one alone
				// is still sent, but with a count of 0.
				if(insuranceAmount != null && insuranceCurrency != null) {
					urlBuilder.appendQueryParameter("insuranceCount", "1");
				} else {
					urlBuilder.appendQueryParameter("insuranceCount", "0");
				}

				try {
					String version = TigerApplication.getAppContext().getPackageManager().
							getPackageInfo(TigerApplication.getAppContext().getPackageName(), 0).versionName;
					// If the package lookup fails, appVersion is simply left out of the query.
					urlBuilder.appendQueryParameter("appVersion", version);
				} catch (PackageManager.NameNotFoundException e) {
					// No reasonable action to take here.
				}

				urlBuilder.appendQueryParameter("prod", String.valueOf(TigerApplication.ENV == TigerApplication.Environment.PRODUCTION));

				uri = urlBuilder.build();
				InputStream is = null;

				try {
					URL url = new URL(uri.toString());
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// At most 15 s to connect and 30 s per read before an IOException ends the
					// attempt.
					conn.setReadTimeout(30000 /* milliseconds */);
					conn.setConnectTimeout(15000 /* milliseconds */);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.connect();
					// getResponseCode sends the request. getInputStream then throws IOException
					// for error statuses, and that lands in the catch below.
					conn.getResponseCode();
					is = conn.getInputStream();
				} catch(IOException ioe) {
					Log.e("TransactionHelper", "Error executing request.");
				} finally {
					// The stream is only opened and closed; the response body is never read.
					if(is != null) {
						try {
							is.close();
						} catch(IOException ioe) {
							Log.e("TransactionHelper", "Error executing request.");
						}
					}
				}
			}
		}).start();

	}

	/**
	 * Counts segments across all journeys: journeys with 2 and 1 segments give 3.
	 */
	public static int getSegmentsCount(Booking booking) {
		int totalSegments = 0;
		for(Journey j : booking.getJourneys()) {
			for(Segment s : j.Segments)
				totalSegments++;
		}
		return totalSegments;
	}

}
