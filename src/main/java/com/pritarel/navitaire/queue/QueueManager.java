/*
 * Sends commit-booking-queue requests to the queue service, reusing the SOAP plumbing inherited
 * from NavitaireSoapWebService. The call builds a request for the CommitBookingQueue action, adds
 * the signature, sets the n29 request element as the method and parses the first child of the
 * reply body. The n29 and n15 prefixes declared here are the ones CommitBookingQueueRequest and
 * BookingQueue write, so those classes depend on this service's namespace set.
 */
package com.pritarel.navitaire.queue;

import com.squareup.okhttp.OkHttpClient;
import com.pritarel.navitaire.NavitaireSoapWebService;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class QueueManager extends NavitaireSoapWebService implements IQueueManager {
    public QueueManager(OkHttpClient httpClient, String mannerUrl) {
        // The service path is appended to the base URL as given, so "base" becomes
        // "base/QueueManager.svc".
        super(httpClient, mannerUrl + "/QueueManager.svc");
    }

    /**
     * Gives in text form the same eight prefixes that appendNamespaces sets as attributes; both
     * lists have to change together.
     */
    @Override
    protected String getNamespaces() {
        return " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n" +
                " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n" +
                " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n" +
                " xmlns=\"http://schemas.navitaire.com/WebServices\" \r\n" +
                " xmlns:book=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" \r\n" +
                " xmlns:ns8=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" \r\n" +
                " xmlns:n29=\"http://schemas.navitaire.com/WebServices/ServiceContracts/QueueService\" \r\n" +
                " xmlns:n15=\"http://schemas.navitaire.com/WebServices/DataContracts/Queue\" \r\n";
    }

    @Override
    protected void appendNamespaces(Element docEl) {
        docEl.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        docEl.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        docEl.setAttribute("xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/");
        docEl.setAttribute("xmlns", "http://schemas.navitaire.com/WebServices");
        docEl.setAttribute("xmlns:book", "http://schemas.navitaire.com/WebServices/DataContracts/Booking");
        docEl.setAttribute("xmlns:ns8", "http://schemas.navitaire.com/WebServices/DataContracts/Common");
        docEl.setAttribute("xmlns:n29", "http://schemas.navitaire.com/WebServices/ServiceContracts/QueueService");
        docEl.setAttribute("xmlns:n15", "http://schemas.navitaire.com/WebServices/DataContracts/Queue");
    }

    @Override
    public CommitBookingQueueResponse commitBookingQueue(String sig, CommitBookingQueueRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SoapRequest sreq = buildSoapRequest("http://schemas.navitaire.com/WebServices/IQueueManager/CommitBookingQueue");
        WSHelper helper = new WSHelper(sreq.document);
        // The signature goes in before the request element is set as the method, matching the
        // order OperationManager uses.
        addSignature(sig, helper, sreq);
        sreq.method = req.toXMLElement(helper, sreq.root);
        return CommitBookingQueueResponse.loadFrom((Element)getSoapResponse(sreq).body.getFirstChild());
    }
}
