/*
 * Maps a boarding-pass request between public fields and a DOM element. loadFrom and loadFromNS
 * each return a filled instance, using WSHelper's plain or namespace-aware lookups. loadNS finds
 * Name and InventoryLegKey in the Common data-contract namespace. toXMLElement creates the ns8
 * wrapper, and fillXML appends one child per field in a fixed order.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class BoardingPassRequest extends WSObject {

    public String cultureCode;
    public NavitaireEnums.BarCodeType barCodeType;
    public String recordLocator;
    public Name name;
    public InventoryLegKey inventoryLegKey;
    public Boolean bySegment;
    public Date currentTime;

    /**
     * Returns null for a missing node or for one the helper reports as nil; otherwise load fills a
     * fresh instance, so callers must handle a null result.
     */
    public static BoardingPassRequest loadFrom(Element node) {
        if (node == null) return null;
        if (WSHelper.getBooleanNS(node, "nil", true)) return null;
        BoardingPassRequest dc = new BoardingPassRequest();
        dc.load(node);
        return dc;
    }

    protected void load(Element node) {
        cultureCode = WSHelper.getString(node, "CultureCode",false);
        // Enum.valueOf needs the exact, case-sensitive constant name. Any other text throws
        // IllegalArgumentException and a null string throws NullPointerException, so loading fails
        // rather than leaving the field unset.
        barCodeType = NavitaireEnums.BarCodeType.valueOf(WSHelper.getString(node, "BarCodeType",false));
        recordLocator = WSHelper.getString(node, "RecordLocator",false);
        name = Name.loadFrom(WSHelper.getElement(node, "Name"));
        inventoryLegKey = InventoryLegKey.loadFrom(WSHelper.getElement(node, "InventoryLegKey"));
        bySegment = WSHelper.getBoolean(node, "BySegment",false);
        currentTime = WSHelper.getDate(node, "CurrentTime",false);
    }

    @Override
    public void fillXML(WSHelper context, Element parent) {
        // CultureCode carries the ns8 prefix while the other children use ns11. String.valueOf
        // writes a null string field as the literal text null rather than skipping the element.
        context.addChild(parent, "ns8:CultureCode", String.valueOf(cultureCode), false);
        context.addChild(parent, "ns11:BarCodeType", barCodeType.name(), false);
        context.addChild(parent, "ns11:RecordLocator", String.valueOf(recordLocator), false);
        // Only the two nested objects are optional here; each is added through its own
        // serialization and left out entirely when null.
        if (name != null){
            context.addChildNode(parent, "ns11:Name", null, name);
        }
        if (inventoryLegKey != null){
            context.addChildNode(parent, "ns11:InventoryLegKey", null, inventoryLegKey);
        }
        // Unboxing bySegment throws NullPointerException if it is null; a set value is written as
        // lowercase true or false.
        context.addChild(parent, "ns11:BySegment", bySegment ? "true" : "false", false);
        context.addChild(parent, "ns11:CurrentTime", context.stringValueOf(currentTime), false);
    }


    @Override
    public Element toXMLElement(WSHelper context, Element parent) {
        Element node = context.createElement("ns8:BoardingPassRequest");
        fillXML(context, node);

        return node;
    }

    public static BoardingPassRequest loadFromNS(Element node) {
        if (node == null) return null;
        if (WSHelper.getBooleanNS(node, "nil", true)) return null;
        BoardingPassRequest dc = new BoardingPassRequest();
        dc.loadNS(node);
        return dc;
    }

    protected void loadNS(Element node) {
        cultureCode = WSHelper.getStringNS(node, "CultureCode",false);
        barCodeType = NavitaireEnums.BarCodeType.valueOf(WSHelper.getStringNS(node, "BarCodeType",false));
        recordLocator = WSHelper.getStringNS(node, "RecordLocator",false);
        name = Name.loadFromNS(WSHelper.getElementNS(node, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Name"));
        inventoryLegKey = InventoryLegKey.loadFromNS(WSHelper.getElementNS(node, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "InventoryLegKey"));
        bySegment = WSHelper.getBooleanNS(node, "BySegment",false);
        currentTime = WSHelper.getDateNS(node, "CurrentTime",false);
    }
}
