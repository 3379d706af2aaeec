/*
 * Wraps a date value together with a use-status string and converts it to and from DOM elements.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class RequestedFieldOfdateTime extends WSObject {

	public Date data;
	public String useStatus;

	// Static Load

	public static RequestedFieldOfdateTime loadFrom(Element xml){
		RequestedFieldOfdateTime instance = null;
		// Null or nil input yields null, so a Participant's birthDate may be null after parsing.
		if (xml!=null && !WSHelper.getBooleanNS(xml,"nil",true)) {
			instance = new RequestedFieldOfdateTime();
			instance.load(xml);
			}
		return instance;
		}

	// Instance Load

	protected void load(Element xml) {
		data = WSHelper.getDate(xml, "Data", false);
		useStatus = WSHelper.getString(xml, "UseStatus", false);
		}

	// Load fields to an XML element

	public void fillXML(WSHelper core, Element node) {
		// data is formatted through the helper's stringValueOf, while useStatus goes through
		// String.valueOf.
		core.addChild(node,"ns8:Data",core.stringValueOf(data),false);
		core.addChild(node,"ns8:UseStatus",String.valueOf(useStatus),false);
		}

	// Return a node for a web-service call

	public Element toXMLElement(WSHelper core, Element node) {
		// Unlike the other types, no wrapper element is created: the children go straight into the
		// node the caller passes, which must already exist, and that same node is returned.
		fillXML(core,node);
		return node;
		}

	// Static Load

	public static RequestedFieldOfdateTime loadFromNS(Element xml){
		RequestedFieldOfdateTime instance = null;
		if (xml!=null && !WSHelper.getBooleanNS(xml,"nil",true)) {
			instance = new RequestedFieldOfdateTime();
			instance.loadNS(xml);
			}
		return instance;
		}

	// Instance Load

	protected void loadNS(Element xml) {
		data = WSHelper.getDateNS(xml, "Data", false);
		useStatus = WSHelper.getStringNS(xml, "UseStatus", false);
		}

	}
