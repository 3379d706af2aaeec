/*
 * Forms the middle layer of a quote request: toXMLElement creates a GetQuoteRequestData element
 * and fillXML nests the QuoteRequest inside it.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetQuoteRequestData extends WSObject {

	public QuoteRequest quoteRequest;

	@Override
	public Element toXMLElement(WSHelper wsh, Element element) {
		Element getQuoteRequestData_element = wsh.createElement("n17:GetQuoteRequestData");
		this.fillXML(wsh, getQuoteRequestData_element);

		return getQuoteRequestData_element;
	}

	@Override
	public void fillXML(WSHelper wsh, Element element) {

		// A null quoteRequest leaves the element empty instead of failing.
		if (this.quoteRequest != null)
			wsh.addChildNode(element, "n17:QuoteRequest", null, this.quoteRequest);
	}
}
