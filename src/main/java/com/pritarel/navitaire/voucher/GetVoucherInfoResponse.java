/*
 * Parses the body of a voucher-info SOAP reply into a GetVoucherInfoResponseData, and
 * VoucherManager calls loadFrom on the reply body's first child. The class is only read from XML:
 * toXMLElement returns null and fillXML writes nothing.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetVoucherInfoResponse extends WSObject {

	public GetVoucherInfoResponseData getVoucherInfoResponseData;

	// Empty constructor.
	public GetVoucherInfoResponse() { }

	// Builds a GetVoucherInfoResponse object from its XML representation.
	// Called by voucher manager.
	public static GetVoucherInfoResponse loadFrom(Element item) {
		// A missing element gives a null response rather than an empty object.
		if (item == null) {
			return null;
		} else {
			GetVoucherInfoResponse output = new GetVoucherInfoResponse();
			output.load(item);
			return output;
		}
	}

	@Override
	public Element toXMLElement(WSHelper h, Element root) {
		return null;
	}

	@Override
	public void fillXML(WSHelper h, Element e) { }

	protected void load(Element source) {
		// If getElement yields null for this child, GetVoucherInfoResponseData.loadFrom returns
		// null and the data field stays null.
		this.getVoucherInfoResponseData = GetVoucherInfoResponseData.loadFrom(
                WSHelper.getElement(source, "getVoucherInfoResponseData"));
	}

}
