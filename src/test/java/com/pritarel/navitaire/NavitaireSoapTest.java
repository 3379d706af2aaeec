/*
 * Tests SessionManager, BookingManager and several data-contract models against an HttpServer
 * bound to a free localhost port. Before each test, startServer registers a handler that records
 * each request body and its "path SOAPAction" pair, then answers with the next queued reply. Tests
 * therefore queue one reply per call, in call order, then parse the recorded bodies to check
 * element names, namespaces and values, and read the returned models. One test round-trips models
 * through WSHelper with no server at all. Another checks that a SOAP fault reply surfaces as
 * SoapFaultException with its code and string.
 */
package com.pritarel.navitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingManager;
import com.pritarel.navitaire.booking.FlightDesignator;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SellJourneyByKeyRequest;
import com.pritarel.navitaire.booking.SellJourneyByKeyRequestData;
import com.pritarel.navitaire.booking.SellKeyList;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellRequestData;
import com.pritarel.navitaire.booking.SellResponse;
import com.pritarel.navitaire.booking.SellSeatRequest;
import com.pritarel.navitaire.booking.UnassignSeatRequest;
import com.pritarel.navitaire.operation.datacontracts.CheckInResponseData;
import com.pritarel.navitaire.session.LogonRequestData;
import com.pritarel.navitaire.session.SessionManager;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.XmlDocumentBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Navitaire managers against a small SOAP server on localhost: what they send, and how they
 * read replies and faults. Robolectric, as OkHttp picks its Android platform when the Android
 * classes are on the class path.
 */
@RunWith(RobolectricTestRunner.class)
public class NavitaireSoapTest {
    /**
     * Root namespace for the contract version, the signature and the service action names; BOOKING
     * is the booking data-contract namespace under it.
     */
    private static final String WS = "http://schemas.navitaire.com/WebServices";
    private static final String BOOKING = WS + "/DataContracts/Booking";

