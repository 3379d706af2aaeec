/*
 * Carries one message linked by GUID to a passenger, a document and a segment, together with its
 * text, code, status, rule and service type. loadFrom returns null for a null element or one
 * flagged nil. Otherwise load copies nine string children, and fillXML writes them back in the
 * same order as n1-prefixed children of an n1:ICTSMessage element.
 */
package com.pritarel.tma.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ICTSMessage extends WSObject {
	public String documentGUID;
	public String message;
	public String messageCode;
	public String messageGUID;
	public String messageStatus;
	public String passengerGUID;
	public String ruleID;
	public String segmentGUID;
	public String serviceType;

	public static ICTSMessage loadFrom(Element parent) {
		ICTSMessage result;
		// When getBooleanNS reports the nil flag as set, the element stands for an absent message
		// and yields null instead of an object with empty fields.
		if (parent == null || WSHelper.getBooleanNS(parent, "nil", true))
			result = null;
		else {
			result = new ICTSMessage();
			result.load(parent);
		}
		return result;
	}

	protected void load(Element parent) {
		documentGUID = WSHelper.getString(parent, "DocumentGUID", false);
		message = WSHelper.getString(parent, "Message", false);
		messageCode = WSHelper.getString(parent, "MessageCode", false);
		messageGUID = WSHelper.getString(parent, "MessageGUID", false);
		messageStatus = WSHelper.getString(parent, "MessageStatus", false);
		passengerGUID = WSHelper.getString(parent, "PassengerGUID", false);
		ruleID = WSHelper.getString(parent, "RuleID", false);
		segmentGUID = WSHelper.getString(parent, "SegmentGUID", false);
		serviceType = WSHelper.getString(parent, "ServiceType", false);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("n1:ICTSMessage");
		fillXML(helper, e);
		return e;
	}

	/**
	 * Every field is a string, so a null field is written as the literal text "null" rather than
	 * being left out.
	 */
	public void fillXML(WSHelper helper, Element parent) {
		helper.addChild(parent, "n1:DocumentGUID", String.valueOf(documentGUID),
				false);
		helper.addChild(parent, "n1:Message", String.valueOf(message), false);
		helper.addChild(parent, "n1:MessageCode",
				String.valueOf(messageCode), false);
		helper.addChild(parent, "n1:MessageGUID",
				String.valueOf(messageGUID), false);
		helper.addChild(parent, "n1:MessageStatus",
				String.valueOf(messageStatus), false);
		helper.addChild(parent, "n1:PassengerGUID",
				String.valueOf(passengerGUID), false);
		helper.addChild(parent, "n1:RuleID", String.valueOf(ruleID), false);
		helper.addChild(parent, "n1:SegmentGUID", String.valueOf(segmentGUID),
				false);
		helper.addChild(parent, "n1:ServiceType",
				String.valueOf(serviceType), false);
	}
}
