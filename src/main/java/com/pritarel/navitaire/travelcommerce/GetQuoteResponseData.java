/*
 * Holds the order item from a quote reply; loadFrom returns null for a missing element, and load
 * passes the OrderItem child to TCOrderItem.loadFromNS.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.common.TCOrderItem;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class GetQuoteResponseData {
	public TCOrderItem orderItem;
	public static GetQuoteResponseData loadFrom(Element element) {
		GetQuoteResponseData getQuoteResponseData;
		if (element == null) {
			getQuoteResponseData = null;
		} else {
			getQuoteResponseData = new GetQuoteResponseData();
			getQuoteResponseData.load(element);
		}
		return getQuoteResponseData;
	}
	protected void load(Element element) {
		this.orderItem = TCOrderItem.loadFromNS(WSHelper.getElement(element, "OrderItem"));
	}
}
