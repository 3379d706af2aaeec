/*
 * Sends each operation-service call as a SOAP request through the plumbing inherited from
 * NavitaireSoapWebService. Every call follows one order: build a SoapRequest for the action URI,
 * wrap its document in a WSHelper, add the signature, set the request's element as the method,
 * then send and parse the reply. The namespace prefixes declared here are the ones the request
 * classes write, so an element using a prefix missing from both namespace lists would not resolve.
 * Most replies are read from the first child of the SOAP body; getFlights instead hands the whole
 * body to its response parser.
 */
package com.pritarel.navitaire.operation.servicemanager;

import com.squareup.okhttp.OkHttpClient;
import com.pritarel.navitaire.NavitaireSoapWebService;
import com.pritarel.navitaire.booking.AssignSeatsResponse;
import com.pritarel.navitaire.operation.servicecontracts.AssignSeatAtCheckinRequest;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengerRequest;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengerResponse;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesResponse;
import com.pritarel.navitaire.operation.servicecontracts.GetFlightInformationRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetFlightInformationResponse;
import com.pritarel.navitaire.operation.servicecontracts.GetFlightsRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetFlightsResponse;
import com.pritarel.navitaire.operation.servicecontracts.ProcessBaggageRequest;
import com.pritarel.navitaire.operation.servicecontracts.ProcessBaggageResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class OperationManager extends NavitaireSoapWebService implements IOperationManager {
    public OperationManager(OkHttpClient httpClient, String mannerUrl) {
        // The service path is appended to the base URL as given, so a base of "base" becomes
        // "base/OperationManager.svc" and a trailing slash on the base gives a doubled slash.
        super(httpClient, mannerUrl+"/OperationManager.svc");
    }

    /**
     * Gives in text form the same ten prefixes that appendNamespaces sets as attributes; a prefix
     * added to one list has to be added to the other to keep both envelope forms equal.
     */
    @Override
    protected String getNamespaces() {
        return " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n " +
                "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n " +
                "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n " +
                "xmlns:enum=\"http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations\" \r\n " +
                "xmlns:ns4=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\" \r\n " +
                "xmlns=\"http://schemas.navitaire.com/WebServices\" \r\n " +
                "xmlns:ns9=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" \r\n " +
                "xmlns:ns8=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" \r\n " +
                "xmlns:ns11=\"http://schemas.navitaire.com/WebServices/DataContracts/Operation\" \r\n " +
                "xmlns:ns24=\"http://schemas.navitaire.com/WebServices/ServiceContracts/OperationService\" \r\n";
    }

    /**
     * The default namespace is set through the plain "xmlns" attribute, so unprefixed elements in
     * the envelope fall in the WebServices namespace.
     */
    @Override
    protected void appendNamespaces(Element docEl) {
        docEl.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        docEl.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        docEl.setAttribute("xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/");
        docEl.setAttribute("xmlns:enum", "http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations");
        docEl.setAttribute("xmlns:ns4", "http://schemas.microsoft.com/2003/10/Serialization/Arrays");
        docEl.setAttribute("xmlns", "http://schemas.navitaire.com/WebServices");
        docEl.setAttribute("xmlns:ns9", "http://schemas.navitaire.com/WebServices/DataContracts/Booking");
        docEl.setAttribute("xmlns:ns8", "http://schemas.navitaire.com/WebServices/DataContracts/Common");
        docEl.setAttribute("xmlns:ns11", "http://schemas.navitaire.com/WebServices/DataContracts/Operation");
        docEl.setAttribute("xmlns:ns24", "http://schemas.navitaire.com/WebServices/ServiceContracts/OperationService");
    }

    @Override
    public CheckInPassengerResponse checkInPassenger(String sig, CheckInPassengerRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // The action URI picks the remote operation; the SoapRequest must exist first because the
        // helper creates its elements in sreq.document.
        SoapRequest sreq = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/CheckInPassenger");
        WSHelper helper = new WSHelper(sreq.document);
        // The signature is added before the method element is set, the same order every call in
        // this class uses.
        addSignature(sig, helper, sreq);
        sreq.method = req.toXMLElement(helper, sreq.root);
        // The reply is taken from the first child node of the SOAP body, cast to Element, and
        // handed to the response type's loader.
        return CheckInPassengerResponse.loadFrom((Element)getSoapResponse(sreq).body.getFirstChild());
    }

    @Override
    public GetBarCodedBoardingPassesResponse getBarCodedBoardingPasses(String sig, GetBarCodedBoardingPassesRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sreq = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/GetBarCodedBoardingPasses");
        WSHelper helper = new WSHelper(sreq.document);
        addSignature(sig, helper, sreq);
        sreq.method = req.toXMLElement(helper, sreq.root);
        return GetBarCodedBoardingPassesResponse.loadFrom((Element)getSoapResponse(sreq).body.getFirstChild());
    }

    @Override
    public GetFlightInformationResponse getFlightInformation(String sig, GetFlightInformationRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sreq = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/GetFlightInformation");
        WSHelper helper = new WSHelper(sreq.document);
        addSignature(sig, helper, sreq);
        sreq.method = req.toXMLElement(helper, sreq.root);
        return GetFlightInformationResponse.loadFrom((Element)getSoapResponse(sreq).body.getFirstChild());
    }

    @Override
    public ProcessBaggageResponse processBaggage(String sig, ProcessBaggageRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sreq = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/ProcessBaggage");
        WSHelper helper = new WSHelper(sreq.document);
        addSignature(sig, helper, sreq);
        sreq.method = req.toXMLElement(helper, sreq.root);
        return ProcessBaggageResponse.loadFrom((Element)getSoapResponse(sreq).body.getFirstChild());
    }

    @Override
    public AssignSeatsResponse assignSeat(String sig, AssignSeatAtCheckinRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // The action sent is AssignSeatsAtCheckin even though the method is named assignSeat, and
        // the reply is parsed with the booking package's AssignSeatsResponse.
        SoapRequest sreq = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/AssignSeatsAtCheckin");
        WSHelper helper = new WSHelper(sreq.document);
        addSignature(sig, helper, sreq);
        sreq.method = req.toXMLElement(helper, sreq.root);
        return AssignSeatsResponse.loadFrom((Element)getSoapResponse(sreq).body.getFirstChild());
    }

    @Override
    public GetFlightsResponse getFlights(String sig, GetFlightsRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sreq = buildSoapRequest("http://schemas.navitaire.com/WebServices/IOperationManager/GetFlights");
        WSHelper helper = new WSHelper(sreq.document);
        addSignature(sig, helper, sreq);
        // GetFlights alone wraps the request's own element inside an ns24:GetFlightsRequest
        // element, so the envelope carries two nested request levels.
        Element request = helper.createElement("ns24:GetFlightsRequest");
        request.appendChild(req.toXMLElement(helper, sreq.root));
        sreq.method = request;
        // The whole body is passed rather than its first child, so GetFlightsResponse.loadFrom has
        // to locate its own elements inside the body.
        return GetFlightsResponse.loadFrom(getSoapResponse(sreq).body);
    }
}
