/*
 * Wraps an optional SSRRequest in an ns9:CancelSSR element for CancelRequestData; this class only
 * writes XML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CancelSSR extends WSObject {

    private SSRRequest mSSRRequest;

    public Element toXMLElement(WSHelper wsh, Element root) {
        Element element = wsh.createElement("ns9:CancelSSR");
        fillXML(wsh, element);
        return element;
    }

    /**
     * When an SSRRequest is set it becomes an ns9:SSRRequest child node; otherwise the element is
     * left with no children.
     */
    public void fillXML(WSHelper wsh, Element element) {
        if (mSSRRequest != null) {
            wsh.addChildNode(element, "ns9:SSRRequest", null, mSSRRequest);
        }
    }

    public void setSSRRequest(SSRRequest ssrRequest) {
        mSSRRequest = ssrRequest;
    }

    public SSRRequest getSSRRequest() {
        return mSSRRequest;
    }
}
