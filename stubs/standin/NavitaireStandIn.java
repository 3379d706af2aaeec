package standin;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.AddPaymentToBookingRequestData;
import com.pritarel.navitaire.booking.AvailabilityRequest;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.CancelJourneyRequest;
import com.pritarel.navitaire.booking.CommitRequestData;
import com.pritarel.navitaire.booking.CompartmentInfo;
import com.pritarel.navitaire.booking.EquipmentInfo;
import com.pritarel.navitaire.booking.EquipmentProperty;
import com.pritarel.navitaire.booking.FeeRequest;
import com.pritarel.navitaire.booking.GetBookingRequestData;
import com.pritarel.navitaire.booking.ItineraryPriceRequest;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.LegKey;
import com.pritarel.navitaire.booking.OverrideFeeRequest;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PassengerTravelDocument;
import com.pritarel.navitaire.booking.PaxPriceType;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.booking.PaymentField;
import com.pritarel.navitaire.booking.PaymentValidationError;
import com.pritarel.navitaire.booking.SSRRequest;
import com.pritarel.navitaire.booking.SeatAvailabilityLeg;
import com.pritarel.navitaire.booking.SeatAvailabilityRequest;
import com.pritarel.navitaire.booking.SeatAvailabilityResponse;
import com.pritarel.navitaire.booking.SeatGroupPassengerFee;
import com.pritarel.navitaire.booking.SeatInfo;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSeatRequest;
import com.pritarel.navitaire.booking.SellJourneyByKeyRequestData;
import com.pritarel.navitaire.booking.SellKeyList;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellRequestData;
import com.pritarel.navitaire.booking.SellSeatRequest;
import com.pritarel.navitaire.booking.ThreeDSecure;
import com.pritarel.navitaire.booking.TypeOfSale;
import com.pritarel.navitaire.booking.ValidationPayment;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.operation.datacontracts.BarCode;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPassLeg;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPassSegment;
import com.pritarel.navitaire.operation.datacontracts.BoardingPassRequest;
import com.pritarel.navitaire.operation.datacontracts.CheckInRequestData;
import com.pritarel.navitaire.operation.datacontracts.CheckInResponseData;
import com.pritarel.navitaire.operation.servicecontracts.AssignSeatAtCheckinRequest;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;
import com.pritarel.navitaire.soapclient.XmlDocumentBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import standin.FlightInventory.Flight;

/**
 * Stand-in for the airline's Navitaire reservation system: the SOAP 1.1 services that the app's
 * com.pritarel.navitaire client calls under the back end's base URL. SessionManager.svc logs agents
 * on and off; BookingManager.svc searches and prices flights, sells journeys, SSRs, fees and seats,
 * takes passengers, contacts, promotion codes and card payments (with DCC offers and 3-D Secure),
 * commits, finds and mails bookings; OperationManager.svc checks passengers in, seats them and
 * issues bar-coded boarding passes; ContentManager.svc gives fare rules. Requests are read and
 * replies written with the project's own model classes and WSHelper. Replies use unprefixed names
 * under default namespaces and no whitespace; an error is a SOAP Fault whose text is what the app
 * looks for ("No such session", "has expired.", "The requested class of service is sold out").
 * Sessions expire after 20 idle minutes. Flights and prices come from FlightInventory, bookings
 * and the card and promotion rules from Reservations; BackendExtras serves the insurance, 3-D
 * Secure and deals calls on the same host. Three paid bookings are seeded (see README).
 */
public class NavitaireStandIn implements HttpHandler {
    static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String WS = "http://schemas.navitaire.com/WebServices";
    private static final String CONTRACTS = WS + "/DataContracts/";
    private static final Map<String, String> NAMESPACES = Map.of("ns9", CONTRACTS + "Booking",
            "ns8", CONTRACTS + "Common", "ns11", CONTRACTS + "Operation", "ns7", CONTRACTS + "Session",
            "con1", CONTRACTS + "Content", "n17", CONTRACTS + "TravelCommerce",
            "ns4", "http://schemas.microsoft.com/2003/10/Serialization/Arrays");
    private static final List<String> SERVICES = List.of("SessionManager", "BookingManager", "OperationManager",
            "ContentManager");

    /** A logged-on agent's session: the booking in state and a card payment awaiting DCC or 3-D Secure. */
    private static final class Session {
        final String signature = UUID.randomUUID().toString();
        long lastUsed = System.currentTimeMillis();
        Booking booking;
        Payment pending;
        /** The 3-D Secure transaction (MD) of the pending payment. */
        String md;
    }

    /** Idle time after which a session has expired. */
    public long sessionTimeoutMillis = 20 * 60 * 1000L;
    final Reservations reservations;
    /** 3-D Secure transactions authenticated through BackendExtras: PaRes by MD, and the ids of those checked. */
    final Map<String, String> issuedPaRes = new HashMap<>();
    final Set<String> authenticated = new HashSet<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final BackendStandIn backend;
    /** This host's base URL, as the last request named it. */
    private String host = "http://localhost:" + StandIns.BACKEND_PORT;

    /** Serves the Navitaire services and BackendExtras' paths on the back end, from the app's bundled data. */
    public static void register(BackendStandIn backend) throws IOException {
        NavitaireStandIn navitaire = new NavitaireStandIn(backend, new File("src/main/assets/json"));
        for (String service : SERVICES) {
            backend.register("/" + service + ".svc", navitaire);
        }
        BackendExtras extras = new BackendExtras(navitaire);
        for (String prefix : BackendExtras.PREFIXES) {
            backend.register(prefix, extras);
        }
    }

