/*
 * Collects every Payment found under a response element into an array that getPayments returns.
 */
package com.pritarel.navitaire.booking;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetBookingPaymentsResponse {
	Payment[] mPayments;
	
	public Payment[] getPayments() {
		return mPayments;
	}

	public static GetBookingPaymentsResponse loadFrom(Element element) {
		if (element == null)
			return null;

		GetBookingPaymentsResponse result = new GetBookingPaymentsResponse();
		result.load(element);

		return result;
	}

	protected void load(Element parent) {
		NodeList list;
		int i;

		// getElementsByTagName searches all descendants, not just direct children, so nested
		// Payment elements are included in document order. When none are found, the array is
		// empty, not null.
		list = parent.getElementsByTagName("Payment");
		int n = list.getLength();
		mPayments = new Payment[n];
		for (i = 0; i < n; ++i) {
			Payment payment = Payment.loadFrom((Element) list
					.item(i));
			mPayments[i] = payment;
		}

	}

}
