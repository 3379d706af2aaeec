/*
 * Each request is routed by its decoded path: a bucket alone gets listing(), a bucket and key get
 * the file's bytes with ETag and Last-Modified, and every failure goes through error().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for Amazon S3 as com.pritarel.s3's RestObjectClient calls it, unsigned: GET /{bucket}/
 * lists the bucket (ListBucketResult XML) and GET /{bucket}/{key} returns an object. One bucket is
 * served from a folder given at start, read anew on each request: a key is the folder's name and a
 * file's path under it ("json/stations.json" for the folder json), and its ETag is the MD5 of the
 * file's content. A missing bucket or key gets S3's Error XML.
 */
public class S3StandIn {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final HttpServer server;
    private final String bucket;
    private final Path folder;
    private int requestCount;

    public S3StandIn(int port, String bucket, File folder) throws IOException {
        this.bucket = bucket;
        this.folder = folder.toPath().toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = StandIns.path(exchange).substring(1);
        int slash = path.indexOf('/');
        // a "+" in a path is itself, not a space
        String bucketName = StandIns.decode((slash < 0 ? path : path.substring(0, slash)).replace("+", "%2B"));
        String key = slash < 0 ? "" : StandIns.decode(path.substring(slash + 1).replace("+", "%2B"));
        // Only GET is answered; HEAD, PUT and the rest get 405 here, where S3 serves HEAD and PUT
        // on objects.
        if (!"GET".equals(exchange.getRequestMethod())) {
            error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", "");
        } else if (!bucket.equals(bucketName) || !Files.isDirectory(folder)) {
            error(exchange, 404, "NoSuchBucket", "The specified bucket does not exist.", "<BucketName>" + escape(bucketName) + "</BucketName>");
        } else if (key.isEmpty()) {
            // Query parameters such as prefix, marker and max-keys are ignored and every key comes
            // back untruncated, unlike S3, which filters by prefix and returns at most 1000 keys a
            // page.
            StandIns.send(exchange, 200, "application/xml", listing().getBytes(StandardCharsets.UTF_8));
        } else {
            Path file = folder.getParent().resolve(key).normalize();
            if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
                error(exchange, 404, "NoSuchKey", "The specified key does not exist.", "<Key>" + escape(key) + "</Key>");
                return;
            }
            // Range and If-None-Match are ignored here; S3 would answer 206 or 304.
            byte[] content = Files.readAllBytes(file);
            String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
            exchange.getResponseHeaders().set("ETag", "\"" + md5(content) + "\"");
            exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
                    .format(Files.getLastModifiedTime(file).toInstant().atOffset(ZoneOffset.UTC)));
            StandIns.send(exchange, 200, type == null ? "application/octet-stream" : type, content);
        }
    }

    /** Every file under the folder, by key in S3's order. */
    private String listing() throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(folder)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<ListBucketResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"><Name>" + escape(bucket)
                + "</Name><Prefix></Prefix><Marker></Marker><MaxKeys>1000</MaxKeys><IsTruncated>false</IsTruncated>");
        for (Path file : files) {
            byte[] content = Files.readAllBytes(file);
            String key = folder.getParent().relativize(file).toString().replace(File.separatorChar, '/');
            xml.append("<Contents><Key>").append(escape(key)).append("</Key><LastModified>")
                    .append(ISO.format(Instant.ofEpochMilli(file.toFile().lastModified())))
                    .append("</LastModified><ETag>&quot;").append(md5(content)).append("&quot;</ETag><Size>")
                    .append(content.length).append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
        }
        return xml.append("</ListBucketResult>").toString();
    }

    private void error(HttpExchange exchange, int status, String code, String message, String detail) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message>" + detail + "<RequestId>" + String.format("%016X", ++requestCount) + "</RequestId></Error>";
        StandIns.send(exchange, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