    /** The back end may be null; else the committed bookings are also listed there for the middleware. */
    public NavitaireStandIn(BackendStandIn backend, File data) throws IOException {
        this.backend = backend;
        reservations = new Reservations(new FlightInventory(data), () -> sessions.values().stream()
                .map(s -> s.booking).filter(Objects::nonNull).collect(Collectors.toList()));
        LocalDateTime soon = reservations.now("SIN").plusHours(6);
        seed("PBX4SG", "SIN", "BKK", soon, soon.plusDays(4), "SGD", "MS", "Jane", "Tan", "Female", "SG", "E1234567A",
                soon.plusYears(4), "jane.tan@example.com", "6561234567", "4111111111111111");
        seed("PBX7AU", "SYD", "MEL", soon.plusDays(10), null, "AUD", "MR", "Tom", "Lee", "Male", "AU", "PA7654321",
                soon.plusYears(4), "tom.lee@example.com", "61290001234", "5105105105105100");
        seed("PBX2PH", "SIN", "MNL", soon, soon.plusDays(5), "SGD", "MS", "Ana", "Reyes", "Female", "PH", "P0412345B",
                soon.minusDays(20), "ana.reyes@example.com", "639171234567", "4111111111111111");
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        host = BackendExtras.baseUrl(exchange);
        try {
            Element envelope = XmlDocumentBuilder.parseDocument(exchange.getRequestBody()).getDocumentElement();
            Element method = firstElement(WSHelper.getElementNS(envelope, SOAP, "Body"));
            String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
            String[] parts = action.split("/");
            String service = parts.length > 1 ? parts[parts.length - 2].substring(1) : "";
            if (!exchange.getRequestURI().getPath().equals("/" + service + ".svc")) {
                throw new IllegalArgumentException("Action " + action + " is not served at " + exchange.getRequestURI().getPath());
            }
            WSHelper h = new WSHelper(newDocument());
            String operation = parts[parts.length - 1];
            Element result = operation.equals("Logon") ? logon(h, method) : dispatch(h, operation,
                    session(WSHelper.getString(WSHelper.getElementNS(envelope, SOAP, "Header"), "Signature", false)), method);
            reply = "<s:Envelope xmlns:s=\"" + SOAP + "\"><s:Body>" + write(result) + "</s:Body></s:Envelope>";
        } catch (Exception e) {
            status = 500;
            boolean client = e instanceof IllegalArgumentException || e instanceof IllegalStateException
                    || e instanceof org.xml.sax.SAXException;
            StringBuilder text = new StringBuilder();
            escape(client ? e.getMessage() : e.toString(), text);
            reply = "<s:Envelope xmlns:s=\"" + SOAP + "\"><s:Body><s:Fault><faultcode>s:" + (client ? "Client" : "Server")
                    + "</faultcode><faultstring>" + text + "</faultstring></s:Fault></s:Body></s:Envelope>";
        }
        StandIns.send(exchange, status, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private Session session(String signature) {
        Session session = signature == null ? null : sessions.get(signature);
        if (session == null) {
            throw new IllegalStateException("No such session: " + signature);
        }
        if (System.currentTimeMillis() - session.lastUsed > sessionTimeoutMillis) {
            sessions.remove(signature);
            throw new IllegalStateException("Session " + signature + " has expired.");
        }
        session.lastUsed = System.currentTimeMillis();
        return session;
    }

    /** Agents of the app's domain WWW log on with a password. */
    private Element logon(WSHelper h, Element method) {
        Element data = WSHelper.getElement(method, "logonRequestData");
        String agent = WSHelper.getString(data, "AgentName", false);
        String password = WSHelper.getString(data, "Password", false);
        if (!"WWW".equals(WSHelper.getString(data, "DomainCode", false)) || agent == null || agent.isEmpty()
                || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("Agent " + agent + " cannot log on to domain "
                    + WSHelper.getString(data, "DomainCode", false));
        }
        Session session = new Session();
        sessions.put(session.signature, session);
        Element response = h.createElement("LogonResponse");
        h.addChild(response, "Signature", session.signature, false);
        return response;
    }

    private Element dispatch(WSHelper h, String operation, Session s, Element m) {
        return switch (operation) {
            case "Logout" -> {
                sessions.remove(s.signature);
                yield h.createElement("LogoutResponse");
            }
            case "GetAvailability" -> availability(h, m);
            case "GetItineraryPrice" -> {
                ItineraryPriceRequest request = ItineraryPriceRequest.loadFrom(WSHelper.getElement(m, "ItineraryPriceRequest"));
                Booking priced = new Booking();
                priced.setTypeOfSale(request.getTypeOfSale());
                reservations.sell(priced, request.getSellByKeyRequest());
                yield wrap(h, "PriceItineraryResponse", h.createElement("Booking"), priced);
            }
            case "Sell" -> sell(h, s, SellRequest.loadFrom(m).getSellRequestData());
            case "Cancel" -> cancel(h, s, WSHelper.getElement(m, "CancelRequestData"));
            case "UpdatePassengers" -> {
                List<Passenger> passengers = new ArrayList<>();
                forEach(WSHelper.getElement(m, "updatePassengersRequestData"), "Passengers", e -> passengers.add(Passenger.loadFrom(e)));
                reservations.updatePassengers(booking(s), passengers);
                yield update(h, "UpdatePassengersResponse", s.booking, null);
            }
            case "UpdateContacts" -> {
                List<BookingContact> contacts = new ArrayList<>();
                forEach(WSHelper.getElement(m, "updateContactsRequestData"), "BookingContactList",
                        e -> contacts.add(BookingContact.loadFrom(e)));
                Reservations.updateContacts(booking(s), contacts);
                yield update(h, "UpdateContactsResponse", s.booking, null);
            }
            case "ApplyPromotion" -> update(h, "ApplyPromotionResponse", s.booking, reservations.applyPromotion(booking(s),
                    WSHelper.getString(WSHelper.getElement(m, "ApplyPromotionReqData"), "PromotionCode", false)));
            case "GetBookingFromState" -> {
                Booking empty = new Booking();
                reservations.update(empty);
                yield wrap(h, "GetBookingFromStateResponse", h.createElement("BookingData"), s.booking != null ? s.booking : empty);
            }
            case "GetBooking" -> getBooking(h, s, GetBookingRequestData.loadFrom(WSHelper.getElement(m, "GetBookingReqData")));
            case "GetSSRAvailabilityForBooking" -> ssrAvailability(h, s, WSHelper.getElement(m, "SSRAvailabilityForBookingRequest"));
            case "GetSeatAvailability" -> {
                Element response = h.createElement("GetSeatAvailabilityResponse");
                response.appendChild(model(h, "SeatAvailabilityResponse", seatMap(booking(s),
                        SeatAvailabilityRequest.loadFrom(WSHelper.getElement(m, "SeatAvailabilityRequest")))));
                yield response;
            }
            case "AssignSeats" -> update(h, "AssignSeatsResponse", s.booking, reservations.assignSeats(booking(s),
                    SellSeatRequest.loadFrom(WSHelper.getElement(m, "SellSeatRequest"))));
            case "UnassignSeats" -> {
                reservations.unassignSeats(booking(s), SellSeatRequest.loadFrom(WSHelper.getElement(m, "SellSeatRequest")));
                yield h.createElement("UnassignSeatsResponse");
            }
            case "OverrideFee" -> {
                FeeRequest fee = OverrideFeeRequest.loadFrom(m).getFeeRequest();
                reservations.overrideFee(booking(s), fee.getPassengerNumber(), fee.getFeeNumber(), fee.getNetAmount());
                yield wrap(h, "OverrideFeeResponse", h.createElement("Booking"), s.booking);
            }
            case "GetPaymentFeePrice" -> paymentFee(h, WSHelper.getElement(m, "paymentFeePriceReqData"));
            case "AddPaymentToBooking" -> addPayment(h, s, AddPaymentToBookingRequestData.loadFrom(
                    WSHelper.getElement(m, "addPaymentToBookingReqData")));
            case "AddInProcessPaymentToBooking" -> inProcessPayment(h, s, Payment.loadFrom(WSHelper.getElement(m, "Payment")));
            case "AcceptDCCOffer", "RejectDCCOffer" -> dccDecision(h, s, operation.startsWith("Accept"));
            case "Commit" -> {
                CommitRequestData request = CommitRequestData.loadFrom(WSHelper.getElement(m, "BookingRequest"));
                reservations.commit(booking(s), request);
                publish(s.booking);
                yield update(h, "CommitResponse", s.booking, null);
            }
            case "GetPostCommitResults" -> {
                Element pulling = h.createElement("ContinuePulling");
                h.setText(pulling, String.valueOf(s.booking != null && s.booking.getPayments().stream()
                        .anyMatch(p -> p.getStatus() == NavitaireEnums.BookingPaymentStatus.Pending)));
                yield pulling;
            }
            case "GetBookingPayments" -> {
                Element data = h.createElement("GetBookingPaymentRespData");
                h.addChildArray(data, "Payments", booking(s).getPayments());
                Element response = h.createElement("GetBookingPaymentsResponse");
                response.appendChild(data);
                yield response;
            }
            case "SendItinerary" -> {
                Booking booking = reservations.committed(WSHelper.getString(m, null, false));
                if (booking.getBookingContacts().stream().noneMatch(c -> c.getEmailAddress() != null)) {
                    throw new IllegalStateException("Booking " + booking.getRecordLocator() + " has no e-mail address");
                }
                yield h.createElement("SendItineraryResponse");
            }
            case "Clear" -> {
                s.booking = null;
                s.pending = null;
                yield h.createElement("ClearResponse");
            }
            case "CheckInPassenger" -> checkIn(h, s, CheckInRequestData.loadFrom(WSHelper.getElement(m, "checkInRequest")));
            case "AssignSeatsAtCheckin" -> {
                AssignSeatAtCheckinRequest request = AssignSeatAtCheckinRequest.loadFrom(m);
                reservations.assignSeatsAtCheckin(request.getRecordLocator(), request.getSegmentSeatRequests());
                yield update(h, "AssignSeatsAtCheckinResponse", reservations.committed(request.getRecordLocator()), null);
            }
            case "GetBarCodedBoardingPasses" -> boardingPasses(h,
                    BoardingPassRequest.loadFrom(WSHelper.getElement(m, "BoardingPassRequest")));
            case "GetFareRuleInfo" -> fareRule(h, WSHelper.getElement(m, "fareRuleReqData"));
            default -> throw new IllegalArgumentException("Operation " + operation + " is not supported");
        };
    }

    private static Booking booking(Session session) {
        if (session.booking == null) {
            session.booking = new Booking();
        }
        return session.booking;
    }

    // Booking service

    /** One ArrayOfJourneyDateMarket per request, one market per day from its begin date to its end date. */
    private Element availability(WSHelper h, Element method) {
        Element schedules = h.createElement("Schedules");
        forEach(WSHelper.getElement(WSHelper.getElement(method, "TripAvailabilityRequest"), "AvailabilityRequests"), null, e -> {
            AvailabilityRequest request = AvailabilityRequest.loadFrom(e);
            Element markets = child(h, schedules, "ArrayOfJourneyDateMarket");
            LocalDate first = Reservations.local(request.getBeginDate()).toLocalDate();
            LocalDate last = request.getEndDate() == null ? first : Reservations.local(request.getEndDate()).toLocalDate();
            if (ChronoUnit.DAYS.between(first, last) > 31) {
                throw new IllegalArgumentException("Availability is given for 31 days at most");
            }
            for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
                Element market = child(h, markets, "JourneyDateMarket");
                h.addChild(market, "DepartureDate", text(Reservations.date(day.atStartOfDay())), false);
                h.addChild(market, "DepartureStation", request.getDepartureStation(), false);
                h.addChild(market, "ArrivalStation", request.getArrivalStation(), false);
                h.addChild(market, "IncludesTaxesAndFees", "true", false);
                h.addChildArray(market, "Journeys", reservations.availability(request, day));
            }
        });
        Element trip = h.createElement("GetTripAvailabilityResponse");
        trip.appendChild(schedules);
        Element response = h.createElement("GetAvailabilityByTripResponse");
        response.appendChild(trip);
        return response;
    }

    private Element sell(WSHelper h, Session s, SellRequestData data) {
        Booking booking = booking(s);
        if (data.getSellJourneyByKeyRequest() != null) {
            SellJourneyByKeyRequestData journeys = data.getSellJourneyByKeyRequest().getSellJourneyByKeyRequestData();
            if (journeys.getTypeOfSale() != null) {
                booking.setTypeOfSale(journeys.getTypeOfSale());
            }
            reservations.sell(booking, journeys);
        } else if (data.getSellSSR() != null) {
            reservations.sellSSRs(booking, data.getSellSSR().getSSRRequest());
        } else if (data.getSellFee() != null) {
            var fee = data.getSellFee().getSellFeeRequestData();
            reservations.sellFee(booking, fee.getFeeCode(), fee.getPassengerNumber(), fee.getNote());
        } else {
            throw new IllegalArgumentException("Selling by " + data.getSellBy() + " is not supported");
        }
        return update(h, "SellResponse", booking, null);
    }

    private Element cancel(WSHelper h, Session s, Element data) {
        String by = WSHelper.getString(data, "CancelBy", false);
        Booking booking = booking(s);
        switch (String.valueOf(by)) {
            case "Journey" -> reservations.cancelJourneys(booking, CancelJourneyRequest.loadFrom(WSHelper.getElement(
                    WSHelper.getElement(data, "CancelJourney"), "CancelJourneyRequest")).getJourneys());
            case "Fee" -> {
                FeeRequest fee = FeeRequest.loadFrom(WSHelper.getElement(WSHelper.getElement(data, "CancelFee"), "FeeRequest"));
                reservations.cancelFee(booking, fee.getPassengerNumber(), fee.getFeeNumber());
            }
            case "SSR" -> reservations.cancelSSRs(booking, SSRRequest.loadFrom(WSHelper.getElement(
                    WSHelper.getElement(data, "CancelSSR"), "SSRRequest")));
            default -> throw new IllegalArgumentException("Cancelling by " + by + " is not supported");
        }
        return update(h, "CancelResponse", booking, null);
    }

    /** Loads the booking into the session's state; an unknown record locator gives a nil booking. */
    private Element getBooking(WSHelper h, Session s, GetBookingRequestData data) {
        Booking found = null;
        if ("ID".equals(data.getGetBookingBy())) {
            found = reservations.committed.values().stream()
                    .filter(b -> b.getBookingID().equals(data.getGetByID().getBookingID())).findFirst().orElse(null);
        } else if (data.getGetByRecordLocator() != null && data.getGetByRecordLocator().getRecordLocator() != null) {
            found = reservations.committed.get(data.getGetByRecordLocator().getRecordLocator().toUpperCase());
        }
        Element response = h.createElement("GetBookingResponse");
        Element booking = child(h, response, "Booking");
        if (found == null) {
            booking.setAttribute("xmlns:i", "http://www.w3.org/2001/XMLSchema-instance");
            booking.setAttribute("i:nil", "true");
        } else {
            s.booking = copy(found);
            s.pending = null;
            s.booking.fillXML(h, booking);
        }
        return response;
    }

    /** For each flight asked for: every SSR with what is left of it and its price to each passenger. */
    private Element ssrAvailability(WSHelper h, Session s, Element request) {
        Booking booking = booking(s);
        String currency = WSHelper.getString(request, "CurrencyCode", false);
        List<String> numbers = new ArrayList<>();
        forEach(request, "PassengerNumberList", e -> numbers.add(WSHelper.getString(e, null, false)));
        Element list = h.createElement("SSRSegmentList");
        forEach(request, "SegmentKeyList", e -> {
            LegKey key = LegKey.loadFrom(e);
            Segment segment = Reservations.segment(booking, key, key.getDepartureStation(), key.getDepartureDate());
            Flight flight = reservations.flight(segment);
            Element ssrSegment = child(h, list, "SSRSegment");
            ssrSegment.appendChild(model(h, "LegKey", key));
            Element available = child(h, ssrSegment, "AvailablePaxSSRList");
            FlightInventory.SSR_PRICES.forEach((code, price) -> {
                int left = reservations.ssrsLeft(flight, code);
                Element ssr = child(h, available, "AvailablePaxSSR");
                h.addChild(ssr, "SSRCode", code, false);
                h.addChild(ssr, "InventoryControlled", String.valueOf(left != Integer.MAX_VALUE), false);
                h.addChild(ssr, "NonInventoryControlled", String.valueOf(left == Integer.MAX_VALUE), false);
                h.addChild(ssr, "SeatDependent", "false", false);
                h.addChild(ssr, "NonSeatDependent", "true", false);
                h.addChild(ssr, "Available", String.valueOf(left == Integer.MAX_VALUE ? 0 : Math.max(0, left)), false);
                h.addChildArray(ssr, "PassengerNumberList", "short", numbers);
                Element prices = child(h, ssr, "PaxSSRPriceList");
                Element paxPrice = child(h, prices, "PaxSSRPrice");
                PassengerFee fee = new PassengerFee();
                fee.setFeeCode(code);
                fee.setFeeType("SSRFee");
                fee.setSSRCode(code);
                fee.getServiceCharges().add(reservations.charge("ServiceCharge", code, currency, FlightInventory.money(price, currency)));
                paxPrice.appendChild(model(h, "PaxFee", fee));
                h.addChildArray(paxPrice, "PassengerNumberList", "short", numbers);
                Element leg = child(h, child(h, ssr, "SSRLegList"), "SSRLeg");
                leg.appendChild(model(h, "LegKey", key));
                h.addChild(leg, "Available", String.valueOf(left == Integer.MAX_VALUE ? 0 : Math.max(0, left)), false);
            });
        });
        Element data = h.createElement("SSRAvailabilityForBookingResponse");
        data.appendChild(list);
        Element response = h.createElement("GetSSRAvailabilityForBookingResponse");
        response.appendChild(data);
        return response;
    }

    /** One cabin of 30 rows, A-C and D-F, two units a seat; the seat group prices go to every passenger. */
    private SeatAvailabilityResponse seatMap(Booking booking, SeatAvailabilityRequest request) {
        Flight flight = reservations.inventory.flight(request.getCarrierCode(), request.getFlightNumber(),
                request.getDepartureStation(), Reservations.local(request.getSTD()).toLocalDate());
        Map<String, Booking> taken = reservations.occupied(flight, booking);
        List<SeatInfo> seats = new ArrayList<>();
        int open = 0;
        for (int column = 0; column < 6; column++) {
            seats.add(seatInfo("LR", column < 3 ? column * 2 : column * 2 + 2, -2, "Y", null, FlightInventory.LETTERS.substring(column, column + 1)));
        }
        for (int row = 1; row <= FlightInventory.ROWS; row++) {
            seats.add(seatInfo("LR", -2, (row - 1) * 2, "Y", null, String.valueOf(row)));
            for (int column = 0; column < 6; column++) {
                String unit = row + FlightInventory.LETTERS.substring(column, column + 1);
                Booking holder = taken.get(unit);
                String availability = holder == null ? "Open" : !Reservations.isOwn(holder, booking) ? "Reserved"
                        : booking.getRecordLocator() != null ? "ReservedForPNR" : "HeldForThisSession";
                open += holder == null ? 1 : 0;
                SeatInfo seat = seatInfo("NS", column < 3 ? column * 2 : column * 2 + 2, (row - 1) * 2, "Y", availability, null);
                seat.setSeatDesignator(unit);
                seat.setAssignable(holder == null);
                seat.setSeatGroup(reservations.inventory.seatGroup(flight.carrier(), row));
                List<EquipmentProperty> properties = new ArrayList<>();
                for (String property : List.of(column == 2 || column == 3 ? "AISLE" : column == 0 || column == 5 ? "WINDOW" : "",
                        reservations.inventory.isExitRow(flight.carrier(), row) ? "EXITROW" : "",
                        reservations.inventory.isExitRow(flight.carrier(), row) ? "LEGROOM" : "")) {
                    if (!property.isEmpty()) {
                        EquipmentProperty p = new EquipmentProperty();
                        p.setTypeCode(property);
                        p.setValue("True");
                        properties.add(p);
                    }
                }
                seat.setPropertyList(properties);
                seats.add(seat);
            }
        }
        CompartmentInfo cabin = new CompartmentInfo();
        cabin.setCompartmentDesignator("Y");
        cabin.setDeck(1);
        cabin.setLength(FlightInventory.ROWS * 2);
        cabin.setWidth(14);
        cabin.setAvailableUnits(open);
        cabin.setOrientation(0);
        cabin.setSequence(0);
        cabin.setSeats(seats);
        EquipmentInfo equipment = new EquipmentInfo();
        equipment.setEquipmentType("320");
        equipment.setDepartureStation(flight.origin());
        equipment.setArrivalStation(flight.destination());
        equipment.setAvailableUnits(open);
        equipment.setCompartments(new ArrayList<>(List.of(cabin)));
        SeatAvailabilityLeg leg = new SeatAvailabilityLeg();
        leg.setDepartureStation(flight.origin());
        leg.setArrivalStation(flight.destination());
        leg.setSTD(Reservations.date(flight.std()));
        leg.setSTA(Reservations.date(flight.sta()));
        leg.setFlightDesignator(Reservations.designator(flight.carrier(), flight.number()));
        leg.setAircraftType("320");
        leg.setEquipmentIndex(0);
        List<SeatGroupPassengerFee> fees = new ArrayList<>();
        String currency = booking.getCurrencyCode() == null ? "SGD" : booking.getCurrencyCode();
        for (Passenger passenger : booking.getPassengers()) {
            FlightInventory.SEAT_PRICES.forEach((group, price) -> {
                PassengerFee fee = new PassengerFee();
                fee.setFeeCode("SEAT");
                fee.setFeeType("SeatFee");
                fee.getServiceCharges().add(reservations.charge("ServiceCharge", "SEAT", currency, FlightInventory.money(price, currency)));
                SeatGroupPassengerFee groupFee = new SeatGroupPassengerFee();
                groupFee.setSeatGroup(group);
                groupFee.setPassengerNumber(passenger.getPassengerNumber());
                groupFee.setPassengerFee(fee);
                fees.add(groupFee);
            });
        }
        SeatAvailabilityResponse response = new SeatAvailabilityResponse();
        response.setEquipmentInfos(new ArrayList<>(List.of(equipment)));
        response.setLegs(new ArrayList<>(List.of(leg)));
        response.setSeatGroupPassengerFees(fees);
        return response;
    }

    private static SeatInfo seatInfo(String type, int x, int y, String compartment, String availability, String text) {
        SeatInfo seat = new SeatInfo();
        seat.setSeatType(type);
        seat.setX(x);
        seat.setY(y);
        seat.setWidth(2);
        seat.setHeight(2);
        seat.setCompartmentDesignator(compartment);
        seat.setSeatAvailability(availability == null ? "Unknown" : availability);
        seat.setAssignable(false);
        seat.setSeatGroup(0);
        seat.setTravelClassCode("Y");
        seat.setText(text);
        // Every unit of a Navitaire seat map has a designator; a label's names its place.
        seat.setSeatDesignator(type + x + "," + y);
        return seat;
    }

    /** The payment fee of one passenger, priced as Reservations.paymentFee prices it. */
    private Element paymentFee(WSHelper h, Element data) {
        String code = WSHelper.getString(data, "FeeCode", false);
        String currency = WSHelper.getString(data, "CurrencyCode", false);
        BigDecimal amount = WSHelper.getBigDecimal(data, "PaymentAmount", false);
        if (!"PaymentFee".equals(reservations.inventory.feeType(code)) || amount == null) {
            throw new IllegalArgumentException("No payment fee " + code + " for " + amount);
        }
        PassengerFee fee = new PassengerFee();
        fee.setFeeCode(code);
        fee.setFeeType("PaymentFee");
        fee.setFeeNumber(0);
        fee.getServiceCharges().add(reservations.charge("ServiceCharge", code, currency, Reservations.paymentFee(code, amount, currency)));
        Element fees = h.createElement("paymentFeePriceRespData");
        h.addChildArray(fees, "PassengerFees", List.of(fee));
        Element response = h.createElement("GetPaymentFeePriceResponse");
        response.appendChild(fees);
        return response;
    }

    /**
     * Adds a card payment to the booking in state, unless it is refused, the card gets a DCC offer,
     * or it asks for 3-D Secure that the request does not already carry (a transaction id checked
     * through BackendExtras, in PaymentText "3DS=id" or a payment field).
     */
    private Element addPayment(WSHelper h, Session s, AddPaymentToBookingRequestData request) {
        Booking booking = booking(s);
        Payment payment = payment(request, booking);
        List<PaymentValidationError> errors = new ArrayList<>();
        String digits = Reservations.digits(request.getAccountNumber());
        if (!Reservations.passesLuhn(digits)) {
            errors.add(error("InvalidAccountNumber", "The card number is not valid", "AccountNumber"));
        }
        if (request.getExpiration() == null || Reservations.local(request.getExpiration()).toLocalDate()
                .isBefore(LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1))) {
            errors.add(error("InvalidExpirationDate", "The card has expired", "Expiration"));
        }
        if (request.getQuotedAmount() == null || booking.getBookingSum() == null
                || request.getQuotedAmount().compareTo(booking.getBookingSum().getBalanceDue()) > 0) {
            errors.add(error("InvalidAmount", "The amount is more than the balance due", "QuotedAmount"));
        }
        if (!errors.isEmpty()) {
            payment.setPaymentAddedToState(false);
        } else if (Reservations.offersDcc(digits)) {
            payment.setDCC(Reservations.dccOffer(payment));
            hold(s, payment);
        } else if (Reservations.asksThreeDSecure(digits) && !isAuthenticated(request)) {
            challenge(s, payment, request.getThreeDSecureRequest() == null ? null : request.getThreeDSecureRequest().getTermUrl());
        } else {
            reservations.addPayment(booking, payment);
        }
        Element response = h.createElement("AddPaymentToBookingResponse");
        response.appendChild(validationPayment(h, "BookingPaymentResponse", payment, errors));
        return response;
    }

