/*
 * Sends booking operations to a SOAP endpoint: each public method turns one operation into a SOAP
 * call and returns the parsed reply. Every operation follows the same order. It calls
 * buildSoapRequest with the operation's action URI, wraps the request document in a fresh WSHelper
 * and calls addSignature. It may then set soapRequest.method to a payload element, and finally
 * calls getSoapResponse and hands part of the response body to a response type's loadFrom. The
 * prefixes used in element names built here (book: and ns9:) are declared by the two namespace
 * methods overridden below. The class has no fields of its own, and each call carries its own
 * signature argument.
 */
package com.pritarel.navitaire.booking;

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
 * Every operation builds a new SoapRequest and WSHelper, so no request object or helper is shared
 * between calls.
 */
public class BookingManager extends NavitaireSoapWebService implements IBookingManager {
    /**
     * The service address is basePath with "/BookingManager.svc" appended verbatim. For example,
     * "/svc" gives "/svc/BookingManager.svc", while "/svc/" would give "/svc//BookingManager.svc",
     * so basePath should not end in a slash. The HTTP client goes straight to the superclass.
     */
    public BookingManager(OkHttpClient client, String basePath) {
        super(client, basePath + "/BookingManager.svc");
    }

    /**
     * Returns the ten namespace declarations as one string of attribute text. Each entry starts
     * with a space and ends in CRLF, so the pieces can sit inside a start tag without further
     * separators. The prefixes here must match appendNamespaces one for one.
     */
    @Override
    protected String getNamespaces() {
        return " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n"
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n"
                + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n"
                + " xmlns:enum=\"http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations\" \r\n"
                + " xmlns:ns4=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\" \r\n"
                + " xmlns=\"http://schemas.navitaire.com/WebServices\" \r\n"
                + " xmlns:book=\"http://schemas.navitaire.com/WebServices/ServiceContracts/BookingService\" \r\n"
                + " xmlns:ns8=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" \r\n"
				+ " xmlns:n17=\"http://schemas.navitaire.com/WebServices/DataContracts/TravelCommerce\" \r\n"
                + " xmlns:ns9=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" \r\n";
    }

    /**
     * Puts the same ten declarations on a DOM element as plain attributes. Keep this list and the
     * string in getNamespaces identical; adding or changing a prefix in only one of them leaves
     * the two forms declaring different sets.
     */
    @Override
    protected void appendNamespaces(Element element) {
        element.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        element.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        element.setAttribute("xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/");
        // None of the element names built in this class use the enum, ns4, ns8 or n17 prefixes
        // directly; only book and ns9 appear in names created here.
        element.setAttribute("xmlns:enum", "http://schemas.navitaire.com/WebServices/DataContracts/Common/Enumerations");
        element.setAttribute("xmlns:ns4", "http://schemas.microsoft.com/2003/10/Serialization/Arrays");
        // This is the empty-prefix declaration. Elements created here without a prefix, such as
        // GetBookingFromStateRequest and RecordLocatorReqData, belong to this namespace wherever
        // these declarations are in scope.
        element.setAttribute("xmlns", "http://schemas.navitaire.com/WebServices");
        element.setAttribute("xmlns:book", "http://schemas.navitaire.com/WebServices/ServiceContracts/BookingService");
        element.setAttribute("xmlns:ns8", "http://schemas.navitaire.com/WebServices/DataContracts/Common");
		    element.setAttribute("xmlns:n17", "http://schemas.navitaire.com/WebServices/DataContracts/TravelCommerce");
        element.setAttribute("xmlns:ns9", "http://schemas.navitaire.com/WebServices/DataContracts/Booking");
    }

    /**
     * Assigns no soapRequest.method, so the request carries only what buildSoapRequest and
     * addSignature put into it. The DCC result is parsed from the whole response body rather than
     * from one child of it.
     */
    @Override
    public DCCPaymentResponse acceptDCCOffer(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/AcceptDCCOffer");
        // The helper wraps this request's own document. A DOM node can only be appended into the
        // document that created it, so elements for this request must be created through this
        // helper.
        WSHelper wsHelper = new WSHelper(soapRequest.document);
        // addSignature has to run before getSoapResponse, and in this method it is the only
        // content added besides the action URI.
        addSignature(signature, wsHelper, soapRequest);
        return DCCPaymentResponse.loadFrom(getSoapResponse(soapRequest).body);
    }

