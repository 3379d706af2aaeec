/*
 * Request body holding a session identifier and a list of passengers, read from or written to XML.
 * loadFrom returns null for a null element or one flagged nil. Otherwise load fills sessionGUID
 * and appends one ICTSPassenger for each child under Passengers. toXMLElement wraps the output of
 * fillXML in an n8:CheckPassengers element.
 */
package com.pribenix.android.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CheckPassengers extends WSObject {
	public List<ICTSPassenger> passengers;
	public String sessionGUID;

	/**
	 * The list starts empty, so load can append to it without a null check.
	 */
	public CheckPassengers() {
		passengers = new ArrayList<ICTSPassenger>();
	}

	public static CheckPassengers loadFrom(Element parent) {
		CheckPassengers result;
		if (parent == null || WSHelper.getBooleanNS(parent, "nil", true))
			result = null;
		else {
			result = new CheckPassengers();
			result.load(parent);
		}
		return result;
	}

	protected void load(Element parent) {
		sessionGUID = WSHelper.getString(parent, "SessionGUID", false);
		NodeList list2 = WSHelper.getElementChildren(parent, "Passengers");
		if (list2 != null)
			for (int i = 0; i < list2.getLength(); i++) {
				Element e = (Element) list2.item(i);
				// ICTSPassenger.loadFrom returns null for a nil child, so the list can hold null
				// entries.
				passengers.add(ICTSPassenger.loadFrom(e));
			}
	}

	public void fillXML(WSHelper helper, Element parent) {
		helper.addChild(parent, "n8:SessionGUID",
				String.valueOf(sessionGUID), false);
		// Passengers is left out only when the list is null; an empty list is still handed to
		// addChildArray.
		if (passengers != null)
			helper.addChildArray(parent, "n8:Passengers", passengers);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("n8:CheckPassengers");
		fillXML(helper, e);
		return e;
	}
}
