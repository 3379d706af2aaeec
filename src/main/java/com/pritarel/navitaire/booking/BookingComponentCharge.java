/*
 * Carries one charge line of a booking component to and from XML. loadFrom builds an instance from
 * an element, load copies each named child into a public field, and fillXML writes the same
 * thirteen fields back as ns9 children in the same order. It extends WSObject directly rather than
 * StateMessage, so no shared state is read or written before its own fields.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.Date;

import org.w3c.dom.Element;

public class BookingComponentCharge extends WSObject {
    public Long bookingComponentID;
    /**
     * Read with getShort, so the value is held in a 16-bit signed type.
     */
    public Short chargeNumber;
    public String chargeType;
    public String chargeCode;
    public String ticketCode;
    public String collectType;
    public String currencyCode;
    /**
     * Amounts are BigDecimal, read with getBigDecimal and written with String.valueOf, which keeps
     * the scale of BigDecimal.toString; for example, 12.50 is written as 12.50.
     */
    public BigDecimal chargeAmount;
    public String chargeDetail;
    public String foreignCurrencyCode;
    public BigDecimal foreignAmount;
    public Date createdDateTime;
    public Long createdAgentID;

    /**
     * Returns null for a missing or nil-flagged element. BookingComponent.load adds that null to
     * its charge list as it is.
     */
    public static BookingComponentCharge loadFrom(Element target) {
        if (target != null && !WSHelper.getBooleanNS(target, "nil", true)) {
            BookingComponentCharge result = new BookingComponentCharge();
            result.load(target);
            return result;
        } else {
            return null;
        }
    }

    protected void load(Element target) {
        this.bookingComponentID = WSHelper.getLong(target, "BookingComponentID", false);
        this.chargeNumber = WSHelper.getShort(target, "ChargeNumber", false);
        this.chargeType = WSHelper.getString(target, "ChargeType", false);
        this.chargeCode = WSHelper.getString(target, "ChargeCode", false);
        this.ticketCode = WSHelper.getString(target, "TicketCode", false);
        this.collectType = WSHelper.getString(target, "CollectType", false);
        this.currencyCode = WSHelper.getString(target, "CurrencyCode", false);
        this.chargeAmount = WSHelper.getBigDecimal(target, "ChargeAmount", false);
        this.chargeDetail = WSHelper.getString(target, "ChargeDetail", false);
        this.foreignCurrencyCode = WSHelper.getString(target, "ForeignCurrencyCode", false);
        this.foreignAmount = WSHelper.getBigDecimal(target, "ForeignAmount", false);
        this.createdDateTime = WSHelper.getDate(target, "CreatedDateTime", false);
        this.createdAgentID = WSHelper.getLong(target, "CreatedAgentID", false);
    }

    /**
     * Writes only this class's fields; unlike the StateMessage subclasses, there is no superclass
     * call first.
     */
    public void fillXML(WSHelper helper, Element marshalTo) {
        helper.addChild(marshalTo, "ns9:BookingComponentID", String.valueOf(this.bookingComponentID), false);
        helper.addChild(marshalTo, "ns9:ChargeNumber", String.valueOf(this.chargeNumber), false);
        helper.addChild(marshalTo, "ns9:ChargeType", String.valueOf(this.chargeType), false);
        helper.addChild(marshalTo, "ns9:ChargeCode", String.valueOf(this.chargeCode), false);
        helper.addChild(marshalTo, "ns9:TicketCode", String.valueOf(this.ticketCode), false);
        helper.addChild(marshalTo, "ns9:CollectType", String.valueOf(this.collectType), false);
        helper.addChild(marshalTo, "ns9:CurrencyCode", String.valueOf(this.currencyCode), false);
        helper.addChild(marshalTo, "ns9:ChargeAmount", String.valueOf(this.chargeAmount), false);
        helper.addChild(marshalTo, "ns9:ChargeDetail", String.valueOf(this.chargeDetail), false);
        helper.addChild(marshalTo, "ns9:ForeignCurrencyCode", String.valueOf(this.foreignCurrencyCode), false);
        helper.addChild(marshalTo, "ns9:ForeignAmount", String.valueOf(this.foreignAmount), false);
        // The timestamp is formatted by helper.stringValueOf, while every other field uses
        // String.valueOf.
        helper.addChild(marshalTo, "ns9:CreatedDateTime", helper.stringValueOf(this.createdDateTime), false);
        helper.addChild(marshalTo, "ns9:CreatedAgentID", String.valueOf(this.createdAgentID), false);
    }

    /**
     * Ignores the incoming marshalTo and returns a new ns9:BookingComponentCharge element filled
     * by fillXML.
     */
    public Element toXMLElement(WSHelper helper, Element marshalTo) {
        marshalTo = helper.createElement("ns9:BookingComponentCharge");
        this.fillXML(helper, marshalTo);
        return marshalTo;
    }
}
