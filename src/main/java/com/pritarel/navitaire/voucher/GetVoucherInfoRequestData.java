package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Payload of a GetVoucherInfo request, written under the n20 prefix.
 */
public class GetVoucherInfoRequestData extends WSObject {

	private String VoucherReference;
	private Boolean OverrideRestrictions;

	// Empty constructor
	public GetVoucherInfoRequestData() {}

	@Override
	public Element toXMLElement(WSHelper h, Element root) {
		Element node = h.createElement("n20:getVoucherInfoRequestData");
		fillXML(h, node);

		return node;
	}

	@Override
	public void fillXML(WSHelper h, Element e) {
		h.addChild(e, "n20:VoucherReference", String.valueOf(VoucherReference), false);
		// OverrideRestrictions is a Boolean left null until the setter runs, so a value
		// that was never set is written as false.
		h.addChild(e, "n20:OverrideRestrictions", Boolean.TRUE.equals(OverrideRestrictions) ? "true" : "false", false);
	}
	
	// Set and get methods.
	public void setVoucherReference(String voucherReference) {
		VoucherReference = voucherReference;
	}

	public String getVoucherReference() {
		return VoucherReference;
	}

	public void setOverrideRestrictions(boolean overrideRestrictions) {
		OverrideRestrictions = overrideRestrictions;
	}

	/**
	 * Unboxes the field, so it throws the same way when the value was never set.
	 */
	public boolean getOverrideRestrictions() {
		return OverrideRestrictions;
	}

}
