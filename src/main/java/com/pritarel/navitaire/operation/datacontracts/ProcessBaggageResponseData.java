/*
 * Holds the result of baggage processing: the passenger Name and the record locator. loadFrom and
 * loadFromNS return null for a null or nil element and otherwise fill both fields through load or
 * loadNS, where loadNS looks for Name in the Common namespace. fillXML writes the fields back, but
 * no toXMLElement wrapper is defined here, so callers supply the base element.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class ProcessBaggageResponseData {

    public Name name;
    public String recordLocator;

    public static ProcessBaggageResponseData loadFrom(Element node) {
        ProcessBaggageResponseData ret = null;
        if (node != null && !WSHelper.getBooleanNS(node, "nil", true)) {
            ret = new ProcessBaggageResponseData();
            ret.load(node);
        }
        return ret;
    }

    /**
     * Name parsing goes to Name.loadFrom on the child element, and RecordLocator is read as plain
     * text.
     */
    protected void load(Element node) {
        name = Name.loadFrom(WSHelper.getElement(node, "Name"));
        recordLocator = WSHelper.getString(node, "RecordLocator", false);
    }

    /**
     * The Name child is skipped when null. RecordLocator is written under the ns11 prefix.
     */
    public void fillXML(WSHelper helper, Element base) {
        if (name != null) {
            helper.addChildNode(base, "ns8:Name", null, name);
        }
        helper.addChild(base, "ns11:RecordLocator", recordLocator + "", false);
    }

    public static ProcessBaggageResponseData loadFromNS(Element node) {
        ProcessBaggageResponseData ret = null;
        if (node != null && !WSHelper.getBooleanNS(node, "nil", true)) {
            ret = new ProcessBaggageResponseData();
            ret.loadNS(node);
        }
        return ret;
    }

    /**
     * The namespace-aware variant finds Name by the Common data-contract URI and reads
     * RecordLocator with the NS string getter.
     */
    protected void loadNS(Element node) {
        name = Name.loadFromNS(WSHelper.getElementNS(node, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Name"));
        recordLocator = WSHelper.getStringNS(node, "RecordLocator", false);
    }

}
