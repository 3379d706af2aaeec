/*
 * Request payload for processing baggage: record locator and passenger Name, bag count and
 * tagged-to station, IATA identifier, printer settings, current time, an inventory leg key and the
 * nested ProcessBaggageAction flags. load and loadNS read every field from same-named children and
 * hand the three nested contracts to their own loaders. loadNS looks these up by namespace: Common
 * for Name and InventoryLegKey, Booking for ProcessBaggageAction. fillXML writes scalars with
 * addChild and nested contracts with addChildNode, and toXMLElement wraps the result in a
 * ProcessBaggageRequestData element.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class ProcessBaggageRequestData extends WSObject {

    public String lastCode;
    public String cultureCode;
    public ProcessBaggageAction processBaggageAction;
    public String recordLocator;
    public Name name;
    public Integer count;
    public String taggedToStation;
    public Integer iataIdentifier;
    public String printerLocation;
    public String printerName;
    public String printerOn;
    public String printerOff;
    public String printerLineFeed;
    public Date currentTime;
    public InventoryLegKey inventoryLegKey;

    /**
     * Returns null for a null node or one flagged nil; otherwise returns an instance filled by
     * load.
     */
    public static ProcessBaggageRequestData loadFrom(Element node) {
        ProcessBaggageRequestData ret = null;
        if (node != null && !WSHelper.getBooleanNS(node, "nil", true)) {
            ret = new ProcessBaggageRequestData();
            ret.load(node);
        }
        return ret;
    }

    /**
     * Reads children by their local names through the plain getters; each nested contract gets the
     * element found for its name, and that type's loader decides what an absent element yields.
     */
    protected void load(Element node) {
        lastCode = WSHelper.getString(node, "LastCode", false);
        cultureCode = WSHelper.getString(node, "CultureCode", false);
        recordLocator = WSHelper.getString(node, "RecordLocator", false);
        name = Name.loadFrom(WSHelper.getElement(node, "Name"));
        processBaggageAction = ProcessBaggageAction.loadFrom(WSHelper.getElement(node, "ProcessBaggageAction"));
        count = WSHelper.getInteger(node, "Count", false);
        taggedToStation = WSHelper.getString(node, "TaggedToStation", false);
        iataIdentifier = WSHelper.getInteger(node, "IataIdentifier", false);
        printerLocation = WSHelper.getString(node, "PrinterLocation", false);
        printerName = WSHelper.getString(node, "PrinterName", false);
        printerOn = WSHelper.getString(node, "PrinterOn", false);
        printerOff = WSHelper.getString(node, "PrinterOff", false);
        printerLineFeed = WSHelper.getString(node, "PrinterLineFeed", false);
        // CurrentTime is parsed by WSHelper.getDate and written back through helper.stringValueOf,
        // so both must agree on the date text format for a round trip.
        currentTime = WSHelper.getDate(node, "CurrentTime", false);
        inventoryLegKey = InventoryLegKey.loadFrom(WSHelper.getElement(node, "InventoryLegKey"));
    }

    /**
     * Child output order is fixed by the call sequence below and does not depend on the read order
     * in load or loadNS.
     */
    public void fillXML(WSHelper helper, Element base) {
        helper.addChild(base, "ns8:LastCode", lastCode + "", false);
        helper.addChild(base, "ns8:CultureCode", cultureCode + "", false);
        // Nested contracts are written only when non-null.
        if (processBaggageAction != null) {
            helper.addChildNode(base, "ns11:ProcessBaggageAction", null, processBaggageAction);
        }
        helper.addChild(base, "ns11:RecordLocator", recordLocator + "", false);
        if (name != null) {
            helper.addChildNode(base, "ns11:Name", null, name);
        }
        // The Integer fields Count and IataIdentifier are written by concatenation, so a count of
        // 2 becomes the text "2".
        helper.addChild(base, "ns11:Count", count + "", false);
        helper.addChild(base, "ns11:TaggedToStation", taggedToStation + "", false);
        helper.addChild(base, "ns11:IataIdentifier", iataIdentifier + "", false);
        helper.addChild(base, "ns11:PrinterLocation", printerLocation + "", false);
        helper.addChild(base, "ns11:PrinterName", printerName + "", false);
        helper.addChild(base, "ns11:PrinterOn", printerOn + "", false);
        helper.addChild(base, "ns11:PrinterOff", printerOff + "", false);
        helper.addChild(base, "ns11:PrinterLineFeed", printerLineFeed + "", false);
        // currentTime goes through helper.stringValueOf rather than concatenation, which gives it
        // the same date handling as the other date-bearing contracts.
        helper.addChild(base, "ns11:CurrentTime", helper.stringValueOf(currentTime), false);
        if (inventoryLegKey != null) {
            helper.addChildNode(base, "ns11:InventoryLegKey", null, inventoryLegKey);
        }
    }

    /**
     * Creates the ProcessBaggageRequestData element and fills it; the caller is responsible for
     * placing the returned node under parent.
     */
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element node = helper.createElement("ns11:ProcessBaggageRequestData");
        fillXML(helper, node);
        return node;
    }

    /**
     * This is the namespace-aware entry point, with the same null and nil rule as loadFrom.
     */
    public static ProcessBaggageRequestData loadFromNS(Element node) {
        ProcessBaggageRequestData ret = null;
        if (node != null && !WSHelper.getBooleanNS(node, "nil", true)) {
            ret = new ProcessBaggageRequestData();
            ret.loadNS(node);
        }
        return ret;
    }

    /**
     * Scalars use the NS getters, while each nested element is found by an explicit namespace URI
     * and then parsed with that type's loadFromNS.
     */
    protected void loadNS(Element node) {
        lastCode = WSHelper.getStringNS(node, "LastCode", false);
        cultureCode = WSHelper.getStringNS(node, "CultureCode", false);
        recordLocator = WSHelper.getStringNS(node, "RecordLocator", false);
        name = Name.loadFromNS(WSHelper.getElementNS(node, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Name"));
        processBaggageAction = ProcessBaggageAction.loadFromNS(WSHelper.getElementNS(node, "http://schemas.navitaire.com/WebServices/DataContracts/Booking", "ProcessBaggageAction"));
        count = WSHelper.getIntegerNS(node, "Count", false);
        taggedToStation = WSHelper.getStringNS(node, "TaggedToStation", false);
        iataIdentifier = WSHelper.getIntegerNS(node, "IataIdentifier", false);
        printerLocation = WSHelper.getStringNS(node, "PrinterLocation", false);
        printerName = WSHelper.getStringNS(node, "PrinterName", false);
        printerOn = WSHelper.getStringNS(node, "PrinterOn", false);
        printerOff = WSHelper.getStringNS(node, "PrinterOff", false);
        printerLineFeed = WSHelper.getStringNS(node, "PrinterLineFeed", false);
        currentTime = WSHelper.getDateNS(node, "CurrentTime", false);
        inventoryLegKey = InventoryLegKey.loadFromNS(WSHelper.getElementNS(node, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "InventoryLegKey"));
    }

}
