/*
 * Reads the reply to a passenger check: each child of CheckPassengersResult becomes an
 * ICTSPassenger in passengers, in document order. Writing produces an empty CheckPassengersResult
 * element, because fillXML adds nothing.
 */
package com.pribenix.android.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CheckPassengersResponse extends WSObject {
	public List<ICTSPassenger> passengers;

	public CheckPassengersResponse() {
		passengers = new ArrayList<ICTSPassenger>();
	}

	/**
	 * There is no nil check here, unlike the request type; only a null element yields null.
	 */
	public static CheckPassengersResponse loadFrom(Element parent) {
		CheckPassengersResponse result;
		if (parent == null)
			result = null;
		else {
			result = new CheckPassengersResponse();
			result.load(parent);
		}
		return result;
	}

	protected void load(Element parent) {
		NodeList list = WSHelper.getElementChildren(parent,
				"CheckPassengersResult");
		if (list != null)
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				// A nil child loads as a null entry and is still added.
				passengers.add(ICTSPassenger.loadFrom(e));
			}
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("CheckPassengersResult");
		fillXML(helper, e);
		return e;
	}

	public void fillXML(WSHelper helper, Element parent) {
	}
}
