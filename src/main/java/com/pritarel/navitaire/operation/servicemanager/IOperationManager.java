/*
 * Declares the calls a client can make on the operation service, each taking a signature string
 * and one typed request and returning the matching typed response. Every call may fail with a SOAP
 * fault, an I/O error, or an XML parser configuration or parse error, so callers handle all four
 * the same way for every operation. OperationManager implements these calls by building a signed
 * SOAP envelope per call and parsing the reply body into the response type.
 */
package com.pritarel.navitaire.operation.servicemanager;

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

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface IOperationManager {
    /**
     * sig is the signature string for the call; the implementation adds it to the envelope before
     * the request body is attached.
     */
    public CheckInPassengerResponse checkInPassenger(String sig, CheckInPassengerRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    public GetBarCodedBoardingPassesResponse getBarCodedBoardingPasses(String sig, GetBarCodedBoardingPassesRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    public GetFlightInformationResponse getFlightInformation(String sig, GetFlightInformationRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    public ProcessBaggageResponse processBaggage(String sig, ProcessBaggageRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    /**
     * Returns the booking package's AssignSeatsResponse rather than an operation contract type,
     * while the request type comes from the operation contracts.
     */
    public AssignSeatsResponse assignSeat(String sig, AssignSeatAtCheckinRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    /**
     * Unlike the other calls, the implementation wraps this request in an extra element and parses
     * the whole reply body.
     */
    public GetFlightsResponse getFlights(String sig, GetFlightsRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
}
