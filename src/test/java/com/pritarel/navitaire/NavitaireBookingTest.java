/*
 * Serves NavitaireStandIn from a JDK HttpServer on a free localhost port, and points new
 * SessionManager and BookingManager instances at it over one OkHttpClient, so each call goes over
 * real HTTP. Every call after logon passes the session signature that logon returned, and the
 * booking lives in that session's state. Sell, then the passenger and contact updates, then
 * payment, then commit must come in that order for getBookingFromState and
 * getPaymentsForCurrentBooking to see the result. Helpers build each request object. The tests
 * check a confirmed booking and the failures: a rejected card, a declined card and an expired
 * session.
 */
package com.pritarel.navitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pritarel.navitaire.booking.AddPaymentToBookingRequestData;
import com.pritarel.navitaire.booking.AvailabilityRequest;
import com.pritarel.navitaire.booking.AvailabilityResponse;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.BookingUpdateResponseData;
import com.pritarel.navitaire.booking.CommitRequestData;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.pritarel.navitaire.booking.PaxFare;
import com.pritarel.navitaire.booking.PaxPriceType;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SellJourneyByKeyRequest;
import com.pritarel.navitaire.booking.SellJourneyByKeyRequestData;
import com.pritarel.navitaire.booking.SellKeyList;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellRequestData;
import com.pritarel.navitaire.booking.UpdateContactsRequest;
import com.pritarel.navitaire.booking.UpdateContactsRequestData;
import com.pritarel.navitaire.booking.UpdatePassengersRequest;
import com.pritarel.navitaire.booking.UpdatePassengersRequestData;
import com.pritarel.navitaire.booking.ValidationPayment;
import com.pritarel.navitaire.booking.BookingManager;
import com.pritarel.navitaire.session.LogonRequestData;
import com.pritarel.navitaire.session.SessionManager;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.squareup.okhttp.OkHttpClient;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.NavitaireStandIn;

/**
 * A booking made through the Navitaire session and booking managers against the reservation
 * system's stand-in on localhost, as BookingServiceImpl makes it: log on, search, sell, name the
 * passengers, pay, commit, find it again; and the failures the app handles.
 */
@RunWith(RobolectricTestRunner.class)
public class NavitaireBookingTest {
    private HttpServer server;
    private NavitaireStandIn navitaire;
    private SessionManager sessionManager;
    private BookingManager bookingManager;

    @Before
    public void startStandIn() throws Exception {
        // The handler reads its data from the app's src/main/assets/json folder, resolved against
        // the directory the tests run in.
        navitaire = new NavitaireStandIn(null, new File("src/main/assets/json"));
        // Port 0 lets the system pick a free port, which is read back below to form the base URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", navitaire);
        server.start();
        // Both managers share this base URL and client, so session and booking calls reach the
        // same handler and the same session state.
        String baseUrl = "http://localhost:" + server.getAddress().getPort();
        OkHttpClient client = new OkHttpClient();
        sessionManager = new SessionManager(client, baseUrl);
        bookingManager = new BookingManager(client, baseUrl);
    }

    @After
    public void stopStandIn() {
        // stop(0) shuts the server down without waiting for open exchanges, ready for the next
        // test's fresh server.
        server.stop(0);
    }

    @Test
    public void bookingIsSoldPaidCommittedAndFoundAgain() throws Exception {
        String signature = logon();
        Journey journey = firstJourney(signature);
        // Sums every service charge of every passenger fare in the first fare of each segment.
        // This is what the hold should leave due, since nothing else is sold.
        BigDecimal fares = BigDecimal.ZERO;
        for (Segment segment : journey.Segments) {
            for (PaxFare paxFare : segment.Fares[0].PaxFares) {
                for (BookingServiceCharge charge : paxFare.ServiceCharges) {
                    fares = fares.add(charge.Amount);
                }
            }
        }
        Booking booking = holdBooking(signature, journey);
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so
        // 10.0 and 10.00 would count as different.
        assertEquals(0, fares.compareTo(booking.getBookingSum().getBalanceDue()));

        ValidationPayment validation = pay(signature, booking, "4111 1111 1111 1111");
        // An empty error list, together with the payment being added to state, means the card
        // passed validation. Its final status is checked only after commit.
        assertTrue(validation.getPaymentValidationErrors().isEmpty());
        assertTrue(validation.getPayment().getPaymentAddedToState());
        String recordLocator = commit(signature).getSuccess().getRecordLocator();
        assertFalse(bookingManager.getPostCommitResults(signature));
        Payment[] payments = bookingManager.getPaymentsForCurrentBooking(signature).getPayments();
        // The last payment in the list is the latest one added, the one made above.
        assertEquals(NavitaireEnums.BookingPaymentStatus.Approved, payments[payments.length - 1].getStatus());

        // A fresh logon shows that the booking is found outside the session that made it.
        Booking found = bookingManager.getBookingByRecordLocator(logon(), recordLocator);
        assertEquals(recordLocator, found.getRecordLocator());
        assertEquals("Confirmed", found.getBookingInfo().getBookingStatus());
        // A signum of 0 means nothing is left due once the payment has gone through.
        assertEquals(0, found.getBookingSum().getBalanceDue().signum());
        assertEquals(journey.JourneySellKey, found.getJourneys().get(0).JourneySellKey);
        // Index 1 is the child, the second person named in holdBooking.
        assertEquals("Wong", found.getPassengers().get(1).getNames().get(0).getLastName());
        // An unknown record locator yields null rather than an exception.
        assertNull(bookingManager.getBookingByRecordLocator(signature, "ZZZZZZ"));
    }

