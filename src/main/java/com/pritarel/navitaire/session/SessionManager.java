/*
 * Implements the session contract as SOAP calls to the SessionManager.svc endpoint under a base
 * URL. Each call gets an envelope from the inherited buildSoapRequest using the namespaces
 * declared here, stores a request body element on it and sends it through getSoapResponse, which
 * raises SoapFaultException on a fault reply. logon returns the signature from the reply; logout
 * passes the signature to addSignature and discards the reply.
 */
package com.pritarel.navitaire.session;

import com.squareup.okhttp.OkHttpClient;
import com.pritarel.navitaire.NavitaireSoapWebService;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.SoapResponse;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SessionManager extends NavitaireSoapWebService implements ISessionManager {
	public SessionManager(OkHttpClient client, String baseUrl) {
		super(client, baseUrl + "/SessionManager.svc");
	}

	@Override
	protected String getNamespaces() {
		// This text is spliced into the soap:Envelope start tag before parsing, so it has to bind
		// the soap prefix and every prefix the generated body elements use, such as ns7 and ns9.
		return " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n" +
				" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n" +
				" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n" +
				" xmlns:ns4=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" \r\n" +
				" xmlns:ns5=\"http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations\" \r\n" +
				" xmlns:ns6=\"http://schemas.microsoft.com/2003/10/Serialization/\" \r\n" +
				" xmlns:ns7=\"http://schemas.navitaire.com/WebServices/DataContracts/Session\" \r\n" +
				" xmlns=\"http://schemas.navitaire.com/WebServices\" \r\n" +
				" xmlns:ns9=\"http://schemas.navitaire.com/WebServices/ServiceContracts/SessionService\" \r\n";
	}

	@Override
	protected void appendNamespaces(Element p) {
		// Sets the same bindings as attributes on the parsed root, so the prefixes used by the
		// createElement calls stay declared on the DOM.
		p.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		p.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
		p.setAttribute("xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/");
		p.setAttribute("xmlns:ns4", "http://schemas.navitaire.com/WebServices/DataContracts/Common");
		p.setAttribute("xmlns:ns5", "http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations");
		p.setAttribute("xmlns:ns6", "http://schemas.microsoft.com/2003/10/Serialization/");
		p.setAttribute("xmlns:ns7", "http://schemas.navitaire.com/WebServices/DataContracts/Session");
		p.setAttribute("xmlns", "http://schemas.navitaire.com/WebServices");
		p.setAttribute("xmlns:ns9", "http://schemas.navitaire.com/WebServices/ServiceContracts/SessionService");
	}

	public String logon(LogonRequestData p) throws SoapFaultException, IOException,ParserConfigurationException, SAXException {
		SoapRequest soapRequest;
		SoapResponse response;
		Element responseObj;
		
		// The argument becomes soapRequest.soapAction, which names the Logon operation to the
		// service.
		soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/ISessionManager/Logon");
		WSHelper helper = new WSHelper(soapRequest.document);

		LogonRequest methodObj = new LogonRequest();
		methodObj.setlogonRequestData(p);
		// The element is only stored here; getSoapResponse appends it to the envelope Body before
		// posting, so it must be set before that call.
		soapRequest.method = methodObj.toXMLElement(helper, soapRequest.root);

		response = getSoapResponse(soapRequest);
		// The logon response is taken as the first child node of the reply Body, and the Signature
		// inside it is the value callers later pass to logout.
		responseObj = (Element)response.body.getFirstChild();
		return LogonResponse.loadFrom(responseObj).getSignature();
	}
	public void logout(String signature) throws SoapFaultException, IOException,ParserConfigurationException, SAXException {
		SoapRequest soapRequest;

		soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/ISessionManager/Logout");
		WSHelper helper = new WSHelper(soapRequest.document);
		// The signature is added before the Logout body is built; since the reply is ignored,
		// success means only that no exception was thrown.
		addSignature(signature, helper, soapRequest);
		soapRequest.method = new LogoutRequest().toXMLElement(helper, soapRequest.root);

		getSoapResponse(soapRequest);
		
	}
}
