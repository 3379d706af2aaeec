/*
 * Reads the logon reply, whose only field is the session Signature; SessionManager.logon parses
 * the first child of the response Body with loadFrom and returns getSignature. The writers emit
 * the same shape with no namespace prefix.
 */
package com.pritarel.navitaire.session;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class LogonResponse extends WSObject {
	private String _Signature;

	public String getSignature() { return _Signature; }
	public void setSignature(String v) { _Signature = v; }

	public static LogonResponse loadFrom(Element element) {
		if (element == null)
			return null;
		LogonResponse response = new LogonResponse();
		response.load(element);
		return response;
	}

	protected void load(Element element) {
		setSignature(WSHelper.getString(element, "Signature", false));
	}

	public Element toXMLElement(WSHelper helper, Element objectNode) {
		Element objectInfo;
		objectInfo = helper.createElement("LogonResponse");
		fillXML(helper, objectInfo);
		return objectInfo;
	}

	public void fillXML(WSHelper helper, Element objectInfo) {
		// A null signature is written as the text null, since it is concatenated with an empty
		// string.
		helper.addChild(objectInfo, "Signature", _Signature + "", false);
	}
}
