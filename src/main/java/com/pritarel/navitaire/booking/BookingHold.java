/*
 * Wraps StateMessage state plus one hold timestamp for XML. loadFrom builds the object from an
 * element, load reads HoldDateTime after the superclass fields, and fillXML writes them back in
 * that order under a new ns9:BookingHold element from toXMLElement.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class BookingHold extends StateMessage {
    private Date _HoldDateTime;

    public Date getHoldDateTime() {
        return _HoldDateTime;
    }

    public void setHoldDateTime(Date value) {
        _HoldDateTime = value;
    }

    public BookingHold() {
    }

    /**
     * Only a null element gives null; an element flagged nil is still loaded.
     */
    public static BookingHold loadFrom(Element target) {
        BookingHold result;
        if (target == null) {
            result = null;
        } else {
            result = new BookingHold();
            result.load(target);
        }
        return result;
    }

    protected void load(Element target) {
        super.load(target);
        this.setHoldDateTime(WSHelper.getDate(target, "HoldDateTime", false));
    }

    public Element toXMLElement(WSHelper helper, Element marshalTo) {
        marshalTo = helper.createElement("ns9:BookingHold");
        this.fillXML(helper, marshalTo);
        return marshalTo;
    }


    public void fillXML(WSHelper helper, Element marshalTo) {
        super.fillXML(helper, marshalTo);
        // The timestamp's text form comes from helper.stringValueOf, not String.valueOf.
        helper.addChild(marshalTo, "ns9:HoldDateTime", helper.stringValueOf(this._HoldDateTime), false);
    }
}
