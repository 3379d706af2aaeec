/*
 * Maps one order item element of a Navitaire reply into public fields and writes those fields back
 * as an ns8:OrderItem request element through WSHelper. loadFrom and loadFromNS return null for a
 * missing element or one whose nil attribute is true. Otherwise load reads four scalar children,
 * two single parts and eleven wrapped lists, handing each part to its own class's loadFrom or
 * loadFromNS. fillXML writes the same fields in the same order and skips whatever load left unset.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A travel commerce order item: what a quote returns and a travel commerce sell or booking
 * component carries back. It gathers the order item parts of this package (element, address,
 * locations, locators, notes, parameters, personalizations, SKU details, status history,
 * participants, fees, warnings and terms).
 */
public class TCOrderItem extends WSObject
{
	/**
	 * This namespace URI is used only to find the two single parts when loading with ns; lists and
	 * scalars are matched by local name alone.
	 */
	private static final String NS_COMMON = "http://schemas.navitaire.com/WebServices/DataContracts/Common";

	public java.lang.String orderId;
	public java.lang.Integer itemSequence;
	public java.lang.String description;
	public java.lang.String orderStatusCode;
	public OrderItemElement orderItemElement;
	public OrderItemAddress address;
	/**
	 * Each list stays null until load adds its first entry, so a missing wrapper and an empty
	 * wrapper both leave it null, and fillXML then writes no wrapper.
	 */
	public List<OrderItemLocation> locations;
	public List<OrderItemLocator> locators;
	public List<OrderItemNote> notes;
	public List<OrderItemParameter> parameters;
	public List<OrderItemPersonalization> personalizations;
	public List<OrderItemSkuDetail> skuDetails;
	public List<OrderItemStatusHistory> statusHistory;
	public List<Participant> participants;
	public List<Fee> fees;
	public List<TCWarning> warnings;
	public List<TermsConditions> termsConditions;

