/*
 * Wraps a single text value as a SOAP element: load reads the given element's text into action,
 * and toXMLElement builds an n7:Action element whose text fillXML sets.
 */
package com.pribenix.android.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Action extends WSObject {
	public String action;

	public static Action loadFrom(Element parent) {
		Action result;
		if (parent == null)
			result = null;
		else {
			result = new Action();
			result.load(parent);
		}
		return result;
	}

	protected void load(Element parent) {
		action = WSHelper.getString(parent, null, false);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("n7:Action");
		fillXML(helper, e);
		return e;
	}

	public void fillXML(WSHelper helper, Element parent) {
		// String.valueOf turns a null action into the text "null".
		helper.setText(parent, String.valueOf(action));
	}
}
