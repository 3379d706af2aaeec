/*
 * Sends travel-commerce SOAP calls through an OkHttp client to an endpoint built from the given
 * base URL. Each call builds a request carrying its SOAP action and wraps the request's document
 * in a WSHelper. It then adds the signature and turns the request object into the method element.
 * Finally it sends the request and parses the first child of the response body into the typed
 * response. getNamespaces and appendNamespaces declare the same eight namespaces, including the
 * n17 prefix used in the data classes' element names.
 */
package com.pritarel.navitaire.travelcommerce;

import com.squareup.okhttp.OkHttpClient;
import com.pritarel.navitaire.NavitaireSoapWebService;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class TravelCommerceManager extends NavitaireSoapWebService implements ITravelCommerceManager {
  /**
   * The service path is appended as it stands, so a base ending in /api gives
   * /api/TravelCommerceManager.svc.
   */
  public TravelCommerceManager(OkHttpClient client, String url) {
    super(client, url + "/TravelCommerceManager.svc");
  }

  @Override protected String getNamespaces() {
    // The text form of the declarations, separated by CR LF; keep it in step with
    // appendNamespaces, which sets the same declarations as attributes.
    return " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n xmlns=\"http://schemas.navitaire.com/WebServices\" \r\n xmlns:book=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" \r\n xmlns:ns8=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" \r\n xmlns:n17=\"http://schemas.navitaire.com/WebServices/DataContracts/TravelCommerce\" \r\n xmlns:n30=\"http://schemas.navitaire.com/WebServices/ServiceContracts/TravelCommerceService\" \r\n";
  }

  /**
   * Sets each declaration as an attribute on the given element, which binds the n17 prefix that
   * the request objects use in their element names.
   */
  @Override protected void appendNamespaces(Element xmlns) {
    xmlns.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
    xmlns.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
    xmlns.setAttribute("xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/");
    xmlns.setAttribute("xmlns", "http://schemas.navitaire.com/WebServices");
    xmlns.setAttribute("xmlns:book", "http://schemas.navitaire.com/WebServices/DataContracts/Booking");
    xmlns.setAttribute("xmlns:ns8", "http://schemas.navitaire.com/WebServices/DataContracts/Common");
    xmlns.setAttribute("xmlns:n17", "http://schemas.navitaire.com/WebServices/DataContracts/TravelCommerce");
    xmlns.setAttribute("xmlns:n30", "http://schemas.navitaire.com/WebServices/ServiceContracts/TravelCommerceService");
  }

  @Override public FindDefaultAvailabilityResponse findDefaultAvailability(String signature, FindDefaultAvailabilityRequest findDefaultAvailabilityRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
    // The argument is this operation's SOAP action; the two operations differ only in it and in
    // their request and response types.
    SoapRequest soapReq = buildSoapRequest("http://schemas.navitaire.com/WebServices/ITravelCommerceManager/FindDefaultAvailability");
    // The helper wraps the request's own document, so the elements that toXMLElement creates
    // belong to the document being sent.
    WSHelper xml = new WSHelper(soapReq.document);
    addSignature(signature, xml, soapReq);
    // Whatever toXMLElement returns is stored as the method, so the request class decides which
    // element is sent, not soapReq.root.
    soapReq.method = findDefaultAvailabilityRequest.toXMLElement(xml, soapReq.root);
    // Only the first child of the response body is read, cast to Element, and handed to the
    // response type's loadFrom.
    Element resp = (Element) getSoapResponse(soapReq).body.getFirstChild();
    return FindDefaultAvailabilityResponse.loadFrom(resp);
  }

  @Override public GetQuoteResponse getQuote(String signature, GetQuoteRequest getQuoteRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
    SoapRequest soapReq = buildSoapRequest("http://schemas.navitaire.com/WebServices/ITravelCommerceManager/GetQuote");
    WSHelper xml = new WSHelper(soapReq.document);
    addSignature(signature, xml, soapReq);
    soapReq.method = getQuoteRequest.toXMLElement(xml, soapReq.root);
    // Follows the same steps as findDefaultAvailability; the first body child becomes a
    // GetQuoteResponse through its loadFrom.
    Element resp = (Element) getSoapResponse(soapReq).body.getFirstChild();
    return GetQuoteResponse.loadFrom(resp);
  }
}
