package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the transaction load server that TransactionHelper reports each booking to: GET
 * /airline/insertTransaction with the transaction as query parameters (apiPassword, pending, status,
 * transactionId, currency, purchaseAmount, fromAirport, toAirport, dates, pax counts, contact,
 * device, signature, recordLocator, changeFlight, totalSegments, ..., appVersion, prod). It keeps
 * every report in order of arrival, answers 200 with how many reports it holds for that
 * transactionId (400 without one), and lets a test read what it received.
 */
public class LoadServerStandIn {
    public static final String PATH = "/airline/insertTransaction";

    private static HttpServer server;
    private static final List<Map<String, String>> reports = new ArrayList<>();

    private LoadServerStandIn() {
    }

    public static synchronized void start(int port) throws IOException {
        stop();
        reports.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, LoadServerStandIn::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(1);
            server = null;
        }
    }

    /** The reports received so far, each the query parameters of one request, in order of arrival. */
    public static synchronized List<Map<String, String>> received() {
        List<Map<String, String>> copy = new ArrayList<>();
        reports.forEach(report -> copy.add(new LinkedHashMap<>(report)));
        return copy;
    }

    /** Waits until at least count reports have come (they are sent from a background thread), at most timeoutMillis. */
    public static synchronized List<Map<String, String>> awaitReports(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (reports.size() < count && System.currentTimeMillis() < end) {
            LoadServerStandIn.class.wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return received();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> report = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            report.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        JsonObject answer = new JsonObject();
        int code;
        String transactionId = report.get("transactionId");
        if (!PATH.equals(exchange.getRequestURI().getPath())) {
            code = 404;
            answer.addProperty("error", "No " + exchange.getRequestURI().getPath());
        } else if (!"GET".equals(exchange.getRequestMethod())) {
            code = 405;
            answer.addProperty("error", "Only GET is served");
        } else if (transactionId == null || transactionId.isEmpty()) {
            code = 400;
            answer.addProperty("error", "transactionId is required");
        } else {
            synchronized (LoadServerStandIn.class) {
                reports.add(report);
                LoadServerStandIn.class.notifyAll();
                code = 200;
                answer.addProperty("transactionId", transactionId);
                answer.addProperty("pending", Boolean.parseBoolean(report.get("pending")));
                answer.addProperty("reports", reports.stream().filter(r -> transactionId.equals(r.get("transactionId"))).count());
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
