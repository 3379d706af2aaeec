/*
 * Wraps one GetVoucherInfoRequestData as the method element of a voucher-info SOAP call.
 * toXMLElement creates the n34-prefixed request element and fillXML nests the data under an
 * n20-prefixed child. The data is skipped when it was never set, so an unset request yields an
 * empty element.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetVoucherInfoRequest extends WSObject {

	private GetVoucherInfoRequestData getVoucherInfoRequestData;

	// Empty constructor.
	public GetVoucherInfoRequest() {
	}

	@Override
	public Element toXMLElement(WSHelper h, Element root) {
		Element node = h.createElement("n34:GetVoucherInfoRequest");
		fillXML(h, node);
		return node;
	}

	@Override
	public void fillXML(WSHelper h, Element e) {
		if (getVoucherInfoRequestData != null)
			h.addChildNode(e, "n20:getVoucherInfoRequestData", null, this.getVoucherInfoRequestData);
	}

	// Set and get methods.
	public void setGetVoucherInfoRequestData(GetVoucherInfoRequestData getVoucherInfoRequestData) {
		this.getVoucherInfoRequestData = getVoucherInfoRequestData;
	}

	public GetVoucherInfoRequestData getGetVoucherInfoRequestData() {
		return getVoucherInfoRequestData;
	}

}
