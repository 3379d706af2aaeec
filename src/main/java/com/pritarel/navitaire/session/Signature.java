/*
 * Carries a session signature as the text of a single Signature element: fillXML sets the
 * element's own text rather than adding a child, and load passes a null child name to
 * WSHelper.getString.
 */
package com.pritarel.navitaire.session;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Signature extends WSObject {
	private String _Signature;

	public String getSignature() {
		return _Signature;
	}

	public void setSignature(String v) {
		_Signature = v;
	}

	public static Signature loadFrom(Element element) {
		if (element == null)
			return null;
		Signature signature = new Signature();
		signature.load(element);
		return signature;
	}

	protected void load(Element element) {
		setSignature(WSHelper.getString(element, null, false));
	}

	public Element toXMLElement(WSHelper helper, Element objectNode) {
		Element objectInfo;
		objectInfo = helper.createElement("Signature");
		fillXML(helper, objectInfo);
		return objectInfo;
	}

	public void fillXML(WSHelper helper, Element objectInfo) {
		// An unset signature becomes the text null through the string concatenation.
		helper.setText(objectInfo, _Signature + "");
	}
}
