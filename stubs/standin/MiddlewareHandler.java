package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the airline's middleware REST API (/api/v2/...), every call that
 * com.pritarel.tma.middleware.MiddlewareManager makes: session tokens, device registration,
 * messages and promotions per language, user login with profiles and stored cards, bookings,
 * transactions and person search. State is kept in memory, seeded with two users, two messages and
 * a promotion. Only 200/201 count as success for the client, so a refusal is 401 (wrong password or
 * token), 404 (unknown id) or 400 (a request it cannot read).
 */
class MiddlewareHandler implements HttpHandler {
    private static final String SEED = """
            {"users": [
              {"password": "Tiger2024!", "user": {"personID": 1001, "email": "jane.tan@example.com",
                "profiles": [{"profileID": 2001, "title": "MS", "firstName": "Jane", "lastName": "Tan",
                  "birthDate": "1988-04-12", "nationality": "SG", "passportNumber": "E1234567A",
                  "passportIssuingCountry": "SG", "passportExpirationDate": "2030-06-30", "address": "1 Changi Road",
                  "address2": "", "address3": "", "city": "Singapore", "provinceCode": "", "postalCode": "419701",
                  "countryCode": "SG", "homePhone": "6561234567"}],
                "fop": [{"fopID": 3001, "paymentMethodCode": "VT", "accountNumber": "4111111111111111",
                  "accountNumberID": 4001, "accountName": "JANE TAN", "expirationDate": "2028-09-30",
                  "paymentMethodType": "ExternalAccount", "defaultAccount": true, "lastModified": "2026-01-01T00:00:00Z"}]}},
              {"password": "Kangaroo#7", "user": {"personID": 1002, "email": "tom.lee@example.com",
                "profiles": [{"profileID": 2002, "title": "MR", "firstName": "Tom", "lastName": "Lee",
                  "birthDate": "1979-11-02", "nationality": "AU", "passportNumber": "PA7654321",
                  "passportIssuingCountry": "AU", "passportExpirationDate": "2029-01-31", "address": "8 George Street",
                  "address2": "", "address3": "", "city": "Sydney", "provinceCode": "NSW", "postalCode": "2000",
                  "countryCode": "AU", "homePhone": "61290001234"}],
                "fop": []}}],
             "messages": [
              {"id": 5001, "dateCreated": 1767225600000, "media": [], "translations": [
                {"languageCode": "en-SG", "title": "New routes", "message": "<p>Fly to Taipei daily from March.</p>"},
                {"languageCode": "zh-TW", "title": "新航線", "message": "<p>三月起每日飛往台北。</p>"}]},
              {"id": 5002, "dateCreated": 1769904000000, "media": [], "translations": [
                {"languageCode": "en-SG", "title": "Check in online", "message": "<p>Check in from 48 hours before departure.</p>"}]}],
             "promotions": [
              {"id": 6001, "dateCreated": 1767225600000, "media": [], "translations": [
                {"languageCode": "en-SG", "title": "Year-end sale", "message": "<p>Save on all flights.</p>"},
                {"languageCode": "zh-TW", "title": "年終特賣", "message": "<p>所有航班優惠。</p>"}]}]}
            """;

    private final Gson gson = new Gson();
    private final BackendStandIn backend;
    /** Users by email, each {password, user}. */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** personID of each issued account token. */
    private final Map<String, Long> authTokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> transactions = new ConcurrentHashMap<>();
    private final AtomicLong lastTransactionId = new AtomicLong();
    private final JsonArray messages;
    private final JsonArray promotions;

