/*
 * Output-only wrapper for a SellSeatRequest. Callers set the request, then toXMLElement creates
 * the element and has fillXML add the request as a book:SellSeatRequest child node.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * The UnassignSeatsRequest that carries a SellSeatRequest, as BookingManager.unassignSeat sends it.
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
        // The child is added without a null check, so a SellSeatRequest is expected to be set
        // before toXMLElement is called.
        helper.addChildNode(element, "book:SellSeatRequest", null, mSellSeatRequest);
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element child = helper.createElement("book:UnassignSeatsRequest");
        fillXML(helper, child);
        return child;
    }
}
