package standin;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.AvailabilityRequest;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingInfo;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.BookingSum;
import com.pritarel.navitaire.booking.CommitRequestData;
import com.pritarel.navitaire.booking.DCC;
import com.pritarel.navitaire.booking.Fare;
import com.pritarel.navitaire.booking.FlightDesignator;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Leg;
import com.pritarel.navitaire.booking.LegInfo;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.pritarel.navitaire.booking.PaxFare;
import com.pritarel.navitaire.booking.PaxPriceType;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.PaxSegment;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.booking.SSRRequest;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSSRRequest;
import com.pritarel.navitaire.booking.SegmentSeatRequest;
import com.pritarel.navitaire.booking.SellJourneyByKeyRequestData;
import com.pritarel.navitaire.booking.SellKeyList;
import com.pritarel.navitaire.booking.SellSeatRequest;
import com.pritarel.navitaire.booking.TypeOfSale;
import com.pritarel.navitaire.common.Name;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import standin.FlightInventory.FareClass;
import standin.FlightInventory.Flight;

/**
 * Part of the stand-in for the airline's Navitaire reservation system (see NavitaireStandIn): the
 * bookings, held in the project's own Navitaire model classes, and what selling, pricing, paying,
 * committing and checking in do to them. Sessions work on copies; committed bookings are kept by
 * record locator. Seats and counted SSRs are taken by every committed booking and every booking a
 * session holds.
 *
 * Card rules, on the digits of the account number: a number failing the Luhn check or a past expiry
 * is refused when the payment is added; the last four digits 0002 are declined when the commit
 * authorises the payment, 3220 ask for 3-D Secure and 4444 get a DCC offer in USD (SGD for a USD
 * booking). A card payment adds the card's payment fee to each passenger, and pays it; a declined
 * payment drops its fees. Promotion codes SAVE5 to SAVE50 (steps of 5) take that percentage off the
 * fares, except on the routes promo_code_rules.json names.
 */
final class Reservations {
    static final DateTimeFormatter KEY_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm");
    private static final DateTimeFormatter REFERENCE_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final Pattern PROMOTION = Pattern.compile("SAVE(\\d{1,2})");
    private static final Set<String> SUBTRACTED = Set.of("Discount", "PromotionDiscount");
    private static final Set<String> NOT_COUNTED = Set.of("IncludedTax", "IncludedTravelFee", "IncludedAddOnServiceFee",
            "Note", "Calculated", "Unmapped");
    /** The payment fee of each card, by the method code the app's card detection gives. */
    private static final Map<String, String> CARD_FEES = Map.of("VV", "CCVI", "MM", "CCMC", "DI", "CCDI", "AA", "CCAX");

    final FlightInventory inventory;
    /** Committed bookings by record locator. */
    final Map<String, Booking> committed = new LinkedHashMap<>();
    private final Supplier<Collection<Booking>> held;
    private final Random random = new Random();
    private long lastId = 4700000;

    Reservations(FlightInventory inventory, Supplier<Collection<Booking>> held) {
        this.inventory = inventory;
        this.held = held;
    }

    static Date date(LocalDateTime time) {
        return Date.from(time.toInstant(ZoneOffset.UTC));
    }

