/*
 * Request body carrying only a session identifier. fillXML writes it as n8:SessionGUID inside the
 * n8:GetDocumentTypes element built by toXMLElement, and load reads it back under that prefixed
 * child name.
 */
package com.pribenix.android.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetDocumentTypes extends WSObject {
	public String sessionGUID;

	public static GetDocumentTypes loadFrom(Element parent) {
		GetDocumentTypes result;
		if (parent == null)
			result = null;
		else {
			result = new GetDocumentTypes();
			result.load(parent);
		}
		return result;
	}

	protected void load(Element parent) {
		sessionGUID = WSHelper.getString(parent, "n8:SessionGUID", false);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("n8:GetDocumentTypes");
		fillXML(helper, e);
		return e;
	}

	public void fillXML(WSHelper helper, Element parent) {
		// String.valueOf writes a null sessionGUID as the text "null".
		helper.addChild(parent, "n8:SessionGUID",
				String.valueOf(sessionGUID), false);
	}
}