    /** The payment a request describes, in the booking's currency, with the card's fees; not yet added. */
    Payment payment(AddPaymentToBookingRequestData request, Booking booking) {
        BigDecimal fee = Reservations.cardFee(request.getPaymentMethodCode(), request.getQuotedAmount(), booking.getCurrencyCode());
        BigDecimal amount = fee == null ? request.getQuotedAmount()
                : request.getQuotedAmount().add(fee.multiply(BigDecimal.valueOf(booking.getPassengers().size())));
        Payment payment = new Payment();
        payment.setPaymentID(reservations.nextId());
        payment.setReferenceType(request.getReferenceType());
        payment.setPaymentMethodType(request.getPaymentMethodType());
        payment.setPaymentMethodCode(request.getPaymentMethodCode());
        payment.setCurrencyCode(booking.getCurrencyCode());
        payment.setPaymentAmount(amount);
        payment.setQuotedCurrencyCode(request.getQuotedCurrencyCode());
        payment.setQuotedAmount(request.getQuotedAmount());
        payment.setCollectedCurrencyCode(booking.getCurrencyCode());
        payment.setCollectedAmount(amount);
        payment.setAccountNumber(request.getAccountNumber());
        payment.setAccountNumberID(request.getAccountNumberID());
        payment.setExpiration(request.getExpiration());
        payment.setPaymentText(request.getPaymentText());
        payment.setPaymentFields(request.getPaymentFields());
        payment.setPaymentAddresses(request.getPaymentAddresses());
        for (PaymentField field : request.getPaymentFields()) {
            if ("CC::AccountHolderName".equals(field.getFieldName())) {
                payment.setAccountName(field.getFieldValue());
            }
        }
        payment.setStatus(NavitaireEnums.BookingPaymentStatus.New);
        payment.setAuthorizationStatus(NavitaireEnums.AuthorizationStatus.Unknown);
        payment.setPaymentAddedToState(false);
        payment.setTransferred(false);
        payment.setDeposit(false);
        payment.setOverrideAmount(false);
        payment.setRecordLocator(booking.getRecordLocator());
        payment.setCreatedDate(new Date());
        return payment;
    }

