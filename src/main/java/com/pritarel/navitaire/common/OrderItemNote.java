/*
 * Carries one note attached to an order item: sequence, description, text, and creation and change
 * dates. It moves these between a DOM element and the public fields. Loading goes through loadFrom
 * or loadFromNS, which return null for a null or nil element. Writing goes through toXMLElement,
 * which creates the element, and fillXML, which appends the children.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderItemNote extends WSObject
{
	public java.lang.Integer noteSequence;
	public java.lang.String description;
	public java.lang.String noteText;
	public java.util.Date dateCreated;
	public java.util.Date dateChanged;
	
	public static OrderItemNote loadFrom(Element ele) {
		OrderItemNote ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new OrderItemNote();
			ret.load(ele);
		}
		return ret;
	}
	
	protected void load(Element ele) {
		noteSequence = WSHelper.getInteger(ele, "NoteSequence", false);
		description = WSHelper.getString(ele, "Description", false);
		noteText = WSHelper.getString(ele, "NoteText", false);
		// Both dates are read as java.util.Date by the WSHelper date getters.
		dateCreated = WSHelper.getDate(ele, "DateCreated", false);
		dateChanged = WSHelper.getDate(ele, "DateChanged", false);
	}
	
	/**
	 * Fields are written in the same order they are read.
	 */
	public void fillXML(WSHelper helper, Element ele) {
		// A null Integer or String field is appended as the text "null", since String.valueOf does
		// not skip it.
		helper.addChild(ele, "ns8:NoteSequence", String.valueOf(noteSequence), false);
		helper.addChild(ele, "ns8:Description", String.valueOf(description), false);
		helper.addChild(ele, "ns8:NoteText", String.valueOf(noteText), false);
		// Dates are turned to text by helper.stringValueOf, so their format is set by the helper.
		helper.addChild(ele, "ns8:DateCreated", helper.stringValueOf(dateCreated), false);
		helper.addChild(ele, "ns8:DateChanged", helper.stringValueOf(dateChanged), false);
	}
	
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element ret = helper.createElement("ns8:OrderItemNote");
		fillXML(helper, ret);
		return ret;
	}
	
	/**
	 * Returns null for a null or nil element, as loadFrom does, but reads through loadNS.
	 */
	public static OrderItemNote loadFromNS(Element ele) {
		OrderItemNote ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new OrderItemNote();
			ret.loadNS(ele);
		}
		return ret;
	}
	
	protected void loadNS(Element ele) {
		noteSequence = WSHelper.getIntegerNS(ele, "NoteSequence", false);
		description = WSHelper.getStringNS(ele, "Description", false);
		noteText = WSHelper.getStringNS(ele, "NoteText", false);
		dateCreated = WSHelper.getDateNS(ele, "DateCreated", false);
		dateChanged = WSHelper.getDateNS(ele, "DateChanged", false);
	}
}
