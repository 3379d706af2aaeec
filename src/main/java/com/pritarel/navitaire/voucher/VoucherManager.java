/*
 * Client for the voucher SOAP endpoint. GetVoucherInfo builds an envelope, adds the caller's
 * signature and serializes the request as the method element. It then sends the request and parses
 * the first child of the reply body into a GetVoucherInfoResponse. The n20 and n34 prefixes
 * declared here are the ones the request and data classes use in their element names.
 */
package com.pritarel.navitaire.voucher;

import com.squareup.okhttp.OkHttpClient;
import com.pritarel.navitaire.NavitaireSoapWebService;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class VoucherManager extends NavitaireSoapWebService implements IVoucherManager {

	// Sets the web service URL.
	public VoucherManager(OkHttpClient client, String baseUrl) {
		// The service path is appended directly, so a trailing slash on baseUrl gives a double
		// slash before VoucherManager.svc.
		super(client, baseUrl + "/VoucherManager.svc");
	}

	// Gets the web service namespaces.
	@Override
	protected String getNamespaces() {
		// Returns as text the same prefix-to-URI pairs that appendNamespaces sets as attributes,
		// so a prefix added to one list belongs in the other.
		return " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n"
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n"
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n"
				+ " xmlns:enum=\"http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations\" \r\n"
				+ " xmlns:ns4=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\" \r\n"
				+ " xmlns=\"http://schemas.navitaire.com/WebServices\" \r\n"
				+ " xmlns:ns9=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" \r\n"
				+ " xmlns:ns8=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" \r\n"
				+ " xmlns:n20=\"http://schemas.navitaire.com/WebServices/DataContracts/Voucher\" \r\n"
				+ " xmlns:n34=\"http://schemas.navitaire.com/WebServices/ServiceContracts/VoucherService\" \r\n";
	}

	// Appends the XML namespaces to the XML request.
	@Override
	protected void appendNamespaces(Element envelope) {
		// Each prefix becomes an attribute on the envelope so that the prefixed element names
		// written by the request objects resolve.
		envelope.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		envelope.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
		envelope.setAttribute("xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/");
		envelope.setAttribute("xmlns:enum", "http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations");
		envelope.setAttribute("xmlns:ns4", "http://schemas.microsoft.com/2003/10/Serialization/Arrays");
		envelope.setAttribute("xmlns", "http://schemas.navitaire.com/WebServices");
		envelope.setAttribute("xmlns:ns9", "http://schemas.navitaire.com/WebServices/DataContracts/Booking");
		envelope.setAttribute("xmlns:ns8", "http://schemas.navitaire.com/WebServices/DataContracts/Common");
		envelope.setAttribute("xmlns:n20", "http://schemas.navitaire.com/WebServices/DataContracts/Voucher");
		envelope.setAttribute("xmlns:n34", "http://schemas.navitaire.com/WebServices/ServiceContracts/VoucherService");
	}

	// Gets information about a voucher.
	@Override
	public GetVoucherInfoResponse GetVoucherInfo(String signature, GetVoucherInfoRequest request)
			throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
		
		SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IVoucherManager/GetVoucherInfo");

		// A single helper bound to the request's document creates every element, so the signature
		// nodes and the method node belong to one document.
		WSHelper h = new WSHelper(soapRequest.document);

		addSignature(signature, h, soapRequest);

		// toXMLElement builds the n34 request element; GetVoucherInfoRequest does not use the root
		// it is given.
		soapRequest.method = request.toXMLElement(h, soapRequest.root);

		// The first child of the reply body is taken as the response element, and loadFrom turns a
		// null child into a null response.
		return GetVoucherInfoResponse
				.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
	}

}