    private boolean isAuthenticated(AddPaymentToBookingRequestData request) {
        String text = request.getPaymentText();
        if (text != null && text.startsWith("3DS=") && authenticated.contains(text.substring(4))) {
            return true;
        }
        return request.getPaymentFields().stream().anyMatch(f -> authenticated.contains(f.getFieldValue()));
    }

    private static void hold(Session s, Payment payment) {
        payment.setStatus(NavitaireEnums.BookingPaymentStatus.PendingCustomerAction);
        payment.setAuthorizationStatus(NavitaireEnums.AuthorizationStatus.Pending);
        payment.setPaymentAddedToState(false);
        s.pending = payment;
    }

    /** Holds the payment for 3-D Secure: its PaReq is a page that posts to this host's ACS (BackendExtras). */
    private void challenge(Session s, Payment payment, String termUrl) {
        String md = UUID.randomUUID().toString();
        ThreeDSecure threeDSecure = new ThreeDSecure();
        threeDSecure.TermUrl = termUrl;
        threeDSecure.ValidationTDSApplicable = true;
        threeDSecure.ValidationTDSAcsUrl = host + "/tds/acs";
        threeDSecure.ValidationTDSPaReq = BackendExtras.acsForm(threeDSecure.ValidationTDSAcsUrl, md, md, termUrl);
        issuedPaRes.put(md, null);
        payment.setThreeDSecure(threeDSecure);
        hold(s, payment);
        s.md = md;
    }

