/*
 * Turns the BookingService calls made by the app's tasks into requests to three Navitaire
 * managers, which share one OkHttpClient and base URL. It also sends JSON or form posts to hosts
 * read from string resources, and reports to the middleware. Methods that take a BookingSession
 * read its signature and often its booking, located journeys or payment form, and most of them
 * stamp the session's timestamp once the request returns; methods given only a signature or
 * session id touch no session. A session therefore needs a logon before the other calls, and
 * booking-based calls need its booking loaded first. The external posts, the middleware reports
 * and the promotion call catch every exception, log it and return null, false or nothing, while
 * the other Navitaire calls let their exceptions through.
 */
package com.pribenix.android.dependencies.services;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.AddInProcessPaymentToBookingResponse;
import com.pritarel.navitaire.booking.AddPaymentToBookingRequestData;
import com.pritarel.navitaire.booking.AddPaymentToBookingResponse;
import com.pritarel.navitaire.booking.ApplyPromotionRequest;
import com.pritarel.navitaire.booking.ApplyPromotionRequestData;
import com.pritarel.navitaire.booking.ApplyPromotionResponse;
import com.pritarel.navitaire.booking.AssignSeatsResponse;
import com.pritarel.navitaire.booking.AvailabilityRequest;
import com.pritarel.navitaire.booking.AvailabilityResponse;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingHold;
import com.pritarel.navitaire.booking.BookingManager;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.BookingUpdateResponseData;
import com.pritarel.navitaire.booking.CancelRequestData;
import com.pritarel.navitaire.booking.CommitRequestData;
import com.pritarel.navitaire.booking.CommitResponse;
import com.pritarel.navitaire.booking.GetPaymentFeePriceRequest;
import com.pritarel.navitaire.booking.GetPaymentFeePriceResponse;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.OverrideFeeResponse;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerInfant;
import com.pritarel.navitaire.booking.PassengerTravelDocument;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.pritarel.navitaire.booking.PaxPriceType;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.SSRRequest;
import com.pritarel.navitaire.booking.SeatAvailabilityResponse;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSSRRequest;
import com.pritarel.navitaire.booking.SegmentSeatRequest;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellResponse;
import com.pritarel.navitaire.booking.SellSeatRequest;
import com.pritarel.navitaire.booking.UpdateContactsRequest;
import com.pritarel.navitaire.booking.UpdateContactsRequestData;
import com.pritarel.navitaire.booking.UpdatePassengersRequest;
import com.pritarel.navitaire.booking.UpdatePassengersRequestData;
import com.pritarel.navitaire.booking.ValidationPayment;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengerRequest;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengerResponse;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesResponse;
import com.pritarel.navitaire.operation.servicemanager.OperationManager;
import com.pritarel.navitaire.session.LogonRequestData;
import com.pritarel.navitaire.session.SessionManager;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.tma.android.shared.lib.transaction.TransactionHelper;
import com.pritarel.tma.middleware.MiddlewareException;
import com.pritarel.tma.middleware.transaction.Transaction;
import com.pritarel.tma.navitaire.helper.NVBookingHelper;
import com.pritarel.tma.navitaire.helper.NVJourneyHelper;
import com.pritarel.tma.navitaire.helper.NVPassengerFeeHelper;
import com.pritarel.tma.navitaire.helper.NVPaxSSRHelper;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.booking.CartBooking;
import com.pribenix.android.booking.exception.PaymentValidationException;
import com.pribenix.android.booking.form.PassengersForm;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.booking.helper.addon.AddonSeatHelper;
import com.pribenix.android.booking.helper.addon.AddonSellHelper;
import com.pribenix.android.booking.helper.addon.AddonTransferHelper;
import com.pribenix.android.booking.helper.addon.BookingAddonsHelper;
import com.pribenix.android.booking.helper.addon.InsuranceHelper;
import com.pribenix.android.booking.helper.cart.CartBookingHelper;
import com.pribenix.android.booking.helper.cart.ShoppingCartHelper;
import com.pribenix.android.booking.helper.payment.BookingPaymentHelper;
import com.pribenix.android.booking.helper.selectflight.BookingSelectFlightHelper;
import com.pribenix.android.booking.mmb.BoardingPassHelper;
import com.pribenix.android.booking.mmb.CheckinCompleteHelper;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.helpers.Logger;
import com.pribenix.android.models.booking.AddonsBaggage;
import com.pribenix.android.models.booking.LocContact;
import com.pribenix.android.models.booking.LocJourney;
import com.pribenix.android.models.booking.LocPax;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.booking.LocSegment;
import com.pribenix.android.models.insurance.GetInsuranceAvailability;
import com.pribenix.android.models.insurance.InsuranceAvailability;
import com.pribenix.android.models.insurance.SellInsuranceResponse;
import com.pribenix.android.models.tds.TDSValidationRequest;
import com.pribenix.android.models.tds.TDSValidationResponse;
import com.pribenix.android.models.tds.TDSValidationResultResponse;

import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The booking service: every Navitaire call of the app goes through the session, booking and
 * operation managers created here on the Navitaire base URL. Calls that take a session keep its
 * timestamp at the time of the last request, which the session timeout handling reads.
 * Insurance and 3-D Secure go to the hosts named in the settings, transactions to the middleware.
 */
@Singleton
public class BookingServiceImpl implements BookingService {

    /**
     * SSRs on a segment that selling add-ons never cancels, although they are not among the
     * selected add-ons: the infant SSR and the check-in SSR are sold by the app itself.
     */
    public static final List<String> SSRS_NOT_TO_CANCEL = Arrays.asList("INFT", "PRSY");

    /**
     * Prefix for the Logger.e entries written by the methods that catch and log failures instead
     * of throwing.
     */
    private static final String TAG = "BookingServiceImpl";

    /**
     * Content type of every postJson body. Its charset parameter makes OkHttp encode the
     * Jackson-written string as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Pause between two post-commit result requests.
     */
    private static final long POST_COMMIT_POLLING_INTERVAL = 500;

    /**
     * Shared by the three Navitaire managers and by execute, so the insurance and 3-D Secure posts
     * use the same client settings as the reservation calls.
     */
    private OkHttpClient mOkHttpClient;
    private SessionManager mSessionManager;
    private BookingManager mBookingManager;
    private OperationManager mOperationManager;
    private MiddlewareService mMiddlewareService;
    /**
     * One mapper both writes the request bodies in postJson and reads the responses in execute.
     */
    private ObjectMapper mObjectMapper;