    /**
     * The Payment element goes directly under book:AddInProcessPaymentToBookingRequest. By
     * contrast, removePaymentFromBooking puts an extra ns9 data wrapper between its wrapper and
     * the payment.
     */
    @Override
    public AddInProcessPaymentToBookingResponse addInProcessPaymentToBooking(String signature, Payment data) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/AddInProcessPaymentToBooking");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);

        Element addInProcessRequest = wsHelper.createElement("book:AddInProcessPaymentToBookingRequest");
        // Like every payload object in this class, toXMLElement receives the envelope root as well
        // as the helper.
        addInProcessRequest.appendChild(data.toXMLElement(wsHelper, soapRequest.root));
        // The wrapper is not appended anywhere else, so this field is the only place the request
        // refers to it.
        soapRequest.method = addInProcessRequest;

        return AddInProcessPaymentToBookingResponse.loadFrom(getSoapResponse(soapRequest).body);
    }

    /**
     * Sends an empty book:GetPostCommitResultsRequest and reduces the reply to the ContinuePulling
     * value read from the response body, with false passed as the third argument to
     * WSHelper.getBoolean.
     */
    @Override
    public boolean getPostCommitResults(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetPostCommitResults");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        soapRequest.method = wsHelper.createElement("book:GetPostCommitResultsRequest");

        return WSHelper.getBoolean(getSoapResponse(soapRequest).body, "ContinuePulling", false);
    }

    /**
     * The response is discarded, so the method returns normally unless one of the declared
     * exceptions is thrown. No method element is assigned.
     */
    @Override
    public void clear(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/Clear");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        getSoapResponse(soapRequest);
    }

    /**
     * Same shape as clear, differing only in the CancelInProcessPayment action URI; the response
     * is not read.
     */
    @Override
    public void cancelInProcessPayment(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/CancelInProcessPayment");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        getSoapResponse(soapRequest);

    }

    /**
     * Same request shape as acceptDCCOffer and dccNotOffered: only the action URI differs, and all
     * three parse DCCPaymentResponse from the full body.
     */
    @Override
    public DCCPaymentResponse rejectDCCOffer(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/RejectDCCOffer");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        return DCCPaymentResponse.loadFrom(getSoapResponse(soapRequest).body);
    }

    /**
     * Third DCC variant, again sending only the signature and reading DCCPaymentResponse from the
     * whole body.
     */
    @Override
    public DCCPaymentResponse dccNotOffered(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/DCCNotOffered");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        return DCCPaymentResponse.loadFrom(getSoapResponse(soapRequest).body);
    }

    /**
     * Wraps the seat request element in book:AssignSeatsRequest and parses the body's first child.
     * The response element must therefore be the first child node of the body, because a text node
     * in that position would fail the Element cast.
     */
    @Override
    public AssignSeatsResponse assignSeat(String signature, SellSeatRequest sellSeatRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/AssignSeats");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);

        Element assignSeatsRequest = wsHelper.createElement("book:AssignSeatsRequest");
        assignSeatsRequest.appendChild(sellSeatRequest.toXMLElement(wsHelper, soapRequest.root));
        soapRequest.method = assignSeatsRequest;

        return AssignSeatsResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
    }

    /**
     * Unlike assignSeat, the inner book:SellSeatRequest element is created here and filled in
     * place with fillXML, rather than being produced by toXMLElement. The reply is not read.
     */
    @Override
    public void unassignSeat(String signature, SellSeatRequest sellSeatRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/UnassignSeats");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);

        Element unassignSeatRequest = wsHelper.createElement("book:UnassignSeatsRequest");
        Element sellSeatRequestElement = wsHelper.createElement("book:SellSeatRequest");
        sellSeatRequest.fillXML(wsHelper, sellSeatRequestElement);
        unassignSeatRequest.appendChild(sellSeatRequestElement);
        soapRequest.method = unassignSeatRequest;

        getSoapResponse(soapRequest);
    }

    /**
     * The AddPaymentToBookingRequestData element sits directly inside
     * book:AddPaymentToBookingRequest, and the response type reads from the whole body rather than
     * its first child.
     */
    @Override
    public AddPaymentToBookingResponse addPaymentToBooking(String signature, AddPaymentToBookingRequestData paymentRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/AddPaymentToBooking");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        Element addPaymentToBookingRequest = wsHelper.createElement("book:AddPaymentToBookingRequest");
        addPaymentToBookingRequest.appendChild(paymentRequest.toXMLElement(wsHelper, soapRequest.root));

        soapRequest.method = addPaymentToBookingRequest;
        return AddPaymentToBookingResponse.loadFrom(getSoapResponse(soapRequest).body);
    }

    /**
     * Builds three levels: book:RemovePaymentFromBookingRequest, then
     * ns9:RemovePaymentFromBookingRequestData, then the Payment element.
     */
    @Override
    public RemovePaymentFromBookingResponse removePaymentFromBooking(String signature, Payment payment) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/RemovePaymentFromBooking");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        Element removePaymentRequestData = wsHelper.createElement("ns9:RemovePaymentFromBookingRequestData");
        removePaymentRequestData.appendChild(payment.toXMLElement(wsHelper, soapRequest.root));

        Element removePaymentFromBookingRequest = wsHelper.createElement("book:RemovePaymentFromBookingRequest");
        removePaymentFromBookingRequest.appendChild(removePaymentRequestData);

        soapRequest.method = removePaymentFromBookingRequest;
        return RemovePaymentFromBookingResponse.loadFrom(getSoapResponse(soapRequest).body);
    }

    /**
     * The request element has no prefix, unlike most wrappers built here. The Booking lies two
     * levels below the body: the body's first child is the response wrapper, and that wrapper's
     * first child is handed to Booking.loadFrom. Both nodes must exist and be elements, or the
     * navigation or the cast fails.
     */
    @Override
    public Booking getBookingFromState(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetBookingFromState");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        soapRequest.method = wsHelper.createElement("GetBookingFromStateRequest");

        return Booking.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild().getFirstChild());
    }

    /**
     * Builds a GetBookingRequest that selects by ID, delegates to getBooking and returns only the
     * booking. For example, bookingId 1234 becomes GetBookingBy "ID" with a GetByID holding
     * booking ID 1234 and RetrieveFromArchive false.
     */
    @Override
    public Booking getBookingById(String signature, Long bookingId) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        GetBookingRequest request = new GetBookingRequest();

        GetByID getByID = new GetByID();
        getByID.setBookingID(bookingId);
        // Archive lookup is always switched off on this path. A caller that wants it set
        // differently has to build its own GetBookingRequest and call getBooking.
        getByID.setRetrieveFromArchive(false);

        GetBookingRequestData requestData = new GetBookingRequestData();
        requestData.setGetByID(getByID);
        // The selector string is paired with the sub-object that is filled in: "ID" goes with
        // GetByID here, and "RecordLocator" goes with GetByRecordLocator in the next method.
        requestData.setGetBookingBy("ID");

        request.setGetBookingRequestData(requestData);

        return getBooking(signature, request).getBooking();
    }

    /**
     * Same delegation as getBookingById but keyed by record locator. No archive flag is set on
     * this path.
     */
    @Override
    public Booking getBookingByRecordLocator(String signature, String recordLocator) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        GetBookingRequest request = new GetBookingRequest();

        GetByRecordLocator getByRecordLocator = new GetByRecordLocator();
        getByRecordLocator.setRecordLocator(recordLocator);

        GetBookingRequestData requestData = new GetBookingRequestData();
        requestData.setGetBookingBy("RecordLocator");
        requestData.setGetByRecordLocator(getByRecordLocator);

        request.setGetBookingRequestData(requestData);

        return getBooking(signature, request).getBooking();
    }

    /**
     * The request object builds the entire method element itself, so no book: wrapper is added
     * here. The body's first child is parsed as GetBookingResponse, and the two lookup methods
     * above take the booking from it.
     */
    @Override
    public GetBookingResponse getBooking(String signature, GetBookingRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetBooking");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);

        soapRequest.method = request.toXMLElement(wsHelper, soapRequest.root);
        return GetBookingResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
    }

    /**
     * Accepts any number of availability requests and nests them as book:GetAvailabilityRequest,
     * then ns9:TripAvailabilityRequest, then ns9:AvailabilityRequests, with one element per
     * request. With no arguments the AvailabilityRequests element is sent empty, and passing a
     * null array throws NullPointerException at the loop.
     */
    @Override
    public AvailabilityResponse getAvailability(String signature, AvailabilityRequest... request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetAvailability");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);

        Element availabilityRequests = wsHelper.createElement("ns9:AvailabilityRequests");
        // Elements are appended in argument order, so two requests yield two sibling elements in
        // the order they were passed.
        for (AvailabilityRequest req : request) {
            availabilityRequests.appendChild(req.toXMLElement(wsHelper, soapRequest.root));
        }
        Element tripAvailabilityRequest = wsHelper.createElement("ns9:TripAvailabilityRequest");
        tripAvailabilityRequest.appendChild(availabilityRequests);

        Element getAvailabilityRequest = wsHelper.createElement("book:GetAvailabilityRequest");
        getAvailabilityRequest.appendChild(tripAvailabilityRequest);

        soapRequest.method = getAvailabilityRequest;
        return AvailabilityResponse.loadFrom(getSoapResponse(soapRequest).body);
    }

    /**
     * Takes a single AvailabilityRequest rather than the varargs form and places it straight under
     * book:GetLowFareAvailabilityRequest with no trip wrapper. It still returns the same
     * AvailabilityResponse type, parsed from the whole body.
     */
    @Override
    public AvailabilityResponse getLowFareAvailability(String signature, AvailabilityRequest lowFareAvailabilityRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetLowFareAvailability");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);

        Element getLowFareAvailabilityRequest = wsHelper.createElement("book:GetLowFareAvailabilityRequest");
        getLowFareAvailabilityRequest.appendChild(lowFareAvailabilityRequest.toXMLElement(wsHelper, soapRequest.root));

        soapRequest.method = getLowFareAvailabilityRequest;
        return AvailabilityResponse.loadFrom(getSoapResponse(soapRequest).body);
    }

    /**
     * Reads its result two levels below the body, from the first child of the body's first child,
     * as getBookingFromState does. Both must be element nodes.
     */
    @Override
    public LowFareTripAvailabilityResponse getLowFareTripAvailability(String signature, LowFareTripAvailabilityRequest lowFareTripAvailabilityRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetLowFareTripAvailability");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);

        Element getLowFareTripAvailabilityRequest = wsHelper.createElement("book:GetLowFareTripAvailabilityRequest");
        getLowFareTripAvailabilityRequest.appendChild(lowFareTripAvailabilityRequest.toXMLElement(wsHelper, soapRequest.root));

        soapRequest.method = getLowFareTripAvailabilityRequest;

        return LowFareTripAvailabilityResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild().getFirstChild());
    }

    /**
     * Wraps the itinerary request in book:PriceItineraryRequest and parses PriceItineraryResponse
     * from the whole body.
     */
    @Override
    public PriceItineraryResponse getItineraryPrice(String signature, ItineraryPriceRequest priceItineraryReq) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetItineraryPrice");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        Element priceItineraryRequest = wsHelper.createElement("book:PriceItineraryRequest");
        priceItineraryRequest.appendChild(priceItineraryReq.toXMLElement(wsHelper, soapRequest.root));
        soapRequest.method = priceItineraryRequest;

        return PriceItineraryResponse.loadFrom(getSoapResponse(soapRequest).body);
    }

    /**
     * Takes no booking argument. The request only sets ns9:GetCurrentState to "true" inside
     * book:GetBookingPaymentsReqData, which is wrapped again in book:GetBookingPaymentsRequest.
     */
    @Override
    public GetBookingPaymentsResponse getPaymentsForCurrentBooking(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetBookingPayments");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        Element getBookingPaymentsReqData = wsHelper.createElement("book:GetBookingPaymentsReqData");
        wsHelper.addChild(getBookingPaymentsReqData, "ns9:GetCurrentState", "true", false);

        Element getBookingPaymentsRequest = wsHelper.createElement("book:GetBookingPaymentsRequest");
        getBookingPaymentsRequest.appendChild(getBookingPaymentsReqData);
        soapRequest.method = getBookingPaymentsRequest;

        return GetBookingPaymentsResponse.loadFrom(getSoapResponse(soapRequest).body);
    }

    /**
     * Only the record locator is read from the request object. It is sent as the text of an
     * unprefixed RecordLocatorReqData element that becomes the method element directly, with no
     * book: wrapper.
     */
    @Override
    public void sendItinerary(String signature, SendItineraryRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/SendItinerary");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        Element recordLocatorReqData = wsHelper.createElement("RecordLocatorReqData");
        // The text node is created from wsHelper.document, which is the same document the element
        // belongs to, so appendChild accepts it.
        recordLocatorReqData.appendChild(wsHelper.document.createTextNode(request.getRecordLocator()));
        soapRequest.method = recordLocatorReqData;

        getSoapResponse(soapRequest);
    }

    /**
     * Same action URI and element as sendItinerary, but the record locator is a plain string set
     * through wsHelper.setText instead of a text node created by hand.
     */
    @Override
    public void SendItinerary(String signature, String recordLocator) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/SendItinerary");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        Element recordLocatorReqData = wsHelper.createElement("RecordLocatorReqData");
        wsHelper.setText(recordLocatorReqData, recordLocator);
        soapRequest.method = recordLocatorReqData;

        getSoapResponse(soapRequest);
    }

    /**
     * Finds the result by tag name anywhere under the body instead of by position.
     * getElementsByTagName compares the full qualified name, so a prefixed SSRAvailabilityResponse
     * tag would not match. When nothing matches, item(0) is null, and that null is what loadFrom
     * receives.
     */
    @Override
    public SSRAvailabilityResponse getSSRAvailability(String signature, SSRAvailabilityRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetSSRAvailability");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        Element getSSRAvailRequest = wsHelper.createElement("book:GetSSRAvailabilityRequest");
        getSSRAvailRequest.appendChild(request.toXMLElement(wsHelper, soapRequest.root));

        soapRequest.method = getSSRAvailRequest;
        return SSRAvailabilityResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getElementsByTagName("SSRAvailabilityResponse").item(0));
    }

    /**
     * Same lookup-by-name pattern as getSSRAvailability, with its own wrapper and tag. If several
     * elements match, the first in document order is used.
     */
    @Override
    public SSRAvailabilityForBookingResponse getSSRAvailabilityForBooking(String signature, SSRAvailabilityForBookingRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetSSRAvailabilityForBooking");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        Element getSSRAvailRequest = wsHelper.createElement("book:GetSSRAvailabilityForBookingRequest");
        getSSRAvailRequest.appendChild(request.toXMLElement(wsHelper, soapRequest.root));

        soapRequest.method = getSSRAvailRequest;
        return SSRAvailabilityForBookingResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getElementsByTagName("SSRAvailabilityForBookingResponse").item(0));
    }

    /**
     * SellRequest produces the whole method element, so no wrapper is added here, and the response
     * is read from the body's first child.
     */
    @Override
    public SellResponse sell(String signature, SellRequest sellRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/Sell");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        soapRequest.method = sellRequest.toXMLElement(wsHelper, soapRequest.root);

        return SellResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
    }

    /**
     * Wraps the request in book:GetSeatAvailabilityRequest and finds the result by the tag name
     * SeatAvailabilityResponse, with the same qualified-name and null rules as getSSRAvailability.
     */
    @Override
    public SeatAvailabilityResponse getSeatAvailability(String signature, SeatAvailabilityRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetSeatAvailability");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        Element getSSRAvailRequest = wsHelper.createElement("book:GetSeatAvailabilityRequest");
        getSSRAvailRequest.appendChild(request.toXMLElement(wsHelper, soapRequest.root));

        soapRequest.method = getSSRAvailRequest;
        return SeatAvailabilityResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getElementsByTagName("SeatAvailabilityResponse").item(0));
    }

    /**
     * Wraps CommitRequestData in book:CommitRequest and parses the body's first child as
     * CommitResponse, so that child must be an element node.
     */
    @Override
    public CommitResponse commitRequest(String signature, CommitRequestData commitRequestData) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/Commit");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        Element commitRequest = wsHelper.createElement("book:CommitRequest");
        commitRequest.appendChild(commitRequestData.toXMLElement(wsHelper, soapRequest.root));
        soapRequest.method = commitRequest;

        return CommitResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
    }

    /**
     * Wraps the fee request in book:GetPaymentFeePriceRequest and parses
     * GetPaymentFeePriceResponse from the whole body rather than from one child.
     */
    @Override
    public GetPaymentFeePriceResponse getPaymentFeePrice(String signature, GetPaymentFeePriceRequest paymentFeePriceRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/GetPaymentFeePrice");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        Element getPaymentFeePriceRequest = wsHelper.createElement("book:GetPaymentFeePriceRequest");
        getPaymentFeePriceRequest.appendChild(paymentFeePriceRequest.toXMLElement(wsHelper, soapRequest.root));

        soapRequest.method = getPaymentFeePriceRequest;
        return GetPaymentFeePriceResponse.loadFrom(getSoapResponse(soapRequest).body);
    }

    /**
     * Wraps CancelRequestData in book:CancelRequest and reads CancelResponse from the body's first
     * child.
     */
    @Override
    public CancelResponse cancel(String signature, CancelRequestData cancelRequestData) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/Cancel");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        Element cancelRequest = wsHelper.createElement("book:CancelRequest");
        cancelRequest.appendChild(cancelRequestData.toXMLElement(wsHelper, soapRequest.root));
        soapRequest.method = cancelRequest;

        return CancelResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
    }

    /**
     * From here to the end of the class, every operation uses the request object's own element as
     * the method and parses the body's first child. Only the action URI and the request and
     * response types change.
     */
    @Override
    public OverrideFeeResponse overrideFee(String signature, OverrideFeeRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/OverrideFee");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        soapRequest.method = request.toXMLElement(wsHelper, soapRequest.root);

        return OverrideFeeResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
    }

    /**
     * The request object supplies the complete method element, and the reply's first body child
     * becomes UpdatePassengersResponse.
     */
    @Override
    public UpdatePassengersResponse updatePassengers(String signature, UpdatePassengersRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/UpdatePassengers");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        soapRequest.method = request.toXMLElement(wsHelper, soapRequest.root);

        return UpdatePassengersResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
    }

    /**
     * Direct-payload pattern: no wrapper is built here, and ChangeSourcePointOfSaleResponse is
     * loaded from the body's first child.
     */
    @Override
    public ChangeSourcePointOfSaleResponse changeSourcePointOfSale(String signature, ChangeSourcePointOfSaleRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/ChangeSourcePointOfSale");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        soapRequest.method = request.toXMLElement(wsHelper, soapRequest.root);

        return ChangeSourcePointOfSaleResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
    }

    /**
     * The search criteria object builds its own method element, and the body's first child is
     * parsed into FindBookingResponseData.
     */
    @Override
    public FindBookingResponseData findBooking(String signature, FindBookingRequestData request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/FindBooking");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        soapRequest.method = request.toXMLElement(wsHelper, soapRequest.root);

        return FindBookingResponseData.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
    }

    /**
     * Direct-payload pattern for contact updates; the first body child must be the response
     * element for the cast to succeed.
     */
    @Override
    public UpdateContactsResponse updateContacts(String signature, UpdateContactsRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/UpdateContacts");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        soapRequest.method = request.toXMLElement(wsHelper, soapRequest.root);

        return UpdateContactsResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
    }

    /**
     * The promotion request builds the whole method element, and ApplyPromotionResponse is read
     * from the first child of the body.
     */
    @Override
    public ApplyPromotionResponse applyPromotion(String signature, ApplyPromotionRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/ApplyPromotion");
        WSHelper wsHelper = new WSHelper(soapRequest.document);

        addSignature(signature, wsHelper, soapRequest);
        soapRequest.method = request.toXMLElement(wsHelper, soapRequest.root);

        return ApplyPromotionResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
    }

	/**
	 * Direct-payload pattern under the TravelCommerceSell action, reading
	 * TravelCommerceSellResponse from the body's first child.
	 */
	@Override
	public TravelCommerceSellResponse travelCommerceSell(String signature, TravelCommerceSellRequest request) throws SoapFaultException, IOException,
			ParserConfigurationException, SAXException {
		SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/TravelCommerceSell");
		WSHelper wsHelper = new WSHelper(soapRequest.document);

		addSignature(signature, wsHelper, soapRequest);
		soapRequest.method = request.toXMLElement(wsHelper, soapRequest.root);

		return TravelCommerceSellResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
	}

	/**
	 * Same shape as travelCommerceSell, but under the TravelCommerceCancelService action and with
	 * its own response type.
	 */
	@Override
	public TravelCommerceCancelServiceResponse travelCommerceCancelService(String signature, TravelCommerceCancelServiceRequest request)
			throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
		SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/TravelCommerceCancelService");
		WSHelper wsHelper = new WSHelper(soapRequest.document);

		addSignature(signature, wsHelper, soapRequest);
		soapRequest.method = request.toXMLElement(wsHelper, soapRequest.root);

		return TravelCommerceCancelServiceResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
	}

	/**
	 * Last direct-payload operation: the component data request is sent as the method element, and
	 * the first body child is parsed as UpdateBookingComponentDataResponse.
	 */
	@Override
	public UpdateBookingComponentDataResponse updateBookingComponentData(String signature, UpdateBookingComponentDataRequest request)
			throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
		SoapRequest soapRequest = buildSoapRequest("http://schemas.navitaire.com/WebServices/IBookingManager/UpdateBookingComponentData");
		WSHelper wsHelper = new WSHelper(soapRequest.document);

		addSignature(signature, wsHelper, soapRequest);
		soapRequest.method = request.toXMLElement(wsHelper, soapRequest.root);

		return UpdateBookingComponentDataResponse.loadFrom((Element) getSoapResponse(soapRequest).body.getFirstChild());
	}
}