    @Test
    public void expiredSessionAndDeclinedCardFailAsTheAppHandles() throws Exception {
        String signature = logon();
        Booking booking = holdBooking(signature, firstJourney(signature));
        // This number differs from the accepted card only in its last digit, and it fails at
        // validation.
        assertFalse(pay(signature, booking, "4111 1111 1111 1112").getPaymentValidationErrors().isEmpty());
        // This card passes validation and is added, yet the commit that follows leaves its payment
        // declined and the booking still on hold.
        assertTrue(pay(signature, booking, "4000 0000 0000 0002").getPayment().getPaymentAddedToState());
        commit(signature);
        Payment[] payments = bookingManager.getPaymentsForCurrentBooking(signature).getPayments();
        assertEquals(NavitaireEnums.BookingPaymentStatus.Declined, payments[payments.length - 1].getStatus());
        Booking held = bookingManager.getBookingFromState(signature);
        assertEquals("Hold", held.getBookingInfo().getBookingStatus());
        // The balance due is unchanged from the hold, so the declined payment paid nothing.
        assertEquals(0, held.getBookingSum().getBalanceDue().compareTo(booking.getBookingSum().getBalanceDue()));

        // A negative timeout makes the session count as expired straight away.
        navitaire.sessionTimeoutMillis = -1;
        // The first call reports that the session has expired and the second no longer finds it,
        // so the order of these expected messages matters.
        for (String expected : new String[]{"has expired.", "No such session"}) {
            try {
                bookingManager.getBookingFromState(signature);
                fail("the session should be gone");
            } catch (SoapFaultException e) {
                // The fault string serves as the assertion message, so a failure shows what came
                // back.
                assertTrue(e.getFaultString(), e.getFaultString().contains(expected));
            }
        }
    }

    private String logon() throws Exception {
        LogonRequestData logon = new LogonRequestData();
        logon.setDomainCode("WWW");
        logon.setAgentName("APP_AGENT");
        logon.setPassword("secret");
        // The returned signature names the session, and every later call in a test passes it.
        return sessionManager.logon(logon);
    }

    /** The first SIN-BKK journey four weeks ahead for an adult and a child. */
    private Journey firstJourney(String signature) throws Exception {
        AvailabilityRequest request = new AvailabilityRequest();
        request.setDepartureStation("SIN");
        request.setArrivalStation("BKK");
        // This is 28 days in milliseconds. Because the same day is both begin and end, only that
        // date is searched.
        Date day = new Date(System.currentTimeMillis() + 28L * 24 * 3600 * 1000);
        request.setBeginDate(day);
        request.setEndDate(day);
        request.setCurrencyCode("SGD");
        request.setFareClassControl("LowestFareClass");
        request.setAvailabilityFilter("ExcludeImminent");
        request.setPaxPriceTypes(priceTypes());
        // The count matches the two price types, one adult and one child.
        request.setPaxCount(2);
        AvailabilityResponse response = bookingManager.getAvailability(signature, request);
        // Schedule is a list of lists, and the first journey of the first inner list is taken. An
        // empty result throws instead of returning null.
        return response.Schedule.get(0).get(0).Journeys.get(0);
    }

    private static List<PaxPriceType> priceTypes() {
        List<PaxPriceType> types = new ArrayList<>();
        for (String type : new String[]{"ADT", "CHD"}) {
            PaxPriceType priceType = new PaxPriceType();
            priceType.setPaxType(type);
            types.add(priceType);
        }
        return types;
    }

