/*
 * Maps one catalog offer for a SKU between a response element and an outgoing
 * n17:SkuCatalogAvailability element. The offer holds identifiers, descriptions, a price
 * breakdown, quantities, a usage date, an optional discount and keys. loadFrom rejects a null or
 * nil node and otherwise fills a new instance through load, which reads each child by its local
 * name. fillXML writes the same names with the n17 prefix, in the same order that load reads them.
 * The discount child is the only one written just when it is present.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.Date;

import org.w3c.dom.Element;

public class SkuCatalogAvailability extends WSObject {
    public String cultureCode;
    public String catalogCode;
    public String vendorCode;
    public String itemId;
    public String descriptionShort;
    public String descriptionLong;
    public Integer skuId;
    public Integer inventoryId;
    public String externalInventoryId;
    public String externalSkuCatalogId;
    public BigDecimal basePrice;
    public BigDecimal markupAmount;
    public String markupCurrencyCode;
    public BigDecimal listPrice;
    public BigDecimal estimatedTotalTaxes;
    public BigDecimal estimatedTotalFees;
    public BigDecimal estimatedPrice;
    public Integer inventoryQuantity;
    public Integer sellQuantity;
    public Date usageDate;
    public Discount discount;
    public String paymentOption;
    public String comparisonKey;
    public String key;

    /**
     * A null or nil node gives null. An owner that adds loadFrom results to a list, as
     * SkuAvailability does, can therefore hold null entries.
     */
    public static SkuCatalogAvailability loadFrom(Element node) {
        if (node == null || WSHelper.getBooleanNS(node, "nil", true)) {
            return null;
        }
        SkuCatalogAvailability result = new SkuCatalogAvailability();
        result.load(node);
        return result;
    }

    protected void load(Element node) {
        cultureCode = WSHelper.getString(node, "CultureCode", false);
        catalogCode = WSHelper.getString(node, "CatalogCode", false);
        vendorCode = WSHelper.getString(node, "VendorCode", false);
        itemId = WSHelper.getString(node, "ItemId", false);
        descriptionShort = WSHelper.getString(node, "DescriptionShort", false);
        descriptionLong = WSHelper.getString(node, "DescriptionLong", false);
        skuId = WSHelper.getInteger(node, "SkuId", false);
        inventoryId = WSHelper.getInteger(node, "InventoryId", false);
        this.externalInventoryId = WSHelper.getString(node, "ExternalInventoryId", false);
        this.externalSkuCatalogId = WSHelper.getString(node, "ExternalSkuCatalogId", false);
        // The six amounts are read as BigDecimal; markupCurrencyCode is the only currency field in
        // the class, so none of the other amounts carries a currency of its own.
        basePrice = WSHelper.getBigDecimal(node, "BasePrice", false);
        markupAmount = WSHelper.getBigDecimal(node, "MarkupAmount", false);
        markupCurrencyCode = WSHelper.getString(node, "MarkupCurrencyCode", false);
        listPrice = WSHelper.getBigDecimal(node, "ListPrice", false);
        estimatedTotalTaxes = WSHelper.getBigDecimal(node, "EstimatedTotalTaxes", false);
        estimatedTotalFees = WSHelper.getBigDecimal(node, "EstimatedTotalFees", false);
        estimatedPrice = WSHelper.getBigDecimal(node, "EstimatedPrice", false);
        // inventoryQuantity and sellQuantity are read independently; neither is derived from the
        // other.
        inventoryQuantity = WSHelper.getInteger(node, "InventoryQuantity", false);
        sellQuantity = WSHelper.getInteger(node, "SellQuantity", false);
        usageDate = WSHelper.getDate(node, "UsageDate", false);
        // The child is looked up as "Discount", matching the "n17:Discount" that fillXML writes,
        // so a written object loads its discount back. A missing child is
        // passed to Discount.loadFrom as the element lookup returns it.
        discount = Discount.loadFrom(WSHelper.getElement(node, "Discount"));
        paymentOption = WSHelper.getString(node, "PaymentOption", false);
        comparisonKey = WSHelper.getString(node, "ComparisonKey", false);
        key = WSHelper.getString(node, "Key", false);
    }

    @Override
    public void fillXML(WSHelper handler, Element xml) {
        handler.addChild(xml, "n17:CultureCode", String.valueOf(cultureCode), false);
        handler.addChild(xml, "n17:CatalogCode", String.valueOf(catalogCode), false);
        handler.addChild(xml, "n17:VendorCode", String.valueOf(vendorCode), false);
        handler.addChild(xml, "n17:ItemId", String.valueOf(itemId), false);
        handler.addChild(xml, "n17:DescriptionShort", String.valueOf(descriptionShort), false);
        handler.addChild(xml, "n17:DescriptionLong", String.valueOf(descriptionLong), false);
        handler.addChild(xml, "n17:SkuId", String.valueOf(skuId), false);
        handler.addChild(xml, "n17:InventoryId", String.valueOf(inventoryId), false);
        handler.addChild(xml, "n17:ExternalInventoryId", String.valueOf(externalInventoryId), false);
        handler.addChild(xml, "n17:ExternalSkuCatalogId", String.valueOf(externalSkuCatalogId), false);
        // String.valueOf on a BigDecimal uses its toString, so an amount held as 1E+3 is written
        // as 1E+3 rather than 1000; a null amount becomes the text null.
        handler.addChild(xml, "n17:BasePrice", String.valueOf(basePrice), false);
        handler.addChild(xml, "n17:MarkupAmount", String.valueOf(markupAmount), false);
        handler.addChild(xml, "n17:MarkupCurrencyCode", String.valueOf(markupCurrencyCode), false);
        handler.addChild(xml, "n17:ListPrice", String.valueOf(listPrice), false);
        handler.addChild(xml, "n17:EstimatedTotalTaxes", String.valueOf(estimatedTotalTaxes), false);
        handler.addChild(xml, "n17:EstimatedTotalFees", String.valueOf(estimatedTotalFees), false);
        handler.addChild(xml, "n17:EstimatedPrice", String.valueOf(estimatedPrice), false);
        handler.addChild(xml, "n17:InventoryQuantity", String.valueOf(inventoryQuantity), false);
        handler.addChild(xml, "n17:SellQuantity", String.valueOf(sellQuantity), false);
        handler.addChild(xml, "n17:UsageDate", handler.stringValueOf(usageDate), false);
        // Unlike the scalars, a null discount produces no element at all instead of the text null;
        // when present, it is written through addChildNode with a null third argument.
        if (discount != null) {
            handler.addChildNode(xml, "n17:Discount", null, discount);
        }
        // These three are written after the discount, matching the order in which load reads them.
        handler.addChild(xml, "n17:PaymentOption", String.valueOf(paymentOption), false);
        handler.addChild(xml, "n17:ComparisonKey", String.valueOf(comparisonKey), false);
        handler.addChild(xml, "n17:Key", String.valueOf(key), false);
    }

    @Override
    public Element toXMLElement(WSHelper handler, Element xml) {
        // The xml argument is replaced by a new element, so the element the caller passed is never
        // filled.
        xml = handler.createElement("n17:SkuCatalogAvailability");
        fillXML(handler, xml);
        return xml;
    }
}
