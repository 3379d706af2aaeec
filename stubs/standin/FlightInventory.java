package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the airline's Navitaire reservation system (see NavitaireStandIn): the
 * flights, prices and seat maps it sells, computed from the app's own data in src/main/assets/json.
 * routes.json gives the routes and their carriers, stations.json the coordinates and time zones,
 * countries.json the currencies, carriers.json the exit rows, fees.json the fee types and
 * promo_code_rules.json the routes without promotions. Every route flies two or three times a day,
 * at times and under flight numbers derived from its place in routes.json, for a time derived from
 * the great-circle distance; times are station-local, as Navitaire gives them. Where no route joins
 * two stations, a journey changes planes once at a station both routes share. Prices are set in
 * SGD and converted at fixed rates.
 */
final class FlightInventory {
    /** One cabin of 30 rows of six seats. */
    static final int ROWS = 30;
    static final String LETTERS = "ABCDEF";

    /** A fare class, open while fewer than lastSeat seats of the flight are sold. */
    record FareClass(String code, String basis, double factor, int lastSeat) {
    }

    record Station(String code, String name, String country, int offsetMinutes, double lat, double lng) {
    }

    record Route(String origin, String destination, String carrier, int index) {
    }

    record Flight(String carrier, String number, String origin, String destination, LocalDateTime std,
                  LocalDateTime sta, int km) {
    }

    static final List<FareClass> CLASSES = List.of(new FareClass("E", "EPROMO", 1.0, 60),
            new FareClass("S", "SSAVER", 1.4, 150), new FareClass("Y", "YFLEX", 2.1, ROWS * 6));

    /** Units of each currency per SGD. */
    private static final Map<String, Double> RATES = Map.ofEntries(Map.entry("SGD", 1.0), Map.entry("THB", 26.5),
            Map.entry("HKD", 5.8), Map.entry("TWD", 23.5), Map.entry("PHP", 42.0), Map.entry("MYR", 3.5),
            Map.entry("IDR", 11800.0), Map.entry("AUD", 1.12), Map.entry("CNY", 5.3), Map.entry("INR", 62.0),
            Map.entry("JPY", 110.0), Map.entry("NZD", 1.22), Map.entry("GBP", 0.58), Map.entry("USD", 0.74),
            Map.entry("EUR", 0.68));
    /** Passenger service charge of the departure country, SGD. */
    private static final Map<String, Double> PSC = Map.of("SG", 65.9, "TH", 26.4, "HK", 21.5, "TW", 21.0,
            "PH", 18.5, "MY", 12.0, "ID", 15.6, "AU", 32.0);
    /** SSR prices per passenger and segment, SGD, in the order availability lists them. */
    static final Map<String, Double> SSR_PRICES = new LinkedHashMap<>();
    /** Units per flight of the SSRs that are counted. */
    static final Map<String, Integer> SSR_LIMITS = Map.of("INFT", 10, "MEAL", 40, "SWCH", 40, "DSRT", 40);
    /** Fees sold by code, per passenger, SGD; ACEM is sold for no amount. */
    static final Map<String, Double> FEE_PRICES = Map.of("APT", 15.0, "CHGF", 50.0, "ADMF", 5.0, "AXSF", 1.5);
    /** Seat prices by Navitaire seat group: 4 front rows, 3 exit rows, 5 the rest. */
    static final Map<Integer, Double> SEAT_PRICES = Map.of(4, 12.0, 3, 18.0, 5, 6.0);

    static {
        String[] codes = {"BG00", "BG10", "BG15", "BG20", "BG25", "BG30", "BG40", "EXCB", "MEAL", "SWCH", "DSRT",
                "THRU", "TPLS", "BMFS", "QJMP", "FLXB", "PRSY", "INFT"};
        double[] prices = {0, 15, 20, 25, 32, 38, 52, 60, 8, 6, 4, 10, 35, 8, 6, 25, 0, 30};
        for (int i = 0; i < codes.length; i++) {
            SSR_PRICES.put(codes[i], prices[i]);
        }
    }

