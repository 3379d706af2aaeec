/*
 * Declares the queue service's single call, which commits a booking queue entry under a signature
 * and can fail with SOAP, I/O or XML errors.
 */
package com.pritarel.navitaire.queue;

import com.pritarel.navitaire.soapclient.SoapFaultException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface IQueueManager {
    public CommitBookingQueueResponse commitBookingQueue(String sig, CommitBookingQueueRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
}