    /** Adds the payment held for 3-D Secure once it carries the PaRes the ACS gave for it. */
    private Element inProcessPayment(WSHelper h, Session s, Payment payment) {
        List<PaymentValidationError> errors = new ArrayList<>();
        String paRes = payment == null || payment.getThreeDSecure() == null ? null : payment.getThreeDSecure().ValidationTDSPaRes;
        if (s.pending == null || s.pending.getThreeDSecure() == null) {
            throw new IllegalStateException("No payment awaits 3-D Secure");
        }
        if (paRes == null || !paRes.equals(issuedPaRes.get(s.md))) {
            errors.add(error("ThreeDSecureFailed", "The 3-D Secure authentication failed", "ValidationTDSPaRes"));
        } else {
            ThreeDSecure threeDSecure = s.pending.getThreeDSecure();
            threeDSecure.ValidationTDSPaRes = paRes;
            threeDSecure.ValidationTDSSuccessful = true;
            threeDSecure.ValidationTDSAuthResult = "Authenticated";
            threeDSecure.ValidationTDSEci = "05";
            reservations.addPayment(booking(s), s.pending);
        }
        Payment result = s.pending;
        if (errors.isEmpty()) {
            s.pending = null;
        }
        Element response = h.createElement("AddInProcessPaymentToBookingResponse");
        response.appendChild(validationPayment(h, "BookingPaymentResponse", result, errors));
        return response;
    }

