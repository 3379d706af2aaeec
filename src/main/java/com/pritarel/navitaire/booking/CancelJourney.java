/*
 * Wraps an optional CancelJourneyRequest in an ns9:CancelJourney element used by
 * CancelRequestData; this class only writes XML and has no loadFrom.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CancelJourney extends WSObject {

    private CancelJourneyRequest mCancelJourneyRequest;

    public Element toXMLElement(WSHelper wsh, Element root) {
        Element element = wsh.createElement("ns9:CancelJourney");
        fillXML(wsh, element);
        return element;
    }

    /**
     * Adds the request as an ns9:CancelJourneyRequest child only when it is set; otherwise the
     * element is left with no children.
     */
    public void fillXML(WSHelper wsh, Element element) {
        if (mCancelJourneyRequest != null) {
            wsh.addChildNode(element, "ns9:CancelJourneyRequest", null, mCancelJourneyRequest);
        }
    }

    public void setCancelJourneyRequest(CancelJourneyRequest cancelJourneyRequest) {
        mCancelJourneyRequest = cancelJourneyRequest;
    }

    public CancelJourneyRequest getCancelJourneyRequest() {
        return mCancelJourneyRequest;
    }
}
