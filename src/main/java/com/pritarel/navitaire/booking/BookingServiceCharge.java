/*
 * Represents one charge on a booking, with its type, codes and amounts in booking and foreign
 * currency, held in public fields. load reads them from a response element after the StateMessage
 * base. fillXML writes them back as ns9 children in a fixed order, after the base's output.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class BookingServiceCharge extends StateMessage {

    public String ChargeType;
    public String CollectType;
    public String CurrencyCode;
    public String ChargeCode;
    public String TicketCode;
    public BigDecimal Amount;
    public String ForeignCurrencyCode;
    public BigDecimal ForeignAmount;

    public static BookingServiceCharge loadFrom(Element element) {
        if (element == null) {
            return null;
        }

        BookingServiceCharge bsc = new BookingServiceCharge();
        bsc.load(element);

        return bsc;
    }

    /**
     * The two amounts are read as BigDecimal, so money values keep their decimal digits as given
     * rather than passing through floating point.
     */
    protected void load(Element element) {
        super.load(element);

        this.ChargeType = WSHelper.getString(element, "ChargeType", false);
        this.CollectType = WSHelper.getString(element, "CollectType", false);
        this.CurrencyCode = WSHelper.getString(element, "CurrencyCode", false);
        this.ChargeCode = WSHelper.getString(element, "ChargeCode", false);
        this.Amount = WSHelper.getBigDecimal(element, "Amount", false);
        this.TicketCode = WSHelper.getString(element, "TicketCode", false);
        this.ForeignCurrencyCode = WSHelper.getString(element, "ForeignCurrencyCode", false);
        this.ForeignAmount = WSHelper.getBigDecimal(element, "ForeignAmount", false);
    }

    public Element toXMLElement(WSHelper wsh, Element root) {
        Element element = wsh.createElement("ns9:BookingServiceCharge");
        fillXML(wsh, element);
        return element;
    }

    /**
     * Unlike BookingName, every field is written with no null check, and the two amounts go
     * through String.valueOf. TicketCode is written before Amount while load reads Amount first;
     * reading goes by child name, so the order differs only in the output.
     */
    public void fillXML(WSHelper wsh, Element element) {
        super.fillXML(wsh, element);

        wsh.addChild(element, "ns9:ChargeType", ChargeType, false);
        wsh.addChild(element, "ns9:CollectType", CollectType, false);
        wsh.addChild(element, "ns9:CurrencyCode", CurrencyCode, false);
        wsh.addChild(element, "ns9:ChargeCode", ChargeCode, false);
        wsh.addChild(element, "ns9:TicketCode", TicketCode, false);
        wsh.addChild(element, "ns9:Amount", String.valueOf(Amount), false);
        wsh.addChild(element, "ns9:ForeignCurrencyCode", ForeignCurrencyCode, false);
        wsh.addChild(element, "ns9:ForeignAmount", String.valueOf(ForeignAmount), false);
    }
}