    /** Takes the DCC offer (the card is charged in its currency) or not; 3-D Secure may still follow. */
    private Element dccDecision(WSHelper h, Session s, boolean accept) {
        Payment payment = s.pending;
        if (payment == null || payment.getDCC() == null) {
            throw new IllegalStateException("No payment awaits a DCC decision");
        }
        payment.getDCC().DCCStatus = accept ? NavitaireEnums.DCCStatus.DCCOfferAccepted : NavitaireEnums.DCCStatus.DCCOfferRejected;
        payment.getDCC().ValidationDCCApplicable = false;
        if (accept) {
            payment.setCollectedCurrencyCode(payment.getDCC().ValidationDCCCurrency);
            payment.setCollectedAmount(payment.getDCC().ValidationDCCAmount);
        }
        if (Reservations.asksThreeDSecure(payment.getAccountNumber()) && payment.getThreeDSecure() == null) {
            challenge(s, payment, null);
        } else {
            reservations.addPayment(booking(s), payment);
            s.pending = null;
        }
        Element response = h.createElement("DCCPaymentResponse");
        response.appendChild(model(h, "PaymentResponse", payment));
        return response;
    }

    private static PaymentValidationError error(String type, String description, String attribute) {
        PaymentValidationError error = new PaymentValidationError();
        error.setErrorType(type);
        error.setErrorDescription(description);
        error.setAttributeName(attribute);
        return error;
    }

    private static Element validationPayment(WSHelper h, String wrapper, Payment payment, List<PaymentValidationError> errors) {
        ValidationPayment validation = new ValidationPayment();
        validation.setPayment(payment);
        validation.setPaymentValidationErrors(errors);
        Element response = h.createElement(wrapper);
        response.appendChild(model(h, "ValidationPayment", validation));
        return response;
    }

    /** Lists a committed booking for the middleware, under its primary contact's e-mail address. */
    private void publish(Booking booking) {
        if (backend == null) {
            return;
        }
        Segment first = booking.getJourneys().get(0).Segments[0];
        Segment[] outbound = booking.getJourneys().get(0).Segments;
        String email = booking.getBookingContacts().stream().map(BookingContact::getEmailAddress).filter(Objects::nonNull)
                .findFirst().orElse(null);
        backend.bookings.put(booking.getRecordLocator(), new BackendStandIn.Booking(booking.getRecordLocator(), email,
                booking.getPassengers().stream().filter(p -> !p.getNames().isEmpty())
                        .map(p -> new BackendStandIn.Name(p.getNames().get(0).getFirstName(), p.getNames().get(0).getLastName()))
                        .collect(Collectors.toList()),
                first.DepartureStation, outbound[outbound.length - 1].ArrivalStation, text(first.STD)));
    }

    // Operation service

    private Element checkIn(WSHelper h, Session s, CheckInRequestData request) {
        InventoryLegKey key = request.inventoryLegKey;
        reservations.checkIn(request.recordLocator, request.name, Reservations.designator(key.carrierCode, key.flightNumber),
                key.departureStation, key.departureDate);
        CheckInResponseData data = new CheckInResponseData();
        data.name = request.name;
        data.isSelecteePax = false;
        data.promptForSameDayReturnSeatAssign = false;
        Element response = h.createElement("CheckInPassengerResponse");
        response.appendChild(model(h, "checkInResponse", data));
        return response;
    }

