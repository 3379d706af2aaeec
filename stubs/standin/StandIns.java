package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-ins for the remote hosts the app talks to, each a small HTTP server on this machine
 * (see README, "Stand-ins"). startAll() brings them up for the program's start and the tests;
 * the string resources that hold the base URLs point at these ports.
 */
public final class StandIns {
    public static final int BACKEND_PORT = 8090;
    public static final int ICTS_PORT = 8091;
    public static final int S3_PORT = 8092;
    public static final int BOXEVER_PORT = 8093;
    public static final int LOAD_SERVER_PORT = 8094;

    /** Bucket the S3 stand-in serves at the program's start; R.string.s3_bucket names the same. */
    public static final String S3_BUCKET = "pribenix-content";
    /** Its folder: the bundled JSON files, whose keys (json/stations.json, ...) the app syncs. */
    public static final File S3_FOLDER = new File("src/main/assets/json");

    private static BackendStandIn backend;
    private static S3StandIn s3;

    private StandIns() {
    }

    public static synchronized void startAll() throws IOException {
        if (backend == null) {
            backend = new BackendStandIn(BACKEND_PORT);
            s3 = new S3StandIn(S3_PORT, S3_BUCKET, S3_FOLDER);
            ICTSStandIn.start(ICTS_PORT);
            BoxeverStandIn.start(BOXEVER_PORT);
            LoadServerStandIn.start(LOAD_SERVER_PORT);
        }
    }

    public static synchronized void stopAll() {
        if (backend != null) {
            backend.stop();
            s3.stop();
            ICTSStandIn.stop();
            BoxeverStandIn.stop();
            LoadServerStandIn.stop();
            backend = null;
            s3 = null;
        }
    }

    /** Serves the bucket from another folder (one named json, as S3_FOLDER is), or from S3_FOLDER again when null. */
    public static synchronized void serveS3From(File folder) throws IOException {
        s3.stop();
        s3 = new S3StandIn(S3_PORT, S3_BUCKET, folder == null ? S3_FOLDER : folder);
    }

    public static synchronized BackendStandIn backend() {
        return backend;
    }

    /**
     * The raw request path. The clients add "/" after their base URLs, so a base URL setting ends
     * without one (the JDK's server refuses a path that starts with "//").
     */
    static String path(HttpExchange exchange) {
        return exchange.getRequestURI().getRawPath();
    }

    /** Decoded query parameters; the last of a repeated name wins. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(name), decode(value));
            }
        }
        return params;
    }

    static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
