/*
 * Wraps an optional FeeRequest in an ns9:CancelFee element for a cancel request; this class only
 * writes XML and has no load path.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CancelFee extends WSObject {

    private FeeRequest mFeeRequest;

    public Element toXMLElement(WSHelper wsh, Element root) {
        Element element = wsh.createElement("ns9:CancelFee");
        fillXML(wsh, element);
        return element;
    }

    /**
     * When a FeeRequest is set it becomes an ns9:FeeRequest child node; otherwise the element is
     * left with no children.
     */
    public void fillXML(WSHelper wsh, Element element) {
        if (mFeeRequest != null) {
            wsh.addChildNode(element, "ns9:FeeRequest", null, mFeeRequest);
        }
    }

    public void setFeeRequest(FeeRequest feeRequest) {
        mFeeRequest = feeRequest;
    }

    public FeeRequest getFeeRequest() {
        return mFeeRequest;
    }
}