    /** Passes for the checked-in passenger on the asked flight, or on every flight of the booking. */
    private Element boardingPasses(WSHelper h, BoardingPassRequest request) {
        Booking booking = reservations.committed(request.recordLocator);
        Passenger passenger = Reservations.passenger(booking, request.name);
        List<BarCodedBoardingPass> passes = new ArrayList<>();
        for (Segment segment : Reservations.segments(booking)) {
            InventoryLegKey key = request.inventoryLegKey;
            if (key != null && !(segment.DepartureStation.equals(key.departureStation)
                    && segment.FlightDesignator_2.getFlightNumber().equals(key.flightNumber.trim()))) {
                continue;
            }
            int sequence = java.util.Arrays.stream(segment.PaxSegments).filter(p -> p.getPassengerNumber().equals(passenger.getPassengerNumber())
                    && "CheckedIn".equals(p.getLiftStatus())).mapToInt(p -> Integer.parseInt(p.getBoardingSequence())).findFirst()
                    .orElseThrow(() -> new IllegalStateException("Passenger " + request.name.firstName + " "
                            + request.name.lastName + " is not checked in on " + Reservations.reference(segment)));
            passes.add(boardingPass(booking, passenger, segment, sequence,
                    request.barCodeType == null ? NavitaireEnums.BarCodeType.M2D : request.barCodeType));
        }
        if (passes.isEmpty()) {
            throw new IllegalArgumentException("Booking " + booking.getRecordLocator() + " has no such flight");
        }
        Element response = h.createElement("GetBarCodedBoardingPassesResponse");
        h.addChildArray(response, "BarCodedBoardingPasses", passes);
        return response;
    }

    private BarCodedBoardingPass boardingPass(Booking booking, Passenger passenger, Segment segment, int sequence,
                                              NavitaireEnums.BarCodeType type) {
        var name = passenger.getNames().get(0);
        PaxSeat seat = Reservations.seat(segment, passenger.getPassengerNumber());
        String unit = seat == null ? "" : seat.getUnitDesignator();
        int row = Reservations.row(unit);
        InventoryLegKey key = new InventoryLegKey();
        key.carrierCode = segment.FlightDesignator_2.getCarrierCode();
        key.flightNumber = segment.FlightDesignator_2.getFlightNumber();
        key.opSuffix = "";
        key.departureDate = segment.STD;
        key.departureStation = segment.DepartureStation;
        key.arrivalStation = segment.ArrivalStation;
        BarCodedBoardingPassLeg leg = new BarCodedBoardingPassLeg();
        leg.inventoryLegKey = key;
        leg.seatRow = (short) row;
        leg.seatColumn = unit.isEmpty() ? "" : unit.substring(unit.length() - 1);
        leg.liftStatus = NavitaireEnums.LiftStatus.CheckedIn;
        leg.boardingSequence = (short) sequence;
        leg.boardingZone = (short) (row <= 10 ? 1 : row <= 20 ? 2 : 3);
        leg.legNumber = 1;
        leg.std = segment.STD;
        leg.sta = segment.STA;
        leg.operatingCarrier = key.carrierCode;
        leg.operatingFlightNumber = key.flightNumber;
        leg.aircraftType = "320";
        leg.subjectToGovtApproval = false;
        leg.aircraftChange = false;
        BarCodedBoardingPassSegment passSegment = new BarCodedBoardingPassSegment();
        passSegment.departureStation = segment.DepartureStation;
        passSegment.arrivalStation = segment.ArrivalStation;
        passSegment.departureTime = segment.STD;
        passSegment.arrivalTime = segment.STA;
        passSegment.boardingTime = Reservations.date(Reservations.local(segment.STD).minusMinutes(40));
        passSegment.departureGate = String.valueOf((char) ('A' + Integer.parseInt(key.flightNumber) % 6))
                + (1 + Integer.parseInt(key.flightNumber) % 20);
        passSegment.classOfService = segment.Fares[0].ClassOfService;
        passSegment.international = segment.International;
        passSegment.infantInd = passenger.getInfant() != null;
        passSegment.connectionInd = false;
        passSegment.inventoryLegKey = key;
        passSegment.legs.add(leg);
        Name passName = new Name();
        passName.title = name.getTitle();
        passName.firstName = name.getFirstName();
        passName.lastName = name.getLastName();
        BarCodedBoardingPass pass = new BarCodedBoardingPass();
        pass.recordLocator = booking.getRecordLocator();
        pass.name = passName;
        String gender = passenger.getPassengerInfo() == null ? null : passenger.getPassengerInfo().getGender();
        pass.gender = "Male".equals(gender) || "Female".equals(gender) ? NavitaireEnums.Gender.valueOf(gender) : NavitaireEnums.Gender.Unmapped;
        pass.infantGender = NavitaireEnums.Gender.Unmapped;
        pass.infantBoardingPass = false;
        pass.currencyCode = booking.getCurrencyCode();
        pass.fareClass = segment.Fares[0].ClassOfService;
        pass.fareBasisCode = segment.Fares[0].FareBasisCode;
        pass.currentTime = new Date();
        pass.segments.add(passSegment);
        pass.barCode = new BarCode();
        pass.barCode.barCodeType = type;
        pass.barCode.barCodeData = barCodeData(name.getLastName(), name.getFirstName(), booking.getRecordLocator(), segment,
                unit, sequence);
        return pass;
    }

    /** IATA bar-coded boarding pass data (BCBP, format M, one leg). */
    static String barCodeData(String last, String first, String recordLocator, Segment segment, String unit, int sequence) {
        String seat = unit.isEmpty() ? "" : String.format("%04d", Reservations.row(unit)).substring(1) + unit.substring(unit.length() - 1);
        // The compartment code here is always Y and the electronic ticket indicator always E,
        // whatever the fare. In BCBP, the compartment field carries the passenger's actual
        // compartment. The closing 00 declares a conditional section of size zero, so nothing
        // follows it.
        return "M1" + pad((last + "/" + first).toUpperCase(), 20) + "E" + pad(recordLocator, 7) + segment.DepartureStation
                + segment.ArrivalStation + pad(segment.FlightDesignator_2.getCarrierCode(), 3)
                + pad(String.format("%04d", Integer.parseInt(segment.FlightDesignator_2.getFlightNumber())), 5)
                + String.format("%03d", Reservations.local(segment.STD).getDayOfYear()) + "Y" + pad(seat, 4)
                + pad(String.format("%04d", sequence), 5) + "1" + "00";
    }

    private static String pad(String text, int length) {
        return String.format("%-" + length + "." + length + "s", text);
    }

    // Content service

    /** The rule text of a fare class: what a change costs and whether the fare is refunded. */
    private Element fareRule(WSHelper h, Element data) {
        FlightInventory.FareClass fareClass = FlightInventory.fareClass(WSHelper.getString(data, "ClassOfService", false));
        int change = (int) Math.round(100 / fareClass.factor() / 10) * 10 - 40;
        Element info = h.createElement("FareRuleInfo");
        h.addChild(info, "Name", fareClass.basis(), false);
        h.addChild(info, "Data", "Fare " + fareClass.basis() + " (class " + fareClass.code() + "): "
                + (change > 0 ? "changes cost SGD " + change + " a flight" : "changes are free")
                + (fareClass.factor() >= 2 ? "; refundable before departure." : "; not refundable."), false);
        h.addChild(info, "DataType", NavitaireEnums.ContentDataType.Text.name(), false);
        Element response = h.createElement("GetFareRuleInfoResponse");
        response.appendChild(info);
        return response;
    }

