/*
 * Builds the ns9:CancelRequestData element of a cancel call from a CancelBy value and optional
 * CancelSSR, CancelJourney and CancelFee parts; this class only writes XML. Each part is written
 * only when it is set, so callers set just the parts they need.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CancelRequestData extends WSObject {

    private NavitaireEnums.CancelBy mCancelBy;
    private CancelSSR mCancelSSR;
    private CancelJourney mCancelJourney;
    private CancelFee mCancelFee;

    public Element toXMLElement(WSHelper wsh, Element root) {
        Element element = wsh.createElement("ns9:CancelRequestData");
        fillXML(wsh, element);
        return element;
    }

    public void fillXML(WSHelper wsh, Element element) {
        // The enum is written by its constant's declared name, so renaming a CancelBy constant
        // changes the text that is sent.
        if ( mCancelBy != null ) {
            wsh.addChild(element, "ns9:CancelBy", mCancelBy.name(), false);
        }

        // The three nested parts follow CancelBy in a fixed order, and each is skipped when null;
        // this class does not check that CancelBy and the parts that are set agree.
        if (mCancelSSR != null) {
            wsh.addChildNode(element, "ns9:CancelSSR", null, mCancelSSR);
        }

        if (mCancelJourney != null) {
            wsh.addChildNode(element, "ns9:CancelJourney", null, mCancelJourney);
        }

        if (mCancelFee != null) {
            wsh.addChildNode(element, "ns9:CancelFee", null, mCancelFee);
        }
    }

    public void setCancelBy(NavitaireEnums.CancelBy cancelBy) {
        mCancelBy = cancelBy;
    }

    public NavitaireEnums.CancelBy getCancelBy() {
        return mCancelBy;
    }

    public void setCancelSSR(CancelSSR cancelSSR) {
        mCancelSSR = cancelSSR;
    }

    public CancelSSR getCancelSSR() {
        return mCancelSSR;
    }

    public void setCancelJourney(CancelJourney cancelJourney) {
        mCancelJourney = cancelJourney;
    }

    public CancelJourney getCancelJourney() {
        return mCancelJourney;
    }

    public void setCancelFee(CancelFee cancelFee) {
        mCancelFee = cancelFee;
    }

    public CancelFee getCancelFee() {
        return mCancelFee;
    }
}