    @Inject
    public BookingServiceImpl(@Named("okHttpClient") OkHttpClient okHttpClient,
                              @Named("navitaire.baseUrl") String navitaireBaseUrl,
                              MiddlewareService middlewareService) {
        mOkHttpClient = okHttpClient;
        // All three managers point at the same Navitaire base URL. Because the service is a graph
        // singleton, they are built once and reused by every call.
        mSessionManager = new SessionManager(okHttpClient, navitaireBaseUrl);
        mBookingManager = new BookingManager(okHttpClient, navitaireBaseUrl);
        mOperationManager = new OperationManager(okHttpClient, navitaireBaseUrl);
        mMiddlewareService = middlewareService;
        mObjectMapper = new ObjectMapper();
        // With unknown properties allowed, a response from the insurance or 3-D Secure host that
        // carries fields missing from the model classes still parses, and readValue does not
        // throw.
        mObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /*
     * Session
     */

    @Override
    public void logon(BookingSession booking)
            throws SoapFaultException, MiddlewareException, IOException, ParserConfigurationException, SAXException {
        // Uses the default logon data from BookingHelper as it is, with no agent name or password
        // set here.
        logon(booking, BookingHelper.buildLogonRequestData());
    }

    @Override
    public void logonWithAccount(BookingSession booking, String user, String password)
            throws SoapFaultException, MiddlewareException, IOException, ParserConfigurationException, SAXException {
        // Starts from the same default data and swaps in only the agent credentials, so every
        // other logon field matches the plain logon.
        LogonRequestData logonRequestData = BookingHelper.buildLogonRequestData();
        logonRequestData.setAgentName(user);
        logonRequestData.setPassword(password);
        logon(booking, logonRequestData);
    }

    private void logon(BookingSession session, LogonRequestData logonRequestData)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // The signature the session manager returns replaces any earlier one on the session, and
        // every later call sends it.
        session.setSignature(mSessionManager.logon(logonRequestData));
        // Reached only when logon returned, since an exception skips this line, so a failed logon
        // leaves the old timestamp in place.
        updateTimestamp(session);
    }

    /**
     * Logs on again when the session has no signature or has expired.
     */
    private void ensureLoggedOn(BookingSession session)
            throws SoapFaultException, MiddlewareException, IOException, ParserConfigurationException, SAXException {
        // When isLoggedOn is false, the plain public logon runs, never logonWithAccount. A session
        // that had used an account therefore comes back logged on with the default data.
        if (!session.isLoggedOn()) {
            logon(session);
        }
    }

    @Override
    public void logout(BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Ends the session on the server only. The signature and timestamp stored on the session
        // object are left as they are.
        mSessionManager.logout(booking.getSignature());
    }

