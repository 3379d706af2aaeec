/*
 * Wraps a single error text taken from a response element and can write it back as ns9:Error with
 * one ns9:ErrorText child; loadFrom fills the field through the setter, and toXMLElement hands
 * child creation to fillXML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Error extends WSObject{
	private String _ErrorText;

	public String getErrorText() {
		return _ErrorText;
	}

	public void setErrorText(String errorText) {
		_ErrorText = errorText;
	}

	/**
	 * A null element yields null rather than an Error with no text.
	 */
	public static Error loadFrom(Element element) {
		if (element == null)
			return null;

		Error result = new Error();
		result.load(element);

		return result;
	}

	protected void load(Element element) {
		setErrorText(WSHelper.getString(element, "ErrorText", false));
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element root) {
		Element element;
		element = helper.createElement("ns9:Error");

		fillXML(helper, element);
		return element;
	}

	@Override
	public void fillXML(WSHelper helper, Element element) {
		helper.addChild(element, "ns9:ErrorText", String.valueOf(_ErrorText), false);
	}
}
