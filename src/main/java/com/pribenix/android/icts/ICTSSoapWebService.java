/*
 * SOAP 1.2 transport for the service, extending the generic client with WS-Addressing headers and
 * its own HTTP posting. buildSoapRequest adds Action and To headers to every request.
 * getSoapEnvelopeNS selects the SOAP 1.2 envelope namespace. postWS sends the serialized envelope
 * and returns the body stream, or null.
 */
package com.pribenix.android.icts;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.SoapWebService;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ICTSSoapWebService extends SoapWebService {

    /**
     * SOAP 1.2 media type; its UTF-8 charset is what RequestBody.create uses to encode soapData.
     */
    public static final MediaType SOAP_XML = MediaType.parse("application/soap+xml; charset=utf-8");

    public ICTSSoapWebService(OkHttpClient client, String name) {
        super(client, name);
    }

    /**
     * Headers are added after the parent builds the envelope, so req.document and req.root already
     * exist. Action repeats the action string, and To carries the URL from getBaseUrl.
     */
    protected SoapRequest buildSoapRequest(String action) throws IOException, ParserConfigurationException, SAXException {
        SoapRequest req = super.buildSoapRequest(action);

        Action a = new Action();
        a.action = action;
        req.headers.add(a.toXMLElement(new WSHelper(req.document), req.root));

        To t = new To();
        t.to = getBaseUrl();
        req.headers.add(t.toXMLElement(new WSHelper(req.document), req.root));

        return req;
    }

    /**
     * The SOAP 1.2 envelope namespace, matching the soap prefix declared in ICTSManagerBase.
     */
    protected String getSoapEnvelopeNS() {
        return "http://www.w3.org/2003/05/soap-envelope";
    }


    /**
     * Returns the raw body stream only for status 200 or 201, and the caller must read and close
     * it. Any other status yields null. Any exception while building or sending is printed and
     * also yields null, so callers see null rather than an exception.
     */
    protected InputStream postWS(SoapRequest request, String soapData) {
        try {
            OkHttpClient okHttpClient = createOkHttpClient();
            // Connect and read each time out after 30 seconds.
            okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
            okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);

            Request okRequest = new Request.Builder()
                    .url(request.serviceUrl)
                    .addHeader("Content-Type", "application/soap+xml")
                    .post(RequestBody.create(SOAP_XML, soapData))
                    .build();

            Response response = okHttpClient.newCall(okRequest).execute();

            if(response.code() == 200 || response.code() == 201)
                return response.body().byteStream();

        } catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // Fresh client per call so the timeouts set here don't affect the shared one
    private static OkHttpClient createOkHttpClient() {
        return new OkHttpClient();
    }

}