    /** Sells the journey, names the passengers and the contact, and returns the booking in state. */
    private Booking holdBooking(String signature, Journey journey) throws Exception {
        SellKeyList keys = new SellKeyList();
        keys.setJourneySellKey(journey.JourneySellKey);
        // The fare key comes from the first segment's first fare, the same fare index whose
        // charges the first test sums.
        keys.setFareSellKey(journey.Segments[0].Fares[0].FareSellKey);
        List<SellKeyList> keyList = new ArrayList<>();
        keyList.add(keys);
        SellJourneyByKeyRequestData data = new SellJourneyByKeyRequestData();
        data.setJourneySellKeys(keyList);
        data.setCurrencyCode("SGD");
        data.setActionStatusCode("NN");
        data.setPaxPriceType(priceTypes());
        data.setPaxCount(2);
        SellJourneyByKeyRequest byKey = new SellJourneyByKeyRequest();
        byKey.setSellJourneyByKeyRequestData(data);
        SellRequestData sellData = new SellRequestData();
        sellData.setSellBy(NavitaireEnums.SellBy.JourneyBySellKey);
        sellData.setSellJourneyByKeyRequest(byKey);
        SellRequest sell = new SellRequest();
        sell.setSellRequestData(sellData);
        // The sell's error is asserted to be null here, so a failed sell stops the test before the
        // passenger and contact updates.
        assertNull(bookingManager.sell(signature, sell).getBookingUpdateResponseData().getError());

        List<Passenger> passengers = new ArrayList<>();
        String[][] people = {{"ADT", "Mei", "Wong"}, {"CHD", "Kai", "Wong"}};
        for (int i = 0; i < people.length; i++) {
            Passenger passenger = new Passenger();
            // Passenger numbers 0 and 1 follow list order, which the first test relies on when it
            // reads index 1 as the child.
            passenger.setPassengerNumber(i);
            passenger.getNames().add(name(people[i][1], people[i][2]));
            PassengerTypeInfo type = new PassengerTypeInfo();
            type.setPaxType(people[i][0]);
            passenger.getPassengerTypeInfos().add(type);
            passenger.setPassengerTypeInfo(type);
            passengers.add(passenger);
        }
        UpdatePassengersRequestData passengersData = new UpdatePassengersRequestData();
        passengersData.setPassengers(passengers);
        UpdatePassengersRequest updatePassengers = new UpdatePassengersRequest();
        updatePassengers.setUpdatePassengerRequestData(passengersData);
        bookingManager.updatePassengers(signature, updatePassengers);

        BookingContact contact = new BookingContact();
        contact.setTypeCode("P");
        List<BookingName> names = new ArrayList<>();
        // The contact repeats the adult passenger's name and carries the e-mail address.
        names.add(name("Mei", "Wong"));
        contact.setNames(names);
        contact.setEmailAddress("mei.wong@example.com");
        List<BookingContact> contacts = new ArrayList<>();
        contacts.add(contact);
        UpdateContactsRequestData contactsData = new UpdateContactsRequestData();
        contactsData.setBookingContactList(contacts);
        UpdateContactsRequest updateContacts = new UpdateContactsRequest();
        updateContacts.setUpdatePassengerRequestData(contactsData);
        bookingManager.updateContacts(signature, updateContacts);
        // Reads the booking back from session state, so its sum reflects everything sold and named
        // so far.
        return bookingManager.getBookingFromState(signature);
    }

    private static BookingName name(String first, String last) {
        BookingName name = new BookingName();
        name.setFirstName(first);
        name.setLastName(last);
        return name;
    }

    private ValidationPayment pay(String signature, Booking booking, String card) throws Exception {
        AddPaymentToBookingRequestData payment = new AddPaymentToBookingRequestData();
        payment.setMessageState("New");
        payment.setStatus("New");
        payment.setReferenceType("Default");
        payment.setPaymentMethodType("ExternalAccount");
        payment.setPaymentMethodCode("VI");
        payment.setAccountNumber(card);
        // An expiry about 400 days ahead keeps the card in date on whatever day the test runs.
        payment.setExpiration(new Date(System.currentTimeMillis() + 400L * 24 * 3600 * 1000));
        // The quoted amount is the full balance due, so a successful payment leaves nothing due.
        payment.setQuotedAmount(booking.getBookingSum().getBalanceDue());
        payment.setQuotedCurrencyCode(booking.getCurrencyCode());
        return bookingManager.addPaymentToBooking(signature, payment).getValidationPayment();
    }

    private BookingUpdateResponseData commit(String signature) throws Exception {
        CommitRequestData commit = new CommitRequestData();
        // An empty Booking goes with the commit. The booking committed is the one held in the
        // session named by the signature.
        commit.setBooking(new Booking());
        commit.setDistributeToContacts(true);
        // For a successful commit, getSuccess on this result gives the record locator the first
        // test looks up.
        return bookingManager.commitRequest(signature, commit).getBookingUpdateResponseData();
    }
}