    private HttpServer server;
    private String baseUrl;
    /**
     * Taken from the front in order; each call consumes one reply, so a test must queue as many
     * replies as the calls it makes.
     */
    private final Deque<String> replies = new ArrayDeque<>();
    /**
     * Synchronized because the handler runs on the server's thread while the test thread reads
     * these lists.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            calls.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("SOAPAction"));
            // poll takes the oldest queued reply.
            byte[] body = replies.poll().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
            // The length sent is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The port is read after start so it is the one actually bound.
        baseUrl = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Stops at once, with no delay for exchanges still open.
        server.stop(0);
    }

    /**
     * Wraps a body in a SOAP 1.1 envelope, the form every queued reply uses.
     */
    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<s:Body>" + body + "</s:Body></s:Envelope>";
    }

    /** Text of the first element with that namespace and local name in the request, or null. */
    private static String text(Document request, String ns, String name) {
        // Matches on namespace and local name, so a prefixed or default-namespace element is found
        // either way; item(0) is null when there is no match.
        Element e = (Element) request.getElementsByTagNameNS(ns, name).item(0);
        return e == null ? null : e.getTextContent();
    }

    @Test
    public void logonAndSellAreSentAsTheServiceExpects() throws Exception {
        // Replies are queued in call order: logon first, then sell.
        replies.add(envelope("<LogonResponse xmlns=\"" + WS + "/ServiceContracts/SessionService\"><Signature>SIG-1</Signature></LogonResponse>"));
        // The sell reply carries a balance due of 150.00 with Warning and Error marked nil.
        replies.add(envelope("<SellResponse xmlns=\"" + WS + "/ServiceContracts/BookingService\"><BookingUpdateResponseData xmlns:a=\"" + BOOKING
                + "\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><a:Success><a:RecordLocator/><a:PNRAmount><a:BalanceDue>150.00</a:BalanceDue>"
                + "<a:SegmentCount>1</a:SegmentCount></a:PNRAmount></a:Success><a:Warning i:nil=\"true\"/><a:Error i:nil=\"true\"/>"
                + "</BookingUpdateResponseData></SellResponse>"));

        LogonRequestData logon = new LogonRequestData();
        logon.setDomainCode("WWW");
        logon.setAgentName("agent");
        // The password holds <, & and >, so reading it back unchanged below shows it was escaped
        // in the XML sent.
        logon.setPassword("p<&>w");
        // logon returns the Signature text from the reply.
        assertEquals("SIG-1", new SessionManager(new OkHttpClient(), baseUrl).logon(logon));

        SellKeyList key = new SellKeyList();
        key.setJourneySellKey("TR~ 879~ ~~TPE~06/01/2024 09:30~SIN~06/01/2024 14:05~~");
        key.setFareSellKey("0~Y~~Y~RGRP~~1~X");
        SellJourneyByKeyRequestData data = new SellJourneyByKeyRequestData();
        data.setJourneySellKeys(Collections.singletonList(key));
        data.setCurrencyCode("EUR");
        data.setPaxCount(2);
        data.setActionStatusCode("NN");
        SellJourneyByKeyRequest byKey = new SellJourneyByKeyRequest();
        byKey.setSellJourneyByKeyRequestData(data);
        SellRequestData sellData = new SellRequestData();
        // The enum value is sent by name as "JourneyBySellKey".
        sellData.setSellBy(NavitaireEnums.SellBy.JourneyBySellKey);
        sellData.setSellJourneyByKeyRequest(byKey);
        SellRequest sell = new SellRequest();
        sell.setSellRequestData(sellData);
        SellResponse sold = new BookingManager(new OkHttpClient(), baseUrl).sell("SIG-1", sell);

        // Each call goes to its own .svc path with a SOAPAction of the root namespace, the
        // interface name and the operation.
        assertEquals(List.of("/SessionManager.svc " + WS + "/ISessionManager/Logon", "/BookingManager.svc " + WS + "/IBookingManager/Sell"), calls);
        Document logonSent = XmlDocumentBuilder.parseDocument(requests.get(0));
        // The contract version is sent in the root namespace.
        assertEquals("330", text(logonSent, WS, "ContractVersion"));
        // The logon carries no signature, as none exists until it answers.
        assertNull(text(logonSent, WS, "Signature"));
        // AgentName is in the session data-contract namespace, inside a logonRequestData element
        // of the session service namespace.
        Element agent = (Element) logonSent.getElementsByTagNameNS(WS + "/DataContracts/Session", "AgentName").item(0);
        assertEquals("logonRequestData", agent.getParentNode().getLocalName());
        assertEquals(WS + "/ServiceContracts/SessionService", agent.getParentNode().getNamespaceURI());
        assertEquals("agent", agent.getTextContent());
        assertEquals("p<&>w", text(logonSent, WS + "/DataContracts/Session", "Password"));
        // Unset fields are left out rather than sent as the text "null".
        assertNull(text(logonSent, WS + "/DataContracts/Session", "RoleCode"));

        Document sellSent = XmlDocumentBuilder.parseDocument(requests.get(1));
        // The signature that logon returned is sent with the sell.
        assertEquals("SIG-1", text(sellSent, WS, "Signature"));
        // getFirstChild assumes the Body's first node is the request element, with no whitespace
        // text before it.
        assertEquals("SellRequest", ((Element) sellSent.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0)).getFirstChild().getLocalName());
        assertEquals("JourneyBySellKey", text(sellSent, BOOKING, "SellBy"));
        assertEquals(key.getJourneySellKey(), text(sellSent, BOOKING, "JourneySellKey"));
        assertEquals(key.getFareSellKey(), text(sellSent, BOOKING, "FareSellKey"));
        // The int passenger count is written as "2".
        assertEquals("2", text(sellSent, BOOKING, "PaxCount"));
        assertEquals("EUR", text(sellSent, BOOKING, "CurrencyCode"));
        assertNull(text(sellSent, BOOKING, "StandbyPriorityCode"));

        // BigDecimal.equals compares scale, so the amount must be read as "150.00" with both
        // decimals kept.
        assertEquals(new BigDecimal("150.00"), sold.getBookingUpdateResponseData().getSuccess().getPNRAmount().getBalanceDue());
        // A Warning marked i:nil is read as null.
        assertNull(sold.getBookingUpdateResponseData().getWarning());
    }

    @Test
    public void getBookingReplyIsReadIntoTheModels() throws Exception {
        // Format arguments in order: passenger number, first name, title, fees XML and passenger
        // ID.
        String passenger = "<Passenger><State>Clean</State><PassengerNumber>%d</PassengerNumber><Names><BookingName><FirstName>%s</FirstName>"
                + "<LastName>Tan</LastName><Title>%s</Title></BookingName></Names>%s<PassengerID>%d</PassengerID></Passenger>";
        // One fee with two charges, an override flag and a created time with seven fractional
        // digits.
        String fee = "<PassengerFees><PassengerFee><FeeCode>BAG20</FeeCode><FeeNumber>1</FeeNumber><FeeOverride>true</FeeOverride>"
                + "<ServiceCharges><BookingServiceCharge><ChargeType>ServiceCharge</ChargeType><CurrencyCode>EUR</CurrencyCode><Amount>25.50</Amount>"
                + "</BookingServiceCharge><BookingServiceCharge><ChargeType>Tax</ChargeType><CurrencyCode>EUR</CurrencyCode><Amount>1.25</Amount>"
                + "</BookingServiceCharge></ServiceCharges><CreatedDate>2024-05-01T09:15:00.1234567</CreatedDate></PassengerFee></PassengerFees>";
        // The booking's default namespace is BOOKING, while FlightDesignator's children use the
        // common namespace through the prefix a.
        replies.add(envelope("<GetBookingResponse xmlns=\"" + WS + "/ServiceContracts/BookingService\"><Booking xmlns=\"" + BOOKING
                + "\" xmlns:a=\"" + WS + "/DataContracts/Common\"><State>Clean</State><RecordLocator>ABC123</RecordLocator>"
                + "<CurrencyCode>EUR</CurrencyCode><PaxCount>2</PaxCount><BookingID>9876543210</BookingID>"
                + "<BookingSum><BalanceDue>0</BalanceDue><TotalCost>176.75</TotalCost></BookingSum><Passengers>"
                + String.format(passenger, 0, "Mei", "MS", fee, 11) + String.format(passenger, 1, "Wei", "MR", "", 12) + "</Passengers>"
                + "<Journeys><Journey><JourneySellKey>TR~ 879</JourneySellKey><Segments><Segment><ArrivalStation>SIN</ArrivalStation>"
                + "<DepartureStation>TPE</DepartureStation><STA>2024-06-01T14:05:00</STA><STD>2024-06-01T09:30:00</STD>"
                + "<International>true</International><FlightDesignator><a:CarrierCode>TR</a:CarrierCode><a:FlightNumber> 879</a:FlightNumber>"
                + "</FlightDesignator><SalesDate>0001-01-01T00:00:00</SalesDate></Segment></Segments></Journey></Journeys>"
                + "<NumericRecordLocator>123456789012</NumericRecordLocator></Booking></GetBookingResponse>"));

        // The lookup must send the record locator in the booking namespace, as the request check
        // below shows.
        Booking booking = new BookingManager(new OkHttpClient(), baseUrl).getBookingByRecordLocator("SIG-1", "ABC123");

        assertEquals("ABC123", text(XmlDocumentBuilder.parseDocument(requests.get(0)), BOOKING, "RecordLocator"));
        assertEquals("ABC123", booking.getRecordLocator());
        assertEquals(Integer.valueOf(2), booking.getPaxCount());
        // 9876543210 is above the int maximum of 2147483647, so the ID must be read as a Long.
        assertEquals(Long.valueOf(9876543210L), booking.getBookingID());
        assertEquals(new BigDecimal("176.75"), booking.getBookingSum().getTotalCost());
        // The twelve-digit numeric record locator is kept as a string.
        assertEquals("123456789012", booking.getNumericRecordLocator());

        assertEquals(2, booking.getPassengers().size());
        Passenger first = booking.getPassengers().get(0);
        assertEquals("Mei", first.getNames().get(0).getFirstName());
        assertEquals(Integer.valueOf(0), first.getPassengerNumber());
        // The second passenger's ID of 12 comes from the second format call.
        assertEquals(Long.valueOf(12), booking.getPassengers().get(1).getPassengerID());
        // Formatting the second passenger with an empty fees string must still yield an empty
        // list.
        assertTrue(booking.getPassengers().get(1).getPassengerFees().isEmpty());
        PassengerFee bag = first.getPassengerFees().get(0);
        assertEquals("BAG20", bag.getFeeCode());
        assertTrue(bag.getFeeOverride());
        // IsProtected is absent from the reply and reads as false.
        assertFalse(bag.getIsProtected());
        assertEquals(2, bag.getServiceCharges().size());
        // The second charge is the tax of 1.25; Amount is read as a public field.
        assertEquals(new BigDecimal("1.25"), bag.getServiceCharges().get(1).Amount);
        // Of the seven fractional digits only milliseconds are kept: .1234567 becomes 123 ms, the
        // last three digits of the expected time.
        assertEquals(1714554900123L, bag.getCreatedDate().getTime());

        Journey journey = booking.getJourneys().get(0);
        // Segments is a public array field on Journey.
        Segment segment = journey.Segments[0];
        assertEquals("TPE", segment.DepartureStation);
        assertTrue(segment.International);
        // The flight number's leading space is kept as received.
        assertEquals(" 879", segment.FlightDesignator_2.getFlightNumber());
        // Wall-clock times are read as UTC: 2024-06-01 09:30 UTC.
        assertEquals(1717234200000L, segment.STD.getTime());
        // STA minus STD is 16,500,000 ms, which is 4 h 35 min, the gap between 09:30 and 14:05 in
        // the reply.
        assertEquals(1717250700000L, segment.STA.getTime());
        // The SalesDate reply value, the earliest possible date, is read as null.
        assertNull(segment.SalesDate);
    }

    /** Models that the client writes and reads back: a check-in answer, a payment with unset flags, a seat unassignment. */
    @Test
    public void modelsWriteAndReadBackWhatTheyHold() throws Exception {
        // A one-element document serves only as the owner for the elements the models build.
        WSHelper h = new WSHelper(XmlDocumentBuilder.parseDocument("<r/>"));
        CheckInResponseData checkIn = new CheckInResponseData();
        checkIn.isSelecteePax = false;
        checkIn.promptForSameDayReturnSeatAssign = true;
        checkIn.returnFlightDesignator = new FlightDesignator();
        checkIn.returnFlightDesignator.setCarrierCode("TR");
        checkIn.returnFlightDesignator.setFlightNumber("2471");
        // Writes the check-in answer to an element and loads it back; the nested flight designator
        // must survive the trip.
        CheckInResponseData read = CheckInResponseData.loadFrom(checkIn.toXMLElement(h, null));
        assertEquals("TR", read.returnFlightDesignator.getCarrierCode());
        assertEquals("2471", read.returnFlightDesignator.getFlightNumber());

        Element payment = new Payment().toXMLElement(h, null);
        // A Payment whose flags are unset writes no Transferred element.
        assertNull(WSHelper.getElement(payment, "Transferred"));

        SellSeatRequest seats = new SellSeatRequest();
        seats.setBlockType("Session");
        UnassignSeatRequest unassign = new UnassignSeatRequest();
        unassign.setSellSeatRequest(seats);
        Element sent = unassign.toXMLElement(h, null);
        // The request is written as the prefixed element book:UnassignSeatsRequest, wrapping its
        // SellSeatRequest, whose BlockType reads back unchanged.
        assertEquals("book:UnassignSeatsRequest", sent.getNodeName());
        assertEquals("Session", SellSeatRequest.loadFrom(WSHelper.getElement(sent, "SellSeatRequest")).getBlockType());
    }

    @Test
    public void faultReplyRaisesSoapFaultException() throws Exception {
        // A fault with a prefixed faultcode and a faultstring carrying xml:lang.
        replies.add(envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring xml:lang=\"en-US\">Session token authentication failure"
                + "</faultstring></s:Fault>"));
        try {
            new BookingManager(new OkHttpClient(), baseUrl).getBookingFromState("expired");
            // Reached only if the call returns normally instead of throwing.
            fail("no fault raised");
        } catch (SoapFaultException e) {
            // The fault code keeps its "s:" prefix as written in the reply.
            assertEquals("s:Client", e.getFaultCode());
            assertEquals("Session token authentication failure", e.getFaultString());
        }
    }
}
