/*
 * Wraps one FeeRequest for an override-fee call. load takes the FeeRequest child and hands it to
 * FeeRequest.loadFrom. fillXML adds it as book:FeeRequest through addChildNode, and toXMLElement
 * places that inside a new book:OverrideFeeRequest element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OverrideFeeRequest extends WSObject {

	private FeeRequest feeRequest;

	public void setFeeRequest(FeeRequest val) {
		feeRequest = val;
	}

	public FeeRequest getFeeRequest() {
		return feeRequest;
	}

	public static OverrideFeeRequest loadFrom(Element e) {
		if (e == null) {
			return null;
		} else {
			OverrideFeeRequest olfr = new OverrideFeeRequest();
			olfr.load(e);
			return olfr;
		}
	}

	protected void load(Element parent) {
		this.feeRequest = com.pritarel.navitaire.booking.FeeRequest
				.loadFrom(WSHelper.getElement(parent, "FeeRequest"));
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("book:OverrideFeeRequest");
		fillXML(helper, e);
		return e;
	}

	@Override
	public void fillXML(WSHelper helper, Element parent) {
		// A null feeRequest leaves the element with no children.
		if (feeRequest != null) {
			helper.addChildNode(parent, "book:FeeRequest", null, feeRequest);
		}
	}

}
