package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.SoapFaultException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Each call takes the signature of an established session and may fail with a SOAP fault or with
 * an I/O or XML parsing error.
 */
public interface ITravelCommerceManager {

	FindDefaultAvailabilityResponse findDefaultAvailability(String signature,
			FindDefaultAvailabilityRequest findDefaultAvailabilityRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	GetQuoteResponse getQuote(String signature, GetQuoteRequest getQuoteRequest)
        throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
}
