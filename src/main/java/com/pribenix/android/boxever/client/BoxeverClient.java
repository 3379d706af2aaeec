/*
 * Sends requests to the Boxever REST API over HTTP and turns the JSON replies into response
 * objects, using endpoint, version, client key and token given through setters. Each public method
 * picks a message type and a path template, then hands off to the five-argument send. That method
 * shapes the URL according to whether the path contains create, update or delete. It POSTs the
 * serialized message for create and update, and otherwise puts the message or the params in the
 * query string. Replies are gunzipped when flagged, deserialized as APIVersion.v12, and every
 * failure is rethrown as BoxeverException.
 */
package com.pribenix.android.boxever.client;

import com.pribenix.android.boxever.Request;
import com.pribenix.android.boxever.Response;
import com.pribenix.android.boxever.campaign.CampaignResponse;
import com.pribenix.android.boxever.event.EventRequest;
import com.pribenix.android.boxever.event.EventResponse;
import com.pribenix.android.boxever.product.ProductRequest;
import com.pribenix.android.boxever.product.ProductResponse;
import com.pribenix.android.boxever.transport.BoxeverTransport;
import com.pribenix.android.boxever.types.APIVersion;
import com.pribenix.android.boxever.types.MessageType;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class BoxeverClient {
    /**
     * Inner, non-static class, so each instance belongs to a client; send uses it to wrap every
     * exception it catches.
     */
    public class BoxeverException extends Exception {
        public BoxeverException(Throwable t) {
            super(t);
        }
    }

    /**
     * These four settings are read on every send and start as null, so set them before the first
     * call.
     */
    private String endPoint;
    private String apiToken;
    private String clientKey;
    private String version;
    /**
     * Milliseconds; applied only as the connect timeout.
     */
    private int timeout = 5000;

    /**
     * Every connection is opened through this factory.
     */
    private HttpConnectionFactory httpConnectionFactory = new DefaultHttpConnectionFactory();

    private final static String format = "json";
    /**
     * The words create, update and delete in these paths decide how send builds the URL and
     * whether it POSTs; each %s is filled with request.ref, and the delete path's second slot is
     * filled with the key.
     */
    private static String BROWSER_CREATE_PATH   = "browser/create";
    private static String PRODUCT_CREATE_PATH   = "product/create";
    private static String PRODUCT_SHOW_PATH   = "product/%s/show";
    private static String PRODUCT_UPDATE_PATH   = "product/%s/update";
    private static String PRODUCT_DELETE_PATH   = "product/%s/%s/delete";
    private static String PRODUCT_SEARCH_PATH   = "product/search";
    private static String EVENT_CREATE_PATH     = "event/create";
    private static String EVENT_SHOW_PATH       = "event/%s/show";
    private static String EVENT_SEARCH_PATH     = "event/search";
    private static String CAMPAIGN_CREATE_PATH  = "campaign/create";


    public void setApiToken(String token) { apiToken = token; }
    public void setClientKey(String key) { clientKey = key; }
    public void setEndpoint(String endpoint) { endPoint = endpoint; }
    public void setVersion(String version) { this.version = version; }
    public void setTimeout(int newTimeout) { timeout = newTimeout; }

    public Response createBrowser(Request request) throws BoxeverException {
        return send(MessageType.BROWSER, BROWSER_CREATE_PATH, request);
    }
    public ProductResponse createProduct(ProductRequest request) throws BoxeverException {
        return (ProductResponse) send(MessageType.PRODUCT, PRODUCT_CREATE_PATH, request);
    }
    public ProductResponse showProduct(ProductRequest request) throws BoxeverException {
        // Show paths carry a %s slot, but send fills slots only for update and delete, so the ref
        // is put into the path here.
        return (ProductResponse) send(MessageType.PRODUCT, String.format(PRODUCT_SHOW_PATH, request.ref), request);
    }
    /**
     * The template goes in unformatted; send fills %s with request.ref, so ref abc gives
     * product/abc/update.
     */
    public ProductResponse updateProduct(ProductRequest request) throws BoxeverException {
        return (ProductResponse) send(MessageType.PRODUCT, PRODUCT_UPDATE_PATH, request);
    }
    /**
     * For ref p1 and key k, send builds product/p1/k/delete; a null request skips that branch.
     */
    public ProductResponse deleteProductData(ProductRequest request, String key) throws BoxeverException {
        return (ProductResponse) send(MessageType.PRODUCT, PRODUCT_DELETE_PATH, request, null, key);
    }
    public ProductResponse searchProducts(Map<String, String> params) throws BoxeverException {
        return (ProductResponse) send(MessageType.PRODUCT, PRODUCT_SEARCH_PATH, null, params, null);
    }
    public EventResponse createEvent(EventRequest request) throws BoxeverException {
        return (EventResponse) send(MessageType.EVENT, EVENT_CREATE_PATH, request);
    }
    /**
     * The path already holds the ref and contains none of the three keywords, so the message is
     * sent URL-encoded in the query string.
     */
    public EventResponse showEvent(EventRequest request) throws BoxeverException {
        return (EventResponse) send(MessageType.EVENT, String.format(EVENT_SHOW_PATH, request.ref), request);
    }
    /**
     * The path has no keyword, so the serialized request travels as a message query parameter and
     * no POST is made.
     */
    public EventResponse searchEvents(EventRequest request) throws BoxeverException {
        return (EventResponse) send(MessageType.EVENT, EVENT_SEARCH_PATH, request);
    }
    public EventResponse searchEvents(Map<String, String> params) throws BoxeverException {
        return (EventResponse) send(MessageType.EVENT, EVENT_SEARCH_PATH, null, params, null);
    }
    /**
     * The path contains create, but with no request there is no message, so the params go in the
     * query string and nothing is POSTed.
     */
    public CampaignResponse createCampaign(Map<String, String> params) throws BoxeverException {
        return (CampaignResponse) send(MessageType.CAMPAIGN, CAMPAIGN_CREATE_PATH, null, params, null);
    }

    private Response send(MessageType type, String path, Request request) throws BoxeverException{
        return send(type, path, request, null, null);
    }
    private Response send(MessageType type, String path, Request request, Map<String, String> params, String id) throws BoxeverException {
        try {

            String message = null;
            String encodedMessage = "";
            String url = "";

            // A non-null request wins, and params are then ignored.
            if (request!=null) {
                message   = BoxeverTransport.serializeRequest(request);
                // create is checked before update and delete. With endpoint h, version 1.2 and
                // event/create this gives h/v1.2/event/create.json?client_key=…&api_token=…
                url = path.contains("create")?
                        String.format("%s/v%s/%s.%s?client_key=%s&api_token=%s", endPoint, version,path, format, clientKey, apiToken):
                            path.contains("update")?
                                    String.format("%s/v%s/%s.%s?client_key=%s&api_token=%s", endPoint, version, String.format(path, request.ref), format, clientKey, apiToken):
                                        path.contains("delete")?
                                                String.format("%s/v%s/%s.%s?client_key=%s&api_token=%s", endPoint, version, String.format(path, request.ref, id), format, clientKey, apiToken):
                                                    String.format("%s/v%s/%s.%s?client_key=%s&api_token=%s&message=%s", endPoint, version, path, format, clientKey, apiToken, URLEncoder.encode(message, "UTF-8"));
            } else if(params !=null ){
                url =  String.format("%s/v%s/%s.%s?client_key=%s&api_token=%s", endPoint, version, path, format, clientKey, apiToken);

                // Values are URL-encoded but names are not; the order follows the map's iteration
                // order.
                for(String paramName : params.keySet()){
                    url+= String.format("&%s=%s", paramName, URLEncoder.encode(params.get(paramName),"UTF-8"));
                }

            }


            // If both request and params are null, url is empty and this throws, which surfaces as
            // BoxeverException.
            URL endpoint = new URL(url);

            // The cast expects an HTTP connection; any other type fails here and is wrapped.
            HttpURLConnection urlConnection = (HttpURLConnection) httpConnectionFactory.openConnection(endpoint);
            urlConnection.addRequestProperty("Accept","application/json");
            // Gzip is requested, so the reply is checked for Content-Encoding further on.
            urlConnection.addRequestProperty("Accept-Encoding", "gzip");
            urlConnection.setConnectTimeout(timeout);


            InputStream in;
            // Only create and update with a request send the message as a form body, which is why
            // their URLs carry no message parameter.
            if (message !=null &&(path.contains("create") || path.contains("update"))) {
                    urlConnection.setRequestMethod("POST");
                    encodedMessage = String.format("message=%s", URLEncoder.encode(message,"UTF-8"));
                    byte [] postData = encodedMessage.getBytes();
                    urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    urlConnection.setRequestProperty("Content-Length", Integer.toString(postData.length));
                    urlConnection.setRequestProperty("User-Agent", "android");
                    urlConnection.setUseCaches(false);
                    urlConnection.setDoOutput(true);
                    // The body has to be written before getResponseCode, because that call
                    // completes the exchange.
                    DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                    wr.write(postData);
                    wr.flush();
                    wr.close();
            }

            // For status 400 and above the error stream is read, so the server's error JSON can
            // still be deserialized.
            if (urlConnection.getResponseCode() >= 400) {
                in = urlConnection.getErrorStream();
            }
            else {
                in = urlConnection.getInputStream();
            }

            // Only the first Content-Encoding value is compared, without regard to case.
            List<String> encodings = urlConnection.getHeaderFields().get("Content-Encoding");
            String inString;
            if(encodings!=null && encodings.size()!=0 && "gzip".equals(encodings.get(0).toLowerCase())) {
                // Closing this stream in readToString also closes the underlying connection
                // stream.
                inString = readToString(new GZIPInputStream (in, 32));
            }
            else
                inString = readToString(in);

            // The version passed is always v12 and ignores the version setter; the public methods
            // cast the result to their own response type.
            return (Response) BoxeverTransport.deserializeResponse(APIVersion.v12, type, inString);
        } catch (Exception ex) {
            // IO, parse and cast failures all reach the caller through this one exception type.
            throw new BoxeverException(ex);
        }
    }
    /**
     * Reads to end and closes the stream; it does no decompression itself. The
     * text is decoded with the platform default charset.
     */
    public static String readToString(InputStream in) throws IOException {
        // collect all bytes first so multi-byte characters split across reads decode correctly
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[32]; // Adjust if you want
        int bytesRead;
        // Only the bytes actually read are copied, so a short final read adds no stale buffer
        // bytes.
        while ((bytesRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
        }
        in.close();
        return out.toString();
    }
}
