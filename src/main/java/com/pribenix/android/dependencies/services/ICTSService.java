/*
 * Declares three ICTS calls, each taking a request object and returning its matching response
 * type: getting a session, listing document types and checking passengers.
 */
package com.pribenix.android.dependencies.services;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.icts.CheckPassengers;
import com.pribenix.android.icts.CheckPassengersResponse;
import com.pribenix.android.icts.GetDocumentTypes;
import com.pribenix.android.icts.GetDocumentTypesResponse;
import com.pribenix.android.icts.GetSession;
import com.pribenix.android.icts.GetSessionResponse;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface ICTSService {
    /**
     * Each method declares the same four checked exceptions as BookingService, so callers handle
     * SOAP faults, I/O and XML parser failures in one way.
     */
    public GetSessionResponse getSession(GetSession getSession)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    public GetDocumentTypesResponse getDocumentTypes(GetDocumentTypes getDocumentTypes)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    public CheckPassengersResponse checkPassengers(CheckPassengers checkPassengers)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
}
