/*
 * Posts a SOAP payload over HTTP with an OkHttp client and returns the raw response stream. postWS
 * takes the URL, user agent and action from the SoapRequest and the Content-Type from the
 * overridable getContentType; subclasses decide through IsSoapActionRequired whether the action
 * also travels as a SOAPAction header.
 */
package com.pritarel.navitaire.soapclient;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

public class HttpWebService {

	// Http headers
	private static final String HEADER_CONTENT_TYPE = "Content-Type";
	private static final String HEADER_USER_AGENT = "User-Agent";
	private static final String HEADER_SOAP_ACTION = "SOAPAction";

	/**
	 * The body's media type is fixed here, apart from the Content-Type header value that
	 * getContentType supplies.
	 */
	private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");
	
	private boolean ignoreCertificateErrors = false;
	private String userAgent = "WSClient Android";
	private OkHttpClient mHttpClient;

	// Constructors

	public HttpWebService(OkHttpClient httpClient) {
		mHttpClient = httpClient;
	}

	public OkHttpClient getHttpClient() {
		return mHttpClient;
	}

	public void setIgnoreCertificateErrors(boolean value) {
		ignoreCertificateErrors = value;
	}

	public boolean getIgnoreCertificateErrors() {
		return ignoreCertificateErrors;
	}

	protected String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String p) {
		userAgent = p;
	}

	protected boolean IsSoapActionRequired() {
		//required in 1.1 and optional for 1.2
		return true;
	}

	protected String getContentType(String action) {
		return "";
	}

	protected InputStream postWS(SoapRequest request, String data) throws IOException {
		String url = request.serviceUrl;
		String contentType = getContentType(request.soapAction);
		String userAgent = request.userAgent;

		RequestBody requestEntity = RequestBody.create(XML,data);

		// The Content-Type header comes from getContentType, which lets a subclass carry the
		// action inside it; the SOAPAction header is removed and re-added only when
		// IsSoapActionRequired returns true.
		Request postRequest = new Request.Builder()
				.url(url)
				.addHeader(HEADER_CONTENT_TYPE, contentType)
				.addHeader(HEADER_USER_AGENT,userAgent)
				.post(requestEntity)
				.build();

		// Send the soap action as a separate header when the protocol requires it
		if (IsSoapActionRequired())
			postRequest = postRequest.newBuilder()
					.removeHeader(HEADER_SOAP_ACTION)
					.addHeader(HEADER_SOAP_ACTION, request.soapAction)
					.build();

		Call responseCall = mHttpClient.newCall(postRequest);
		Response response = responseCall.execute();
		// execute runs synchronously on the calling thread, and the body stream is returned
		// whatever the HTTP status; the caller closes it, as postXML does in its finally block.
		return response.body().byteStream();
	}

}
