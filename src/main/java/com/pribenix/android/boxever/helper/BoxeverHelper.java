/*
 * Builds Boxever event messages for the steps of the booking flow and sends them, along with
 * campaign calls, through one shared client. Each track method only fills an EventRequest with the
 * fields of its event type; the caller then passes it to createEvent, which adds the key, browser
 * id, page, channel, point of sale and language before sending. The client and the browser id are
 * static and made lazily under the class lock. Once Boxever returns a browser id, it is stored in
 * the preferences so later starts reuse it. Until an id is obtained, createEvent and
 * createCampaign send nothing and return null, and each call tries again to get one.
 */
package com.pribenix.android.boxever.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.boxever.Request;
import com.pribenix.android.boxever.Response;
import com.pribenix.android.boxever.TMLConsumer;
import com.pribenix.android.boxever.campaign.CampaignResponse;
import com.pribenix.android.boxever.client.BoxeverClient;
import com.pribenix.android.boxever.event.EventRequest;
import com.pribenix.android.boxever.event.EventResponse;
import com.pribenix.android.boxever.product.ProductRequest;
import com.pribenix.android.booking.form.PaymentForm;
import com.pribenix.android.dao.AddonDAO;
import com.pribenix.android.helpers.Helpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports the booking flow to Boxever and reads its campaigns. The client is set up from the
 * Boxever settings; the browser id Boxever gives this installation is kept in the preferences.
 * Calls run on background threads and return null when Boxever cannot be reached.
 */
public class BoxeverHelper {
    /**
     * Preference key under which the browser id survives restarts.
     */
    private static final String PREF_BROWSER_ID = "boxever.browser_id";

    /**
     * One client shared by every call, made on first use by getClient.
     */
    private static BoxeverClient sClient;
    /**
     * In-memory copy of the browser id; it stays null until the preferences or Boxever supply one.
     */
    private static String sBrowserId;

    /**
     * Sets up the client and makes sure this installation has a browser id.
     */
    public static void initBoxever() {
        // The result is dropped; the call runs for its effect of loading the id or requesting and
        // storing a new one. The client is built only if a request is needed.
        getBrowserId();
    }

    /**
     * Both this method and getBrowserId lock the class, so only one client is ever built. Its
     * settings are read from the string resources that one time.
     */
    private static synchronized BoxeverClient getClient() {
        if (sClient == null) {
            Context context = TigerApplication.getAppContext();
            BoxeverClient client = new BoxeverClient();
            client.setEndpoint(context.getString(R.string.boxever_endpoint));
            client.setClientKey(context.getString(R.string.boxever_client_key));
            client.setApiToken(context.getString(R.string.boxever_api_token));
            client.setVersion(context.getString(R.string.boxever_api_version));
            sClient = client;
        }
        return sClient;
    }

    /**
     * The stored browser id, or a new one from Boxever; null while Boxever cannot be reached.
     */
    private static synchronized String getBrowserId() {
        // Lookup order is memory, then preferences, then network. On a first run, a createBrowser
        // answer of OK with ref "X" is cached and stored; the next launch reads "X" from the
        // preferences without a request.
        if (sBrowserId == null) {
            SharedPreferences preferences = TigerApplication.getApplicationPreferences();
            sBrowserId = preferences.getString(PREF_BROWSER_ID, null);
            if (sBrowserId == null) {
                Request request = new Request();
                fillKey(request);
                try {
                    Response response = getClient().createBrowser(request);
                    // Only an OK status with a ref counts. Any other answer leaves sBrowserId
                    // null, so the next call asks again. The class lock is held during this
                    // request, so getClient callers and other getBrowserId callers wait for it.
                    if (response != null && response.status == Response.Status.OK && response.ref != null) {
                        sBrowserId = response.ref;
                        preferences.edit().putString(PREF_BROWSER_ID, sBrowserId).apply();
                    }
                } catch (BoxeverClient.BoxeverException e) {
                    // The failure is only logged; sBrowserId stays null and is returned below.
                    e.printStackTrace();
                }
            }
        }
        return sBrowserId;
    }