	public static TCOrderItem loadFrom(Element ele) {
		TCOrderItem ret = null;
		// With isAttribute set, getBooleanNS reads the element's own attribute whose local name is
		// nil, true for "true" or "1", so xsi:nil="true" yields null rather than an empty object.
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new TCOrderItem();
			ret.load(ele, false);
		}
		return ret;
	}

	public static TCOrderItem loadFromNS(Element ele) {
		TCOrderItem ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new TCOrderItem();
			ret.load(ele, true);
		}
		return ret;
	}

	/**
	 * With ns, each part is read through its own loadFromNS, the single parts looked up in the Common
	 * namespace.
	 */
	protected void load(Element ele, boolean ns) {
		// Scalars match direct children by local name. Missing or blank text gives null, and
		// ItemSequence text that is not an integer throws NumberFormatException.
		orderId = WSHelper.getString(ele, "OrderId", false);
		itemSequence = WSHelper.getInteger(ele, "ItemSequence", false);
		description = WSHelper.getString(ele, "Description", false);
		orderStatusCode = WSHelper.getString(ele, "OrderStatusCode", false);
		if (ns) {
			// getElementNS searches all descendants, not just direct children, and takes the first
			// match in document order.
			orderItemElement = OrderItemElement.loadFromNS(WSHelper.getElementNS(ele, NS_COMMON, "OrderItemElement"));
			address = OrderItemAddress.loadFromNS(WSHelper.getElementNS(ele, NS_COMMON, "Address"));
		} else {
			orderItemElement = OrderItemElement.loadFrom(WSHelper.getElement(ele, "OrderItemElement"));
			address = OrderItemAddress.loadFrom(WSHelper.getElement(ele, "Address"));
		}
		// getElementChildren returns null when the wrapper is absent, which the list != null test
		// covers; text nodes are already dropped, so each item casts to Element.
		NodeList list = WSHelper.getElementChildren(ele, "Locations");
		for (int i = 0; list != null && i < list.getLength(); i++) {
			Element item = (Element) list.item(i);
			// A nil item comes back from loadFrom as null and is still added, so a list may hold
			// null entries; addChildArray skips them when writing.
			locations = add(locations, ns ? OrderItemLocation.loadFromNS(item) : OrderItemLocation.loadFrom(item));
		}
		list = WSHelper.getElementChildren(ele, "Locators");
		for (int i = 0; list != null && i < list.getLength(); i++) {
			Element item = (Element) list.item(i);
			locators = add(locators, ns ? OrderItemLocator.loadFromNS(item) : OrderItemLocator.loadFrom(item));
		}
		list = WSHelper.getElementChildren(ele, "Notes");
		for (int i = 0; list != null && i < list.getLength(); i++) {
			Element item = (Element) list.item(i);
			notes = add(notes, ns ? OrderItemNote.loadFromNS(item) : OrderItemNote.loadFrom(item));
		}
		list = WSHelper.getElementChildren(ele, "Parameters");
		for (int i = 0; list != null && i < list.getLength(); i++) {
			Element item = (Element) list.item(i);
			parameters = add(parameters, ns ? OrderItemParameter.loadFromNS(item) : OrderItemParameter.loadFrom(item));
		}
		list = WSHelper.getElementChildren(ele, "Personalizations");
		for (int i = 0; list != null && i < list.getLength(); i++) {
			Element item = (Element) list.item(i);
			personalizations = add(personalizations, ns ? OrderItemPersonalization.loadFromNS(item) : OrderItemPersonalization.loadFrom(item));
		}
		list = WSHelper.getElementChildren(ele, "SkuDetails");
		for (int i = 0; list != null && i < list.getLength(); i++) {
			Element item = (Element) list.item(i);
			skuDetails = add(skuDetails, ns ? OrderItemSkuDetail.loadFromNS(item) : OrderItemSkuDetail.loadFrom(item));
		}
		list = WSHelper.getElementChildren(ele, "StatusHistory");
		for (int i = 0; list != null && i < list.getLength(); i++) {
			Element item = (Element) list.item(i);
			statusHistory = add(statusHistory, ns ? OrderItemStatusHistory.loadFromNS(item) : OrderItemStatusHistory.loadFrom(item));
		}
		list = WSHelper.getElementChildren(ele, "Participants");
		for (int i = 0; list != null && i < list.getLength(); i++) {
			Element item = (Element) list.item(i);
			participants = add(participants, ns ? Participant.loadFromNS(item) : Participant.loadFrom(item));
		}
		list = WSHelper.getElementChildren(ele, "Fees");
		for (int i = 0; list != null && i < list.getLength(); i++) {
			Element item = (Element) list.item(i);
			fees = add(fees, ns ? Fee.loadFromNS(item) : Fee.loadFrom(item));
		}
		list = WSHelper.getElementChildren(ele, "Warnings");
		for (int i = 0; list != null && i < list.getLength(); i++) {
			Element item = (Element) list.item(i);
			warnings = add(warnings, ns ? TCWarning.loadFromNS(item) : TCWarning.loadFrom(item));
		}
		list = WSHelper.getElementChildren(ele, "TermsConditions");
		for (int i = 0; list != null && i < list.getLength(); i++) {
			Element item = (Element) list.item(i);
			termsConditions = add(termsConditions, ns ? TermsConditions.loadFromNS(item) : TermsConditions.loadFrom(item));
		}
	}

	/**
	 * Fields are written in the order they are read; unset parts and lists are left out.
	 */
	public void fillXML(WSHelper helper, Element ele) {
		// String.valueOf turns an unset field into the text "null", which addChild skips, so no
		// empty OrderId is written; an ItemSequence of 3 is written as "3".
		helper.addChild(ele, "ns8:OrderId", String.valueOf(orderId), false);
		helper.addChild(ele, "ns8:ItemSequence", String.valueOf(itemSequence), false);
		helper.addChild(ele, "ns8:Description", String.valueOf(description), false);
		helper.addChild(ele, "ns8:OrderStatusCode", String.valueOf(orderStatusCode), false);
		// addChildNode writes nothing for a null part and ignores its third argument.
		helper.addChildNode(ele, "ns8:OrderItemElement", null, orderItemElement);
		helper.addChildNode(ele, "ns8:Address", null, address);
		// Each list becomes a wrapper holding every non-null item's own element as built by that
		// item's toXMLElement; a null list writes nothing.
		helper.addChildArray(ele, "ns8:Locations", locations);
		helper.addChildArray(ele, "ns8:Locators", locators);
		helper.addChildArray(ele, "ns8:Notes", notes);
		helper.addChildArray(ele, "ns8:Parameters", parameters);
		helper.addChildArray(ele, "ns8:Personalizations", personalizations);
		helper.addChildArray(ele, "ns8:SkuDetails", skuDetails);
		helper.addChildArray(ele, "ns8:StatusHistory", statusHistory);
		helper.addChildArray(ele, "ns8:Participants", participants);
		helper.addChildArray(ele, "ns8:Fees", fees);
		helper.addChildArray(ele, "ns8:Warnings", warnings);
		helper.addChildArray(ele, "ns8:TermsConditions", termsConditions);
	}

	/**
	 * parent is not used. The caller appends the returned element, and its ns8 prefix must be
	 * declared higher up, for example on the envelope root.
	 */
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element ret = helper.createElement("ns8:OrderItem");
		fillXML(helper, ret);
		return ret;
	}

	/**
	 * Creates the list on first use and returns it, so callers must assign the result back.
	 */
	private static <T> List<T> add(List<T> list, T item) {
		if (list == null)
			list = new ArrayList<T>();
		list.add(item);
		return list;
	}
}
