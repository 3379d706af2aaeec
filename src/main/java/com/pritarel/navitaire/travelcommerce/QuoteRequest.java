/*
 * Holds the fields of a quote request and writes them as child elements under a new
 * n17:QuoteRequest element for an outgoing call. toXMLElement creates that element from the helper
 * and passes it to fillXML. fillXML appends the scalar fields in a fixed order, then the four
 * lists, and the usage date last. The constructor starts every list empty, so each list is written
 * unless a caller sets it to null. The class only writes; it defines no way to load itself from a
 * response.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;

public class QuoteRequest extends WSObject {
    public String cRL;
    public String catalogCode;
    public String companyCode;
    public String comparisonKey;
    public String cultureCode;
    public String currencyCode;
    public String externalInventoryId;
    public String externalSkuCatalogId;
    public String externalSkuId;
    public Integer inventoryId;
    public String itemId;
    public String itemTypeCode;
    public String promoCode;
    public Date purchaseDate;
    public Integer quantity;
    public String searchType;
    public Integer skuId;
    public String sourceCode;
    public Date usageDate;
    public String vendorCode;
    public List<ParticipantAvailability> participantList;
    public List<SkuDetailAvailability> skuDetailAvailabilityList;
    public List<Location> locationList;
    public List<Locator> locatorList;

    /**
     * Each list starts empty rather than null, so callers can add entries directly; fillXML skips
     * a list only after a caller has set it to null.
     */
    public QuoteRequest () {
        participantList = new ArrayList<ParticipantAvailability>();
        skuDetailAvailabilityList = new ArrayList<SkuDetailAvailability>();
        locationList = new ArrayList<Location>();
        locatorList = new ArrayList<Locator>();
    }

    @Override
    public void fillXML(WSHelper handler, Element xml) {
        // Children are appended in statement order, so moving a line changes the element order in
        // the request. String.valueOf turns a null String or Integer field into the text null, so
        // addChild always gets a non-null string here.
        handler.addChild(xml, "n17:CurrencyCode", String.valueOf(currencyCode), false);
        handler.addChild(xml, "n17:CultureCode", String.valueOf(cultureCode), false);
        handler.addChild(xml, "n17:CRL", String.valueOf(cRL), false);
        handler.addChild(xml, "n17:CompanyCode", String.valueOf(companyCode), false);
        handler.addChild(xml, "n17:ItemId", String.valueOf(itemId), false);
        handler.addChild(xml, "n17:SkuId", String.valueOf(skuId), false);
        handler.addChild(xml, "n17:SearchType", String.valueOf(searchType), false);
        handler.addChild(xml, "n17:CatalogCode", String.valueOf(catalogCode), false);
        handler.addChild(xml, "n17:VendorCode", String.valueOf(vendorCode), false);
        handler.addChild(xml, "n17:ItemTypeCode", String.valueOf(itemTypeCode), false);
        // Dates go through the helper's stringValueOf instead of String.valueOf, so the helper
        // decides their text form.
        handler.addChild(xml, "n17:PurchaseDate", handler.stringValueOf( purchaseDate), false);
        handler.addChild(xml, "n17:Quantity", String.valueOf(quantity), false);
        handler.addChild(xml, "n17:PromoCode", String.valueOf(promoCode), false);
        handler.addChild(xml, "n17:SourceCode", String.valueOf(sourceCode), false);
        handler.addChild(xml, "n17:ExternalSkuId", String.valueOf(externalSkuId), false);
        handler.addChild(xml, "n17:ExternalSkuCatalogId", String.valueOf(externalSkuCatalogId), false);
        handler.addChild(xml, "n17:ExternalInventoryId", String.valueOf(externalInventoryId), false);
        handler.addChild(xml, "n17:InventoryId", String.valueOf(inventoryId), false);
        handler.addChild(xml, "n17:ComparisonKey", String.valueOf(comparisonKey), false);
        // An empty list still reaches addChildArray; only a null list is skipped.
        if(participantList != null) {
            handler.addChildArray(xml,"n17:ParticipantList", participantList);
        }
        if(skuDetailAvailabilityList != null) {
            handler.addChildArray(xml,"n17:SkuDetailAvailabilityList", skuDetailAvailabilityList);
        }
        if(this.locationList != null){
            handler.addChildArray(xml,"n17:LocationList", locationList);
        }
        if(locatorList != null) {
            handler.addChildArray(xml,"n17:LocatorList", locatorList);
        }
        // UsageDate is written after the lists even though it is a scalar, so keep it last when
        // adding fields.
        handler.addChild(xml, "n17:UsageDate", handler.stringValueOf(usageDate), false);
    }

    @Override
    public Element toXMLElement(WSHelper handler, Element xml) {
        // The incoming xml argument is ignored: a fresh element is created from the helper,
        // filled, and returned in its place.
        xml = handler.createElement("n17:QuoteRequest");
        fillXML(handler, xml);
        return xml;
    }
}