    /** Navitaire times are station-local wall-clock times, carried in UTC. */
    static LocalDateTime local(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneOffset.UTC);
    }

    LocalDateTime now(String station) {
        return LocalDateTime.now(ZoneOffset.UTC).plusMinutes(inventory.station(station).offsetMinutes());
    }

    long nextId() {
        return ++lastId;
    }

    // Flights and fares

    /** The journeys of one day that the request asks for, with the fares still open to its passengers. */
    List<Journey> availability(AvailabilityRequest request, LocalDate day) {
        List<String> types = paxTypes(request.getPaxPriceTypes(), request.getPaxCount());
        int promotion = Math.max(0, promotion(request.getPromotionCode(), request.getDepartureStation(),
                request.getArrivalStation()));
        boolean lowest = "LowestFareClass".equals(request.getFareClassControl());
        LocalDateTime earliest = now(request.getDepartureStation())
                .plusHours("ExcludeImminent".equals(request.getAvailabilityFilter()) ? 2 : 0);
        List<Journey> journeys = new ArrayList<>();
        for (List<Flight> flights : inventory.journeys(request.getDepartureStation(), request.getArrivalStation(), day)) {
            if (flights.get(0).std().isBefore(earliest)) {
                continue;
            }
            List<List<FareClass>> classes = new ArrayList<>();
            for (Flight flight : flights) {
                List<FareClass> open = new ArrayList<>();
                for (FareClass fareClass : FlightInventory.CLASSES) {
                    if (fareClass.lastSeat() - sold(flight) >= types.size() && (request.getFareClasses().isEmpty()
                            || request.getFareClasses().contains(fareClass.code())) && !(lowest && !open.isEmpty())) {
                        open.add(fareClass);
                    }
                }
                classes.add(open);
            }
            if (classes.stream().noneMatch(List::isEmpty)) {
                journeys.add(journey(flights, classes, types, request.getCurrencyCode(), promotion));
            }
        }
        return journeys;
    }

    static List<String> paxTypes(List<PaxPriceType> priceTypes, Integer paxCount) {
        List<String> types = priceTypes.stream().map(PaxPriceType::getPaxType).collect(Collectors.toList());
        while (types.size() < (paxCount == null ? 1 : paxCount)) {
            types.add("ADT");
        }
        return types;
    }

    private Journey journey(List<Flight> flights, List<List<FareClass>> classes, List<String> types, String currency,
                            int promotion) {
        Journey journey = new Journey();
        journey.JourneySellKey = flights.stream().map(Reservations::key).collect(Collectors.joining("^"));
        journey.Segments = new Segment[flights.size()];
        for (int i = 0; i < flights.size(); i++) {
            journey.Segments[i] = segment(flights.get(i), classes.get(i), types, currency, promotion,
                    flights.size() == 1 ? "Route" : "Sector");
        }
        return journey;
    }

    private Segment segment(Flight flight, List<FareClass> classes, List<String> types, String currency,
                            int promotion, String applicationType) {
        Segment segment = new Segment();
        segment.ActionStatusCode = "HK";
        segment.DepartureStation = flight.origin();
        segment.ArrivalStation = flight.destination();
        segment.STD = date(flight.std());
        segment.STA = date(flight.sta());
        segment.International = !inventory.station(flight.origin()).country().equals(inventory.station(flight.destination()).country());
        segment.FlightDesignator_2 = designator(flight.carrier(), flight.number());
        segment.SegmentSellKey = key(flight);
        segment.SegmentType = "N";
        int sold = sold(flight);
        segment.Fares = new Fare[classes.size()];
        for (int i = 0; i < classes.size(); i++) {
            FareClass fareClass = classes.get(i);
            Fare fare = new Fare();
            fare.ClassOfService = fare.FareClassOfService = fare.ProductClass = fareClass.code();
            fare.CarrierCode = flight.carrier();
            fare.RuleNumber = "0001";
            fare.FareBasisCode = fareClass.basis();
            fare.FareSequence = i + 1;
            fare.FareStatus = "Default";
            fare.FareApplicationType = applicationType;
            fare.FareSellKey = fareClass.code() + "~" + fareClass.basis();
            fare.AvailableCount = fareClass.lastSeat() - sold;
            fare.Status = "Active";
            fare.TravelClassCode = "Y";
            double price = inventory.fare(flight, fareClass, LocalDate.now(ZoneOffset.UTC));
            fare.PaxFares = new LinkedHashSet<>(types).stream()
                    .map(type -> paxFare(type, price, promotion, flight.origin(), currency)).toArray(PaxFare[]::new);
            segment.Fares[i] = fare;
        }
        Leg leg = new Leg();
        leg.setDepartureStation(flight.origin());
        leg.setArrivalStation(flight.destination());
        leg.setSTD(segment.STD);
        leg.setSTA(segment.STA);
        leg.setFlightDesignator(segment.FlightDesignator_2);
        leg.setLegInfo(LegInfo.loadFrom(NavitaireStandIn.element("LegInfo", "EquipmentType", "320",
                "PaxSTD", NavitaireStandIn.text(segment.STD), "PaxSTA", NavitaireStandIn.text(segment.STA),
                "OperatingCarrier", flight.carrier())));
        segment.Legs = new Leg[]{leg};
        segment.PaxSSRs = new PaxSSR[0];
        segment.PaxSeats = new PaxSeat[0];
        segment.PaxSegments = new PaxSegment[0];
        return segment;
    }

    private PaxFare paxFare(String type, double fare, int promotion, String origin, String currency) {
        PaxFare paxFare = new PaxFare();
        paxFare.PaxType = type;
        paxFare.ServiceCharges = new ArrayList<>();
        paxFare.ServiceCharges.add(charge("FarePrice", null, currency, FlightInventory.money(fare, currency)));
        if (promotion > 0) {
            paxFare.ServiceCharges.add(charge("PromotionDiscount", "PROMO", currency,
                    FlightInventory.money(fare * promotion / 100, currency)));
        }
        paxFare.ServiceCharges.add(charge("Tax", "PSC", currency, FlightInventory.money(inventory.serviceCharge(origin), currency)));
        paxFare.ServiceCharges.add(charge("ServiceCharge", "ADMF", currency,
                FlightInventory.money(FlightInventory.FEE_PRICES.get("ADMF"), currency)));
        return paxFare;
    }

    BookingServiceCharge charge(String type, String code, String currency, BigDecimal amount) {
        BookingServiceCharge charge = new BookingServiceCharge();
        charge.ChargeType = type;
        charge.CollectType = "SellerChargeable";
        charge.ChargeCode = code;
        charge.TicketCode = code == null ? null : inventory.ticketCode(code);
        charge.CurrencyCode = charge.ForeignCurrencyCode = currency;
        charge.Amount = charge.ForeignAmount = amount;
        return charge;
    }

    static FlightDesignator designator(String carrier, String number) {
        FlightDesignator designator = new FlightDesignator();
        designator.setCarrierCode(carrier);
        designator.setFlightNumber(number);
        return designator;
    }

    /** A journey sell key names each flight: carrier, number, stations and times, segments joined by ^. */
    static String key(Flight flight) {
        return flight.carrier() + "~" + flight.number() + "~ ~~" + flight.origin() + "~" + KEY_TIME.format(flight.std())
                + "~" + flight.destination() + "~" + KEY_TIME.format(flight.sta()) + "~";
    }

    List<Flight> flights(String journeySellKey) {
        List<Flight> flights = new ArrayList<>();
        for (String part : journeySellKey.split("\\^")) {
            String[] fields = part.split("~");
            if (fields.length < 8) {
                throw new IllegalArgumentException("Invalid journey sell key " + journeySellKey);
            }
            LocalDateTime std = LocalDateTime.parse(fields[5], KEY_TIME);
            Flight flight = inventory.flight(fields[0], fields[1], fields[4], std.toLocalDate());
            if (!flight.std().equals(std)) {
                throw new IllegalArgumentException("Flight " + fields[0] + fields[1] + " does not leave at " + fields[5]);
            }
            flights.add(flight);
        }
        return flights;
    }

    Flight flight(Segment segment) {
        return inventory.flight(segment.FlightDesignator_2.getCarrierCode(), segment.FlightDesignator_2.getFlightNumber(),
                segment.DepartureStation, local(segment.STD).toLocalDate());
    }

    /** -1 for a code that is refused, 0 for none, else the percentage off. */
    int promotion(String code, String origin, String destination) {
        if (code == null || code.isEmpty()) {
            return 0;
        }
        Matcher matcher = PROMOTION.matcher(code.toUpperCase());
        int percent = matcher.matches() ? Integer.parseInt(matcher.group(1)) : -1;
        boolean refused = inventory.promotionDisabledRoutes.contains(origin + "-" + destination);
        return percent >= 5 && percent <= 50 && percent % 5 == 0 && !refused ? percent : -1;
    }

    // Changing a booking

    /** Sells the journeys of the keys to the passengers of the price types; the first sale creates the passengers. */
    void sell(Booking booking, SellJourneyByKeyRequestData data) {
        String currency = data.getCurrencyCode();
        if (booking.getCurrencyCode() != null && !booking.getJourneys().isEmpty() && !booking.getCurrencyCode().equals(currency)) {
            throw new IllegalArgumentException("The booking is in " + booking.getCurrencyCode() + ", not " + currency);
        }
        FlightInventory.rate(currency);
        booking.setCurrencyCode(currency);
        List<String> types = paxTypes(data.getPaxPriceType(), data.getPaxCount());
        for (SellKeyList keys : data.getJourneySellKeys()) {
            List<Flight> flights = flights(keys.getJourneySellKey());
            String[] fareKeys = keys.getFareSellKey().split("\\^");
            if (fareKeys.length != flights.size()) {
                throw new IllegalArgumentException("Fare sell key " + keys.getFareSellKey() + " does not match the journey");
            }
            List<List<FareClass>> classes = new ArrayList<>();
            for (int i = 0; i < flights.size(); i++) {
                FareClass fareClass = FlightInventory.fareClass(fareKeys[i].split("~")[0]);
                if (fareClass.lastSeat() - sold(flights.get(i)) < types.size()) {
                    throw new IllegalStateException("The requested class of service is sold out");
                }
                classes.add(List.of(fareClass));
            }
            String code = booking.getTypeOfSale() == null ? null : booking.getTypeOfSale().getPromotionCode();
            Journey journey = journey(flights, classes, types, currency, Math.max(0, promotion(code, flights.get(0).origin(),
                    flights.get(flights.size() - 1).destination())));
            booking.getJourneys().removeIf(j -> j.JourneySellKey.equals(journey.JourneySellKey));
            booking.getJourneys().add(journey);
        }
        booking.getJourneys().sort(Comparator.comparing(j -> j.Segments[0].STD));
        if (booking.getPassengers().isEmpty()) {
            for (int i = 0; i < types.size(); i++) {
                Passenger passenger = new Passenger();
                passenger.setPassengerNumber(i);
                setType(passenger, types.get(i));
                booking.getPassengers().add(passenger);
            }
        }
        update(booking);
    }

    static void setType(Passenger passenger, String type) {
        PassengerTypeInfo info = new PassengerTypeInfo();
        info.setPaxType(type);
        passenger.setPassengerTypeInfos(new ArrayList<>(List.of(info)));
        passenger.setPassengerTypeInfo(info);
    }

    /**
     * Null when the booking takes the code, else the reason it is refused. Before any journey is
     * sold only the code's form is checked; journeys sold later get the discount where their route
     * allows it.
     */
    String applyPromotion(Booking booking, String code) {
        Segment[] first = booking.getJourneys().isEmpty() ? null : booking.getJourneys().get(0).Segments;
        int percent = first == null ? promotion(code, "", "") : promotion(code, first[0].DepartureStation,
                first[first.length - 1].ArrivalStation);
        if (percent <= 0) {
            return "Promotion code " + code + " is not valid for this booking";
        }
        TypeOfSale typeOfSale = new TypeOfSale();
        typeOfSale.setPromotionCode(code);
        booking.setTypeOfSale(typeOfSale);
        for (Segment segment : segments(booking)) {
            for (PaxFare paxFare : segment.Fares[0].PaxFares) {
                paxFare.ServiceCharges.removeIf(c -> "PromotionDiscount".equals(c.ChargeType));
                BookingServiceCharge fare = paxFare.ServiceCharges.get(0);
                paxFare.ServiceCharges.add(1, charge("PromotionDiscount", "PROMO", fare.CurrencyCode,
                        fare.Amount.multiply(BigDecimal.valueOf(percent)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)));
            }
        }
        update(booking);
        return null;
    }

    /** Drops the journeys that the given ones name, with the SSRs, seats and fees on their flights. */
    void cancelJourneys(Booking booking, List<Journey> journeys) {
        for (Journey cancelled : journeys) {
            Journey journey = booking.getJourneys().stream().filter(j -> j.JourneySellKey.equals(cancelled.JourneySellKey)
                    || j.Segments[0].DepartureStation.equals(cancelled.getDepartureStation())
                    && j.Segments[0].STD.equals(cancelled.Segments[0].STD)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("The booking has no journey " + cancelled.JourneySellKey));
            booking.getJourneys().remove(journey);
            for (Segment segment : journey.Segments) {
                for (Passenger passenger : booking.getPassengers()) {
                    passenger.getPassengerFees().removeIf(fee -> reference(segment).equals(fee.getFlightReference()));
                }
            }
        }
        update(booking);
    }

    /** Merges names, type, passenger info, infant and travel documents by passenger number; fees stay. */
    void updatePassengers(Booking booking, List<Passenger> passengers) {
        for (Passenger in : passengers) {
            // Navitaire keeps a suffix on every travel document: "I" for an infant's, else blank.
            in.getPassengerTravelDocuments().stream().filter(d -> d.getDocSuffix() == null).forEach(d -> d.setDocSuffix(" "));
            Passenger old = booking.getPassengers().stream()
                    .filter(p -> p.getPassengerNumber().equals(in.getPassengerNumber())).findFirst().orElse(null);
            if (old == null) {
                in.getPassengerFees().clear();
                booking.getPassengers().add(in);
                continue;
            }
            if (!in.getNames().isEmpty()) {
                old.setNames(in.getNames());
            }
            if (!in.getPassengerTypeInfos().isEmpty()) {
                old.setPassengerTypeInfos(in.getPassengerTypeInfos());
                old.setPassengerTypeInfo(in.getPassengerTypeInfos().get(0));
            }
            if (in.getPassengerInfo() != null) {
                old.setPassengerInfo(in.getPassengerInfo());
            }
            if (in.getInfant() != null) {
                old.setInfant(in.getInfant());
            }
            if (!in.getPassengerTravelDocuments().isEmpty()) {
                old.setPassengerTravelDocuments(in.getPassengerTravelDocuments());
            }
        }
        booking.getPassengers().sort(Comparator.comparing(Passenger::getPassengerNumber));
        update(booking);
    }

    static void updateContacts(Booking booking, List<BookingContact> contacts) {
        for (BookingContact contact : contacts) {
            booking.getBookingContacts().removeIf(c -> Objects.equals(c.getTypeCode(), contact.getTypeCode()));
            booking.getBookingContacts().add(contact);
        }
    }

    void sellSSRs(Booking booking, SSRRequest request) {
        for (SegmentSSRRequest segmentRequest : request.getSegmentSSRRequests()) {
            Segment segment = segment(booking, segmentRequest.getFlightDesignator(), segmentRequest.getDepartureStation(),
                    segmentRequest.getSTD());
            for (PaxSSR wanted : segmentRequest.getPaxSSRs()) {
                String code = wanted.getSSRCode();
                Double price = FlightInventory.SSR_PRICES.get(code);
                if (price == null) {
                    throw new IllegalArgumentException("SSR " + code + " is not offered");
                }
                if (ssrsLeft(flight(segment), code) < 1) {
                    throw new IllegalStateException("SSR " + code + " is sold out on " + reference(segment));
                }
                Passenger passenger = passenger(booking, wanted.getPassengerNumber());
                int number = Arrays.stream(segment.PaxSSRs).mapToInt(s -> s.getSSRNumber() == null ? 0 : s.getSSRNumber())
                        .max().orElse(0) + 1;
                PaxSSR ssr = new PaxSSR();
                ssr.setActionStatusCode("HK");
                ssr.setDepartureStation(segment.DepartureStation);
                ssr.setArrivalStation(segment.ArrivalStation);
                ssr.setPassengerNumber(passenger.getPassengerNumber());
                ssr.setSSRCode(code);
                ssr.setSSRNumber(number);
                ssr.setFeeCode(code);
                ssr.setSSRValue(0);
                segment.PaxSSRs = append(segment.PaxSSRs, ssr);
                if (price > 0) {
                    addFee(booking, passenger, code, "SSRFee", number, reference(segment), FlightInventory.money(price,
                            booking.getCurrencyCode()), null);
                }
            }
        }
        update(booking);
    }

    void cancelSSRs(Booking booking, SSRRequest request) {
        for (SegmentSSRRequest segmentRequest : request.getSegmentSSRRequests()) {
            Segment segment = segment(booking, segmentRequest.getFlightDesignator(), segmentRequest.getDepartureStation(),
                    segmentRequest.getSTD());
            for (PaxSSR cancelled : segmentRequest.getPaxSSRs()) {
                PaxSSR ssr = Arrays.stream(segment.PaxSSRs).filter(s -> s.getSSRCode().equals(cancelled.getSSRCode())
                        && s.getPassengerNumber().equals(cancelled.getPassengerNumber())).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("Passenger " + cancelled.getPassengerNumber()
                                + " has no SSR " + cancelled.getSSRCode() + " on " + reference(segment)));
                segment.PaxSSRs = Arrays.stream(segment.PaxSSRs).filter(s -> s != ssr).toArray(PaxSSR[]::new);
                passenger(booking, ssr.getPassengerNumber()).getPassengerFees().removeIf(fee -> ssr.getSSRCode().equals(fee.getSSRCode())
                        && ssr.getSSRNumber().equals(fee.getSSRNumber()) && reference(segment).equals(fee.getFlightReference()));
            }
        }
        update(booking);
    }

    /** Sells a fee by code; the insurance fee ACEM only marks the policy the insurer sold, for no amount. */
    void sellFee(Booking booking, String code, Long passengerNumber, String note) {
        BigDecimal amount;
        if ("ACEM".equals(code)) {
            amount = BigDecimal.ZERO;
        } else if (FlightInventory.FEE_PRICES.containsKey(code)) {
            amount = FlightInventory.money(FlightInventory.FEE_PRICES.get(code), booking.getCurrencyCode());
        } else {
            throw new IllegalArgumentException("Fee " + code + " is not sold");
        }
        addFee(booking, passenger(booking, passengerNumber == null ? 0 : passengerNumber.intValue()), code,
                inventory.feeType(code), null, null, amount, note);
        update(booking);
    }

    void cancelFee(Booking booking, int passengerNumber, int feeNumber) {
        if (!passenger(booking, passengerNumber).getPassengerFees().removeIf(fee -> fee.getFeeNumber() == feeNumber)) {
            throw new IllegalArgumentException("Passenger " + passengerNumber + " has no fee " + feeNumber);
        }
        update(booking);
    }

    void overrideFee(Booking booking, int passengerNumber, int feeNumber, BigDecimal amount) {
        PassengerFee fee = passenger(booking, passengerNumber).getPassengerFees().stream()
                .filter(f -> f.getFeeNumber() == feeNumber).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Passenger " + passengerNumber + " has no fee " + feeNumber));
        BookingServiceCharge first = fee.getServiceCharges().get(0);
        fee.setServiceCharges(new ArrayList<>(List.of(charge(first.ChargeType, first.ChargeCode, first.CurrencyCode, amount))));
        fee.setFeeOverride(true);
        update(booking);
    }

    PassengerFee addFee(Booking booking, Passenger passenger, String code, String type, Integer ssrNumber,
                        String reference, BigDecimal amount, String note) {
        PassengerFee fee = new PassengerFee();
        fee.setActionStatusCode("HK");
        fee.setFeeCode(code);
        fee.setFeeType(type);
        fee.setFeeNumber(passenger.getPassengerFees().stream().mapToInt(PassengerFee::getFeeNumber).max().orElse(0) + 1);
        fee.setFeeOverride(false);
        fee.setFlightReference(reference);
        fee.setNote(note);
        if (ssrNumber != null) {
            fee.setSSRCode(code);
            fee.setSSRNumber(ssrNumber);
        }
        fee.setCreatedDate(new Date());
        fee.setIsProtected(false);
        fee.getServiceCharges().add(charge("ServiceCharge", code, booking.getCurrencyCode(), amount));
        passenger.getPassengerFees().add(fee);
        return fee;
    }

    // Seats

    /** Null when every seat request is met, else why one is not. */
    String assignSeats(Booking booking, SellSeatRequest request) {
        boolean auto = "AutoDetermine".equals(request.getSeatAssignmentMode());
        for (SegmentSeatRequest seatRequest : request.getSegmentSeatRequests()) {
            Segment segment = segment(booking, seatRequest.getFlightDesignator(), seatRequest.getDepartureStation(),
                    seatRequest.getSTD());
            if (auto || seatRequest.getUnitDesignator() == null) {
                for (Integer number : seatRequest.getPassengerNumbers()) {
                    if (seat(segment, number) == null) {
                        seat(booking, segment, number, freeSeat(segment, booking), false);
                    }
                }
            } else {
                String unit = seatRequest.getUnitDesignator();
                Booking holder = occupied(flight(segment), booking).get(unit);
                if (row(unit) < 1 || row(unit) > FlightInventory.ROWS || unit.length() < 2
                        || FlightInventory.LETTERS.indexOf(unit.charAt(unit.length() - 1)) < 0
                        || holder != null && !isOwn(holder, booking)) {
                    return "Seat " + unit + " on " + reference(segment) + " is not available";
                }
                // The seat the passenger holds stays, with its fee or none; only a changed seat is sold.
                PaxSeat held = seat(segment, seatRequest.getPassengerNumbers().get(0));
                if (held == null || !unit.equals(held.getUnitDesignator())) {
                    seat(booking, segment, seatRequest.getPassengerNumbers().get(0), unit, !Boolean.TRUE.equals(request.getWaiveFee()));
                }
            }
        }
        update(booking);
        return null;
    }

    void unassignSeats(Booking booking, SellSeatRequest request) {
        for (SegmentSeatRequest seatRequest : request.getSegmentSeatRequests()) {
            Segment segment = segment(booking, seatRequest.getFlightDesignator(), seatRequest.getDepartureStation(),
                    seatRequest.getSTD());
            for (Integer number : seatRequest.getPassengerNumbers()) {
                removeSeat(booking, segment, number);
            }
        }
        update(booking);
    }

    private void seat(Booking booking, Segment segment, int number, String unit, boolean charged) {
        removeSeat(booking, segment, number);
        PaxSeat seat = new PaxSeat();
        seat.setPassengerNumber(number);
        seat.setDepartureStation(segment.DepartureStation);
        seat.setArrivalStation(segment.ArrivalStation);
        seat.setUnitDesignator(unit);
        seat.setCompartmentDesignator("Y");
        segment.PaxSeats = append(segment.PaxSeats, seat);
        if (charged) {
            int group = inventory.seatGroup(segment.FlightDesignator_2.getCarrierCode(), row(unit));
            addFee(booking, passenger(booking, number), "SEAT", "SeatFee", null, reference(segment),
                    FlightInventory.money(FlightInventory.SEAT_PRICES.get(group), booking.getCurrencyCode()), null);
        }
    }

    private void removeSeat(Booking booking, Segment segment, int number) {
        segment.PaxSeats = Arrays.stream(segment.PaxSeats).filter(s -> s.getPassengerNumber() != number).toArray(PaxSeat[]::new);
        passenger(booking, number).getPassengerFees().removeIf(fee -> "SeatFee".equals(fee.getFeeType())
                && reference(segment).equals(fee.getFlightReference()));
    }

    static PaxSeat seat(Segment segment, int number) {
        return Arrays.stream(segment.PaxSeats).filter(s -> s.getPassengerNumber() == number).findFirst().orElse(null);
    }

    static int row(String unit) {
        try {
            return Integer.parseInt(unit.substring(0, unit.length() - 1));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The seats taken on the flight, each with the booking holding it; the given booking's own come first. */
    Map<String, Booking> occupied(Flight flight, Booking own) {
        Map<String, Booking> taken = new HashMap<>();
        List<Booking> bookings = new ArrayList<>(List.of(own));
        bookings.addAll(bookings());
        for (Booking booking : bookings) {
            if (booking != own && isOwn(booking, own)) {
                continue;
            }
            for (Segment segment : segments(booking)) {
                if (isFlight(segment, flight)) {
                    for (PaxSeat seat : segment.PaxSeats) {
                        taken.putIfAbsent(seat.getUnitDesignator(), booking);
                    }
                }
            }
        }
        return taken;
    }

    static boolean isOwn(Booking booking, Booking own) {
        return booking == own || own.getRecordLocator() != null && own.getRecordLocator().equals(booking.getRecordLocator());
    }

    /** The first free seat behind the exit rows, else the first free seat anywhere. */
    String freeSeat(Segment segment, Booking booking) {
        Map<String, Booking> taken = occupied(flight(segment), booking);
        String carrier = segment.FlightDesignator_2.getCarrierCode();
        for (int pass = 0; pass < 2; pass++) {
            for (int row = 1; row <= FlightInventory.ROWS; row++) {
                for (char letter : FlightInventory.LETTERS.toCharArray()) {
                    if (!taken.containsKey(row + "" + letter) && (pass == 1 || inventory.seatGroup(carrier, row) == 5
                            && row > 13)) {
                        return row + "" + letter;
                    }
                }
            }
        }
        throw new IllegalStateException("No seat is left on " + reference(segment));
    }

    // Payments and commit

    static String digits(String accountNumber) {
        return accountNumber == null ? "" : accountNumber.replaceAll("\\D", "");
    }

    /**
     * Unlike the Luhn standard, which sets no minimum length, this check also refuses any number
     * shorter than 12 digits. An account number with no digits sums to 0 but still fails on
     * length.
     */
    static boolean passesLuhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return digits.length() >= 12 && sum % 10 == 0;
    }

    static boolean declines(String accountNumber) {
        return digits(accountNumber).endsWith("0002");
    }

    static boolean asksThreeDSecure(String accountNumber) {
        return digits(accountNumber).endsWith("3220");
    }

    static boolean offersDcc(String accountNumber) {
        return digits(accountNumber).endsWith("4444");
    }

    /** The DCC offer for a payment: its amount in USD (SGD for a USD booking) at the rate plus 3%. */
    static DCC dccOffer(Payment payment) {
        DCC dcc = new DCC();
        dcc.ValidationDCCCurrency = "USD".equals(payment.getCurrencyCode()) ? "SGD" : "USD";
        dcc.ValidationDCCRateValue = BigDecimal.valueOf(FlightInventory.rate(dcc.ValidationDCCCurrency)
                / FlightInventory.rate(payment.getCurrencyCode()) * 1.03).setScale(6, RoundingMode.HALF_UP);
        dcc.ValidationDCCAmount = payment.getPaymentAmount().multiply(dcc.ValidationDCCRateValue).setScale(2, RoundingMode.HALF_UP);
        dcc.ValidationDCCApplicable = true;
        dcc.ValidationDCCPutInState = "false";
        dcc.DCCRateID = "R" + Math.abs(Objects.hash(dcc.ValidationDCCCurrency, payment.getCurrencyCode()));
        dcc.DCCStatus = NavitaireEnums.DCCStatus.DCCInitialValue;
        return dcc;
    }

    /** Card fees: 3% for American Express codes (CCA...), 2% for other cards, SGD 1.50 at AXS stations. */
    static BigDecimal paymentFee(String code, BigDecimal amount, String currency) {
        return code.equals("AXSF") ? FlightInventory.money(FlightInventory.FEE_PRICES.get(code), currency)
                : amount.multiply(new BigDecimal(code.startsWith("CCA") ? "0.03" : "0.02")).setScale(2, RoundingMode.HALF_UP);
    }

    /** The fee each passenger pays for paying the amount with the card method; null for a method without one. */
    static BigDecimal cardFee(String methodCode, BigDecimal amount, String currency) {
        String code = CARD_FEES.get(methodCode);
        return code == null || amount == null ? null : paymentFee(code, amount, currency);
    }

    /** Adds the payment, and the card's fee on its quoted amount to each passenger (the payment covers them). */
    void addPayment(Booking booking, Payment payment) {
        payment.setPaymentAddedToState(true);
        payment.setStatus(NavitaireEnums.BookingPaymentStatus.Pending);
        payment.setAuthorizationStatus(NavitaireEnums.AuthorizationStatus.Pending);
        payment.setPaymentNumber(booking.getPayments().size() + 1);
        booking.getPayments().add(payment);
        BigDecimal fee = cardFee(payment.getPaymentMethodCode(), payment.getQuotedAmount(), booking.getCurrencyCode());
        if (fee != null) {
            for (Passenger passenger : booking.getPassengers()) {
                addFee(booking, passenger, CARD_FEES.get(payment.getPaymentMethodCode()), "PaymentFee", null, null, fee, null)
                        .setPaymentNumber(payment.getPaymentNumber());
            }
        }
        update(booking);
    }

    /** Commits the booking in state: a new one gets a record locator; pending card payments are authorised. */
    String commit(Booking booking, CommitRequestData request) {
        Booking changes = request.getBooking();
        if (booking.getJourneys().isEmpty()) {
            throw new IllegalStateException("The booking in state has no journeys to commit");
        }
        if (changes != null) {
            if (changes.getRecordLocator() != null && !changes.getRecordLocator().equals(booking.getRecordLocator())) {
                throw new IllegalArgumentException("Record locator " + changes.getRecordLocator() + " is not the booking in state");
            }
            if (changes.getBookingHold() != null) {
                booking.setBookingHold(changes.getBookingHold());
            }
            booking.getBookingComments().addAll(changes.getBookingComments());
            updateContacts(booking, changes.getBookingContacts());
            if (!changes.getPassengers().isEmpty()) {
                updatePassengers(booking, changes.getPassengers());
            }
        }
        if (booking.getRecordLocator() == null) {
            String recordLocator;
            do {
                recordLocator = random.ints(6, 0, 36).mapToObj(i -> Character.toString(Character.toUpperCase(Character.forDigit(i, 36))))
                        .collect(Collectors.joining());
            } while (committed.containsKey(recordLocator) || !recordLocator.matches(".*[A-Z].*"));
            newRecord(booking, recordLocator);
        }
        return store(booking);
    }

    void newRecord(Booking booking, String recordLocator) {
        booking.setRecordLocator(recordLocator);
        booking.setBookingID(nextId());
        booking.setBookingInfo(BookingInfo.loadFrom(NavitaireStandIn.element("BookingInfo", "BookingStatus", "Hold",
                "BookingDate", NavitaireStandIn.text(new Date()),
                "OwningCarrierCode", booking.getJourneys().get(0).Segments[0].FlightDesignator_2.getCarrierCode())));
    }

    /** Authorises the pending payments, sets the status from the balance and keeps a copy as committed. */
    String store(Booking booking) {
        for (Payment payment : booking.getPayments()) {
            if (payment.getStatus() == NavitaireEnums.BookingPaymentStatus.Pending) {
                // In this stub, authorisation is decided locally from the last four digits alone,
                // whereas a live card payment is approved or declined by the card issuer. The
                // authorisation code is a random number padded by %06d, so 417 becomes 000417.
                boolean declined = declines(payment.getAccountNumber());
                payment.setStatus(declined ? NavitaireEnums.BookingPaymentStatus.Declined : NavitaireEnums.BookingPaymentStatus.Approved);
                payment.setAuthorizationStatus(declined ? NavitaireEnums.AuthorizationStatus.Declined
                        : NavitaireEnums.AuthorizationStatus.Approved);
                payment.setAuthorizationCode(declined ? null : String.format("%06d", random.nextInt(1000000)));
                payment.setApprovalDate(declined ? null : new Date());
                if (declined) {
                    booking.getPassengers().forEach(p -> p.getPassengerFees().removeIf(fee -> payment.getPaymentNumber()
                            .equals(fee.getPaymentNumber())));
                }
            }
            payment.setRecordLocator(booking.getRecordLocator());
        }
        update(booking);
        booking.getBookingInfo().setBookingStatus(booking.getBookingSum().getBalanceDue().signum() > 0 ? "Hold" : "Confirmed");
        booking.setState("Clean");
        committed.put(booking.getRecordLocator(), NavitaireStandIn.copy(booking));
        return booking.getRecordLocator();
    }

    Booking committed(String recordLocator) {
        Booking booking = recordLocator == null ? null : committed.get(recordLocator.toUpperCase());
        if (booking == null) {
            throw new IllegalArgumentException("No booking has record locator " + recordLocator);
        }
        return booking;
    }

    // Check-in

    /** Checks the named passenger in on the flight, with a seat if none is held; the booking must be paid. */
    void checkIn(String recordLocator, Name name, FlightDesignator designator, String departure, Date std) {
        Booking booking = committed(recordLocator);
        Passenger passenger = passenger(booking, name);
        Segment segment = segment(booking, designator, departure, std);
        if (booking.getBookingSum().getBalanceDue().signum() > 0) {
            throw new IllegalStateException("Booking " + recordLocator + " has a balance due");
        }
        long minutes = ChronoUnit.MINUTES.between(now(segment.DepartureStation), local(segment.STD));
        if (minutes > 72 * 60 || minutes < 60) {
            throw new IllegalStateException("Check-in for " + reference(segment) + " is not open");
        }
        if (seat(segment, passenger.getPassengerNumber()) == null) {
            seat(booking, segment, passenger.getPassengerNumber(), freeSeat(segment, booking), false);
        }
        int sequence = 1;
        for (Booking other : committed.values()) {
            for (Segment s : segments(other)) {
                if (isFlight(s, flight(segment))) {
                    sequence += (int) Arrays.stream(s.PaxSegments).filter(p -> "CheckedIn".equals(p.getLiftStatus())).count();
                }
            }
        }
        for (int i = 0; i < segment.PaxSegments.length; i++) {
            if (segment.PaxSegments[i].getPassengerNumber().equals(passenger.getPassengerNumber())) {
                segment.PaxSegments[i] = paxSegment(passenger.getPassengerNumber(), "CheckedIn", sequence);
            }
        }
        update(booking);
    }

    /** Seats, at check-in, the passengers of the requests who have none on the flight. */
    void assignSeatsAtCheckin(String recordLocator, List<SegmentSeatRequest> requests) {
        Booking booking = committed(recordLocator);
        for (SegmentSeatRequest request : requests) {
            Segment segment = segment(booking, request.getFlightDesignator(), request.getDepartureStation(), request.getSTD());
            for (Integer number : request.getPassengerNumbers()) {
                if (seat(segment, number) == null) {
                    seat(booking, segment, number, freeSeat(segment, booking), false);
                }
            }
        }
        update(booking);
    }

    static Passenger passenger(Booking booking, Name name) {
        return booking.getPassengers().stream().filter(p -> !p.getNames().isEmpty()
                && p.getNames().get(0).getFirstName().equalsIgnoreCase(name.firstName)
                && p.getNames().get(0).getLastName().equalsIgnoreCase(name.lastName)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No passenger " + name.firstName + " " + name.lastName
                        + " in booking " + booking.getRecordLocator()));
    }

    // Keeping a booking consistent

    /** Gives every segment a fare for each passenger type and a lift status for each passenger, and sums the booking. */
    void update(Booking booking) {
        Set<String> types = booking.getPassengers().stream().map(Reservations::type).collect(Collectors.toSet());
        for (Segment segment : segments(booking)) {
            for (Fare fare : segment.Fares) {
                for (String type : types) {
                    if (Arrays.stream(fare.PaxFares).noneMatch(p -> p.PaxType.equals(type))) {
                        PaxFare paxFare = NavitaireStandIn.copy(fare.PaxFares[0], PaxFare::loadFrom);
                        paxFare.PaxType = type;
                        fare.PaxFares = append(fare.PaxFares, paxFare);
                    }
                }
            }
            PaxSegment[] paxSegments = new PaxSegment[booking.getPassengers().size()];
            for (int i = 0; i < paxSegments.length; i++) {
                int number = booking.getPassengers().get(i).getPassengerNumber();
                paxSegments[i] = Arrays.stream(segment.PaxSegments).filter(p -> p.getPassengerNumber() == number).findFirst()
                        .orElse(paxSegment(number, "Default", 0));
            }
            segment.PaxSegments = paxSegments;
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Passenger passenger : booking.getPassengers()) {
            for (Segment segment : segments(booking)) {
                for (PaxFare paxFare : segment.Fares[0].PaxFares) {
                    if (paxFare.PaxType.equals(type(passenger))) {
                        total = total.add(sum(paxFare.ServiceCharges));
                    }
                }
            }
            for (PassengerFee fee : passenger.getPassengerFees()) {
                total = total.add(sum(fee.getServiceCharges()));
            }
        }
        BigDecimal paid = BigDecimal.ZERO, authorized = BigDecimal.ZERO;
        for (Payment payment : booking.getPayments()) {
            if (payment.getStatus() != NavitaireEnums.BookingPaymentStatus.Declined) {
                paid = paid.add(payment.getPaymentAmount());
            }
            if (payment.getStatus() == NavitaireEnums.BookingPaymentStatus.Approved) {
                authorized = authorized.add(payment.getPaymentAmount());
            }
        }
        BookingSum sum = new BookingSum();
        sum.setTotalCost(total);
        sum.setBalanceDue(total.subtract(paid));
        sum.setAuthorizedBalanceDue(total.subtract(authorized));
        sum.setSegmentCount(segments(booking).size());
        sum.setPassiveSegmentCount(0);
        booking.setBookingSum(sum);
        booking.setPaxCount(booking.getPassengers().size());
    }

    static String type(Passenger passenger) {
        return passenger.getPassengerTypeInfos().isEmpty() ? "ADT" : passenger.getPassengerTypeInfos().get(0).getPaxType();
    }

    static BigDecimal sum(List<BookingServiceCharge> charges) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BookingServiceCharge charge : charges) {
            if (SUBTRACTED.contains(charge.ChargeType)) {
                sum = sum.subtract(charge.Amount);
            } else if (!NOT_COUNTED.contains(charge.ChargeType)) {
                sum = sum.add(charge.Amount);
            }
        }
        return sum;
    }

    static PaxSegment paxSegment(int number, String liftStatus, int boardingSequence) {
        return PaxSegment.loadFrom(NavitaireStandIn.element("PaxSegment", "PassengerNumber", String.valueOf(number),
                "LiftStatus", liftStatus, "BoardingSequence", String.valueOf(boardingSequence)));
    }

    static List<Segment> segments(Booking booking) {
        List<Segment> segments = new ArrayList<>();
        for (Journey journey : booking.getJourneys()) {
            segments.addAll(Arrays.asList(journey.Segments));
        }
        return segments;
    }

    /** The segment of the booking on the flight; the departure may be given as a date or a time. */
    static Segment segment(Booking booking, FlightDesignator designator, String departure, Date std) {
        for (Segment segment : segments(booking)) {
            if (segment.FlightDesignator_2.getCarrierCode().equals(designator.getCarrierCode())
                    && segment.FlightDesignator_2.getFlightNumber().equals(designator.getFlightNumber().trim())
                    && segment.DepartureStation.equals(departure)
                    && (std == null || local(segment.STD).toLocalDate().equals(local(std).toLocalDate()))) {
                return segment;
            }
        }
        throw new IllegalArgumentException("The booking has no flight " + designator.getCarrierCode()
                + designator.getFlightNumber().trim() + " from " + departure);
    }

    static Passenger passenger(Booking booking, Integer number) {
        return booking.getPassengers().stream().filter(p -> p.getPassengerNumber().equals(number)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("The booking has no passenger " + number));
    }

    /** The flight reference of fees: 20260315 TR1000 SINBKK. */
    static String reference(Segment segment) {
        return REFERENCE_DATE.format(local(segment.STD)) + " " + segment.FlightDesignator_2.getCarrierCode()
                + segment.FlightDesignator_2.getFlightNumber() + " " + segment.DepartureStation + segment.ArrivalStation;
    }

    static boolean isFlight(Segment segment, Flight flight) {
        return segment.FlightDesignator_2.getCarrierCode().equals(flight.carrier())
                && segment.FlightDesignator_2.getFlightNumber().equals(flight.number())
                && segment.DepartureStation.equals(flight.origin()) && local(segment.STD).equals(flight.std());
    }

    /** Committed bookings and those sessions are building, each once. */
    private List<Booking> bookings() {
        List<Booking> bookings = new ArrayList<>(committed.values());
        for (Booking booking : held.get()) {
            if (booking.getRecordLocator() == null || !committed.containsKey(booking.getRecordLocator())) {
                bookings.add(booking);
            }
        }
        return bookings;
    }

    int sold(Flight flight) {
        int sold = 0;
        for (Booking booking : bookings()) {
            for (Segment segment : segments(booking)) {
                if (isFlight(segment, flight)) {
                    sold += booking.getPassengers().size();
                }
            }
        }
        return sold;
    }

    /** How many more of the SSR the flight takes; unlimited SSRs give Integer.MAX_VALUE. */
    int ssrsLeft(Flight flight, String code) {
        Integer limit = FlightInventory.SSR_LIMITS.get(code);
        if (limit == null) {
            return Integer.MAX_VALUE;
        }
        int used = 0;
        for (Booking booking : bookings()) {
            for (Segment segment : segments(booking)) {
                if (isFlight(segment, flight)) {
                    used += (int) Arrays.stream(segment.PaxSSRs).filter(s -> code.equals(s.getSSRCode())).count();
                }
            }
        }
        return limit - used;
    }

    static <T> T[] append(T[] array, T item) {
        T[] longer = Arrays.copyOf(array, array.length + 1);
        longer[array.length] = item;
        return longer;
    }

    static BookingName name(String title, String first, String last) {
        BookingName name = new BookingName();
        name.setTitle(title);
        name.setFirstName(first);
        name.setLastName(last);
        return name;
    }
}
