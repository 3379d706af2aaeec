/*
 * Extends an agency account with a record locator, which load reads after the base fields and
 * fillXML writes as ns9:RecordLocator inside an ns9:CreditFile element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CreditFile extends AgencyAccount {
    private String recordLocator;

    public CreditFile() {
    }

    /**
     * A null element gives null; otherwise the base account fields and then the locator are read
     * into a new instance.
     */
    public static CreditFile loadFrom(Element source) {
        if (source == null) {
            return null;
        } else {
            CreditFile ca = new CreditFile();
            ca.load(source);
            return ca;
        }
    }

    protected void load(Element source) {
        super.load(source);
        this.recordLocator = WSHelper.getString(source, "RecordLocator", false);
    }

    public void fillXML(WSHelper helper, Element node) {
        super.fillXML(helper, node);
        // The locator is appended after the base account fields.
        helper.addChild(node, "ns9:RecordLocator", String.valueOf(this.recordLocator), false);
    }

    public Element toXMLElement(WSHelper helper, Element root) {
        Element node = helper.createElement("ns9:CreditFile");
        this.fillXML(helper, node);
        return node;
    }

    public String getRecordLocator() {
        return recordLocator;
    }

    public void setRecordLocator(String recordLocator) {
        this.recordLocator = recordLocator;
    }
}
