/*
 * Holds DCC details for a payment as public fields: rate id, status, validation amount, currency,
 * rate value, put-in state and applicability. load reads each field by child name through
 * WSHelper. fillXML writes them back as ns9 children in a fixed order, leaving out the status and
 * the two decimals when they are null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class DCC extends WSObject {
    public BigDecimal ValidationDCCAmount;
    public String ValidationDCCCurrency;
    public BigDecimal ValidationDCCRateValue;
    public String ValidationDCCPutInState;
    /**
     * This is a primitive boolean, so it is never null and fillXML always writes it, as true or
     * false.
     */
    public boolean ValidationDCCApplicable;
    public String DCCRateID;
    public NavitaireEnums.DCCStatus DCCStatus;

    public static DCC loadFrom(Element source) {
        if (source == null)
            return null;
        DCC dc = new DCC();
        dc.load(source);

        return dc;
    }

    protected void load(Element source) {
        this.DCCRateID = WSHelper.getString(source, "DCCRateID", false);
        // A missing or unrecognized DCCStatus element leaves the status null.
        String status = WSHelper.getString(source, "DCCStatus", false);
        try {
            // valueOf needs the exact constant name, which is what name() produces in fillXML, so
            // a status written there reads back unchanged.
            this.DCCStatus = status == null ? null : NavitaireEnums.DCCStatus.valueOf(status);
        } catch (IllegalArgumentException e) {
            this.DCCStatus = null;
        }
        this.ValidationDCCAmount = WSHelper.getBigDecimal(source, "ValidationDCCAmount", false);
        this.ValidationDCCApplicable = WSHelper.getBoolean(source, "ValidationDCCApplicable", false);
        this.ValidationDCCCurrency = WSHelper.getString(source, "ValidationDCCCurrency", false);
        this.ValidationDCCPutInState = WSHelper.getString(source, "ValidationDCCPutInState", false);
        this.ValidationDCCRateValue = WSHelper.getBigDecimal(source, "ValidationDCCRateValue", false);

    }

    public Element toXMLElement(WSHelper helper, Element root) {
        Element node = helper.createElement("ns9:DCC");
        this.fillXML(helper, node);
        return node;
    }

    /**
     * Output order is DCCRateID, DCCStatus, ValidationDCCApplicable, ValidationDCCRateValue,
     * ValidationDCCCurrency, ValidationDCCAmount, then ValidationDCCPutInState. The currency and
     * put-in state go through addChildOrEmpty with no null check.
     */
    public void fillXML(WSHelper helper, Element node) {
        helper.addChild(node, "ns9:DCCRateID", this.DCCRateID, false);
        if (this.DCCStatus != null)
            helper.addChild(node, "ns9:DCCStatus", this.DCCStatus.name(), false);
        helper.addChildOrEmpty(node, "ns9:ValidationDCCApplicable", String.valueOf(this.ValidationDCCApplicable), false);
        if (this.ValidationDCCRateValue != null)
            helper.addChildOrEmpty(node, "ns9:ValidationDCCRateValue", String.valueOf(this.ValidationDCCRateValue), false);

        helper.addChildOrEmpty(node, "ns9:ValidationDCCCurrency", this.ValidationDCCCurrency, false);
        // Both decimals are guarded, so String.valueOf and toString give the same text; a rate
        // value of 1.2500 goes out as 1.2500, since BigDecimal keeps its scale.
        if (this.ValidationDCCAmount != null)
            helper.addChildOrEmpty(node, "ns9:ValidationDCCAmount", this.ValidationDCCAmount.toString(), false);
        helper.addChildOrEmpty(node, "ns9:ValidationDCCPutInState", this.ValidationDCCPutInState, false);
    }

}
