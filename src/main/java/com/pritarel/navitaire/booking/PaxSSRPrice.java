/*
 * Pairs a passenger fee with the list of passenger numbers it applies to, and fills both only by
 * reading a DOM element through loadFrom and load; it has no XML writing side.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PaxSSRPrice
{
    private PassengerFee mPaxFee;
    /**
     * Starts as an empty list, so a loaded instance with no PassengerNumberList children keeps an
     * empty list rather than null.
     */
    private List<Integer> mPassengerNumberList = new ArrayList<Integer>();
    
    protected void load(Element element)
    {
        // Each child of PassengerNumberList is cast to Element, converted with getInteger and
        // appended in document order; repeated numbers are kept.
        NodeList children = WSHelper.getElementChildren(element, "PassengerNumberList");
        if (children != null)
        {
            for (int i = 0; i < children.getLength(); i++)
            {
                Element child = (Element)children.item(i);
                this.mPassengerNumberList.add(WSHelper.getInteger(child, null, false));
            }
        }
        this.mPaxFee = PassengerFee.loadFrom(WSHelper.getElement(element, "PaxFee"));
    }
    
    /**
     * Returns the field itself, so changes the caller makes to the list show up in this object.
     */
    public List<Integer> getPassengerNumberList()
    {
        return this.mPassengerNumberList;
    }
    
    public PassengerFee getPaxFee()
    {
        return this.mPaxFee;
    }
    
    public void setPassengerNumberList(List<Integer> passengerNumberList)
    {
        this.mPassengerNumberList = passengerNumberList;
    }
    
    public void setPaxFee(PassengerFee paxFee)
    {
        this.mPaxFee = paxFee;
    }
    
    public static PaxSSRPrice loadFrom(Element element)
    {
		PaxSSRPrice price;
        if (element == null)
        {
            return null;
        }
        price = new PaxSSRPrice();
        price.load(element);
        return price;
    }
}