    /**
     * Adds the client key and API version to every request, both browser creation and events.
     */
    private static void fillKey(Request request) {
        Context context = TigerApplication.getAppContext();
        request.client_key = context.getString(R.string.boxever_client_key);
        request.version = context.getString(R.string.boxever_api_version);
    }

    /**
     * Sends the event for this browser from the given page; the channel currency stands in when
     * the event has none.
     */
    public static EventResponse createEvent(String page, EventRequest request) {
        // Without a browser id the event is not sent, null is returned and the request is left
        // untouched.
        String browserId = getBrowserId();
        if (browserId == null) {
            return null;
        }
        Context context = TigerApplication.getAppContext();
        fillKey(request);
        request.browser_id = browserId;
        // Overwrites the page newEvent set. For example, trackSellInsuranceEvent sets "Insurance",
        // but the page passed here is what gets sent.
        request.page = page;
        request.channel = context.getString(R.string.boxever_channel);
        request.pos = context.getString(R.string.boxever_pos);
        // The language is read at send time, so it follows the app's current language.
        request.language = Helpers.getLanguageCode();
        // A currency set by a track method is kept. trackContactDetail sets none, so its event
        // carries the channel currency.
        if (request.currency == null) {
            request.currency = context.getString(R.string.boxever_currency);
        }
        try {
            // A client exception gives null, the same as having no browser id.
            return getClient().createEvent(request);
        } catch (BoxeverClient.BoxeverException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs the campaign of the given page (e.g. "searches", "SelectFlights.aspx") for this
     * browser.
     */
    public static CampaignResponse createCampaign(String uri) {
        // Campaigns also need the browser id and return null without one.
        String browserId = getBrowserId();
        if (browserId == null) {
            return null;
        }
        Context context = TigerApplication.getAppContext();
        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("browser_id", browserId);
        params.put("channel", context.getString(R.string.boxever_channel));
        // Campaigns always use the channel currency, unlike events, which may carry the booking's
        // currency.
        params.put("currency", context.getString(R.string.boxever_currency));
        params.put("language", Helpers.getLanguageCode());
        params.put("pos", context.getString(R.string.boxever_pos));
        params.put("uri", uri);
        try {
            return getClient().createCampaign(params);
        } catch (BoxeverClient.BoxeverException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The page set here is replaced by the page argument of createEvent.
     */
    private static EventRequest newEvent(String type, String page) {
        EventRequest request = new EventRequest();
        request.type = type;
        request.page = page;
        return request;
    }

    /**
     * A flight search; the dates are milliseconds and the return date counts only for a round
     * trip.
     */
    public static EventRequest trackSearchFlightEvent(String page, String origin, String destination,
                                                      boolean isRoundTrip, long departureDate, long returnDate,
                                                      String currency, int adults, int children, int infants) {
        EventRequest request = newEvent("SEARCH", page);
        request.origin = origin;
        request.destination = destination;
        // For a one-way search, flight_type is "OW", returnDate is ignored and return_date stays
        // null, so it is left out.
        request.flight_type = isRoundTrip ? "RT" : "OW";
        request.date = new Date(departureDate);
        if (isRoundTrip) {
            request.return_date = new Date(returnDate);
        }
        request.currency = currency;
        // For example, 2 adults, 1 child and 0 infants give "2-1-0".
        request.pax = adults + "-" + children + "-" + infants;
        return request;
    }

    /**
     * The flights just sold into the booking.
     */
    public static EventRequest trackSelectFlightEvent(String page, Booking booking) {
        EventRequest request = newEvent("ADD", page);
        request.currency = booking.getCurrencyCode();
        // The whole booking goes in as a single product.
        request.product = Collections.singletonList(ProductRequest.getProductRequestFromBooking(booking));
        return request;
    }

    /**
     * Every passenger of the booking, each carried infant as a passenger of its own.
     */
    public static EventRequest trackPassengersEvent(String page, List<Passenger> passengers) {
        EventRequest request = newEvent("ADD_CONSUMERS", page);
        request.consumer = new ArrayList<TMLConsumer>();
        // Each passenger is followed by its infant. Adult A with an infant and adult B give A, A's
        // infant, B.
        for (Passenger passenger : passengers) {
            request.consumer.add(TMLConsumer.getConsumerFromPassenger(passenger));
            if (passenger.getInfant() != null) {
                request.consumer.add(TMLConsumer.getConsumerFromInfant(passenger.getInfant(), passenger));
            }
        }
        return request;
    }

    public static EventRequest trackContactDetail(String page, BookingContact contact) {
        EventRequest request = newEvent("ADD_CONTACT_DETAILS", page);
        // Only the first name entry is used. With no names, firstname and lastname stay null and
        // are left out.
        if (contact.getNames() != null && !contact.getNames().isEmpty()) {
            BookingName name = contact.getNames().get(0);
            request.firstname = name.getFirstName();
            request.lastname = name.getLastName();
        }
        request.email = contact.getEmailAddress();
        // The home phone is sent as the phone.
        request.phone = contact.getHomePhone();
        request.country = contact.getCountryCode();
        return request;
    }

    /**
     * The booking passenger with this number, or null.
     */
    public static Passenger findMatchedPassenger(List<Passenger> passengers, int passengerNumber) {
        for (Passenger passenger : passengers) {
            // The null check comes before unboxing, so passengers without a number are skipped.
            // The first match is returned.
            if (passenger.getPassengerNumber() != null && passenger.getPassengerNumber() == passengerNumber) {
                return passenger;
            }
        }
        return null;
    }

    /**
     * The service charges of the passenger's fees for this SSR code.
     */
    public static List<BookingServiceCharge> getServiceChargesForPaxSSR(List<PassengerFee> fees, String ssrCode) {
        List<BookingServiceCharge> charges = new ArrayList<BookingServiceCharge>();
        if (fees != null) {
            for (PassengerFee fee : fees) {
                // A fee matches by SSR code or by fee code. Fees without service charges add
                // nothing, and a null list gives an empty result.
                if ((ssrCode.equals(fee.getSSRCode()) || ssrCode.equals(fee.getFeeCode())) && fee.getServiceCharges() != null) {
                    charges.addAll(fee.getServiceCharges());
                }
            }
        }
        return charges;
    }

    /**
     * The service charges of the passenger's seat fees.
     */
    public static List<BookingServiceCharge> getServiceChargesForPaxSeat(List<PassengerFee> fees) {
        List<BookingServiceCharge> charges = new ArrayList<BookingServiceCharge>();
        if (fees != null) {
            for (PassengerFee fee : fees) {
                // A fee matches by its "SeatFee" type alone, so seat fees of every segment in the
                // list are collected.
                if ("SeatFee".equals(fee.getFeeType()) && fee.getServiceCharges() != null) {
                    charges.addAll(fee.getServiceCharges());
                }
            }
        }
        return charges;
    }

    /**
     * An add-on (SSR) of one passenger on one segment; segmentNumber counts segments across the
     * journeys.
     */
    public static EventRequest trackAddonPaxSSREvent(String page, int segmentNumber, PaxSSR paxSSR, Passenger passenger,
                                                     Segment segment, String currency, BigDecimal totalCost) {
        // The SKU is the SSR code, and the name comes from AddonDAO for that code.
        ProductRequest product = addonProduct("SSR", paxSSR.getSSRCode(), AddonDAO.getNameByCode(paxSSR.getSSRCode()),
                segmentNumber, passenger, segment, currency, totalCost);
        return addEvent(page, currency, product);
    }

    /**
     * A seat of one passenger on one segment.
     */
    public static EventRequest trackAddonPaxSeatEvent(String page, int segmentNumber, PaxSeat paxSeat, Passenger passenger,
                                                      Segment segment, String currency, BigDecimal totalCost) {
        // The seat's unit designator serves as both the SKU and the name.
        ProductRequest product = addonProduct("SEAT", paxSeat.getUnitDesignator(), paxSeat.getUnitDesignator(),
                segmentNumber, passenger, segment, currency, totalCost);
        return addEvent(page, currency, product);
    }

    private static ProductRequest addonProduct(String type, String sku, String name, int segmentNumber,
                                               Passenger passenger, Segment segment, String currency, BigDecimal price) {
        // The type is passed to the constructor and also set on the field.
        ProductRequest product = new ProductRequest(type);
        product.type = type;
        product.sku = sku;
        product.name = name;
        product.price = price;
        product.currency = currency;
        product.origin = segment.DepartureStation;
        product.destination = segment.ArrivalStation;
        product.carrier = segment.FlightDesignator_2.getCarrierCode();
        product.flight_number = segment.FlightDesignator_2.getFlightNumber();
        // The segment number is sent as an extra attribute through add, not as a declared field.
        product.add("segment_number", segmentNumber);
        // With a null passenger, consumer stays null and is left out.
        if (passenger != null) {
            product.consumer = Collections.singletonList(TMLConsumer.getConsumerFromPassenger(passenger));
        }
        return product;
    }

    /**
     * An ADD event with exactly one product.
     */
    private static EventRequest addEvent(String page, String currency, ProductRequest product) {
        EventRequest request = newEvent("ADD", page);
        request.currency = currency;
        request.product = Collections.singletonList(product);
        return request;
    }

    /**
     * The card payment just added, with the holder and billing country of the payment form.
     */
    public static EventRequest trackPaymentEvent(String page, Payment payment, PaymentForm paymentForm) {
        EventRequest request = newEvent("PAYMENT", page);
        // Method code, amount and currency all come from the payment, not from the booking.
        request.payment_type = payment.getPaymentMethodCode();
        request.amount = payment.getPaymentAmount();
        request.currency = payment.getCurrencyCode();
        // The form is optional. Only the account holder is sent, as firstname; lastname stays
        // unset.
        if (paymentForm != null) {
            if (paymentForm.paymentInfo != null) {
                request.firstname = paymentForm.paymentInfo.getAccountHolder();
            }
            if (paymentForm.paymentAddress != null) {
                request.country = paymentForm.paymentAddress.getCountryCode();
            }
        }
        return request;
    }

    /**
     * The insurance sold with the committed booking; the caller sends it from the Insurance page.
     */
    public static EventRequest trackSellInsuranceEvent(Booking booking, BigDecimal amount, String currency) {
        // No SKU is set; the type and the name are both "INSURANCE".
        ProductRequest product = new ProductRequest("INSURANCE");
        product.type = "INSURANCE";
        product.name = "INSURANCE";
        product.price = amount;
        product.currency = currency;
        // The record locator links the insurance to the committed booking.
        EventRequest request = addEvent("Insurance", currency, product);
        request.reference_id = booking.getRecordLocator();
        return request;
    }

    public static EventRequest trackCheckoutEvent(String page, Booking booking) {
        // Checkout is reported with the status "PURCHASED".
        return bookingStatusEvent("CHECKOUT", page, booking, "PURCHASED");
    }

    public static EventRequest trackConfirmationEvent(String page, Booking booking) {
        // Confirmation is reported with the status "CONFIRMED".
        return bookingStatusEvent("CONFIRM", page, booking, "CONFIRMED");
    }

    /**
     * Like trackSelectFlightEvent, but it adds the record locator and the given status.
     */
    private static EventRequest bookingStatusEvent(String type, String page, Booking booking, String status) {
        EventRequest request = newEvent(type, page);
        request.reference_id = booking.getRecordLocator();
        request.status = status;
        request.currency = booking.getCurrencyCode();
        request.product = Collections.singletonList(ProductRequest.getProductRequestFromBooking(booking));
        return request;
    }
}
