/*
 * Client for a SOAP 1.2 travel-document service, where each public method sends one operation and
 * returns its parsed reply. Every operation follows the same path. buildSoapRequest creates the
 * envelope and addressing headers for an action string. The request object then serializes itself
 * into that envelope's document as the method element, getSoapResponse sends it, and the reply
 * class parses the first child of the response body. The two namespace methods declare the same
 * seven prefixes: n1 is used by the data classes and n7 by the To header.
 */
package com.pribenix.android.icts;

import com.squareup.okhttp.OkHttpClient;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class ICTSManagerBase extends ICTSSoapWebService {
    /**
     * Every operation posts to the base address with /SoapHttps appended, so a base of .../svc
     * yields .../svc/SoapHttps; a trailing slash on base would end up doubled.
     */
    public ICTSManagerBase(OkHttpClient client, String base) {
        super(client, base + "/SoapHttps");
    }

    /**
     * Text form of the namespace declarations, each followed by CRLF; it must list the same
     * prefixes and URIs as appendNamespaces, because the data classes emit n1-prefixed names and
     * To emits n7.
     */
    protected String getNamespaces() {
        return " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" \r\n xmlns:n1=\"http://schemas.datacontract.org/2004/07/ICTS.TravelDoc.Integrated.WCF\" \r\n xmlns:n2=\"http://schemas.datacontract.org/2004/07/System.ServiceModel\" \r\n xmlns:n7=\"http://www.w3.org/2005/08/addressing\" \r\n xmlns:n8=\"ICTS.TravelDoc.Integrated\" \r\n";
    }

    /**
     * Attribute form of the same declarations, set on an element so prefixed children can resolve;
     * a prefix added here but not in getNamespaces makes the two forms disagree.
     */
    protected void appendNamespaces(Element el) {
        el.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        el.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        el.setAttribute("xmlns:soap", "http://www.w3.org/2003/05/soap-envelope");
        el.setAttribute("xmlns:n1", "http://schemas.datacontract.org/2004/07/ICTS.TravelDoc.Integrated.WCF");
        el.setAttribute("xmlns:n2", "http://schemas.datacontract.org/2004/07/System.ServiceModel");
        el.setAttribute("xmlns:n7", "http://www.w3.org/2005/08/addressing");
        el.setAttribute("xmlns:n8", "ICTS.TravelDoc.Integrated");
    }

    public GetSessionResponse getSession(GetSession data) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // The same action string also becomes the WS-Addressing Action header, added in the parent
        // buildSoapRequest.
        SoapRequest req = buildSoapRequest("ICTS.TravelDoc.Integrated/IService/GetSession");
        // The request is serialized into req.document, the envelope's own document, and stored as
        // the request's method element.
        req.method = data.toXMLElement(new WSHelper(req.document), req.root);
        // Parsing takes the first child node of the response body as the reply element.
        return GetSessionResponse.loadFrom((Element)getSoapResponse(req).body.getFirstChild());
    }

    /**
     * Same build, serialize, send and parse sequence as getSession, for the GetDocumentTypes
     * action.
     */
    public GetDocumentTypesResponse getDocumentTypes(GetDocumentTypes data) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest req = buildSoapRequest("ICTS.TravelDoc.Integrated/IService/GetDocumentTypes");
        req.method = data.toXMLElement(new WSHelper(req.document), req.root);
        return GetDocumentTypesResponse.loadFrom((Element)getSoapResponse(req).body.getFirstChild());
    }

    /**
     * Same sequence again, for the CheckPassengers action.
     */
    public CheckPassengersResponse checkPassengers(CheckPassengers data) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest req = buildSoapRequest("ICTS.TravelDoc.Integrated/IService/CheckPassengers");
        req.method = data.toXMLElement(new WSHelper(req.document), req.root);
        return CheckPassengersResponse.loadFrom((Element)getSoapResponse(req).body.getFirstChild());
    }
}