    // Seeded bookings

    /**
     * A paid booking of one passenger on the first flight of the route after the given time and,
     * unless back is null, on the first flight home after back.
     */
    private void seed(String recordLocator, String from, String to, LocalDateTime after, LocalDateTime back, String currency,
                      String title, String first, String last, String gender, String country, String passport,
                      LocalDateTime passportExpiry, String email, String phone, String card) {
        Booking booking = new Booking();
        PaxPriceType adult = new PaxPriceType();
        adult.setPaxType("ADT");
        SellJourneyByKeyRequestData data = new SellJourneyByKeyRequestData();
        data.setCurrencyCode(currency);
        data.setJourneySellKeys(new ArrayList<>(List.of(sellKeys(from, to, after))));
        if (back != null) {
            data.getJourneySellKeys().add(sellKeys(to, from, back));
        }
        data.setPaxPriceType(new ArrayList<>(List.of(adult)));
        data.setPaxCount(1);
        reservations.sell(booking, data);
        Passenger passenger = booking.getPassengers().get(0);
        passenger.getNames().add(Reservations.name(title, first, last));
        passenger.setPassengerInfo(com.pritarel.navitaire.booking.PassengerInfo.loadFrom(element("PassengerInfo",
                "Gender", gender, "Nationality", country, "ResidentCountry", country)));
        PassengerTravelDocument document = new PassengerTravelDocument();
        document.setDocTypeCode("P");
        document.setDocSuffix(" ");
        document.setDocNumber(passport);
        document.setIssuedByCode(country);
        document.setNationality(country);
        document.setExpirationDate(Reservations.date(passportExpiry));
        document.setNames(new ArrayList<>(passenger.getNames()));
        passenger.getPassengerTravelDocuments().add(document);
        BookingContact contact = new BookingContact();
        contact.setTypeCode("P");
        contact.setNames(new ArrayList<>(passenger.getNames()));
        contact.setEmailAddress(email);
        contact.setHomePhone(phone);
        contact.setCountryCode(country);
        contact.setDistributionOption(NavitaireEnums.DistributionOption.Email.name());
        booking.getBookingContacts().add(contact);
        AddPaymentToBookingRequestData request = new AddPaymentToBookingRequestData();
        request.setReferenceType("Default");
        request.setPaymentMethodType("ExternalAccount");
        request.setPaymentMethodCode(card.startsWith("4") ? "VI" : "MC");
        request.setQuotedCurrencyCode(currency);
        request.setQuotedAmount(booking.getBookingSum().getBalanceDue());
        request.setAccountNumber(card);
        request.setExpiration(Reservations.date(after.plusYears(2)));
        reservations.addPayment(booking, payment(request, booking));
        reservations.newRecord(booking, recordLocator);
        reservations.store(booking);
        publish(booking);
    }

    /** The sell keys of the first flight of the route after the given time, in the saver class. */
    private SellKeyList sellKeys(String from, String to, LocalDateTime after) {
        Flight flight = null;
        for (LocalDate day = after.toLocalDate(); flight == null; day = day.plusDays(1)) {
            flight = reservations.inventory.journeys(from, to, day).stream().map(j -> j.get(0))
                    .filter(f -> f.std().isAfter(after)).findFirst().orElse(null);
        }
        SellKeyList keys = new SellKeyList();
        keys.setJourneySellKey(Reservations.key(flight));
        keys.setFareSellKey("S~SSAVER");
        return keys;
    }

    // XML

    private Element update(WSHelper h, String name, Booking booking, String error) {
        Element data = h.createElement("BookingUpdateResponseData");
        Element success = child(h, data, "Success");
        if (error == null && booking != null) {
            h.addChild(success, "RecordLocator", booking.getRecordLocator(), false);
            h.addChildNode(success, "PNRAmount", null, booking.getBookingSum());
        }
        child(h, data, "Warning");
        h.addChild(child(h, data, "Error"), "ErrorText", error, false);
        Element response = h.createElement(name);
        response.appendChild(data);
        return response;
    }

    private static Element wrap(WSHelper h, String name, Element inner, WSObject content) {
        content.fillXML(h, inner);
        Element response = h.createElement(name);
        response.appendChild(inner);
        return response;
    }

    private static Element model(WSHelper h, String name, WSObject content) {
        Element element = h.createElement(name);
        content.fillXML(h, element);
        return element;
    }

    private static Element child(WSHelper h, Element parent, String name) {
        return (Element) parent.appendChild(h.createElement(name));
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    /** Runs the action on each element child of the wrapper child (or of the element itself for a null name). */
    private static void forEach(Element element, String wrapper, java.util.function.Consumer<Element> action) {
        NodeList children = wrapper == null ? element.getChildNodes() : WSHelper.getElementChildren(element, wrapper);
        for (int i = 0; children != null && i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                action.accept((Element) children.item(i));
            }
        }
    }

    static Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A standalone element with text children from name-value pairs; null values are left out. */
    static Element element(String name, String... children) {
        WSHelper h = new WSHelper(newDocument());
        Element element = h.createElement(name);
        for (int i = 0; i < children.length; i += 2) {
            h.addChild(element, children[i], children[i + 1], false);
        }
        return element;
    }

    static String text(Date date) {
        return new WSHelper(null).stringValueOf(date);
    }

    static Booking copy(Booking booking) {
        return copy(booking, Booking::loadFrom);
    }

    static <T> T copy(WSObject object, Function<Element, T> loader) {
        return loader.apply(object.toXMLElement(new WSHelper(newDocument()), null));
    }

    /** Writes the element with local names only, declaring each model prefix's namespace as the default. */
    static String write(Element element) {
        StringBuilder out = new StringBuilder();
        write(element, "", out);
        return out.toString();
    }

    private static void write(Node node, String inherited, StringBuilder out) {
        if (node.getNodeType() == Node.TEXT_NODE) {
            escape(node.getNodeValue(), out);
            return;
        }
        if (node.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }
        String name = node.getNodeName();
        int colon = name.indexOf(':');
        String namespace = colon < 0 ? WS : NAMESPACES.getOrDefault(name.substring(0, colon), WS);
        out.append('<').append(name.substring(colon + 1));
        if (!namespace.equals(inherited)) {
            out.append(" xmlns=\"").append(namespace).append('"');
        }
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            out.append(' ').append(attributes.item(i).getNodeName()).append("=\"");
            escape(attributes.item(i).getNodeValue(), out);
            out.append('"');
        }
        out.append('>');
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            write(child, namespace, out);
        }
        out.append("</").append(name.substring(colon + 1)).append('>');
    }

    static void escape(String text, StringBuilder out) {
        for (char c : String.valueOf(text).toCharArray()) {
            out.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : c == '>' ? "&gt;" : c == '"' ? "&quot;" : String.valueOf(c));
        }
    }
}
