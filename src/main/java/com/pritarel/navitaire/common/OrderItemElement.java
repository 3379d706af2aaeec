/*
 * Converts an order item between a DOM element from a SOAP exchange and public fields, in both
 * directions. loadFrom and loadFromNS each create an instance and fill it through load or loadNS.
 * The two loaders differ in whether children are looked up by plain name or with the
 * namespace-aware getters. toXMLElement builds a fresh element and hands it to fillXML to append
 * the children. Five nested price objects and one discount are read and written through their own
 * classes, while the scalar fields are handled directly here.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderItemElement extends WSObject
{
	public ChargeableItem basePrice;
	public java.lang.String externalInventoryId;
	public java.lang.Integer inventoryId;
	public java.lang.Integer inventoryQuantity;
	public java.lang.Integer itemSkuCatalogSequence;
	public OrderDiscount discount;
	public ChargeableItem markup;
	public ChargeableItem itemMarkup;
	public ChargeableItem vendorMarkup;
	public ChargeableItem rateMarkup;
	public java.lang.Integer sellQuantity;
	public java.util.Date usageDate;
	
	/**
	 * Returns null rather than an empty object when the element is null or its nil flag reads
	 * true, so callers must null-check the result.
	 */
	public static OrderItemElement loadFrom(Element ele) {
		OrderItemElement ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new OrderItemElement();
			ret.load(ele);
		}
		return ret;
	}
	
	protected void load(Element ele) {
		// Nested fields get the child element itself and their own class's loadFrom builds the
		// object; scalar fields are read by the WSHelper getters from a named child.
		basePrice = ChargeableItem.loadFrom(WSHelper.getElement(ele, "BasePrice"));
		externalInventoryId = WSHelper.getString(ele, "ExternalInventoryId", false);
		inventoryId = WSHelper.getInteger(ele, "InventoryId", false);
		inventoryQuantity = WSHelper.getInteger(ele, "InventoryQuantity", false);
		itemSkuCatalogSequence = WSHelper.getInteger(ele, "ItemSkuCatalogSequence", false);
		discount = OrderDiscount.loadFrom(WSHelper.getElement(ele, "Discount"));
		markup = ChargeableItem.loadFrom(WSHelper.getElement(ele, "Markup"));
		itemMarkup = ChargeableItem.loadFrom(WSHelper.getElement(ele, "ItemMarkup"));
		vendorMarkup = ChargeableItem.loadFrom(WSHelper.getElement(ele, "VendorMarkup"));
		rateMarkup = ChargeableItem.loadFrom(WSHelper.getElement(ele, "RateMarkup"));
		sellQuantity = WSHelper.getInteger(ele, "SellQuantity", false);
		usageDate = WSHelper.getDate(ele, "UsageDate", false);
	}
	
	/**
	 * Nested objects are written only when non-null.
	 */
	public void fillXML(WSHelper helper, Element ele) {
		if(basePrice != null) {
			helper.addChildNode(ele, "ns8:BasePrice", null, basePrice);
		}
		// Unlike the nested objects, scalar fields are always appended; String.valueOf renders a
		// null Integer or String as the text "null".
		helper.addChild(ele, "ns8:ExternalInventoryId", String.valueOf(externalInventoryId), false);
		helper.addChild(ele, "ns8:InventoryId", String.valueOf(inventoryId), false);
		helper.addChild(ele, "ns8:InventoryQuantity", String.valueOf(inventoryQuantity), false);
		helper.addChild(ele, "ns8:ItemSkuCatalogSequence", String.valueOf(itemSkuCatalogSequence), false);
		if(discount != null) {
			helper.addChildNode(ele, "ns8:Discount", null, discount);
		}
		if(markup != null) {
			helper.addChildNode(ele, "ns8:Markup", null, markup);
		}
		if(itemMarkup != null) {
			helper.addChildNode(ele, "ns8:ItemMarkup", null, itemMarkup);
		}
		if(vendorMarkup != null) {
			helper.addChildNode(ele, "ns8:VendorMarkup", null, vendorMarkup);
		}
		if(rateMarkup != null) {
			helper.addChildNode(ele, "ns8:RateMarkup", null, rateMarkup);
		}
		// Children are appended in the same order the loaders read them, so element order follows
		// field order.
		helper.addChild(ele, "ns8:SellQuantity", String.valueOf(sellQuantity), false);
		// usageDate goes through helper.stringValueOf rather than String.valueOf, so the helper
		// decides the date's text form.
		helper.addChild(ele, "ns8:UsageDate", helper.stringValueOf(usageDate), false);
	}
	
	public Element toXMLElement(WSHelper helper, Element parent) {
		// Builds a new prefixed element and fills it; the caller attaches the result wherever it
		// belongs.
		Element ret = helper.createElement("ns8:OrderItemElement");
		fillXML(helper, ret);
		return ret;
	}
	
	/**
	 * Has the same null and nil handling as loadFrom, but fills the object through loadNS.
	 */
	public static OrderItemElement loadFromNS(Element ele) {
		OrderItemElement ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new OrderItemElement();
			ret.loadNS(ele);
		}
		return ret;
	}
	
	protected void loadNS(Element ele) {
		// Nested children are looked up under the Common data-contract namespace URI, while the
		// scalar NS getters take only the local name.
		basePrice = ChargeableItem.loadFromNS(WSHelper.getElementNS(ele, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "BasePrice"));
		externalInventoryId = WSHelper.getStringNS(ele, "ExternalInventoryId", false);
		inventoryId = WSHelper.getIntegerNS(ele, "InventoryId", false);
		inventoryQuantity = WSHelper.getIntegerNS(ele, "InventoryQuantity", false);
		itemSkuCatalogSequence = WSHelper.getIntegerNS(ele, "ItemSkuCatalogSequence", false);
		discount = OrderDiscount.loadFromNS(WSHelper.getElementNS(ele, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Discount"));
		markup = ChargeableItem.loadFromNS(WSHelper.getElementNS(ele, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Markup"));
		itemMarkup = ChargeableItem.loadFromNS(WSHelper.getElementNS(ele, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "ItemMarkup"));
		vendorMarkup = ChargeableItem.loadFromNS(WSHelper.getElementNS(ele, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "VendorMarkup"));
		rateMarkup = ChargeableItem.loadFromNS(WSHelper.getElementNS(ele, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "RateMarkup"));
		sellQuantity = WSHelper.getIntegerNS(ele, "SellQuantity", false);
		usageDate = WSHelper.getDateNS(ele, "UsageDate", false);
	}
}