    final Map<String, Station> stations = new HashMap<>();
    final List<Route> routes = new ArrayList<>();
    private final Map<String, Set<Integer>> exitRows = new HashMap<>();
    private final Map<String, String> feeTypes = new HashMap<>();
    private final Map<String, String> ticketCodes = new HashMap<>();
    private final Map<String, String> currencies = new HashMap<>();
    /** Routes (SIN-PER) on which promotion codes are refused, from promo_code_rules.json. */
    final Set<String> promotionDisabledRoutes = new HashSet<>();

    FlightInventory(File folder) throws IOException {
        for (JsonElement e : read(folder, "stations.json")) {
            JsonObject s = e.getAsJsonObject();
            String tz = s.get("tz").getAsString();
            int offset = Integer.parseInt(tz.substring(1, 3)) * 60 + Integer.parseInt(tz.substring(4, 6));
            stations.put(s.get("code").getAsString(), new Station(s.get("code").getAsString(), s.get("name").getAsString(),
                    s.get("countryCode").getAsString(), tz.startsWith("-") ? -offset : offset,
                    s.get("lat").getAsDouble(), s.get("lng").getAsDouble()));
        }
        for (JsonElement e : read(folder, "routes.json")) {
            JsonObject r = e.getAsJsonObject();
            routes.add(new Route(r.get("origin").getAsString(), r.get("destination").getAsString(),
                    r.get("carrier").getAsString(), routes.size()));
        }
        for (JsonElement e : read(folder, "carriers.json")) {
            Set<Integer> rows = new HashSet<>();
            for (String row : e.getAsJsonObject().get("handleRowAsExitRow").getAsString().split(",")) {
                if (!row.isBlank()) {
                    rows.add(Integer.parseInt(row.trim()));
                }
            }
            exitRows.put(e.getAsJsonObject().get("code").getAsString(), rows);
        }
        for (JsonElement e : read(folder, "fees.json")) {
            JsonObject fee = e.getAsJsonObject();
            feeTypes.put(fee.get("code").getAsString(), fee.get("type").getAsString());
            ticketCodes.put(fee.get("code").getAsString(), fee.get("ticketCode").getAsString());
        }
        for (JsonElement e : read(folder, "countries.json")) {
            currencies.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject().get("currency").getAsString());
        }
        for (JsonElement e : JsonParser.parseString(Files.readString(new File(folder, "promo_code_rules.json").toPath(),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("disabledRoutes")) {
            promotionDisabledRoutes.add(e.getAsString());
        }
    }

    private static Iterable<JsonElement> read(File folder, String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(folder, name).toPath(), StandardCharsets.UTF_8))
                .getAsJsonArray();
    }

    Station station(String code) {
        Station station = stations.get(code);
        if (station == null) {
            throw new IllegalArgumentException("Unknown station " + code);
        }
        return station;
    }

    /** The flights of a route on a day: the first between 06:00 and 08:30, the others spread over 15 hours. */
    List<Flight> flights(Route route, LocalDate date) {
        Station from = station(route.origin()), to = station(route.destination());
        int km = distance(from, to);
        int count = 2 + route.index() % 2;
        List<Flight> flights = new ArrayList<>(count);
        for (int k = 0; k < count; k++) {
            int departure = (6 * 60 + route.index() * 35 % 150 + k * 15 * 60 / count) / 5 * 5;
            LocalDateTime std = date.atStartOfDay().plusMinutes(departure);
            int minutes = (km * 60 / 780 + 30) / 5 * 5;
            flights.add(new Flight(route.carrier(), String.valueOf(1000 + route.index() * 10 + k), route.origin(),
                    route.destination(), std, std.plusMinutes(minutes + to.offsetMinutes() - from.offsetMinutes()), km));
        }
        return flights;
    }

    /** The flight with this number leaving origin on the day, or an error if none does. */
    Flight flight(String carrier, String number, String origin, LocalDate date) {
        for (Route route : routes) {
            if (route.carrier().equals(carrier) && route.origin().equals(origin)) {
                for (Flight flight : flights(route, date)) {
                    if (flight.number().equals(number.trim())) {
                        return flight;
                    }
                }
            }
        }
        throw new IllegalArgumentException("Flight " + carrier + number.trim() + " does not leave " + origin + " on " + date);
    }

    /**
     * The journeys leaving origin for destination on the day: each direct flight, or where no route
     * joins the two, a flight to a station of the same carrier with a connection between one and six
     * hours later.
     */
    List<List<Flight>> journeys(String origin, String destination, LocalDate date) {
        List<List<Flight>> journeys = new ArrayList<>();
        for (Route route : routes) {
            if (route.origin().equals(origin) && route.destination().equals(destination)) {
                for (Flight flight : flights(route, date)) {
                    journeys.add(List.of(flight));
                }
            }
        }
        if (!journeys.isEmpty()) {
            return journeys;
        }
        for (Route first : routes) {
            for (Route second : routes) {
                if (first.origin().equals(origin) && second.origin().equals(first.destination())
                        && second.destination().equals(destination) && first.carrier().equals(second.carrier())) {
                    for (Flight in : flights(first, date)) {
                        List<Flight> onward = new ArrayList<>(flights(second, in.sta().toLocalDate()));
                        onward.addAll(flights(second, in.sta().toLocalDate().plusDays(1)));
                        for (Flight out : onward) {
                            long wait = ChronoUnit.MINUTES.between(in.sta(), out.std());
                            if (wait >= 60 && wait <= 360) {
                                journeys.add(List.of(in, out));
                                break;
                            }
                        }
                    }
                }
            }
        }
        return journeys;
    }

    static int distance(Station a, Station b) {
        double p1 = Math.toRadians(a.lat()), p2 = Math.toRadians(b.lat());
        double dp = p2 - p1, dl = Math.toRadians(b.lng() - a.lng());
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(2 * 6371 * Math.asin(Math.sqrt(h)));
    }

    /** The class fare of one passenger, dearer within three weeks of departure and more so within one. */
    double fare(Flight flight, FareClass fareClass, LocalDate today) {
        long days = ChronoUnit.DAYS.between(today, flight.std().toLocalDate());
        return (30 + 0.065 * flight.km()) * fareClass.factor() * (days < 7 ? 1.5 : days < 21 ? 1.2 : 1.0);
    }

    static FareClass fareClass(String code) {
        for (FareClass fareClass : CLASSES) {
            if (fareClass.code().equals(code)) {
                return fareClass;
            }
        }
        throw new IllegalArgumentException("Unknown class of service " + code);
    }

    double serviceCharge(String departureStation) {
        return PSC.getOrDefault(station(departureStation).country(), 20.0);
    }

    /** Insurance for one passenger: a base price and a share of the distance flown. */
    static double insurance(int km) {
        return 9 + 0.004 * km;
    }

    /** An amount in SGD in the currency, to the cent. */
    static BigDecimal money(double sgd, String currency) {
        return BigDecimal.valueOf(sgd * rate(currency)).setScale(2, RoundingMode.HALF_UP);
    }

    static double rate(String currency) {
        Double rate = RATES.get(currency);
        if (rate == null) {
            throw new IllegalArgumentException("Currency " + currency + " is not supported");
        }
        return rate;
    }

    /** The currency of the station's country, from countries.json. */
    String currency(String station) {
        return currencies.getOrDefault(station(station).country(), "SGD");
    }

    String feeType(String feeCode) {
        return feeTypes.getOrDefault(feeCode, "ServiceFee");
    }

    String ticketCode(String feeCode) {
        return ticketCodes.get(feeCode);
    }

    /** The Navitaire seat group of a row of the carrier's cabin. */
    int seatGroup(String carrier, int row) {
        return row <= 3 ? 4 : exitRows.getOrDefault(carrier, Set.of()).contains(row) ? 3 : 5;
    }

    boolean isExitRow(String carrier, int row) {
        return exitRows.getOrDefault(carrier, Set.of()).contains(row);
    }
}
