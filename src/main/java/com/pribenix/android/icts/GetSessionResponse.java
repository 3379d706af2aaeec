/*
 * Holds the string returned when a session is opened, read from and written to the
 * GetSessionResult child of a GetSessionResponse element. loadFrom returns null only for a null
 * element; it makes no nil check.
 */
package com.pribenix.android.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetSessionResponse extends WSObject {
	public String getSessionResult;

	public static GetSessionResponse loadFrom(Element parent) {
		GetSessionResponse result;
		if (parent == null)
			result = null;
		else {
			result = new GetSessionResponse();
			result.load(parent);
		}
		return result;
	}

	protected void load(Element parent) {
		getSessionResult = WSHelper.getString(parent, "GetSessionResult",
				false);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("GetSessionResponse");
		fillXML(helper, e);
		return e;
	}

	public void fillXML(WSHelper helper, Element parent) {
		helper.addChild(parent, "GetSessionResult",
				String.valueOf(getSessionResult), false);
	}
}