    MiddlewareHandler(BackendStandIn backend) {
        this.backend = backend;
        JsonObject seed = JsonParser.parseString(SEED).getAsJsonObject();
        for (JsonElement entry : seed.getAsJsonArray("users")) {
            users.put(entry.getAsJsonObject().getAsJsonObject("user").get("email").getAsString(), entry.getAsJsonObject());
        }
        messages = seed.getAsJsonArray("messages");
        promotions = seed.getAsJsonArray("promotions");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = StandIns.path(exchange).substring("/api/v2/".length()).split("/");
        Map<String, String> query = StandIns.query(exchange);
        String method = exchange.getRequestMethod();
        // "users/login", "users/{personID}/profiles/{profileID}" -> "users/profiles", ...
        String call = method + " " + path[0] + (path[0].equals("users") && path.length > 1 ? "/" + path[Math.min(2, path.length - 1)] : "");
        switch (call) {
            case "GET session" -> {
                if (query.containsKey("flowType")) {
                    Integer.parseInt(query.get("flowType"));
                }
                reply(exchange, 200, token());
            }
            case "POST session" -> {
                JsonObject body = body(exchange);
                boolean known = account(string(body, "agent"), string(body, "password")) != null;
                reply(exchange, known ? 200 : 401, known ? token() : error("Wrong agent or password"));
            }
            case "GET booking" -> booking(exchange, query);
            case "POST registerDevice" -> {
                JsonObject device = body(exchange);
                if (string(device, "deviceId").isEmpty() || string(device, "token").isEmpty()) {
                    reply(exchange, 400, error("deviceId and token are required"));
                } else {
                    devices.put(string(device, "deviceId"), device);
                    reply(exchange, 200, device);
                }
            }
            case "POST unsubscribeDevice" -> {
                JsonObject device = devices.remove(string(body(exchange), "deviceId"));
                reply(exchange, device == null ? 404 : 200, device == null ? error("Unknown device") : device);
            }
            case "GET messages", "GET promotions" -> {
                JsonArray items = path[0].equals("messages") ? messages : promotions;
                String language = query.getOrDefault("languageCode", "");
                if (path.length == 1) {
                    JsonArray list = new JsonArray();
                    for (JsonElement item : items) {
                        JsonObject translated = inLanguage(item.getAsJsonObject(), language);
                        if (translated != null) {
                            list.add(translated);
                        }
                    }
                    reply(exchange, 200, list);
                } else {
                    JsonObject item = find(items, "id", path[1]);
                    JsonObject translated = item == null ? null : inLanguage(item, language);
                    reply(exchange, translated == null ? 404 : 200, translated == null ? error("Unknown id " + path[1]) : translated);
                }
            }
            case "POST users/login" -> {
                JsonObject body = body(exchange);
                JsonObject account = account(string(body, "email"), string(body, "password"));
                if (account == null) {
                    reply(exchange, 401, error("Wrong email or password"));
                } else {
                    String authToken = UUID.randomUUID().toString();
                    authTokens.put(authToken, account.getAsJsonObject("user").get("personID").getAsLong());
                    JsonObject login = new JsonObject();
                    login.addProperty("authToken", authToken);
                    login.add("user", account.get("user"));
                    reply(exchange, 200, login);
                }
            }
            case "POST users/profiles", "POST users/fop", "GET users/agent" -> user(exchange, path);
            case "POST transactions", "PUT transactions" -> {
                JsonObject transaction = body(exchange);
                long id = method.equals("POST") ? lastTransactionId.incrementAndGet()
                        : transaction.has("id") && !transaction.get("id").isJsonNull() ? transaction.get("id").getAsLong() : 0;
                if (method.equals("PUT") && !transactions.containsKey(id)) {
                    reply(exchange, 404, error("Unknown transaction " + id));
                    return;
                }
                transaction.addProperty("id", id);
                transactions.put(id, transaction);
                JsonObject result = new JsonObject();
                result.addProperty("id", id);
                result.addProperty("pending", transaction.has("pending") && transaction.get("pending").getAsBoolean());
                reply(exchange, method.equals("POST") ? 201 : 200, result);
            }
            case "POST findPerson" -> findPerson(exchange, body(exchange));
            default -> reply(exchange, 404, error("No such call: " + method + " " + StandIns.path(exchange)));
        }
    }

    /** GET booking?recordLocator= with email=, lastName= or firstname= and lastname=, signed by a Navitaire session. */
    private void booking(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (exchange.getRequestHeaders().getFirst("X-TMA-Signature") == null) {
            reply(exchange, 401, error("Missing signature"));
            return;
        }
        BackendStandIn.Booking booking = backend.bookings.get(query.getOrDefault("recordLocator", "").toUpperCase());
        boolean found = booking != null && (query.containsKey("email") ? query.get("email").equalsIgnoreCase(booking.email())
                : booking.names().stream().anyMatch(name -> name.lastName().equalsIgnoreCase(query.getOrDefault("lastName", query.get("lastname")))
                && (!query.containsKey("firstname") || name.firstName().equalsIgnoreCase(query.get("firstname")))));
        reply(exchange, found ? 200 : 404, found ? gson.toJsonTree(booking) : error("No booking found"));
    }

