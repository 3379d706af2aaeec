/*
 * Builds the outer GetQuoteRequest element for a quote call and nests GetQuoteRequestData under it
 * when that field is set; the class only serializes and has no load method.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetQuoteRequest extends WSObject {

	public GetQuoteRequestData getQuoteRequestData;

	@Override
	public Element toXMLElement(WSHelper wsh, Element element) {
		Element getQuoteRequest_element = wsh.createElement("n30:GetQuoteRequest");
		this.fillXML(wsh, getQuoteRequest_element);

		return getQuoteRequest_element;
	}

	@Override
	public void fillXML(WSHelper wsh, Element element) {

		// A null getQuoteRequestData leaves the wrapper empty.
		if (this.getQuoteRequestData != null)
			wsh.addChildNode(element, "n17:GetQuoteRequestData", null, this.getQuoteRequestData);
	}
}
