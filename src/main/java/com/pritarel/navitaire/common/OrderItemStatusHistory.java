/*
 * Holds one status-history entry of an order item and converts it between DOM elements and field
 * values. Parsing enters through loadFrom or loadFromNS. Both return null for a missing or nil
 * element; otherwise they build an instance and call load or loadNS. Those two read the same six
 * child names, load through WSHelper's plain getters and loadNS through its namespace-aware ones.
 * Serialising goes through toXMLElement, which wraps the children written by fillXML in a new
 * ns8:OrderItemStatusHistory element.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class OrderItemStatusHistory extends WSObject {

	public Integer historySequence;
	public String orderStatusCode;
	public String noteText;
	public Date dateCreated;
	public Boolean hasError;
	public String previousOrderStatusCode;

	// Static Load

	public static OrderItemStatusHistory loadFrom(Element xml){
		OrderItemStatusHistory instance = null;
		// Yields null both when no element is given and when WSHelper.getBooleanNS reports the
		// element's nil flag as true, so callers must null-check the result before using its
		// fields.
		if (xml!=null && !WSHelper.getBooleanNS(xml,"nil",true)) {
			instance = new OrderItemStatusHistory();
			instance.load(xml);
			}
		return instance;
		}

	// Instance Load

	protected void load(Element xml) {
		historySequence = WSHelper.getInteger(xml, "HistorySequence", false);
		orderStatusCode = WSHelper.getString(xml, "OrderStatusCode", false);
		noteText = WSHelper.getString(xml, "NoteText", false);
		dateCreated = WSHelper.getDate(xml, "DateCreated", false);
		hasError = WSHelper.getBoolean(xml, "HasError", false);
		previousOrderStatusCode = WSHelper.getString(xml, "PreviousOrderStatusCode", false);
		}

	// Load fields to an XML element

	public void fillXML(WSHelper core, Element node) {
		// Each child name here is the one load reads, with the ns8 prefix added, so a renamed
		// element must change in load, loadNS and this method together.
		core.addChild(node,"ns8:HistorySequence",String.valueOf(historySequence),false);
		core.addChild(node,"ns8:OrderStatusCode",String.valueOf(orderStatusCode),false);
		core.addChild(node,"ns8:NoteText",String.valueOf(noteText),false);
		core.addChild(node,"ns8:DateCreated",core.stringValueOf(dateCreated),false);
		// hasError must be non-null before this runs, because the conditional unboxes it and a
		// null would throw NullPointerException; TRUE writes true and FALSE writes false.
		core.addChild(node,"ns8:HasError",hasError?"true":"false",false);
		core.addChild(node,"ns8:PreviousOrderStatusCode",String.valueOf(previousOrderStatusCode),false);
		}

	// Return a node for a web-service call

	public Element toXMLElement(WSHelper core, Element node) {
		// Builds a fresh wrapper element and returns it without attaching it anywhere, so the
		// caller places it in the request tree.
		Element newNode = core.createElement("ns8:OrderItemStatusHistory");
		fillXML(core,newNode);
		return newNode;
		}

	// Static Load

	public static OrderItemStatusHistory loadFromNS(Element xml){
		OrderItemStatusHistory instance = null;
		if (xml!=null && !WSHelper.getBooleanNS(xml,"nil",true)) {
			instance = new OrderItemStatusHistory();
			instance.loadNS(xml);
			}
		return instance;
		}

	// Instance Load

	protected void loadNS(Element xml) {
		historySequence = WSHelper.getIntegerNS(xml, "HistorySequence", false);
		orderStatusCode = WSHelper.getStringNS(xml, "OrderStatusCode", false);
		noteText = WSHelper.getStringNS(xml, "NoteText", false);
		dateCreated = WSHelper.getDateNS(xml, "DateCreated", false);
		hasError = WSHelper.getBooleanNS(xml, "HasError", false);
		previousOrderStatusCode = WSHelper.getStringNS(xml, "PreviousOrderStatusCode", false);
		}

	}