    /** The calls under users/{personID}/..., each with the X-AUTH-TOKEN that login issued to that user. */
    private void user(HttpExchange exchange, String[] path) throws IOException {
        JsonObject user = null;
        for (JsonObject account : users.values()) {
            if (account.getAsJsonObject("user").get("personID").getAsString().equals(path[1])) {
                user = account.getAsJsonObject("user");
            }
        }
        String token = exchange.getRequestHeaders().getFirst("X-AUTH-TOKEN");
        if (user == null) {
            reply(exchange, 404, error("Unknown user " + path[1]));
        } else if (token == null || !Long.valueOf(user.get("personID").getAsLong()).equals(authTokens.get(token))) {
            reply(exchange, 401, error("Not logged in"));
        } else if (path[2].equals("agent")) {
            JsonArray bookings = new JsonArray();
            for (BackendStandIn.Booking booking : backend.bookings.values()) {
                if (user.get("email").getAsString().equalsIgnoreCase(booking.email())) {
                    bookings.add(gson.toJsonTree(booking));
                }
            }
            JsonObject result = new JsonObject();
            result.add("bookings", bookings);
            reply(exchange, 200, result);
        } else {
            // profiles/{profileID} or fop/{fopID}: the posted record replaces the stored one
            String idName = path[2].equals("profiles") ? "profileID" : "fopID";
            JsonArray records = user.getAsJsonArray(path[2]);
            JsonObject old = find(records, idName, path.length > 3 ? path[3] : "");
            if (old == null) {
                reply(exchange, 404, error("Unknown " + idName + " " + (path.length > 3 ? path[3] : "")));
                return;
            }
            JsonObject posted = body(exchange);
            posted.add(idName, old.get(idName));
            if (idName.equals("fopID")) {
                posted.addProperty("lastModified", Instant.now().toString());
            }
            records.set(records.asList().indexOf(old), posted);
            reply(exchange, 200, posted);
        }
    }

    /** The users whose email, first or last name match every one of those the request gives. */
    private void findPerson(HttpExchange exchange, JsonObject request) throws IOException {
        JsonArray persons = new JsonArray();
        for (JsonObject account : users.values()) {
            JsonObject user = account.getAsJsonObject("user");
            JsonObject profile = user.getAsJsonArray("profiles").get(0).getAsJsonObject();
            if (matches(request, "email", user) && matches(request, "firstName", profile) && matches(request, "lastName", profile)) {
                JsonObject person = new JsonObject();
                person.add("personID", user.get("personID"));
                person.add("email", user.get("email"));
                person.add("firstName", profile.get("firstName"));
                person.add("lastName", profile.get("lastName"));
                persons.add(person);
            }
        }
        JsonObject result = new JsonObject();
        result.add("persons", persons);
        reply(exchange, 200, result);
    }

    private static boolean matches(JsonObject request, String name, JsonObject record) {
        return string(request, name).isEmpty() || string(request, name).equalsIgnoreCase(string(record, name));
    }

    /** The account with this email and password, or null. */
    private JsonObject account(String email, String password) {
        JsonObject account = users.get(email.toLowerCase());
        return account != null && string(account, "password").equals(password) ? account : null;
    }

    /** A copy of a message or promotion holding only its translation into the language, or null if it has none. */
    private static JsonObject inLanguage(JsonObject item, String language) {
        JsonArray translations = new JsonArray();
        for (JsonElement translation : item.getAsJsonArray("translations")) {
            if (string(translation.getAsJsonObject(), "languageCode").equals(language)) {
                translations.add(translation);
            }
        }
        if (translations.isEmpty()) {
            return null;
        }
        JsonObject copy = item.deepCopy();
        copy.add("translations", translations);
        return copy;
    }

    private static JsonObject find(JsonArray items, String idName, String id) {
        for (JsonElement item : items) {
            if (string(item.getAsJsonObject(), idName).equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static JsonObject token() {
        JsonObject token = new JsonObject();
        token.addProperty("token", UUID.randomUUID().toString());
        return token;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        StandIns.send(exchange, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
