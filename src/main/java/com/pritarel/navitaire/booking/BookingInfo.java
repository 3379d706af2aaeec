/*
 * Reads booking status, booking date and owning carrier code on top of StateMessage state, and
 * writes them back after that state. toXMLElement leaves element creation to StateMessage, and
 * fillXML adds the three fields as ns9 children.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class BookingInfo extends StateMessage {
    private String mBookingStatus;
    private Date mBookingDate;
    private String mOwningCarrierCode;

    /**
     * Returns null only for a null element; there is no nil check before load runs.
     */
    public static BookingInfo loadFrom(Element target) {
        BookingInfo result;
        if (target == null) {
            result = null;
        } else {
            result = new BookingInfo();
            result.load(target);
        }
        return result;
    }

    @Override
    protected void load(Element target) {
        super.load(target);
        this.mBookingStatus = WSHelper.getString(target, "BookingStatus", false);
        this.mBookingDate = WSHelper.getDate(target, "BookingDate", false);
        this.mOwningCarrierCode = WSHelper.getString(target, "OwningCarrierCode", false);
    }

    public String getBookingStatus() {
        return mBookingStatus;
    }

    public void setBookingStatus(String mBookingStatus) {
        this.mBookingStatus = mBookingStatus;
    }

    public Date getBookingDate() {
        return mBookingDate;
    }

    public void setBookingDate(Date mBookingDate) {
        this.mBookingDate = mBookingDate;
    }

    /**
     * There is no matching setter, so within this class only load assigns the carrier code.
     */
    public String getOwningCarrierCode() {
        return mOwningCarrierCode;
    }

    public Element toXMLElement(WSHelper helper, Element marshalTo) {
        return super.toXMLElement(helper, marshalTo);
    }

    public void fillXML(WSHelper helper, Element marshalTo) {
        super.fillXML(helper, marshalTo);
        // The two strings are passed as they are, without String.valueOf, while the date goes
        // through helper.stringValueOf and is written with addChildOrEmpty instead of addChild.
        helper.addChild(marshalTo, "ns9:BookingStatus", this.mBookingStatus, false);
        helper.addChildOrEmpty(marshalTo, "ns9:BookingDate", helper.stringValueOf(this.mBookingDate), false);
        helper.addChild(marshalTo, "ns9:OwningCarrierCode", this.mOwningCarrierCode, false);
    }

}
