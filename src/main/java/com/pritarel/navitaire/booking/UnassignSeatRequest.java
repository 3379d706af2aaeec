package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Holds a SellSeatRequest, but fillXML writes nothing from it.
 */
public class UnassignSeatRequest extends WSObject {

    private SellSeatRequest mSellSeatRequest;

    public void setSellSeatRequest(SellSeatRequest sellSeatRequest){
        this.mSellSeatRequest = sellSeatRequest;
    }

    public SellSeatRequest getSellSeatRequest(){
        return this.mSellSeatRequest;
    }

    @Override
    public void fillXML(WSHelper helper, Element element) {
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        // The root element is named SeatAvailabilityRequest and is sent with no children.
        Element child = helper.createElement("ns9:SeatAvailabilityRequest");
        fillXML(helper, child);
        return child;
    }
}
