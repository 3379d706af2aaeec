package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the airline back end, the one base URL that GlobalModule hands to both the Navitaire
 * SOAP client and the middleware. Each request goes to the handler registered for the longest
 * prefix of its path: the middleware REST API (/api/v2/) is MiddlewareHandler, and the Navitaire
 * services register their own paths. What both sides use, the committed bookings, is kept here in
 * memory.
 */
public class BackendStandIn {
    /** A committed booking as the middleware looks it up. */
    public record Booking(String recordLocator, String email, List<Name> names, String origin,
                          String destination, String departureDate) {
    }

    public record Name(String firstName, String lastName) {
    }

    /** Bookings by record locator: the Navitaire side adds each one it commits. */
    public final Map<String, Booking> bookings = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final Map<String, HttpHandler> handlers = new ConcurrentHashMap<>();

    public BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        register("/api/v2/", new MiddlewareHandler(this));
        NavitaireStandIn.register(this);
        server.start();
    }

    /** Sends requests whose path starts with the prefix to the handler; handlers read the path with StandIns.path. */
    public void register(String prefix, HttpHandler handler) {
        handlers.put(prefix, handler);
    }

    public void stop() {
        server.stop(0);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = StandIns.path(exchange);
        String best = null;
        for (String prefix : handlers.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        try {
            if (best == null) {
                StandIns.send(exchange, 404, "text/plain", ("No service at " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                handlers.get(best).handle(exchange);
            }
        } catch (RuntimeException e) {
            // a request the handler cannot read, such as a body that is not JSON
            StandIns.send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }
}
