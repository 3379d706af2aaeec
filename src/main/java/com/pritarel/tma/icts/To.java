/*
 * Wraps a single text value as an n7:To element: load reads the given element's text into to, and
 * fillXML sets that element's text, writing "null" when to is null.
 */
package com.pritarel.tma.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class To extends WSObject {
	public String to;

	public static To loadFrom(Element parent) {
		To result;
		if (parent == null)
			result = null;
		else {
			result = new To();
			result.load(parent);
		}
		return result;
	}

	protected void load(Element parent) {
		to = WSHelper.getString(parent, null, false);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("n7:To");
		fillXML(helper, e);
		return e;
	}

	public void fillXML(WSHelper helper, Element parent) {
		helper.setText(parent, String.valueOf(to));
	}
}
