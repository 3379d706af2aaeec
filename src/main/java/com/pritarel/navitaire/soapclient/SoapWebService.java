/*
 * Builds SOAP envelopes as DOM documents, sends them and parses the replies. A caller gets a
 * SoapRequest from a buildSoapRequest overload, stores its method and header elements, then calls
 * getSoapResponse, which appends them into the envelope, serializes it, posts it through postWS
 * and parses the returned stream. Subclasses supply the envelope namespace, content type and
 * namespace declarations.
 */
package com.pritarel.navitaire.soapclient;

import com.squareup.okhttp.OkHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SoapWebService extends HttpWebService {
	private final String mServiceEndpoint;

	// Constructors

	public SoapWebService(OkHttpClient client, String serviceEndpoint) {
		super(client);
		mServiceEndpoint = serviceEndpoint;
	}

	public String getBaseUrl() {
		return mServiceEndpoint;
	}

	/**
	 * Starts a new thread for each task and returns without waiting for it.
	 */
	protected void executeAsync(Runnable oCaller) {
		new Thread(oCaller).start();
	}

	protected String getNamespaces() {
		return "";
	}

	protected void appendNamespaces(Element p) {
		p.setAttribute("", "");
	}

	/**
	 * Parses a bare envelope whose start tag carries the subclass's namespace text, then calls
	 * appendNamespaces on the root. It leaves serviceUrl, userAgent and method unset;
	 * getSoapResponse fills the first two.
	 */
	protected SoapRequest buildSoapRequest(String action) throws IOException, ParserConfigurationException, SAXException {
		SoapRequest soapRequest = new SoapRequest();
		soapRequest.soapAction = action;

		String pXml = "<?xml version='1.0' encoding='utf-8'?>" +
				"<soap:Envelope " + getNamespaces() + "><soap:Header/><soap:Body/></soap:Envelope>";

		soapRequest.document = XmlDocumentBuilder.parseDocument(pXml);
		soapRequest.root = soapRequest.document.getDocumentElement();

		appendNamespaces(soapRequest.root);
		soapRequest.isSoapActionRequired = IsSoapActionRequired();

		return soapRequest;
	}

	protected boolean IsSoapActionRequired() {
		//required in 1.1 and optional for 1.2
		return true;
	}

	/**
	 * Builds an envelope whose Body already holds an element named requestName in the location
	 * namespace, plus an optional Header element named header. A null action gives location +
	 * requestName: urn:svc/ and GetX give urn:svc/GetX.
	 */
	protected SoapRequest buildSoapRequest(String requestName, String location, String action, String header) throws IOException, ParserConfigurationException, SAXException {
		SoapRequest soapRequest = new SoapRequest();
		soapRequest.methodName = requestName;
		if (action == null) {
			soapRequest.soapAction = location + requestName;
		} else {
			soapRequest.soapAction = action;
		}

		String pXml = "<?xml version='1.0' encoding='utf-8'?><soap:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' " +
				"xmlns:soap='" + getSoapEnvelopeNS() + "'>" +
				( header!=null ? ("<soap:Header><HSOAPREQUEST xmlns='" + location + "'></HSOAPREQUEST></soap:Header>") : "" ) +
				"<soap:Body><SOAPREQUEST xmlns='" + location + "'></SOAPREQUEST></soap:Body></soap:Envelope>";
		// The header placeholder is replaced first because its name contains the body placeholder;
		// the other order would turn HSOAPREQUEST into H followed by requestName.
		if (header != null)
			pXml = WSHelper.replaceAll(pXml, "HSOAPREQUEST", header);
		pXml = WSHelper.replaceAll(pXml, "SOAPREQUEST", requestName);

		soapRequest.document = XmlDocumentBuilder.parseDocument(pXml);
		Element body = soapRequest.document.getDocumentElement();
		soapRequest.root = body;
		// header and method point at elements already in the envelope; getSoapResponse appends
		// them to the same parents again, which under DOM rules only moves them to the end.
		if (header != null)
			soapRequest.header = WSHelper.getElement(WSHelper.getElementNS(body, getSoapEnvelopeNS(), "Header"), header);
		soapRequest.method = WSHelper.getElement(WSHelper.getElementNS(body, getSoapEnvelopeNS(), "Body"), requestName);

		soapRequest.serviceUrl = getServiceUrl();
		soapRequest.userAgent = getUserAgent();

		return soapRequest;
	}

	protected String getServiceUrl() {
		return mServiceEndpoint;
	}

	protected SoapResponse getSoapResponse(SoapRequest soapRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
		// Set here as well so requests from the one-argument buildSoapRequest get them before
		// posting.
		soapRequest.serviceUrl = getServiceUrl();
		soapRequest.userAgent = getUserAgent();
		if (soapRequest.method != null)
			WSHelper.getElementNS(soapRequest.root, getSoapEnvelopeNS(), "Body").appendChild(soapRequest.method);
		if (soapRequest.header != null)
			WSHelper.getElementNS(soapRequest.root, getSoapEnvelopeNS(), "Header").appendChild(soapRequest.header);
		if (soapRequest.headers != null) {
			Element header = WSHelper.getElementNS(soapRequest.root, getSoapEnvelopeNS(), "Header");
			for (Element e : soapRequest.headers) {
				header.appendChild(e);
			}
		}

		SoapResponse response = postXML(soapRequest);

		// A Fault in the envelope namespace becomes SoapFaultException with faultcode, faultstring
		// and the reply text; header and body are then never set.
		Element fault = WSHelper.getElementNS(response.document, getSoapEnvelopeNS(), "Fault");
		if (fault != null) {
			String faultCode = WSHelper.getString(fault, "faultcode", false);
			String faultString = WSHelper.getString(fault, "faultstring", false);
			throw new SoapFaultException(faultCode, faultString, errorToString(response.document));
		}

		response.header = WSHelper.getElementNS(response.document, getSoapEnvelopeNS(), "Header");
		response.body = WSHelper.getElementNS(response.document, getSoapEnvelopeNS(), "Body");
		return response;
	}

	protected String getContentType(String soapAction) {
		return "text/xml; charset=utf-8";
	}

	protected String getSoapEnvelopeNS() {
		return "http://schemas.xmlsoap.org/soap/envelope/";
	}

	/**
	 * Serializes the whole request document, posts it and parses the reply; the stream is closed
	 * in finally even when parsing throws. normalize merges adjacent text nodes so each value
	 * reads as one node.
	 */
	SoapResponse postXML(SoapRequest soapRequest) throws IOException, ParserConfigurationException, SAXException {
		SoapResponse response = new SoapResponse();
		String pXml = WSHelper.getString(soapRequest.document);

		Document doc;
		InputStream pXmlStream = null;
		try {
			pXmlStream = postWS(soapRequest, pXml);
			doc = XmlDocumentBuilder.parseDocument(pXmlStream);
		} finally {
			if (pXmlStream != null) {
				pXmlStream.close();
			}
		}

		if (doc != null) {
			doc.normalize();
			response.document = doc.getDocumentElement();
		}

		return response;
	}

	/**
	 * Appends the request's elements as getSoapResponse does, then returns the envelope text.
	 */
	protected String requestToString(SoapRequest soapRequest) {
		WSHelper.getElementNS(soapRequest.root, getSoapEnvelopeNS(), "Body").appendChild(soapRequest.method);
		if (soapRequest.header != null)
			WSHelper.getElementNS(soapRequest.root, getSoapEnvelopeNS(), "Header").appendChild(soapRequest.header);
		if (soapRequest.headers != null) {
			Element header = WSHelper.getElementNS(soapRequest.root, getSoapEnvelopeNS(), "Header");
			for (Element e : soapRequest.headers) {
				header.appendChild(e);
			}
		}
		return WSHelper.getString(soapRequest.document);
	}

	private String inputStreamToString(InputStream in) {
		try {
			InputStreamReader is = new InputStreamReader(in);
			StringBuilder sb = new StringBuilder();
			BufferedReader br = new BufferedReader(is);
			String read = br.readLine();

			while (read != null) {
				sb.append(read);
				read = br.readLine();
			}
			String output = sb.toString();
			printLongString(output);
			return output;
		} catch (Exception e) {
			return "";
		}
	}
	/**
	 * Prints text in chunks of at most 4000 characters by recursing on the remainder: 9000
	 * characters print as 4000, 4000 and 1000.
	 */
	public static void printLongString(String text) {
		if (text.length() > 4000) {
			System.out.println("v1 -- " + text.substring(0, 4000));
			printLongString(text.substring(4000));
		} else {
			System.out.println("v1 -- " + text);
		}
	}

	public String errorToString(Element root) {
		try {
			// A TransformerException is printed and yields an empty string instead of propagating.
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			// Qualified because this package declares its own StringWriter, which would otherwise
			// be used.
			StreamResult result = new StreamResult(new java.io.StringWriter());
			t.transform(new DOMSource(root), result);
			return result.getWriter().toString();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		return "";
	}
}
