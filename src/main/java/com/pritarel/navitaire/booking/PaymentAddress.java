/*
 * Holds a payment's billing address and maps it to and from XML elements. loadFrom builds an
 * instance from a parsed element by reading each child by name into its field. toXMLElement
 * creates a new ns9:PaymentAddress element and hands it to fillXML, which adds one child per
 * field. Both directions use the same nine field names, with the ns9 prefix added only on output.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class PaymentAddress extends WSObject {
	/**
	 * Boxed so it can hold null, which fillXML treats as absent and leaves out of the output, like
	 * every other field here.
	 */
	private Long _PaymentID;
	private String _CompanyName;
	private String _AddressLine1;
	private String _AddressLine2;
	private String _AddressLine3;
	private String _City;
	private String _ProvinceState;
	private String _PostalCode;
	private String _CountryCode;

	public Long getPaymentID() {
		return this._PaymentID;
	}

	public void setPaymentID(Long value) {
		this._PaymentID = value;
	}


	public String getCompanyName() {
		return this._CompanyName;
	}

	public void setCompanyName(String value) {
		this._CompanyName = value;
	}


	public String getAddressLine1() {
		return this._AddressLine1;
	}

	public void setAddressLine1(String value) {
		this._AddressLine1 = value;
	}


	public String getAddressLine2() {
		return this._AddressLine2;
	}

	public void setAddressLine2(String value) {
		this._AddressLine2 = value;
	}


	public String getAddressLine3() {
		return this._AddressLine3;
	}

	public void setAddressLine3(String value) {
		this._AddressLine3 = value;
	}


	public String getCity() {
		return this._City;
	}

	public void setCity(String value) {
		this._City = value;
	}


	public String getProvinceState() {
		return this._ProvinceState;
	}

	public void setProvinceState(String value) {
		this._ProvinceState = value;
	}


	public String getPostalCode() {
		return this._PostalCode;
	}

	public void setPostalCode(String value) {
		this._PostalCode = value;
	}


	public String getCountryCode() {
		return this._CountryCode;
	}

	public void setCountryCode(String value) {
		this._CountryCode = value;
	}


	/**
	 * Returns null for a null element instead of an empty address, so callers can pass the result
	 * of an element lookup straight in and test for null afterwards.
	 */
	public static PaymentAddress loadFrom(Element src) {
		if (src == null)
			return null;

		PaymentAddress tgt = new PaymentAddress();
		tgt.load(src);
		return tgt;
	}

	/**
	 * Overwrites all nine fields from the children with matching names, in declaration order;
	 * called by loadFrom on a new instance.
	 */
	protected void load(Element src) {
		this.setPaymentID(WSHelper.getLong(src, "PaymentID", false));
		this.setCompanyName(WSHelper.getString(src, "CompanyName", false));
		this.setAddressLine1(WSHelper.getString(src, "AddressLine1", false));
		this.setAddressLine2(WSHelper.getString(src, "AddressLine2", false));
		this.setAddressLine3(WSHelper.getString(src, "AddressLine3", false));
		this.setCity(WSHelper.getString(src, "City", false));
		this.setProvinceState(WSHelper.getString(src, "ProvinceState", false));
		this.setPostalCode(WSHelper.getString(src, "PostalCode", false));
		this.setCountryCode(WSHelper.getString(src, "CountryCode", false));
	}

	/**
	 * el_parent is not used: the new element is returned unattached, and the caller decides where
	 * it goes.
	 */
	@Override
	public Element toXMLElement(WSHelper w, Element el_parent) {
		Element el_new = w.createElement("ns9:PaymentAddress");
		fillXML(w, el_new);
		return el_new;
	}

	/**
	 * Each field is written only when non-null, so an address with just City and CountryCode set
	 * yields exactly two children, ns9:City then ns9:CountryCode, added in this fixed order, which
	 * is also the order load reads them.
	 */
	@Override
	public void fillXML(WSHelper w, Element el_parent) {
		if (this._PaymentID != null) w.addChild(el_parent, "ns9:PaymentID", String.valueOf(this._PaymentID), false);
		if (this._CompanyName != null) w.addChild(el_parent, "ns9:CompanyName", String.valueOf(this._CompanyName), false);
		if (this._AddressLine1 != null) w.addChild(el_parent, "ns9:AddressLine1", String.valueOf(this._AddressLine1), false);
		if (this._AddressLine2 != null) w.addChild(el_parent, "ns9:AddressLine2", String.valueOf(this._AddressLine2), false);
		if (this._AddressLine3 != null) w.addChild(el_parent, "ns9:AddressLine3", String.valueOf(this._AddressLine3), false);
		if (this._City != null) w.addChild(el_parent, "ns9:City", String.valueOf(this._City), false);
		if (this._ProvinceState != null) w.addChild(el_parent, "ns9:ProvinceState", String.valueOf(this._ProvinceState), false);
		if (this._PostalCode != null) w.addChild(el_parent, "ns9:PostalCode", String.valueOf(this._PostalCode), false);
		if (this._CountryCode != null) w.addChild(el_parent, "ns9:CountryCode", String.valueOf(this._CountryCode), false);
	}
}