    @Override
    public void clear(String sessionID) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Takes a raw session id, so no session timestamp is updated.
        mBookingManager.clear(sessionID);
    }

    private static void updateTimestamp(BookingSession session) {
        // Called only after a request has returned, so a request that throws does not count as
        // activity for the timeout handling.
        session.setTimestamp(System.currentTimeMillis());
    }

    /*
     * Flights
     */

    @Override
    public AvailabilityResponse getAvailability(String signature, AvailabilityRequest... request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Only a signature is passed, so availability searches leave no timestamp on any session.
        return mBookingManager.getAvailability(signature, request);
    }

    /**
     * The arguments come in the order GetItineraryPriceTask passes them and
     * BookingSelectFlightHelper.buildPriceItineraryRequest takes them: currency, price types,
     * promotion code, then the passengers' resident country.
     */
    @Override
    public Booking GetItineraryPrice(BookingSession session, List<Journey> journeyList, String currencyCode,
                                     List<PaxPriceType> paxPriceTypeList, String promotionCode, String residentCountry)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Returns the booking from the price response; the session's own booking is not replaced
        // by it.
        Booking booking = mBookingManager.getItineraryPrice(session.getSignature(),
                BookingSelectFlightHelper.buildPriceItineraryRequest(journeyList, currencyCode, paxPriceTypeList,
                        promotionCode, residentCountry)).getBooking();
        updateTimestamp(session);
        return booking;
    }

    @Override
    public void sell(BookingSession booking, SellRequest sellRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Sends the sell request as given, without the currency fill-in that sellSSRs performs.
        mBookingManager.sell(booking.getSignature(), sellRequest);
        updateTimestamp(booking);
    }

    @Override
    public void cancelJourneys(String sessionID, List<Journey> journeyList)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // All the listed journeys go into one cancel request built by NVJourneyHelper; no session
        // timestamp is set because only an id is passed.
        mBookingManager.cancel(sessionID, NVJourneyHelper.buildCancelRequestData(journeyList));
    }

    /**
     * Returns false when the code is refused or the call fails, so the search goes on without it.
     */
    @Override
    public boolean applyPromotionCode(String sessionId, String promotionCode) {
        // Every exception, runtime ones included, ends in the catch below as false, so callers
        // cannot tell a refused code from a network failure.
        try {
            ApplyPromotionRequestData requestData = new ApplyPromotionRequestData();
            requestData.setPromotionCode(promotionCode);
            ApplyPromotionRequest request = new ApplyPromotionRequest();
            request.setApplyPromotionRequestData(requestData);

            ApplyPromotionResponse response = mBookingManager.applyPromotion(sessionId, request);
            // Success needs a response whose update data is present and carries no error. A null
            // response or null update data counts as refused.
            return response != null && isSuccessful(response.getBookingUpdateResponseData());
        } catch (Exception e) {
            Logger.e(TAG, "applyPromotionCode: " + e);
            return false;
        }
    }

    /**
     * Shared by applyPromotionCode and assignSeatForSegment. Only the presence of an error object
     * is checked, not its content.
     */
    private static boolean isSuccessful(BookingUpdateResponseData data) {
        return data != null && data.getError() == null;
    }

    /*
     * Passengers and contact
     */

    /**
     * Sets up the passenger list of a new booking from the counts alone: adults come first, then
     * children, and the first adults each carry one of the infants.
     */
    @Override
    public void updatePassengers(String signature, int adults, int children, int infants)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Sized for seated passengers only, since infants are not separate list entries but hang
        // off adults. Example: adults=2, children=1, infants=1 gives passenger numbers 0 and 1 as
        // ADT and 2 as CHD, and only passenger 0 carries an infant.
        List<Passenger> passengers = new ArrayList<Passenger>(adults + children);
        for (int i = 0; i < adults + children; i++) {
            Passenger passenger = new Passenger();
            passenger.setState(NavitaireEnums.MessageState.New);
            passenger.setPassengerNumber(i);
            setPaxType(passenger, i < adults ? "ADT" : "CHD", null);
            // i < infants pairs the infants with the lowest passenger numbers, and i < adults
            // keeps them off children. Example: with adults=1 and infants=2, the loop creates only
            // one infant.
            if (i < adults && i < infants) {
                PassengerInfant infant = new PassengerInfant();
                infant.setState(NavitaireEnums.MessageState.New);
                passenger.setInfant(infant);
            }
            passengers.add(passenger);
        }
        // Sent with the plain signature, so unlike the form-based overload this one stamps no
        // session.
        updatePassengers(signature, passengers);
    }

    @Override
    public void updatePassengers(BookingSession session, List<LocPax> adultPassengers, List<LocPax> children,
                                 List<PassengersForm.FormInfant> infants)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Adults are added before children. The nationality loop below relies on that order
        // matching the combined paxList.
        List<Passenger> passengers = new ArrayList<Passenger>(adultPassengers.size() + children.size());
        for (LocPax pax : adultPassengers) {
            passengers.add(buildPassenger(pax));
        }
        for (LocPax pax : children) {
            passengers.add(buildPassenger(pax));
        }
        // An infant is attached to each passenger whose number equals its travellingWith. If no
        // number matches, that infant is not sent.
        for (PassengersForm.FormInfant infant : infants) {
            for (Passenger passenger : passengers) {
                if (passenger.getPassengerNumber() == infant.travellingWith) {
                    infant.populateBookingPassengerInfant(passenger);
                }
            }
        }
        // Gender and weight category follow the title
        BookingHelper.addPassengersToBooking(new Booking(), passengers);
        // Rebuilds the same adults-then-children order, so index i here is the person behind
        // passengers.get(i).
        List<LocPax> paxList = new ArrayList<LocPax>(adultPassengers);
        paxList.addAll(children);
        for (int i = 0; i < passengers.size(); i++) {
            // Must run after the helper call above. It relies on both lists having the same length
            // and order, and on getPassengerInfo being non-null by then.
            passengers.get(i).getPassengerInfo().setNationality(paxList.get(i).nationality);
        }

        updatePassengers(session.getSignature(), passengers);
        // The request above has returned, so the session is stamped once for the whole passenger
        // update.
        updateTimestamp(session);
    }

    private void updatePassengers(String signature, List<Passenger> passengers)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        UpdatePassengersRequestData requestData = new UpdatePassengersRequestData();
        requestData.setPassengers(passengers);
        UpdatePassengersRequest request = new UpdatePassengersRequest();
        request.setUpdatePassengerRequestData(requestData);
        // Both public overloads end here. This call is the only network request of a passenger
        // update.
        mBookingManager.updatePassengers(signature, request);
    }

    /**
     * Every passenger gets a passport document, filled when the form has one; an infant's document
     * is added after it.
     */
    private static Passenger buildPassenger(LocPax pax) {
        Passenger passenger = new Passenger();
        // Form passengers are sent as Modified under their own passenger number, whereas the
        // count-based overload sends New passengers numbered from 0 upward.
        passenger.setState(NavitaireEnums.MessageState.Modified);
        passenger.setPassengerNumber(pax.passengerNumber);

        // A missing title gives a null title code rather than an error. The name parts are passed
        // on unchecked.
        BookingName name = buildBookingName(pax.title != null ? pax.title.code : null,
                pax.firstName, pax.middleName, pax.lastName);
        // The same BookingName object goes on the passenger and, in a list of its own, on the
        // travel document below.
        passenger.getNames().add(name);
        setPaxType(passenger, pax.type, pax.dateOfBirth);

        PassengerTravelDocument document = new PassengerTravelDocument();
        document.setState(NavitaireEnums.MessageState.New);
        // The document type code is set even when no passport number was entered, so every
        // passenger carries one document with at least names and date of birth.
        document.setDocTypeCode("P");
        document.setNames(new ArrayList<BookingName>(Arrays.asList(name)));
        document.setDOB(pax.dateOfBirth);
        // TextUtils.isEmpty treats null and "" alike. Without a number, the expiry date, issuing
        // country and document nationality are not sent at all.
        if (!TextUtils.isEmpty(pax.passportNumber)) {
            document.setDocNumber(pax.passportNumber);
            document.setExpirationDate(pax.passportExpirationDate);
            if (pax.passportIssuingCountry != null) {
                document.setIssuedByCode(pax.passportIssuingCountry.code);
            }
            document.setNationality(pax.nationality);
        }
        passenger.getPassengerTravelDocuments().add(document);
        return passenger;
    }

    /**
     * The same type info object is added to the list and set as the passenger's current type info,
     * so both refer to one object.
     */
    private static void setPaxType(Passenger passenger, String paxType, Date dateOfBirth) {
        PassengerTypeInfo typeInfo = new PassengerTypeInfo();
        typeInfo.setState(NavitaireEnums.MessageState.New);
        typeInfo.setPaxType(paxType);
        typeInfo.setDOB(dateOfBirth);
        passenger.getPassengerTypeInfos().add(typeInfo);
        passenger.setPassengerTypeInfo(typeInfo);
    }

    /**
     * Every part may be null; nothing is trimmed or checked before it goes on the name.
     */
    private static BookingName buildBookingName(String title, String firstName, String middleName, String lastName) {
        BookingName name = new BookingName();
        name.setState(NavitaireEnums.MessageState.New);
        name.setTitle(title);
        name.setFirstName(firstName);
        name.setMiddleName(middleName);
        name.setLastName(lastName);
        return name;
    }

    @Override
    public void updateContact(BookingSession session, LocContact contact)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        BookingContact bookingContact = new BookingContact();
        bookingContact.setState(NavitaireEnums.MessageState.New);
        // "P" marks the primary contact, which the rest of the app reads
        bookingContact.setTypeCode("P");
        // Holds exactly one name, built the same way as the passenger names.
        List<BookingName> names = new ArrayList<BookingName>(1);
        names.add(buildBookingName(contact.title != null ? contact.title.code : null,
                contact.firstName, contact.middleName, contact.lastName));
        bookingContact.setNames(names);
        bookingContact.setEmailAddress(contact.email);
        bookingContact.setHomePhone(contact.homePhone);
        bookingContact.setAddressLine1(contact.street1);
        bookingContact.setAddressLine2(contact.street2);
        bookingContact.setAddressLine3(contact.street3);
        bookingContact.setCity(contact.city);
        bookingContact.setProvinceState(contact.state);
        bookingContact.setPostalCode(contact.postalCode);
        bookingContact.setCountryCode(contact.country);
        // Distribution is always by email, sent as the enum constant's name string.
        bookingContact.setDistributionOption(NavitaireEnums.DistributionOption.Email.name());

        List<BookingContact> bookingContacts = new ArrayList<BookingContact>(1);
        bookingContacts.add(bookingContact);
        UpdateContactsRequestData requestData = new UpdateContactsRequestData();
        requestData.setBookingContactList(bookingContacts);
        UpdateContactsRequest request = new UpdateContactsRequest();
        request.setUpdatePassengerRequestData(requestData);

        // Only this single contact is sent in the request; the session's booking is not updated
        // with it locally.
        mBookingManager.updateContacts(session.getSignature(), request);
        updateTimestamp(session);
    }

    /*
     * Add-ons: SSRs, seats and fees
     */

    @Override
    public SSRAvailabilityForBookingResponse getSSRAvailabilityForBooking(BookingSession session)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // The request is built from the session's current booking, so that booking must already be
        // loaded, for example by getBookingFromState.
        SSRAvailabilityForBookingResponse response = mBookingManager.getSSRAvailabilityForBooking(session.getSignature(),
                BookingAddonsHelper.buildSSRAvailabilityForBookingRequest(session.getBooking()));
        updateTimestamp(session);
        return response;
    }

    @Override
    public SellResponse sellSSRs(BookingSession booking, SSRRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // A request without a currency takes the booking's currency; a currency already set on the
        // request is kept.
        if (request.getCurrencyCode() == null) {
            request.setCurrencyCode(booking.getBooking().getCurrencyCode());
        }
        SellResponse response = mBookingManager.sell(booking.getSignature(), BookingAddonsHelper.buildSellRequest(request));
        updateTimestamp(booking);
        return response;
    }

    /**
     * Sells the infant SSR on every segment for each passenger carrying an infant who does not
     * hold it yet.
     */
    @Override
    public void sellInfantSSRs(BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        Booking b = booking.getBooking();
        List<Passenger> passengersWithInfant = new ArrayList<Passenger>();
        for (Passenger passenger : b.getPassengers()) {
            if (passenger.getInfant() != null) {
                passengersWithInfant.add(passenger);
            }
        }

        List<SegmentSSRRequest> segmentSSRRequests = new ArrayList<SegmentSSRRequest>();
        // With no passenger carrying an infant, no segment is visited and nothing is sold or
        // stamped.
        if (passengersWithInfant.size() > 0) {
            for (Journey journey : b.getJourneys()) {
                for (Segment segment : journey.Segments) {
                    // Each segment gets one INFT request for all passengers with infants, merged
                    // into the list through NVPaxSSRHelper.
                    NVPaxSSRHelper.addToSegmentSSRRequests(segmentSSRRequests,
                            NVPaxSSRHelper.buildSegmentSSRRequest(segment, "INFT", passengersWithInfant));
                }
            }
        }

        // The sell call and the timestamp happen only when at least one segment request was
        // collected.
        if (segmentSSRRequests.size() > 0) {
            mBookingManager.sell(booking.getSignature(), BookingAddonsHelper.buildSellRequest(
                    NVPaxSSRHelper.buildSSRRequest(segmentSSRRequests, b.getCurrencyCode())));
            updateTimestamp(booking);
        }
    }

    /**
     * Brings the booking in line with the add-ons selected in the session's segments: SSRs that
     * are no longer selected are cancelled, selected ones not yet on the segment are sold. BG00
     * stands for no baggage and is never sold.
     */
    @Override
    public void sellAddons(BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // With no located journeys there is no selection to apply, so no request goes out and the
        // session is not stamped.
        if (booking.locJourneys == null) {
            return;
        }

        List<SegmentSSRRequest> toCancel = new ArrayList<SegmentSSRRequest>();
        List<SegmentSSRRequest> toSell = new ArrayList<SegmentSSRRequest>();
        for (LocJourney locJourney : booking.locJourneys) {
            for (LocSegment locSegment : locJourney.locSSRSegments) {
                List<PaxSSR> ssrsToCancel = new ArrayList<PaxSSR>();
                // The cancel list is new for each segment, so AddonSellHelper's picks for one
                // segment never carry over to the next.
                AddonSellHelper.determineWhichToCancel(locSegment, ssrsToCancel);
                // Each segment gets two separate request objects: one gathers cancellations, the
                // other sales, and each goes into its own list.
                SegmentSSRRequest cancelRequest = BookingAddonsHelper.getSegmentSSRRequestForSegment(locSegment.segment);
                cancelRequest.getPaxSSRs().addAll(ssrsToCancel);
                NVPaxSSRHelper.addToSegmentSSRRequests(toCancel, cancelRequest);

                SegmentSSRRequest sellRequest = BookingAddonsHelper.getSegmentSSRRequestForSegment(locSegment.segment);
                // A segment with no selection map sells nothing, but it may still have SSRs to
                // cancel from the step above.
                if (locSegment.selectedSSRs != null) {
                    for (LocSSR ssr : locSegment.selectedSSRs.values()) {
                        // An SSR already matching a PaxSSR on the segment is skipped, so calling
                        // this twice with the same selection sells nothing the second time.
                        if (!AddonsBaggage.BG00.name().equals(ssr.ssrCode) && !isSold(locSegment.segment, ssr)) {
                            sellRequest.getPaxSSRs().add(BookingAddonsHelper.getPaxSSRForSegment(locSegment.segment,
                                    ssr.passengerNumber, ssr.ssrCode));
                        }
                    }
                }
                NVPaxSSRHelper.addToSegmentSSRRequests(toSell, sellRequest);
            }
        }

        String currencyCode = booking.getBooking().getCurrencyCode();
        // Cancellations go out before sales, in two separate requests that both use the booking's
        // currency.
        if (toCancel.size() > 0) {
            mBookingManager.cancel(booking.getSignature(), BookingAddonsHelper.buildCancelRequestData(
                    NVPaxSSRHelper.buildSSRRequest(toCancel, currencyCode)));
        }
        if (toSell.size() > 0) {
            mBookingManager.sell(booking.getSignature(), BookingAddonsHelper.buildSellRequest(
                    NVPaxSSRHelper.buildSSRRequest(toSell, currencyCode)));
        }
        // The session is stamped even when both lists were empty and no call went out.
        updateTimestamp(booking);
    }

    private static boolean isSold(Segment segment, LocSSR ssr) {
        // A segment with no PaxSSRs array has nothing sold. Matching is left entirely to
        // LocSSR.isSameAsPaxSSR.
        if (segment.PaxSSRs == null) { return false; }
        for (PaxSSR paxSSR : segment.PaxSSRs) {
            if (ssr.isSameAsPaxSSR(paxSSR)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SeatAvailabilityResponse getSeatAvailability(BookingSession booking, Segment segment)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SeatAvailabilityResponse response = mBookingManager.getSeatAvailability(booking.getSignature(),
                AddonSeatHelper.buildSeatAvailabilityRequest(segment));
        updateTimestamp(booking);
        return response;
    }

    @Override
    public boolean assignSeatForSegment(BookingSession booking, SellSeatRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Errors reported inside the update data come back as false, while SOAP faults still come
        // out as exceptions.
        AssignSeatsResponse response = mBookingManager.assignSeat(booking.getSignature(), request);
        updateTimestamp(booking);
        return response != null && isSuccessful(response.getBookingUpdateResponseData());
    }

    @Override
    public boolean unassignSeatsForSegment(BookingSession booking, SellSeatRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // The response is not read, so true comes back whenever the call does not throw.
        mBookingManager.unassignSeat(booking.getSignature(), request);
        updateTimestamp(booking);
        return true;
    }

    /**
     * Lets the reservation system pick seats for all passengers on every segment that has none
     * assigned yet.
     */
    @Override
    public void autoAssignSeats(BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        Booking b = booking.getBooking();
        List<SegmentSeatRequest> segmentSeatRequests = new ArrayList<SegmentSeatRequest>();
        for (Journey journey : b.getJourneys()) {
            for (Segment segment : journey.Segments) {
                // A segment with any seat assigned is skipped entirely, even when only some of its
                // passengers have seats.
                if (segment.PaxSeats == null || segment.PaxSeats.length == 0) {
                    // Asks for as many seats as the booking has passenger entries.
                    segmentSeatRequests.add(AddonSeatHelper.buildAutoAssignSegmentSeatRequest(segment, b.getPassengers().size()));
                }
            }
        }
        if (segmentSeatRequests.size() > 0) {
            // All segments go in one request, and no call is made when every segment already has
            // seats.
            SellSeatRequest request = AddonSeatHelper.buildAutoAssignSeatRequest();
            request.setSegmentSeatRequests(segmentSeatRequests);
            mBookingManager.assignSeat(booking.getSignature(), request);
            updateTimestamp(booking);
        }
    }

    @Override
    public void assignSeatsAtCheckin(BookingSession booking, Segment segment, Passenger passenger)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Goes through the operation manager rather than the booking manager, with the record
        // locator, segment and passenger.
        mOperationManager.assignSeat(booking.getSignature(), CheckinCompleteHelper.buildAutoAssignSeatAtCheckinRequest(
                booking.getBooking().getRecordLocator(), segment, passenger));
        updateTimestamp(booking);
    }

    /**
     * Sells a fee for one passenger. The caller's station goes in as the fee's originating station
     * (the override group of NVPassengerFeeHelper) and the last argument as its note.
     */
    @Override
    public void sellFee(BookingSession booking, String feeCode, int passengerNumber, String overrideGroup, String note)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        mBookingManager.sell(booking.getSignature(), NVPassengerFeeHelper.buildSellFeeRequest(feeCode, passengerNumber,
                overrideGroup, booking.getBooking().getCurrencyCode(), note));
        updateTimestamp(booking);
    }

    /**
     * Cancels the fee with this fee number of the passenger.
     */
    @Override
    public void cancelFee(BookingSession booking, int feeNumber, int passengerNumber)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        mBookingManager.cancel(booking.getSignature(), NVPassengerFeeHelper.buildCancelRequestData(feeNumber, passengerNumber));
        updateTimestamp(booking);
    }

    /**
     * Sets the net amount of the fee with this fee number of the passenger.
     */
    @Override
    public OverrideFeeResponse overrideFee(BookingSession booking, int feeNumber, int passengerNumber, BigDecimal creditAmount)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        OverrideFeeResponse response = mBookingManager.overrideFee(booking.getSignature(),
                NVPassengerFeeHelper.buildOverrideFeeRequest(feeNumber, passengerNumber, creditAmount,
                        booking.getBooking().getCurrencyCode()));
        updateTimestamp(booking);
        return response;
    }

    @Override
    public void sellTransferFees(BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Each transfer fee is sent as its own request. If one fails part way, the earlier ones
        // stay sold and the session is not stamped.
        for (SellRequest request : AddonTransferHelper.buildSellAPTFeeRequests(booking.locJourneys,
                booking.getBooking().getCurrencyCode())) {
            mBookingManager.sell(booking.getSignature(), request);
        }
        updateTimestamp(booking);
    }

    @Override
    public void cancelTransferFees(BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Each cancellation is sent separately, with the same partial-failure behaviour as
        // sellTransferFees.
        for (CancelRequestData request : AddonTransferHelper.buildCancelAPTFeeRequests(booking.getBooking())) {
            mBookingManager.cancel(booking.getSignature(), request);
        }
        updateTimestamp(booking);
    }

    /*
     * Payment
     */

    @Override
    public Payment[] getPayments(BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        Payment[] payments = mBookingManager.getPaymentsForCurrentBooking(booking.getSignature()).getPayments();
        updateTimestamp(booking);
        return payments;
    }

    /**
     * Prices the payment fee of each card fee code for the balance due. The charges of one
     * passenger are kept, under the method code the payment screen looks them up by: "CCVI" under
     * "VV", "CCMC" under "MM", "CCAX" under "AA", any other "CCxx" under "xx".
     */
    @Override
    public Map<String, List<BookingServiceCharge>> getPaymentFees(BookingSession booking, String[] paymentMethodCodes)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        Booking b = booking.getBooking();
        Map<String, List<BookingServiceCharge>> paymentFees = new HashMap<String, List<BookingServiceCharge>>();
        // One pricing call per fee code, all for the same balance due and currency. For n codes
        // that means n round trips.
        for (String feeCode : paymentMethodCodes) {
            GetPaymentFeePriceResponse response = mBookingManager.getPaymentFeePrice(booking.getSignature(),
                    new GetPaymentFeePriceRequest(feeCode, b.getCurrencyCode(), b.getBookingSum().getBalanceDue()));
            // A code with no priced passenger fee is left out of the map, so callers must allow
            // for a missing key.
            if (response != null && response.getPassengerFees() != null && response.getPassengerFees().length > 0) {
                // Two fee codes that map to the same method code overwrite each other; for example
                // "CCVI" and "VI" both land under "VV", and the later one wins.
                paymentFees.put(getMethodCode(feeCode), response.getPassengerFees()[0].getServiceCharges());
            }
        }
        updateTimestamp(booking);
        return paymentFees;
    }

    private static String getMethodCode(String feeCode) {
        // Examples: "CCVI" becomes "VI" and then "VV"; "CCXY" becomes "XY" and stays; a code
        // without the CC prefix such as "MC" still becomes "MM".
        String code = feeCode.startsWith("CC") ? feeCode.substring(2) : feeCode;
        return "VI".equals(code) ? "VV" : "MC".equals(code) ? "MM" : "AX".equals(code) ? "AA" : code;
    }

    /**
     * Pays the balance due with the card of the session's payment form, carrying the 3-D Secure
     * result when there is one.
     */
    @Override
    public AddPaymentToBookingResponse addPaymentToBooking(BookingSession session, TDSValidationResultResponse result)
            throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException {
        Booking booking = session.getBooking();
        // Pays the whole balance due in the booking's currency. The card details come from
        // session.paymentForm, which must be set before this call.
        AddPaymentToBookingRequestData request = BookingPaymentHelper.buildPaymentRequestData(
                booking.getBookingSum().getBalanceDue(), booking.getCurrencyCode(), session.paymentForm);
        // Without a 3-D Secure result the request goes out with no 3-D Secure details added.
        if (result != null) {
            BookingPaymentHelper.AddTDSDetailsToPaymentRequest(result, request);
        }

        AddPaymentToBookingResponse response = mBookingManager.addPaymentToBooking(session.getSignature(), request);
        updateTimestamp(session);
        if (response != null) {
            // The session is stamped before validation, so a payment rejected with validation
            // errors still counts as session activity when the exception is thrown.
            checkValidation(response.getValidationPayment());
        }
        return response;
    }

    @Override
    public Payment addInProcessPaymentToBooking(String signature, Payment payment)
            throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException {
        // Only a signature is passed, so no session timestamp is kept.
        AddInProcessPaymentToBookingResponse response = mBookingManager.addInProcessPaymentToBooking(signature, payment);
        // When the response or its payment response is missing, null is returned without any
        // validation.
        if (response == null || response.getBookingPaymentResponse() == null) {
            return null;
        }
        ValidationPayment validationPayment = response.getBookingPaymentResponse().getValidationPayment();
        // Validation runs before the return, so a payment with errors throws instead of being
        // handed back.
        checkValidation(validationPayment);
        return validationPayment != null ? validationPayment.getPayment() : null;
    }

    private static void checkValidation(ValidationPayment validationPayment) throws PaymentValidationException {
        // A null validation object, a null error list and an empty list all pass without throwing.
        if (validationPayment != null && validationPayment.getPaymentValidationErrors() != null
                && validationPayment.getPaymentValidationErrors().size() > 0) {
            throw new PaymentValidationException(validationPayment.getPaymentValidationErrors());
        }
    }

    @Override
    public Payment acceptDCCOffer(String signature)
            throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException {
        // Returns the payment carried by the DCC response. Only a signature is passed, so no
        // session is stamped.
        return mBookingManager.acceptDCCOffer(signature).getPayment();
    }

    @Override
    public Payment rejectDCCOffer(String signature)
            throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException {
        return mBookingManager.rejectDCCOffer(signature).getPayment();
    }

    /**
     * Asks the 3-D Secure back end whether the payment needs a card holder check. Null when the
     * back end cannot be reached; the payment then goes on without the check.
     */
    @Override
    public TDSValidationResponse requestTDSBackend(TDSValidationRequest tdsRequest) {
        try {
            // Any failure, including a non-2xx answer that execute turns into an IOException,
            // becomes null here.
            return postJson(R.string.tds_validation_url, tdsRequest, TDSValidationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG, "requestTDSBackend: " + e);
            return null;
        }
    }

    /**
     * Hands the bank's answer (PaRes) and the merchant data (MD) of the card holder check to the
     * 3-D Secure back end and returns its verdict, or null when it cannot be reached.
     */
    @Override
    public TDSValidationResultResponse requestTDS(String paRes, String md) {
        try {
            // Null values are sent as empty fields, so both PaRes and MD always appear in the
            // form.
            RequestBody body = new FormEncodingBuilder()
                    .add("PaRes", paRes != null ? paRes : "")
                    .add("MD", md != null ? md : "")
                    .build();
            // The body is form-encoded, but execute still parses the reply as JSON into the result
            // type.
            return execute(new Request.Builder().url(getSetting(R.string.tds_result_url)).post(body).build(),
                    TDSValidationResultResponse.class);
        } catch (Exception e) {
            Logger.e(TAG, "requestTDS: " + e);
            return null;
        }
    }

    /*
     * Commit
     */

    /**
     * A new booking is committed with the device comments and no mail, since the itinerary is
     * sent after payment; a manage-booking change is committed for its record locator and mailed.
     */
    @Override
    public CommitResponse commit(BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        Booking b = booking.getBooking();
        // Any flow type other than BOOKING takes the request CheckinCompleteHelper builds from the
        // whole booking.
        CommitRequestData request = booking.getFlowType() == FlowType.BOOKING
                ? BookingPaymentHelper.buildCommitRequest(b.getRecordLocator())
                : CheckinCompleteHelper.buildCommitRequest(b);
        return commit(booking, request);
    }

    @Override
    public CommitResponse commit(BookingSession bookingSession, String promoCode)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // The code is applied before the commit. A refused code makes applyPromotionCode return
        // false without throwing, so the commit goes ahead regardless.
        if (!TextUtils.isEmpty(promoCode)) {
            applyPromotionCode(bookingSession.getSignature(), promoCode);
        }
        return commit(bookingSession);
    }

    @Override
    public CommitResponse commitWithHoldDate(BookingSession booking, BookingHold bookingHold)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        return commit(booking, BookingPaymentHelper.buildCommitRequestWithBookingHold(bookingHold, booking.getBooking()));
    }

    /**
     * Commits the sold insurance policy into the booking as a comment.
     */
    @Override
    public CommitResponse commitInsurance(BookingSession bookingSession, SellInsuranceResponse sellInsuranceResponse)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        Booking booking = bookingSession.getBooking();
        String comment = InsuranceHelper.writeInsuranceToBookingComment(booking, sellInsuranceResponse);
        return commit(bookingSession, BookingPaymentHelper.buildCommitInsuranceRequest(booking.getRecordLocator(), comment));
    }

    private CommitResponse commit(BookingSession session, CommitRequestData request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Every commit path ends here, so each successful commit stamps the session exactly once.
        CommitResponse response = mBookingManager.commitRequest(session.getSignature(), request);
        updateTimestamp(session);
        return response;
    }

    /**
     * Asks for the results of the last commit until the back end stops asking to go on pulling,
     * for at most the given number of milliseconds (callers pass 5000 or 7000).
     */
    @Override
    public void doPostCommitPolling(BookingSession booking, int timeoutMillis)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // The deadline is absolute. Example: with timeoutMillis 5000 and 500 ms pauses there are
        // at most about ten pauses, plus the time each request takes.
        long end = System.currentTimeMillis() + timeoutMillis;
        // The request runs before the deadline check, so at least one request is always made, even
        // with a zero or negative timeout. The loop stops as soon as getPostCommitResults returns
        // false.
        while (mBookingManager.getPostCommitResults(booking.getSignature()) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(POST_COMMIT_POLLING_INTERVAL);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before leaving the loop, so callers further up
                // still see the interrupt.
                Thread.currentThread().interrupt();
                break;
            }
        }
        // The session is stamped whether the loop ended on the result, the deadline or an
        // interrupt.
        updateTimestamp(booking);
    }

    /*
     * Booking retrieval and itinerary
     */

    @Override
    public Booking getBookingFromState(BookingSession session)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        Booking booking = mBookingManager.getBookingFromState(session.getSignature());
        // Whatever came back replaces the session's booking, even null.
        session.setBooking(booking);
        updateTimestamp(session);
        return booking;
    }

    /**
     * Loads the booking with this record locator into the session, logging on first when needed.
     * The names are left to the caller to check against the booking (GetBookingTask passes them,
     * a reload passes null).
     */
    @Override
    public Booking getBookingByRecordLocator(BookingSession bookingSession, String firstName, String lastName, String recordLocator)
            throws SoapFaultException, MiddlewareException, IOException, ParserConfigurationException, SAXException {
        // Logging on first lets a lookup work from a fresh or lapsed session.
        ensureLoggedOn(bookingSession);
        Booking booking = mBookingManager.getBookingByRecordLocator(bookingSession.getSignature(), recordLocator);
        // Unlike getBookingFromState, a null result keeps the previous booking on the session.
        if (booking != null) {
            bookingSession.setBooking(booking);
        }
        // The session is stamped even when no booking was found.
        updateTimestamp(bookingSession);
        return booking;
    }

    /**
     * Has the itinerary of the booking with this record locator mailed to its contacts.
     */
    @Override
    public void SendItinerary(BookingSession booking, String recordLocator)
            throws SoapFaultException, MiddlewareException, IOException, ParserConfigurationException, SAXException {
        ensureLoggedOn(booking);
        mBookingManager.SendItinerary(booking.getSignature(), recordLocator);
        updateTimestamp(booking);
    }

    /*
     * Check-in and boarding passes
     */

    @Override
    public CheckInPassengerResponse checkInPassenger(String signature, CheckInPassengerRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Only a signature is passed, so check-in leaves no session timestamp.
        return mOperationManager.checkInPassenger(signature, request);
    }

    @Override
    public GetBarCodedBoardingPassesResponse getBarCodedBoardingPasses(String sessionID, GetBarCodedBoardingPassesRequest bookingPassesRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Also takes a bare session id, so no timestamp is kept here either.
        return mOperationManager.getBarCodedBoardingPasses(sessionID, bookingPassesRequest);
    }

    /**
     * Draws the pass's barcode data as a QR code of bwidth by bheight pixels into the pass's image
     * file (BoardingPassHelper.getBarCodeImageFile). A pass without barcode data gets no file.
     */
    @Override
    public void writeBarCodeImage(BarCodedBoardingPass barCodedBoardingPass, int bwidth, int bheight)
            throws IOException {
        // A null barcode or empty data returns without touching the file, so any earlier image at
        // that path stays as it is.
        if (barCodedBoardingPass.barCode == null || TextUtils.isEmpty(barCodedBoardingPass.barCode.barCodeData)) {
            return;
        }
        BitMatrix matrix;
        try {
            // ZXing can return a matrix larger than requested when the QR code needs more room,
            // which is why the bitmap below takes its size from the matrix.
            matrix = new MultiFormatWriter().encode(barCodedBoardingPass.barCode.barCodeData, BarcodeFormat.QR_CODE, bwidth, bheight);
        } catch (WriterException e) {
            // Encoding errors are wrapped in an IOException so callers deal with a single failure
            // type.
            throw new IOException(e);
        }

        // Sized from the matrix rather than bwidth and bheight. Example: a 300 by 300 matrix means
        // 90,000 setPixel calls.
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        FileOutputStream out = new FileOutputStream(BoardingPassHelper.getBarCodeImageFile(barCodedBoardingPass));
        try {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closed in finally, so the file stream is released even when compress throws.
            out.close();
        }
    }

    /*
     * Insurance
     */

    /**
     * Asks the insurance host for a policy offer for the trip; null when it cannot be reached.
     */
    @Override
    public InsuranceAvailability getInsuranceAvailability(GetInsuranceAvailability getInsuranceAvailability) {
        try {
            // As in requestTDSBackend, any failure, including a non-2xx status, is logged and
            // returns null.
            return postJson(R.string.insurance_availability_url, getInsuranceAvailability, InsuranceAvailability.class);
        } catch (Exception e) {
            Logger.e(TAG, "getInsuranceAvailability: " + e);
            return null;
        }
    }

    /**
     * Buys the offered policy with the card of the session's payment form; null when the
     * insurance host cannot be reached.
     */
    @Override
    public SellInsuranceResponse sellInsurance(BookingSession session) {
        try {
            // The body comes from InsuranceHelper, built from the session and its payment form.
            return postJson(R.string.insurance_sell_url, InsuranceHelper.getSellInsurance(session, session.paymentForm),
                    SellInsuranceResponse.class);
        } catch (Exception e) {
            Logger.e(TAG, "sellInsurance: " + e);
            return null;
        }
    }

    /**
     * Sells the insurance fee (ACEM) into the booking.
     */
    @Override
    public SellResponse sellInsuranceFee(BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SellResponse response = mBookingManager.sell(booking.getSignature(), InsuranceHelper.getSellFeeRequest(booking.getBooking()));
        updateTimestamp(booking);
        return response;
    }

    private static String getSetting(int resId) {
        // Host URLs come from string resources via the application context, so these calls need
        // the application to be initialised.
        return TigerApplication.getAppContext().getString(resId);
    }

    private <T> T postJson(int urlResId, Object body, Class<T> responseType) throws IOException {
        // Serialises the body with the shared mapper and posts it as JSON to the URL read from the
        // resource.
        Request request = new Request.Builder()
                .url(getSetting(urlResId))
                .post(RequestBody.create(JSON, mObjectMapper.writeValueAsString(body)))
                .build();
        return execute(request, responseType);
    }

    private <T> T execute(Request request, Class<T> responseType) throws IOException {
        // Runs synchronously on the calling thread, so callers must be off Android's main thread.
        Response response = mOkHttpClient.newCall(request).execute();
        // Any non-2xx status becomes an IOException naming the URL and the code, and the body is
        // not parsed.
        if (!response.isSuccessful()) {
            throw new IOException(request.urlString() + " answered " + response.code());
        }
        // string() reads the whole body into memory before Jackson maps it to the requested type.
        return mObjectMapper.readValue(response.body().string(), responseType);
    }

    /*
     * Transactions reported to the middleware
     */

    /**
     * Reports the booking about to be paid as a pending transaction; the id the middleware gives it
     * is kept for the post-transaction calls.
     */
    @Override
    public void preTransaction(BookingSession session, Location location, String recordLocator, boolean isChangeFlight) {
        try {
            // Marked as pending and given the payment method of the session's current form.
            Transaction transaction = buildTransaction(session, true, location, getPaymentMethod(session), isChangeFlight);
            transaction.setRecordLocator(recordLocator);
            // The id goes into the static TransactionHelper.id, so a second preTransaction before
            // the post call replaces the first id.
            TransactionHelper.id = mMiddlewareService.insertTransaction(transaction);
        } catch (Exception e) {
            // Failures are only logged, and the payment flow continues without a pending record.
            Logger.e(TAG, "preTransaction: " + e);
        }
    }

    @Override
    public void postTransaction(BookingSession session, Payment payment, Location location, boolean isChangeFlight) {
        // The payment's own method code and payment id are sent as the method and the transaction
        // id.
        postTransaction(session, payment.getPaymentMethodCode(), String.valueOf(payment.getPaymentID()),
                session.getBooking().getRecordLocator(), location, isChangeFlight);
    }

    /**
     * The string is the payment method, as CommitWithoutAddPaymentTask passes "AXSF" for a booking
     * held for payment at an AXS station.
     */
    @Override
    public void postTransaction(BookingSession session, String paymentMethod, Location location, boolean isChangeFlight) {
        // The booking id is sent as the transaction id, together with the method string from the
        // caller.
        postTransaction(session, paymentMethod, String.valueOf(session.getBooking().getBookingID()),
                session.getBooking().getRecordLocator(), location, isChangeFlight);
    }

    @Override
    public void postTransaction(BookingSession session, String transactionId, String recordLocator, Location location, boolean isChangeFlight) {
        // The method comes from the session's payment form; the caller supplies the transaction id
        // and the record locator.
        postTransaction(session, getPaymentMethod(session), transactionId, recordLocator, location, isChangeFlight);
    }

    private void postTransaction(BookingSession session, String paymentMethod, String transactionId,
                                 String recordLocator, Location location, boolean isChangeFlight) {
        try {
            // Built as not pending, then filled with the committed booking's data by
            // updateFieldsAfterCommit.
            Transaction transaction = buildTransaction(session, false, location, paymentMethod, isChangeFlight);
            TransactionHelper.updateFieldsAfterCommit(transaction, session.getBooking(), session.getSignature(), transactionId);
            // A null record locator leaves the field as buildTransaction and
            // updateFieldsAfterCommit set it.
            if (recordLocator != null) {
                transaction.setRecordLocator(recordLocator);
            }
            mMiddlewareService.updateTransaction(transaction);
        } catch (Exception e) {
            Logger.e(TAG, "postTransaction: " + e);
        }
    }

    private static Transaction buildTransaction(BookingSession session, boolean isPending, Location location,
                                                String paymentMethod, boolean isChangeFlight) {
        return TransactionHelper.buildTransaction(session.getBooking(), session.getSignature(), isPending, location, null,
                TigerApplication.getInstance().getAppVersionName(), paymentMethod, isChangeFlight);
    }

    private static String getPaymentMethod(BookingSession session) {
        // Null when there is no payment form or no payment info on it.
        return session.paymentForm != null && session.paymentForm.paymentInfo != null
                ? session.paymentForm.paymentInfo.getMethod() : null;
    }

    /*
     * Cart
     */

    /**
     * Rebuilds the cart from a copy of the session's booking. A booking whose journeys were all
     * cancelled (going back to flight selection) has nothing to price, so it gets no cart helper.
     */
    @Override
    public void newCartBookingAndCartHelper(BookingSession session) {
        CartBooking cartBooking = new CartBooking(CartBookingHelper.clonedBooking(session.getBooking()));
        session.setCartBooking(cartBooking);
        // An empty journey list gives a null cart helper, so code reading the cart helper must
        // check for null.
        session.setCartHelper(cartBooking.getBooking().getJourneys().isEmpty() ? null
                : new ShoppingCartHelper(cartBooking.getBooking(), session));
    }
}
