/*
 * Client for the content service. It appends the service path to a base endpoint, declares the
 * SOAP and content namespaces, and turns a GetFareRuleInfoRequest into a signed SOAP call whose
 * reply is parsed into a GetFareRuleInfoResponse. The signature and the request body share one
 * WSHelper over the SoapRequest document.
 */
package com.pritarel.navitaire.content;

import com.squareup.okhttp.OkHttpClient;
import com.pritarel.navitaire.NavitaireSoapWebService;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The content manager service
 */
public class ContentManager extends NavitaireSoapWebService implements IContentManager {

  /**
   * @see com.pritarel.navitaire.NavitaireSoapWebService#NavitaireSoapWebService(OkHttpClient, String)
   */
  public ContentManager(OkHttpClient http, String endpoint) {
    // A base endpoint E yields E + "/ContentManager.svc", so a trailing slash on E gives a double
    // slash.
    super(http, endpoint + "/ContentManager.svc");
  }

  @Override
  protected String getNamespaces() {
    // Declares, as text, the same prefixes as appendNamespaces. The two must be changed together
    // so that book, con and con1, which the request classes use, stay bound.
    return " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n xmlns=\"http://schemas.navitaire.com/WebServices\" \r\n xmlns:book=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" \r\n xmlns:con=\"http://schemas.navitaire.com/WebServices/ServiceContracts/ContentService\" \r\n xmlns:con1=\"http://schemas.navitaire.com/WebServices/DataContracts/Content\" \r\n";
  }

  @Override
  protected void appendNamespaces(Element root) {
    root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
    root.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
    root.setAttribute("xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/");
    root.setAttribute("xmlns", "http://schemas.navitaire.com/WebServices");
    root.setAttribute("xmlns:book", "http://schemas.navitaire.com/WebServices/DataContracts/Booking");
    root.setAttribute("xmlns:con", "http://schemas.navitaire.com/WebServices/ServiceContracts/ContentService");
    root.setAttribute("xmlns:con1", "http://schemas.navitaire.com/WebServices/DataContracts/Content");
  }

  @Override
  public GetFareRuleInfoResponse getFareRuleInfo(String sessionSignature, GetFareRuleInfoRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
    SoapRequest r = buildSoapRequest("http://schemas.navitaire.com/WebServices/IContentManager/GetFareRuleInfo");
    WSHelper doc = new WSHelper(r.document);
    addSignature(sessionSignature, doc, r);
    // The request builds its own con:FareRuleRequest element inside the shared document, and the
    // returned element becomes the call's method body.
    r.method = request.toXMLElement(doc, r.root);

    // The first child of the reply body is cast to Element. An empty body yields null and so a
    // null response, while a leading text node would throw ClassCastException.
    return GetFareRuleInfoResponse.loadFrom((Element) getSoapResponse(r).body.getFirstChild());
  }
}
