/*
 * Holds the booking contacts for a contacts update and writes them as an ns9:BookingContactList
 * array; toXMLElement wraps that output in an ns9:updateContactsRequestData element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.List;

import org.w3c.dom.Element;

public class UpdateContactsRequestData extends WSObject {
    private List<BookingContact> bookingContactList;

    @Override
    public void fillXML(WSHelper ws, Element e) {
        // A null list writes nothing, so the element gets no BookingContactList child, while a
        // non-null empty list is still handed to addChildArray.
        if (bookingContactList != null) ws.addChildArray(e, "ns9:BookingContactList", bookingContactList);
    }

    public void setBookingContactList(List<BookingContact> bookingContactList) {
        this.bookingContactList = bookingContactList;
    }

    public List<BookingContact> getBookingContactList() {
        return this.bookingContactList;
    }

    @Override
    public Element toXMLElement(WSHelper ws, Element parent) {
        Element e = ws.createElement("ns9:updateContactsRequestData");
        fillXML(ws, e);
        return e;
    }
}
