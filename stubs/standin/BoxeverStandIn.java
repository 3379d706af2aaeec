package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Boxever's REST API as com.pribenix.android.boxever.client.BoxeverClient sends it:
 * {endpoint}/v{version}/{path}.json?client_key=&api_token=[&message=], a create or update POSTing
 * the form field message= (the request's JSON). Paths: browser/create, event/create,
 * event/{ref}/show, event/search, campaign/create, product/create, product/{ref}/show,
 * product/{ref}/update, product/{ref}/{key}/delete and product/search. Every answer is a Response
 * JSON ({status, error_msg, ref, client_key, version}); a refusal has status UNAUTHORIZED (no
 * client_key or api_token), BAD_REQUEST or NOT_FOUND and the matching HTTP code.
 * <p>
 * Browsers and the events each one sent are kept in memory. An event names its browser in
 * browser_id (or ref); a search event has type or page "SearchJourney" (or type "SEARCH") and
 * carries the search as BoxeverSearch names it: origin, destination, date, return_date (yyyy-MM-dd
 * or epoch milliseconds), flight_type (RT/OW, else RT when there is a return date) and pax
 * ("adults-children-infants"). A campaign (parameters browser_id and uri, also read from a message=
 * JSON) answers result.data: for uri "searches" the browser's distinct searches, newest first; for
 * any other uri (a page such as SelectFlights.aspx or Passenger.aspx) one urgency entry for the
 * route in the parameters origin and destination, else the route of the browser's latest search:
 * count = the SearchJourney events for that route in the last 24 hours from every browser, and
 * timestamp = epoch milliseconds of the latest event on that route from another browser.
 */
public class BoxeverStandIn {
    private static final Pattern PATH = Pattern.compile("/v([^/]+)/(.+)\\.json");
    private static final long DAY = 86_400_000L;

    /** An event received: its ref, its browser, when it came and its JSON. */
    private record Event(String ref, String browser, long time, JsonObject body) {
    }

    private static HttpServer server;
    private static final Set<String> browsers = ConcurrentHashMap.newKeySet();
    private static final List<Event> events = new ArrayList<>();
    private static final Map<String, JsonObject> products = new ConcurrentHashMap<>();

    private BoxeverStandIn() {
    }

    /** Starts afresh, but browsers outlive a restart: an installation keeps the browser id it was given. */
    public static synchronized void start(int port) throws IOException {
        stop();
        events.clear();
        products.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BoxeverStandIn::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(1);
            server = null;
        }
    }

    /** The events received so far, each as event/show gives it, in order of arrival. */
    public static synchronized List<JsonObject> received() {
        List<JsonObject> copy = new ArrayList<>();
        events.forEach(event -> copy.add(show(event)));
        return copy;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        Matcher matcher = PATH.matcher(exchange.getRequestURI().getRawPath());
        JsonObject answer = new JsonObject();
        int code;
        try {
            JsonObject message = params.containsKey("message") ? JsonParser.parseString(params.get("message")).getAsJsonObject() : new JsonObject();
            if (!matcher.matches()) {
                throw new Refusal(404, "No Boxever call at " + exchange.getRequestURI().getRawPath());
            } else if (empty(params.get("client_key")) || empty(params.get("api_token"))) {
                throw new Refusal(401, "client_key and api_token are required");
            }
            synchronized (BoxeverStandIn.class) {
                answer = answer(matcher.group(2).split("/"), message, params);
            }
            answer.addProperty("status", "OK");
            code = 200;
        } catch (Refusal refusal) {
            code = refusal.code;
            answer.addProperty("status", code == 401 ? "UNAUTHORIZED" : code == 404 ? "NOT_FOUND" : "BAD_REQUEST");
            answer.addProperty("error_msg", refusal.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            answer.addProperty("status", "BAD_REQUEST");
            answer.addProperty("error_msg", "Unreadable request: " + e.getMessage());
        }
        answer.addProperty("client_key", params.get("client_key"));
        answer.addProperty("version", matcher.matches() ? matcher.group(1) : null);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject answer(String[] path, JsonObject message, Map<String, String> params) throws Refusal {
        String call = path[0] + "/" + path[path.length - 1];
        String ref = path.length > 2 ? path[1] : string(message, "ref");
        switch (call) {
            case "browser/create": {
                String browser = empty(ref) ? UUID.randomUUID().toString() : ref;
                browsers.add(browser);
                JsonObject answer = new JsonObject();
                answer.addProperty("ref", browser);
                return answer;
            }
            case "event/create": {
                String browser = browser(message);
                Event event = new Event(UUID.randomUUID().toString(), browser, System.currentTimeMillis(), message);
                events.add(event);
                return show(event);
            }
            case "event/show":
                return show(events.stream().filter(event -> event.ref.equals(ref)).findFirst()
                        .orElseThrow(() -> new Refusal(404, "No event " + ref)));
            case "event/search": {
                // a ref in a search names the browser, as in the other payloads
                JsonObject criteria = criteria(message, params);
                if (criteria.has("ref") && !criteria.has("browser_id")) {
                    criteria.add("browser_id", criteria.remove("ref"));
                }
                JsonArray found = new JsonArray();
                events.stream().filter(event -> matches(show(event), criteria)).forEach(event -> found.add(show(event)));
                JsonObject answer = new JsonObject();
                answer.add("items", found);
                return answer;
            }
            case "campaign/create":
                return campaign(criteria(message, params));
            case "product/create": {
                JsonObject product = message.deepCopy();
                product.addProperty("ref", empty(ref) ? UUID.randomUUID().toString() : ref);
                product.addProperty("created", System.currentTimeMillis());
                products.put(string(product, "ref"), product);
                return product.deepCopy();
            }
            case "product/show":
            case "product/update":
            case "product/delete": {
                JsonObject product = products.get(String.valueOf(ref));
                if (product == null) {
                    throw new Refusal(404, "No product " + ref);
                }
                if (call.equals("product/update")) {
                    message.entrySet().forEach(field -> product.add(field.getKey(), field.getValue()));
                    product.addProperty("ref", ref);
                } else if (call.equals("product/delete")) {
                    product.remove(path[2]);
                }
                return product.deepCopy();
            }
            case "product/search": {
                JsonObject criteria = criteria(message, params);
                return products.values().stream().filter(product -> matches(product, criteria)).findFirst()
                        .orElseThrow(() -> new Refusal(404, "No product matches " + criteria)).deepCopy();
            }
            default:
                throw new Refusal(404, "No Boxever call " + String.join("/", path));
        }
    }

    private static JsonObject campaign(JsonObject request) throws Refusal {
        String browser = browser(request);
        String uri = string(request, "uri");
        if (empty(uri)) {
            throw new Refusal(400, "The campaign needs a uri");
        }
        List<Event> searches = new ArrayList<>();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (isSearch(events.get(i))) {
                searches.add(events.get(i));
            }
        }
        JsonObject data = new JsonObject();
        if (uri.equals("searches")) {
            Set<JsonObject> distinct = new LinkedHashSet<>();
            searches.stream().filter(event -> event.browser.equals(browser)).forEach(event -> distinct.add(search(event.body)));
            JsonArray list = new JsonArray();
            distinct.forEach(list::add);
            data.add("searches", list);
        } else {
            String origin = string(request, "origin");
            String destination = string(request, "destination");
            if (empty(origin) || empty(destination)) {
                Event latest = searches.stream().filter(event -> event.browser.equals(browser)).findFirst()
                        .orElseThrow(() -> new Refusal(404, "The browser has searched no route"));
                origin = string(latest.body, "origin");
                destination = string(latest.body, "destination");
            }
            String route = origin + "-" + destination;
            long now = System.currentTimeMillis();
            long count = searches.stream().filter(event -> route.equals(route(event.body)) && now - event.time < DAY).count();
            JsonObject urgency = new JsonObject();
            urgency.addProperty("message", count + (count == 1 ? " search" : " searches") + " for " + route + " in the last 24 hours");
            urgency.addProperty("count", String.valueOf(count));
            events.stream().filter(event -> !event.browser.equals(browser) && route.equals(route(event.body)))
                    .mapToLong(Event::time).max().ifPresent(time -> urgency.addProperty("timestamp", String.valueOf(time)));
            JsonArray list = new JsonArray();
            list.add(urgency);
            data.add("urgency", list);
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("action", uri);
        JsonObject answer = new JsonObject();
        answer.addProperty("ref", browser);
        answer.add("result", result);
        return answer;
    }

    /** The browser a request names, which browser/create must have made. */
    private static String browser(JsonObject request) throws Refusal {
        String browser = empty(string(request, "browser_id")) ? string(request, "ref") : string(request, "browser_id");
        if (!browsers.contains(String.valueOf(browser))) {
            throw new Refusal(404, "Unknown browser " + browser);
        }
        return browser;
    }

    private static boolean isSearch(Event event) {
        return "SearchJourney".equalsIgnoreCase(string(event.body, "type")) || "SEARCH".equalsIgnoreCase(string(event.body, "type"))
                || "SearchJourney".equalsIgnoreCase(string(event.body, "page"));
    }

    /** The search as BoxeverSearch reads it. */
    private static JsonObject search(JsonObject event) {
        JsonObject search = new JsonObject();
        search.addProperty("origin", string(event, "origin"));
        search.addProperty("destination", string(event, "destination"));
        search.addProperty("date", day(event.get("date")));
        search.addProperty("return_date", day(event.get("return_date")));
        String type = string(event, "flight_type");
        search.addProperty("flight_type", !empty(type) ? type : day(event.get("return_date")) != null ? "RT" : "OW");
        search.addProperty("pax", string(event, "pax"));
        return search;
    }

    private static String route(JsonObject event) {
        return string(event, "origin") + "-" + string(event, "destination");
    }

    /** A date as yyyy-MM-dd from a date text or epoch milliseconds. */
    private static String day(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        } else if (value.getAsJsonPrimitive().isNumber()) {
            return Instant.ofEpochMilli(value.getAsLong()).atZone(ZoneOffset.UTC).toLocalDate().toString();
        }
        String text = value.getAsString();
        return text.length() > 10 ? text.substring(0, 10) : text;
    }

    private static JsonObject show(Event event) {
        JsonObject shown = event.body.deepCopy();
        shown.addProperty("ref", event.ref);
        shown.addProperty("browser_id", event.browser);
        shown.addProperty("created", event.time);
        return shown;
    }

    /** The call's own parameters and the fields of its message, the parameters first. */
    private static JsonObject criteria(JsonObject message, Map<String, String> params) {
        JsonObject criteria = message.deepCopy();
        params.forEach((name, value) -> {
            if (!List.of("client_key", "api_token", "message", "version").contains(name)) {
                criteria.addProperty(name, value);
            }
        });
        return criteria;
    }

    /** Whether each criterion (leaving out client_key, version) equals the item's field, as text. */
    private static boolean matches(JsonObject item, JsonObject criteria) {
        return criteria.entrySet().stream().filter(entry -> !List.of("client_key", "version").contains(entry.getKey()))
                .allMatch(entry -> item.has(entry.getKey()) && text(item.get(entry.getKey())).equals(text(entry.getValue())));
    }

    private static String text(JsonElement value) {
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : text(value);
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
