/*
 * Represents the Logout call body, which has no fields: toXMLElement produces an empty
 * ns9:LogoutRequest element and load reads nothing.
 */
package com.pritarel.navitaire.session;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class LogoutRequest extends WSObject {

	public static LogoutRequest loadFrom(Element element) {
		if (element == null)
			return null;
		LogoutRequest request = new LogoutRequest();
		request.load(element);
		return request;
	}

	/**
	 * There are no fields, so the element's content is ignored.
	 */
	protected void load(Element element) {
		
	}

	public Element toXMLElement(WSHelper helper, Element objectNode) {
		Element objectInfo;
		objectInfo = helper.createElement("ns9:LogoutRequest");
		fillXML(helper, objectInfo);
		return objectInfo;
	}

	public void fillXML(WSHelper helper, Element objectInfo) {
	}
}
