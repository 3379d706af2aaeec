/*
 * Wraps a set of REST endpoints under a base URL in blocking OkHttp calls, converting JSON bodies
 * to and from model objects with Gson. initManager must run before any request method: it stores
 * the client, Gson instance and base URL, and adds an interceptor to the client that stamps its
 * requests with fixed User-Agent and Authorization values. Each endpoint method builds a Request,
 * passes it to writeRequestToFile, then to getResponse. getResponse executes the request
 * synchronously, rejects any status other than 200 or 201, hands the raw body to
 * writeResponseToFile and parses it. The three session login methods let failures propagate as
 * exceptions, while the rest catch every exception, print it and report failure as false, null, 0
 * or their initial empty list.
 */
package com.pritarel.tma.middleware;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.pritarel.tma.middleware.account.Fop;
import com.pritarel.tma.middleware.account.GetAccountBookingsResponse;
import com.pritarel.tma.middleware.account.LoginResponse;
import com.pritarel.tma.middleware.account.TMAProfile;
import com.pritarel.tma.middleware.loyalty.FindPersonRequest;
import com.pritarel.tma.middleware.loyalty.FindPersonResponse;
import com.pritarel.tma.middleware.message.MessageWrap;
import com.pritarel.tma.middleware.promotion.Promotion;
import com.pritarel.tma.middleware.transaction.Transaction;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MiddlewareManager {
    /**
     * Already percent-encoded, so it can be concatenated straight into a query string.
     */
    private static final String PLATFORM = "Android%20Phone";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final String HEADER_NAME_USER_AGENT = "User-Agent";
    private static final String HEADER_NAME_AUTHORIZATION = "Authorization";

    /**
     * Gson target for the login endpoints; only the token field of the reply is read.
     */
    static class LoginToken { public String token; }

    protected String mBaseUrl;

    /**
     * mToken and mUserAgent are read only when initManager builds the interceptor.
     */
    private String mToken;
    private String mUserAgent;
    /**
     * Null until initManager runs; a request made before then fails with a NullPointerException
     * inside getResponse.
     */
    private OkHttpClient okHttpClient;
    private Gson gson;

    public MiddlewareManager() {
        super();
    }

    protected void writeRequestToFile(String fileName, Request request) {

    }

    protected void writeResponseToFile(String fileName, String json) {

    }

    // Escapes a value for use inside a JSON string literal; null keeps its "null" text
    private static String escapeJson(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void initManager(OkHttpClient okHttpClient, Gson gson, String userAgent, String token, String baseUrl) {
        this.okHttpClient = okHttpClient;
        this.gson = gson;
        this.mUserAgent = userAgent;
        this.mToken = token;
        this.mBaseUrl = baseUrl;
        // The interceptor is added to the client's own list, so it also applies to requests made
        // with that client outside this class.
        if (this.okHttpClient != null) {
            this.okHttpClient.interceptors().add(new UserAgentAndAuthInterceptor(mUserAgent, mToken));
        }
    }

    protected RequestBody getRequestBody(Object obj) {
        String json = gson.toJson(obj);
        return RequestBody.create(JSON, json);
    }

    /**
     * Only 200 and 201 count as success. On any other code the body is closed so the connection is
     * released, and the exception message uses writeToFileName as a label, e.g. a 404 on "login"
     * gives "login error. Code: 404, " plus the status message. clazz takes precedence over type;
     * when both are null the body is still read and logged but null is returned, which suits
     * callers that only need success or failure.
     */
    protected <T> T getResponse(Request request, String writeToFileName, Class<T> clazz, Type type) throws MiddlewareException, IOException {
        Response response = okHttpClient.newCall(request).execute();
        if (response.code() != 200 && response.code() != 201) {
            if (null != response.body()) {
                response.body().close();
            }
            throw new MiddlewareException(writeToFileName + " error. Code: " + response.code() + ", " + response.message());
        }
        String json = "";
        T ret = null;
        if (null != response.body()) {
            // string() reads the whole body at once, so it is read exactly once here and the same
            // text is used for logging and parsing.
            json = response.body().string();
        }
        writeResponseToFile(writeToFileName, json);
        if (clazz != null) {
            ret = gson.fromJson(json, clazz);
        } else if (type != null) {
            ret = gson.fromJson(json, type);
        }
        return ret;
    }

    /**
     * Used by endpoints whose reply is ignored; the result is always null.
     */
    protected <T> T getResponse(Request request, String writeToFileName) throws MiddlewareException, IOException {
        return getResponse(request, writeToFileName, null, null);
    }

    protected <T> T getResponse(Request request, String writeToFileName, Class<T> clazz) throws MiddlewareException, IOException {
        return getResponse(request, writeToFileName, clazz, null);
    }

    /**
     * The Type form is needed for generic targets such as List<MessageWrap>, which a Class cannot
     * express; the cast to T is not checked at compile time.
     */
    protected <T> T getResponse(Request request, String writeToFileName, java.lang.reflect.Type type) throws MiddlewareException, IOException {
        return getResponse(request, writeToFileName, null, type);
    }

    /**
     * Asks for an anonymous session token with a GET. A missing reply object, a null token or an
     * empty token all raise MiddlewareException instead of returning a blank value.
     */
    public String sessionLogin() throws MiddlewareException, IOException {
        String urlString = mBaseUrl + "/api/v2/session/login?platform=android";
        Request request = new Request.Builder()
                .url(urlString)
                .addHeader("Cache-Control", "no-cache")
                .build();
        writeRequestToFile("login", request);
        LoginToken loginTokenResult = getResponse(request, "login", LoginToken.class);

        if (loginTokenResult != null && loginTokenResult.token != null && loginTokenResult.token.length() > 0) {
            return loginTokenResult.token;
        } else {
            throw new MiddlewareException("Can't get Token");
        }
    }

    public String sessionLoginWithAccount(String agent, String password) throws MiddlewareException, IOException {
        // The JSON is built by hand; escapeJson keeps quotes or backslashes in the credentials
        // from ending the string early.
        String json = "{\"agent\" : \""+ escapeJson(agent) + "\",\"password\" : \"" + escapeJson(password) +"\"}";
        RequestBody body = RequestBody.create(JSON, json);
        // Same URL as sessionLogin, but a POST with the credentials instead of a GET.
        String urlString = mBaseUrl + "/api/v2/session/login?platform=android";
        Request request = new Request.Builder()
                .url(urlString)
                .post(body)
                .build();
        writeRequestToFile("loginWithAccount", request);
        LoginToken loginTokenResult = getResponse(request, "loginWithAccount", LoginToken.class);

        if (loginTokenResult != null && loginTokenResult.token != null && loginTokenResult.token.length() > 0) {
            return loginTokenResult.token;
        } else {
            throw new MiddlewareException("Can't get Token");
        }
    }

    public String sessionLoginWithFlowType(int flowType) throws MiddlewareException, IOException {
        // Example: flowType 3 gives ".../api/v2/session/login?platform=android&flowType=3".
        String urlString = mBaseUrl + "/api/v2/session/login?platform=android&flowType=" + flowType;
        Request request = new Request.Builder()
                .url(urlString)
                .build();
        writeRequestToFile("loginWithFlowType", request);
        LoginToken loginTokenResult = getResponse(request, "loginWithFlowType", LoginToken.class);

        if (loginTokenResult != null && loginTokenResult.token != null && loginTokenResult.token.length() > 0) {
            return loginTokenResult.token;
        } else {
            throw new MiddlewareException("Can't get Token");
        }
    }

    /**
     * Returns true only when the request completes with 200 or 201; the body is discarded. A
     * missing client or signature returns false without any network call, and every other failure
     * is caught and reported as false.
     */
    public boolean getBookingByRecordLocator(String signature, String recordLocator, String email) {
        boolean ret = true;
        if (okHttpClient == null ||
                signature == null) {
            return false;
        }
        try {
            // mBaseUrl is joined into the format string itself, and recordLocator and email fill
            // the two %s slots as given.
            String urlString = String.format(mBaseUrl + "/api/v2/booking?recordLocator=%s&email=%s", recordLocator, email);
            Request request = new Request.Builder()
                    .url(urlString)
                    .addHeader("X-TMA-Signature", signature)
                    .build();
            writeRequestToFile("booking", request);
            getResponse(request, "booking");
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    public boolean getBookingByLastName(String signature, String recordLocator, String lastName) {
        boolean ret = true;
        if (okHttpClient == null ||
                signature == null) {
            return false;
        }
        try {
            // Only spaces are encoded: "Van Dam" becomes "Van%20Dam". A null lastName throws here
            // and is caught, giving false.
            String urlString = String.format(mBaseUrl + "/api/v2/booking?recordLocator=%s&lastName=%s", recordLocator, lastName.replaceAll(" ", "%20"));
            Request request = new Request.Builder()
                    .url(urlString)
                    .addHeader("X-TMA-Signature", signature)
                    .build();
            writeRequestToFile("booking", request);
            getResponse(request, "booking");
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same contract as the two-argument overload, but it matches on first and last name.
     */
    public boolean getBookingByRecordLocator(String signature, String recordLocator, String firstname, String lastname) {
        boolean ret = true;
        if (okHttpClient == null ||
                signature == null) {
            return false;
        }
        try {
            String urlString = String.format(mBaseUrl + "/api/v2/booking?recordLocator=%s&firstname=%s&lastname=%s", recordLocator, firstname, lastname);
            Request request = new Request.Builder()
                    .url(urlString)
                    .addHeader("X-TMA-Signature", signature)
                    .build();
            writeRequestToFile("booking", request);
            getResponse(request, "booking");
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The caller supplies the complete request body; true means a 200 or 201 reply, false means
     * any exception.
     */
    public boolean registerPush(RequestBody body) {
        boolean ret;
        try {
            String url = mBaseUrl + "/api/v2/registerDevice";
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            writeRequestToFile("registerDevice", request);
            getResponse(request, "registerDevice");
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public boolean unSubscribePush(RequestBody body) {
        boolean ret;
        try {
            String url = mBaseUrl + "/api/v2/unsubscribeDevice";
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            writeRequestToFile("unsubscribeDevice", request);
            getResponse(request, "unsubscribeDevice");
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * Starts as an empty list so a failure before the response is assigned still returns a
     * non-null list. If the body parses to null, for example an empty body, null is returned
     * instead.
     */
    public List<MessageWrap> getMessageList(String languageCode) {
        List<MessageWrap> ret = new ArrayList<>();
        try {
            String urlString = mBaseUrl + "/api/v2/messages?languageCode=" + languageCode + "&platform=" + PLATFORM;
            Request request = new Request.Builder()
                    .url(urlString)
                    .build();
            writeRequestToFile("getMessageList", request);
            ret = getResponse(request, "getMessageList", new TypeToken<List<MessageWrap>>() {}.getType());
            if (ret != null) {
                // newest messages first
                Collections.sort(ret, new Comparator<MessageWrap>() {
                    @Override
                    public int compare(MessageWrap s1, MessageWrap s2) {
                        // Arguments are compared in reverse, so a dateCreated of 200 sorts before
                        // 100.
                        return Long.valueOf(s2.dateCreated).compareTo(Long.valueOf(s1.dateCreated));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns null on any failure, including a non-success status.
     */
    public MessageWrap getSingleMessage(String articleId, String languageCode) {
        MessageWrap ret = null;
        try {
            String urlString = mBaseUrl + "/api/v2/messages/" + articleId + "?languageCode=" + languageCode + "&platform=" + PLATFORM;
            Request request = new Request.Builder()
                    .url(urlString)
                    .build();
            writeRequestToFile("getSingleMessage", request);
            ret = getResponse(request, "getSingleMessage", MessageWrap.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same pattern as getSingleMessage, against the promotions path and parsed as Promotion.
     */
    public Promotion getSinglePromotion(String articleId, String languageCode) {
        Promotion ret = null;
        try {
            String urlString = mBaseUrl + "/api/v2/promotions/" + articleId + "?languageCode=" + languageCode + "&platform=" + PLATFORM;
            Request request = new Request.Builder()
                    .url(urlString)
                    .build();
            writeRequestToFile("getSinglePromotion", request);
            ret = getResponse(request, "getSinglePromotion", Promotion.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the parsed reply or null on any failure; credentials go in a hand-built JSON body
     * escaped by escapeJson.
     */
    public LoginResponse accountLogin(String email, String password) {
        LoginResponse ret = null;
        try {
            String json = "{\"email\" : \""+ escapeJson(email) + "\",\"password\" : \"" + escapeJson(password) +"\"}";
            RequestBody body = RequestBody.create(JSON, json);
            String urlString = mBaseUrl + "/api/v2/users/login";
            Request request = new Request.Builder()
                    .url(urlString)
                    .post(body)
                    .build();
            writeRequestToFile("accountLogin", request);
            ret = getResponse(request, "accountLogin", LoginResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Sends the whole profile as JSON to a path built from userID and the profile's own profileID.
     * The token goes in X-AUTH-TOKEN, separate from the Authorization header the interceptor adds.
     * A null profile throws and is caught, giving false.
     */
    public boolean updateAccountProfile(String token, String userID, TMAProfile profile) {
        boolean ret = true;
        try {
            String profileID = String.valueOf(profile.profileID);
            String urlString = String.format(mBaseUrl + "/api/v2/users/%s/profiles/%s?verbose=true", userID, profileID);
            RequestBody body = getRequestBody(profile);
            Request request = new Request.Builder()
                    .url(urlString)
                    .addHeader("X-AUTH-TOKEN", token)
                    .post(body)
                    .build();
            writeRequestToFile("updateProfile", request);
            getResponse(request, "updateProfile");
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same as updateAccountProfile, but for a payment record keyed by its fopID.
     */
    public boolean updateAccountPayment(String token, String userID, Fop fop) {
        boolean ret = true;
        try {
            String fopID = String.valueOf(fop.fopID);
            String urlString = String.format(mBaseUrl + "/api/v2/users/%s/fop/%s?verbose=true", userID, fopID);
            RequestBody body = getRequestBody(fop);
            Request request = new Request.Builder()
                    .url(urlString)
                    .addHeader("X-AUTH-TOKEN", token)
                    .post(body)
                    .build();
            writeRequestToFile("updatePayment", request);
            getResponse(request, "updatePayment");
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the parsed bookings, or null on any failure.
     */
    public GetAccountBookingsResponse getAccountBookingsByAgent(String token, String userID, String agentID) {
        GetAccountBookingsResponse ret = null;
        try {
            String urlString = String.format(mBaseUrl + "/api/v2/users/%s/agent/%s/bookingsByAgent", userID, agentID);
            Request request = new Request.Builder()
                    .url(urlString)
                    .addHeader("X-AUTH-TOKEN", token)
                    .build();
            writeRequestToFile("getBookingsByAgent", request);
            ret = getResponse(request, "getBookingsByAgent", GetAccountBookingsResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the new transaction's id only when the server echoes it back as pending; otherwise,
     * and on any failure, it returns 0. Callers therefore cannot tell a failed call from a
     * non-pending result.
     */
    public long insertTransaction(Transaction transaction) {
        long ret = 0;
        try {
            String urlString = mBaseUrl + "/api/v2/transactions";
            RequestBody body = getRequestBody(transaction);
            Request request = new Request.Builder()
                    .url(urlString)
                    .post(body)
                    .build();
            writeRequestToFile("createTransaction", request);
            Transaction transactionResult = getResponse(request, "createTransaction", Transaction.class);

            if (transactionResult != null && transactionResult.getPending()) {
                ret = transactionResult.getId();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the same URL as insertTransaction but with PUT; the reply is ignored and only success
     * or failure is reported.
     */
    public boolean updateTransaction(Transaction transaction) {
        boolean ret = true;
        try {
            String urlString = mBaseUrl + "/api/v2/transactions";
            RequestBody body = getRequestBody(transaction);
            Request request = new Request.Builder()
                    .url(urlString)
                    .put(body)
                    .build();
            writeRequestToFile("updateTransaction", request);
            getResponse(request, "updateTransaction");
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Posts the request as JSON and returns the parsed match, or null on any failure.
     */
    public FindPersonResponse findPerson(FindPersonRequest findPersonRequest) {
        FindPersonResponse findPersonResponse = null;
        try {
            String urlString = mBaseUrl + "/api/v2/findPerson";
            RequestBody body = getRequestBody(findPersonRequest);
            Request request = new Request.Builder()
                    .url(urlString)
                    .post(body)
                    .build();
            writeRequestToFile("findPerson", request);
            findPersonResponse = getResponse(request, "findPerson", FindPersonResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return findPersonResponse;
    }

    /**
     * Non-static inner class, so each instance holds a reference to its MiddlewareManager. Its
     * values are fixed when initManager creates it.
     */
    public class UserAgentAndAuthInterceptor implements Interceptor {
        private final String userAgent;
        private String token;

        public UserAgentAndAuthInterceptor(String userAgent, String token) {
            this.userAgent = userAgent;
            this.token = token;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Removing before adding leaves exactly one User-Agent and one Authorization header,
            // overriding any value set when the request was built.
            Request newRequest = chain.request().newBuilder()
                    .removeHeader(HEADER_NAME_USER_AGENT)
                    .removeHeader(HEADER_NAME_AUTHORIZATION)
                    .addHeader(HEADER_NAME_USER_AGENT, userAgent)
                    .addHeader(HEADER_NAME_AUTHORIZATION, token)
                    .build();
            return chain.proceed(newRequest);
        }
    }
}
