/*
 * Reads a quote reply: loadFrom returns null for a missing element, and otherwise load passes the
 * GetQuoteResponseData child to GetQuoteResponseData.loadFrom, which yields null if that child is
 * absent.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class GetQuoteResponse {

	public GetQuoteResponseData getQuoteResponseData;

	public static GetQuoteResponse loadFrom(Element element) {
		GetQuoteResponse getQuoteResponse;
		if (element == null) {
			getQuoteResponse = null;
		} else {
			getQuoteResponse = new GetQuoteResponse();
			getQuoteResponse.load(element);
		}
		return getQuoteResponse;
	}

	protected void load(Element element) {
		this.getQuoteResponseData = GetQuoteResponseData.loadFrom(
				WSHelper.getElement(element, "GetQuoteResponseData"));
	}
}
