/*
 * Maps a SKU detail's style description, culture code, detail and style codes, and description
 * between a response element and an n17:SkuDetailAvailability element. Unlike the other writers
 * beside it, fillXML writes a child only for a non-null field, so an unset field produces no
 * element rather than the text null.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class SkuDetailAvailability extends WSObject {
    public String styleDescription;
    public String cultureCode;
    public String skuDetailCode;
    public String skuStyleCode;
    public String description;

    /**
     * Returns null for a null or nil node; SkuAvailability.load stores that null as a list entry
     * as it is.
     */
    public static SkuDetailAvailability loadFrom(Element node) {
        if (node == null || WSHelper.getBooleanNS(node, "nil", true)) {
            return null;
        }
        SkuDetailAvailability result = new SkuDetailAvailability();
        result.load(node);
        return result;
    }

    protected void load(Element node) {
        styleDescription = WSHelper.getString(node, "StyleDescription", false);
        cultureCode = WSHelper.getString(node, "CultureCode", false);
        skuDetailCode = WSHelper.getString(node, "SkuDetailCode", false);
        skuStyleCode = WSHelper.getString(node, "SkuStyleCode", false);
        description = WSHelper.getString(node, "Description", false);
    }

    @Override
    public void fillXML(WSHelper handler, Element xml) {
        // Each guard skips the element when its field is null, so String.valueOf here only ever
        // receives a non-null string and returns it unchanged.
        if (styleDescription != null) handler.addChild(xml, "n17:StyleDescription", String.valueOf(styleDescription), false);
        if (cultureCode != null) handler.addChild(xml, "n17:CultureCode", String.valueOf(cultureCode), false);
        if (skuDetailCode != null) handler.addChild(xml, "n17:SkuDetailCode", String.valueOf(skuDetailCode), false);
        if (skuStyleCode != null) handler.addChild(xml, "n17:SkuStyleCode", String.valueOf(skuStyleCode), false);
        if (description != null) handler.addChild(xml, "n17:Description", String.valueOf(description), false);
    }

    @Override
    public Element toXMLElement(WSHelper handler, Element xml) {
        // A new element is created and returned; the one passed in is not used.
        xml = handler.createElement("n17:SkuDetailAvailability");
        fillXML(handler, xml);
        return xml;
    }
}
