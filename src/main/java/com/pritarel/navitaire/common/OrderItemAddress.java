package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Maps an OrderItemAddress element. Unlike OrderCustomer, every field is a plain value rather than
 * a requested-field wrapper, so none is conditionally omitted on output.
 */
public class OrderItemAddress extends WSObject {

	/** Field externalCountryCode */
	public java.lang.String externalCountryCode;

	/** Field externalStateCode */
	public java.lang.String externalStateCode;

	/** Field longitude */
	public java.math.BigDecimal longitude;

	/** Field latitude */
	public java.math.BigDecimal latitude;

	/** Field description */
	public java.lang.String description;

	/** Field countryCode */
	public java.lang.String countryCode;

	/** Field address1 */
	public java.lang.String address1;

	/** Field address2 */
	public java.lang.String address2;

	/** Field city */
	public java.lang.String city;

	/** Field stateCode */
	public java.lang.String stateCode;

	/** Field zipCode */
	public java.lang.String zipCode;

	/** Field phoneHome */
	public java.lang.String phoneHome;

	/** Field phoneFax */
	public java.lang.String phoneFax;

	/** Field phoneWork */
	public java.lang.String phoneWork;

	/**
	 * Returns a OrderItemAddress instance based on the given XML-Node
	 * 
	 * @param root
	 *            root passed from upper node
	 */
	public static OrderItemAddress loadFrom(final Element root) {
		// Returns null for an absent or nil element, so callers must check before use.
		OrderItemAddress result = null;
		if (root != null && !WSHelper.getBooleanNS(root, "nil", true)) {
			result = new OrderItemAddress();
			result.load(root);
		}
		return result;
	}

	/**
	 * loads the structure from XML node
	 * 
	 * @param root
	 *            element to load values from
	 */
	protected void load(final Element root) {
		// All values come straight from child text. Longitude and latitude are parsed as
		// BigDecimal, so their precision is kept as given rather than rounded through a double.
		externalCountryCode = WSHelper.getString(root, "ExternalCountryCode",
				false);
		externalStateCode = WSHelper.getString(root, "ExternalStateCode", false);
		longitude = WSHelper.getBigDecimal(root, "Longitude", false);
		latitude = WSHelper.getBigDecimal(root, "Latitude", false);
		description = WSHelper.getString(root, "Description", false);
		countryCode = WSHelper.getString(root, "CountryCode", false);
		address1 = WSHelper.getString(root, "Address1", false);
		address2 = WSHelper.getString(root, "Address2", false);
		city = WSHelper.getString(root, "City", false);
		stateCode = WSHelper.getString(root, "StateCode", false);
		zipCode = WSHelper.getString(root, "ZipCode", false);
		phoneHome = WSHelper.getString(root, "PhoneHome", false);
		phoneFax = WSHelper.getString(root, "PhoneFax", false);
		phoneWork = WSHelper.getString(root, "PhoneWork", false);
	}

	/**
	 * fill the structure with data to XML
	 * 
	 * @param doc
	 *            parent document
	 * @param parent
	 *            to add data to
	 */
	@Override
	public void fillXML(final WSHelper doc, final Element parent) {
		// Fields are written in this fixed order.
		doc.addChild(parent, "ns8:ExternalCountryCode",
				String.valueOf(externalCountryCode), false);
		doc.addChild(parent, "ns8:ExternalStateCode",
				String.valueOf(externalStateCode), false);
		// Coordinates are rendered with BigDecimal's string form, which can use exponent notation
		// for some scales.
		doc.addChild(parent, "ns8:Longitude", String.valueOf(longitude), false);
		doc.addChild(parent, "ns8:Latitude", String.valueOf(latitude), false);
		doc.addChild(parent, "ns8:Description", String.valueOf(description),
				false);
		doc.addChild(parent, "ns8:CountryCode", String.valueOf(countryCode),
				false);
		doc.addChild(parent, "ns8:Address1", String.valueOf(address1), false);
		doc.addChild(parent, "ns8:Address2", String.valueOf(address2), false);
		doc.addChild(parent, "ns8:City", String.valueOf(city), false);
		doc.addChild(parent, "ns8:StateCode", String.valueOf(stateCode), false);
		doc.addChild(parent, "ns8:ZipCode", String.valueOf(zipCode), false);
		doc.addChild(parent, "ns8:PhoneHome", String.valueOf(phoneHome), false);
		doc.addChild(parent, "ns8:PhoneFax", String.valueOf(phoneFax), false);
		doc.addChild(parent, "ns8:PhoneWork", String.valueOf(phoneWork), false);
	}

	/**
	 * create an XMLElement of this structure
	 * 
	 * @param doc
	 *            parent Document
	 * @param parent
	 *            not used
	 */
	@Override
	public Element toXMLElement(final WSHelper doc, final Element parent) {
		// The parent argument is unused. The caller must attach the returned element.
		final Element result = doc
				.createElement("ns8:OrderItemAddress");
		fillXML(doc, result);
		return result;
	}

	/**
	 * Returns a OrderItemAddress instance based on the given XML-Node
	 * 
	 * @param root
	 *            root passed from upper node
	 */
	public static OrderItemAddress loadFromNS(final Element root) {
		// Namespace-aware twin of loadFrom, with the same nil and null handling.
		OrderItemAddress result = null;
		if (root != null && !WSHelper.getBooleanNS(root, "nil", true)) {
			result = new OrderItemAddress();
			result.loadNS(root);
		}
		return result;
	}

	/**
	 * loads the structure from XML node
	 * 
	 * @param root
	 *            element to load values from
	 */
	protected void loadNS(final Element root) {
		// Every field here is a plain value read through the NS helpers without an explicit
		// namespace, so no lookup uses the Common namespace.
		externalCountryCode = WSHelper.getStringNS(root,
				"ExternalCountryCode", false);
		externalStateCode = WSHelper.getStringNS(root, "ExternalStateCode",
				false);
		longitude = WSHelper.getBigDecimalNS(root, "Longitude", false);
		latitude = WSHelper.getBigDecimalNS(root, "Latitude", false);
		description = WSHelper.getStringNS(root, "Description", false);
		countryCode = WSHelper.getStringNS(root, "CountryCode", false);
		address1 = WSHelper.getStringNS(root, "Address1", false);
		address2 = WSHelper.getStringNS(root, "Address2", false);
		city = WSHelper.getStringNS(root, "City", false);
		stateCode = WSHelper.getStringNS(root, "StateCode", false);
		zipCode = WSHelper.getStringNS(root, "ZipCode", false);
		phoneHome = WSHelper.getStringNS(root, "PhoneHome", false);
		phoneFax = WSHelper.getStringNS(root, "PhoneFax", false);
		phoneWork = WSHelper.getStringNS(root, "PhoneWork", false);
	}

}
