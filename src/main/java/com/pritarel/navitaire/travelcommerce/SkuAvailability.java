/*
 * Maps the availability of one SKU in both directions: loadFrom reads it from a response element,
 * and fillXML and toXMLElement write it under n17:SkuAvailability. load copies the scalar children
 * by local name. It then fills the three lists from their container elements and hands each entry
 * to that type's loadFrom. The constructor creates the lists, so load appends to them, and a
 * missing container leaves a list empty rather than null. The field and container names that load
 * reads match the ones fillXML writes, apart from the n17 prefix.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SkuAvailability extends WSObject {
    public String cultureCode;
    public String vendorCode;
    public String itemId;
    public Integer skuId;
    public String externalSkuId;
    public String description;
    public String descriptionMeduim;
    public Date expectedDate;
    public List<SkuDetailAvailability> skuDetailAvailabilityList;
    public List<Locator> locatorList;
    public List<SkuCatalogAvailability> skuCatalogAvailabilityList;

    /**
     * All three lists must exist before load runs, because load adds to them without creating
     * them.
     */
    public SkuAvailability() {
        skuDetailAvailabilityList = new ArrayList<SkuDetailAvailability>();
        locatorList = new ArrayList<Locator>();
        skuCatalogAvailabilityList = new ArrayList<SkuCatalogAvailability>();
    }

    /**
     * Returns null for an absent node or one whose nil flag is set, so callers get null rather
     * than an empty object; any other node fills a new instance through load.
     */
    public static SkuAvailability loadFrom(Element node) {
        if (node == null || WSHelper.getBooleanNS(node, "nil", true)) {
            return null;
        }
        SkuAvailability result = new SkuAvailability();
        result.load(node);
        return result;
    }

    /**
     * Calling load again on the same instance overwrites the scalars but keeps the earlier list
     * entries and appends the new ones.
     */
    protected void load(Element node) {
        cultureCode = WSHelper.getString(node, "CultureCode", false);
        vendorCode = WSHelper.getString(node, "VendorCode", false);
        itemId = WSHelper.getString(node, "ItemId", false);
        skuId = WSHelper.getInteger(node, "SkuId", false);
        externalSkuId = WSHelper.getString(node, "ExternalSkuId", false);
        description = WSHelper.getString(node, "Description", false);
        descriptionMeduim = WSHelper.getString(node, "DescriptionMeduim", false);
        expectedDate = WSHelper.getDate(node, "ExpectedDate", false);
        // A null result from getElementChildren skips the loop and leaves the list as it was.
        NodeList list = WSHelper.getElementChildren(node, "SkuDetailAvailabilityList");
        Element nodeChild;
        int i;
        if (list != null) {
            for (i = 0; i < list.getLength(); i++) {
                nodeChild = (Element) list.item(i);
                // A child whose nil flag is set is added as a null entry, because
                // SkuDetailAvailability.loadFrom returns null for it; the list therefore grows by
                // exactly the number of children.
                skuDetailAvailabilityList.add(SkuDetailAvailability.loadFrom(nodeChild));
            }
        }
        list = WSHelper.getElementChildren(node, "LocatorList");
        if (list != null) {
            for (i = 0; i < list.getLength(); i++) {
                nodeChild = (Element) list.item(i);
                locatorList.add(Locator.loadFrom(nodeChild));
            }
        }
        list = WSHelper.getElementChildren(node, "SkuCatalogAvailabilityList");
        if (list != null) {
            for (i = 0; i < list.getLength(); i++) {
                nodeChild = (Element) list.item(i);
                skuCatalogAvailabilityList.add(SkuCatalogAvailability.loadFrom(nodeChild));
            }
        }
    }

    @Override
    public void fillXML(WSHelper helper, Element target) {
        helper.addChild(target, "n17:CultureCode", String.valueOf(cultureCode), false);
        helper.addChild(target, "n17:VendorCode", String.valueOf(vendorCode), false);
        helper.addChild(target, "n17:ItemId", String.valueOf(itemId), false);
        helper.addChild(target, "n17:SkuId", String.valueOf(skuId), false);
        helper.addChild(target, "n17:ExternalSkuId", String.valueOf(externalSkuId), false);
        helper.addChild(target, "n17:Description", String.valueOf(description), false);
        helper.addChild(target, "n17:DescriptionMeduim", String.valueOf(descriptionMeduim), false);
        helper.addChild(target, "n17:ExpectedDate", helper.stringValueOf(expectedDate), false);
        // A list is null here only if a caller set it so; an empty list is still passed to
        // addChildArray.
        if (skuDetailAvailabilityList != null) {
            helper.addChildArray(target, "n17:SkuDetailAvailabilityList", skuDetailAvailabilityList);
        }
        if (locatorList != null) {
            helper.addChildArray(target, "n17:LocatorList", locatorList);
        }
        if (skuCatalogAvailabilityList != null) {
            helper.addChildArray(target, "n17:SkuCatalogAvailabilityList", skuCatalogAvailabilityList);
        }
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element xml) {
        // A new n17:SkuAvailability element replaces the passed one and is returned after filling.
        xml = helper.createElement("n17:SkuAvailability");
        fillXML(helper, xml);
        return xml;
    }
}
