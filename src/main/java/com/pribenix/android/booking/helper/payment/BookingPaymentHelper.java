/*
 * Builds the request objects that add a card payment to a booking and that commit bookings, and
 * supplies the values they carry. buildPaymentRequestData fills in card, address and 3-D Secure
 * data, and AddTDSDetailsToPaymentRequest can then append the fields and transaction id from a 3-D
 * Secure validation result to that same request. The commit builders either name an existing
 * record locator, carry a hold, or send a contact and passengers, and most attach the device
 * summary from getBookingComments. getAXSHoldTime turns the time left to departure into hold
 * hours.
 */
package com.pribenix.android.booking.helper.payment;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.AddPaymentToBookingRequestData;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingComment;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingHold;
import com.pritarel.navitaire.booking.CommitRequestData;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaymentAddress;
import com.pritarel.navitaire.booking.PaymentField;
import com.pritarel.navitaire.booking.ThreeDSecureRequest;
import com.pritarel.tma.middleware.account.Fop;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.booking.form.PaymentForm;
import com.pribenix.android.fragments.account.AccountHelper;
import com.pribenix.android.models.tds.TDSValidationResultResponse;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BookingPaymentHelper {


    /*
     * Adds the 3DSecure details (PaymentField, payment text) to the add Payment request
     */
    public static void AddTDSDetailsToPaymentRequest(TDSValidationResultResponse response, AddPaymentToBookingRequestData request) {

        // Fields are appended to the list that getPaymentFields returns, so the request must
        // already hold a non-null list, such as the one set by buildPaymentRequestData. Entries
        // with a null value are skipped.
        List<PaymentField> field = request.getPaymentFields();

        if (response.paymentFields != null) {
            for (Map.Entry<String, String> entry : response.paymentFields.entrySet()) {
                if (entry.getValue() != null) {
                    PaymentField pf = createPaymentField(entry.getKey(), entry.getValue());
                    field.add(pf);
                }
            }
        }

        // The payment text is set only when a transaction id exists, replacing any earlier text;
        // an id of abc gives 3DS=abc.
        if (response.response != null && response.response.TransactionId != null) {
            request.setPaymentText("3DS=" + response.response.TransactionId);
        }
    }

    private static PaymentField createPaymentField(String fieldName, String fieldValue) {
        PaymentField newField = new PaymentField();
        newField.setFieldName(fieldName);
        newField.setFieldValue(fieldValue);
        return newField;
    }

    /**
     * Builds a new external-account payment request for amtToPay in currencyCode, using the card,
     * holder and address held in paymentForm. It adds a 3-D Secure section filled with
     * browser-like values. paymentForm and its paymentInfo must be non-null.
     */
    public static AddPaymentToBookingRequestData buildPaymentRequestData(final BigDecimal amtToPay,
                                                                         final String currencyCode, final PaymentForm paymentForm) {
        AddPaymentToBookingRequestData request = new AddPaymentToBookingRequestData();
        request.setMessageState(NavitaireEnums.MessageState.New.toString());
        request.setQuotedAmount(amtToPay);
        request.setQuotedCurrencyCode(currencyCode);
        request.setStatus(NavitaireEnums.BookingPaymentStatus.New.toString());
        request.setPaymentMethodType(NavitaireEnums.PaymentMethodType.ExternalAccount.toString());

        // Card
        request.setPaymentMethodCode(paymentForm.paymentInfo.getMethod());
        request.setAccountNumber(paymentForm.paymentInfo.getAccountNumber());
        // An account number id of zero is treated as absent and is left unset on the request.
        long id = paymentForm.paymentInfo.getAccountNumberID();
        if (id != 0)
            request.setAccountNumberID(id);
        request.setReferenceType(NavitaireEnums.PaymentReferenceType.Default.toString());
        request.setExpiration(paymentForm.paymentInfo.getExpires());


        // The holder name and the verification code are sent as named PaymentField entries, in
        // that order.
        List<PaymentField> paymentFields = new ArrayList<PaymentField>(2);

        PaymentField accountHolder = new PaymentField();
        accountHolder.setFieldName("CC::AccountHolderName");
        accountHolder.setFieldValue(paymentForm.paymentInfo.getAccountHolder());
        paymentFields.add(accountHolder);

        PaymentField cvv = new PaymentField();
        cvv.setFieldName("CC::VerificationCode");
        cvv.setFieldValue(paymentForm.paymentInfo.getCVV());
        paymentFields.add(cvv);

        request.setPaymentFields(paymentFields);

        List<PaymentAddress> paymentAddresses = new ArrayList<PaymentAddress>(1);
        paymentAddresses.add(paymentForm.paymentAddress);

        request.setPaymentAddresses(paymentAddresses);


        // The 3-D Secure section describes the app as a browser: the WebView user agent, a fixed
        // Accept header, the IPv6 loopback address as the remote IP, and a fixed term URL.
        ThreeDSecureRequest threeDSRequest = new ThreeDSecureRequest();

        threeDSRequest.setBrowserUserAgent(getDefaultUserAgentString(TigerApplication.getAppContext()));
        threeDSRequest.setBrowserAccept("text/html, */*; q=0.01");
        threeDSRequest.setRemoteIpAddress("0:0:0:0:0:0:0:1");
        threeDSRequest.setTermUrl("https://www.payment-term.example/");

        request.setThreeDSecureRequest(threeDSRequest);

        return request;
    }


    /**
     * Commits an existing booking identified only by its record locator. It attaches the device
     * summary comment and turns off distribution to contacts.
     */
    public static CommitRequestData buildCommitRequest(String recordLoc) {
        CommitRequestData request = new CommitRequestData();
        Booking booking = new Booking();
        booking.setRecordLocator(recordLoc);

        booking.setBookingComments(getBookingComments());
        request.setBooking(booking);
        request.setDistributeToContacts(false);
        return request;
    }

    /**
     * Commits an existing booking with one comment that holds bookingComment, marked New and dated
     * now. Unlike buildCommitRequest, it carries no device summary.
     */
    public static CommitRequestData buildCommitInsuranceRequest(String recordLoc, String bookingComment) {
        Booking booking = new Booking();
        booking.setRecordLocator(recordLoc);
        List<BookingComment> bookingComments = new ArrayList<>();
        BookingComment comment = new BookingComment();
        comment.setState(NavitaireEnums.MessageState.New.name());
        comment.setCommentDate(new Date());
        comment.setCommentText(bookingComment);
        comment.setCommentType(NavitaireEnums.CommentType.Default);
        bookingComments.add(comment);
        booking.setBookingComments(bookingComments);

        CommitRequestData request = new CommitRequestData();
        request.setDistributeToContacts(false);
        request.setBooking(booking);
        return request;
    }

    /**
     * Commits a booking that has no record locator, sending a hold stamped with the current time,
     * the single contact and the passengers. The passed contact object itself is switched to Email
     * distribution, and distribution to contacts is turned on.
     */
    public static CommitRequestData buildCommitRequest(BookingContact bookingContact, List<Passenger> passengers) {

        CommitRequestData request = new CommitRequestData();
        Booking booking = new Booking();

        BookingHold bookingHold = new BookingHold();
        bookingHold.setHoldDateTime(new Date());
        bookingHold.setState("New");
        booking.setBookingHold(bookingHold);

        List<BookingContact> bookingContacts = new ArrayList<BookingContact>(1);
        bookingContacts.add(bookingContact);
        bookingContact.setDistributionOption(NavitaireEnums.DistributionOption.Email.name());
        booking.setBookingContacts(bookingContacts);

        booking.setPassengers(passengers);

        request.setBooking(booking);
        request.setDistributeToContacts(true);
        return request;
    }


    /**
     * Commits a change to the hold of an existing booking. Only the hold, the record locator when
     * it is non-empty, and the device summary are sent; nothing else from booking is copied.
     */
    public static CommitRequestData buildCommitRequestWithBookingHold(BookingHold bookingHold, Booking booking) {

        CommitRequestData request = new CommitRequestData();
        Booking updatedBooking = new Booking();

        updatedBooking.setBookingHold(bookingHold);
        if (booking.getRecordLocator() != null && booking.getRecordLocator().length() > 0) {
            updatedBooking.setRecordLocator(booking.getRecordLocator());
        }

        updatedBooking.setBookingComments(getBookingComments());
        request.setDistributeToContacts(true);
        request.setChangeHoldDateTime(true);
        request.setBooking(updatedBooking);
        return request;
    }

    /**
     * Determine card number is valid
     *
     * @param number card number
     * @return true if number is valid , false otherwise
     */
    public static boolean isValidCardNumber(String number) {
        // number must be non-null because equals is called on it. When no stored form of payment
        // exists, CreditCardValidator alone decides.
        Fop f = AccountHelper.getFOP();
        // A stored form of payment's account number is accepted as is
        if (f != null && number.equals(f.accountNumber))
            return true;
        else {
            return CreditCardValidator.validate(number);
        }

    }

    /**
     * Get booking AXS hold time.
     *
     * @param booking the booking object.
     * @return the hold time in hours.
     */
    public static int getAXSHoldTime(Booking booking) {
        // Passing true selects the shorter hold, 24 or 12 hours.
        return getAXSHoldTime(booking, true);
    }

    /**
     * Get booking AXS hold time.
     *
     * @param booking the booking object.
     * @param update  selects the shorter of the two hold times
     * @return the hold time in hours.
     */
    public static int getAXSHoldTime(Booking booking, boolean update) {
        // The departure time of the first segment of the first journey sets the hold, so the
        // booking needs at least one journey with one segment.
        Journey firstJourney = booking.getJourneys().get(0);
        Date STD = firstJourney.Segments[0].STD;
        Date today = Calendar.getInstance().getTime();

        long difference = STD.getTime() - today.getTime();
        // Dividing by 3,600,000 milliseconds gives whole hours, truncated toward zero. A departure
        // that has already passed gives a negative value.
        difference = difference / 3600000;
        Log.v("addBookingHoldToBooking", "difference " + difference + " hours");


        // With 80.5 hours to departure the difference is 80, giving 24 when update is true and 25
        // otherwise. With 72.9 hours the difference is 72, which is not above 72, so the result is
        // 12 or 13.
        if (difference > 72) {
            return update ? 24 : 25;
        } else {
            return update ? 12 : 13;
        }

    }


    /**
     * Reads the WebView user agent through the public API on Jelly Bean MR1 and later, and through
     * reflection on older releases.
     */
    public static String getDefaultUserAgentString(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return NewApiWrapper.getDefaultUserAgent(context);
        }

        try {
            // On older releases the non-public WebSettings constructor is called with a null
            // WebView. Access is reset in finally, and any exception falls back to
            // MainActivity.DEFAULT_WEBVIEW_USER_AGENT.
            Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
            constructor.setAccessible(true);
            try {
                WebSettings settings = constructor.newInstance(context, null);
                return settings.getUserAgentString();
            } finally {
                constructor.setAccessible(false);
            }
        } catch (Exception e) {
            return MainActivity.DEFAULT_WEBVIEW_USER_AGENT;
        }
    }

    /**
     * Keeps the API 17 call in its own class, so it is referenced only after the version check
     * allows it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    static class NewApiWrapper {
        static String getDefaultUserAgent(Context context) {
            return WebSettings.getDefaultUserAgent(context);
        }
    }


    /**
     * Builds a single Default comment in the form OS(Android release), Device(manufacturer model),
     * AppVersion(name), Operator(name), Coordinates(latitude, longitude). Each call returns a new
     * list, and the comment has no state or date set.
     */
    public static List<BookingComment> getBookingComments() {
        StringBuilder sb = new StringBuilder();

        String osVersion = Build.VERSION.RELEASE;
        sb.append("OS(")
                .append("Android ")
                .append(osVersion).append(")");

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        sb.append(", ")
                .append("Device(")
                .append(manufacturer).append(" ").append(model).append(")");

        String appVersion = TigerApplication.getInstance().getAppVersionName();

        sb.append(", ")
                .append("AppVersion(")
                .append(appVersion)
                .append(")");


        // Assumes the telephony service is returned by the app context. A null operator name
        // becomes unknown, but an empty one is kept as it is.
        TelephonyManager telephonyManager = ((TelephonyManager) TigerApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE));
        String operatorName = telephonyManager.getNetworkOperatorName();

        if (operatorName == null)
            operatorName = "unknown";

        sb.append(", ")
                .append("Operator(")
                .append(operatorName)
                .append(")");


        Location location = TigerApplication.getInstance().getLocation();

        String coordinates;

        // Without a location the coordinates read unknown. With one, latitude and longitude are
        // joined by a comma and a space inside the parentheses.
        if (location != null) {
            coordinates = location.getLatitude() + ", " + location.getLongitude();
        } else {
            coordinates = "unknown";
        }

        sb.append(", ")
                .append("Coordinates(")
                .append(coordinates)
                .append(")");


        List<BookingComment> bookingComments = new ArrayList<>();
        BookingComment defaultComment = new BookingComment();
        defaultComment.setCommentText(sb.toString());
        defaultComment.setCommentType(NavitaireEnums.CommentType.Default);
        bookingComments.add(defaultComment);

        return bookingComments;
    }


}
