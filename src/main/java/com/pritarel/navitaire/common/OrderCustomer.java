/*
 * Maps one customer record of an order between DOM elements and public fields, in both directions.
 * The loadFrom and loadFromNS factories build an instance only for a present, non-nil element,
 * then fill it through load or loadNS. load looks children up by name alone, while loadNS uses
 * namespace-aware lookups. fillXML writes the fields back as ns8-prefixed children in the same
 * order they are read. toXMLElement wraps that output in an ns8:OrderCustomer element. Most fields
 * are RequestedFieldOfstring wrappers, birthDate is a RequestedFieldOfdateTime wrapper, and
 * orderId and Field1 to Field5 are plain strings.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderCustomer extends WSObject {

	/** Field orderId */
	public java.lang.String orderId;

	/** Field customerId */
	public com.pritarel.navitaire.common.RequestedFieldOfstring customerId;

	/** Field title */
	public com.pritarel.navitaire.common.RequestedFieldOfstring title;

	/** Field firstName */
	public com.pritarel.navitaire.common.RequestedFieldOfstring firstName;

	/** Field lastName */
	public com.pritarel.navitaire.common.RequestedFieldOfstring lastName;

	/** Field middleName */
	public com.pritarel.navitaire.common.RequestedFieldOfstring middleName;

	/** Field address1 */
	public com.pritarel.navitaire.common.RequestedFieldOfstring address1;

	/** Field address2 */
	public com.pritarel.navitaire.common.RequestedFieldOfstring address2;

	/** Field city */
	public com.pritarel.navitaire.common.RequestedFieldOfstring city;

	/** Field stateCode */
	public com.pritarel.navitaire.common.RequestedFieldOfstring stateCode;

	/** Field county */
	public com.pritarel.navitaire.common.RequestedFieldOfstring county;

	/** Field countryCode */
	public com.pritarel.navitaire.common.RequestedFieldOfstring countryCode;

	/** Field zipCode */
	public com.pritarel.navitaire.common.RequestedFieldOfstring zipCode;

	/** Field phoneHome */
	public com.pritarel.navitaire.common.RequestedFieldOfstring phoneHome;

	/** Field phoneFax */
	public com.pritarel.navitaire.common.RequestedFieldOfstring phoneFax;

	/** Field phoneWork */
	public com.pritarel.navitaire.common.RequestedFieldOfstring phoneWork;

	/** Field emailAddress */
	public com.pritarel.navitaire.common.RequestedFieldOfstring emailAddress;

	/** Field busOrRes */
	public com.pritarel.navitaire.common.RequestedFieldOfstring busOrRes;

	/** Field companyName */
	public com.pritarel.navitaire.common.RequestedFieldOfstring companyName;

	/** Field field1 */
	public java.lang.String field1;

	/** Field field2 */
	public java.lang.String field2;

	/** Field field3 */
	public java.lang.String field3;

	/** Field field4 */
	public java.lang.String field4;

	/** Field field5 */
	public java.lang.String field5;

	/** Field birthDate */
	public com.pritarel.navitaire.common.RequestedFieldOfdateTime birthDate;

	/**
	 * Returns a OrderCustomer instance based on the given XML-Node
	 * 
	 * @param root
	 *            root passed from upper node
	 */
	public static OrderCustomer loadFrom(final Element root) {
		// The result stays null when root is null or when WSHelper.getBooleanNS reports the "nil"
		// attribute as true, so callers must be ready for a null customer and no fields are read
		// in that case.
		OrderCustomer result = null;
		if (root != null && !WSHelper.getBooleanNS(root, "nil", true)) {
			result = new OrderCustomer();
			// Calling load on the new instance is the only place its fields are set; until then
			// every field is null.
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
		// Plain strings are read directly from the named child with getString, while each wrapped
		// field is handed the child element from getElement, which may be absent, and its own
		// loadFrom decides the resulting value.
		orderId = WSHelper.getString(root, "OrderId", false);
		customerId = RequestedFieldOfstring
				.loadFrom(WSHelper.getElement(root, "CustomerId"));
		title = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"Title"));
		firstName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"FirstName"));
		lastName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"LastName"));
		middleName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"MiddleName"));
		address1 = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"Address1"));
		address2 = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"Address2"));
		city = RequestedFieldOfstring
				.loadFrom(WSHelper.getElement(root, "City"));
		stateCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"StateCode"));
		county = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"County"));
		countryCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"CountryCode"));
		zipCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"ZipCode"));
		phoneHome = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"PhoneHome"));
		phoneFax = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"PhoneFax"));
		phoneWork = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"PhoneWork"));
		emailAddress = RequestedFieldOfstring.loadFrom(WSHelper.getElement(
				root, "EmailAddress"));
		busOrRes = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"BusOrRes"));
		companyName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(root,
				"CompanyName"));
		// The five generic fields are plain strings, read the same way as orderId rather than
		// through the request wrapper.
		field1 = WSHelper.getString(root, "Field1", false);
		field2 = WSHelper.getString(root, "Field2", false);
		field3 = WSHelper.getString(root, "Field3", false);
		field4 = WSHelper.getString(root, "Field4", false);
		field5 = WSHelper.getString(root, "Field5", false);
		// birthDate is the one field using the dateTime wrapper, so changing its element name
		// means touching both this loader and the NS loader below.
		birthDate = RequestedFieldOfdateTime.loadFrom(WSHelper.getElement(
				root, "BirthDate"));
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
		// orderId is written unconditionally; String.valueOf turns a null field into the text
		// "null", so a customer whose orderId was never set still emits an OrderId element with
		// that text.
		doc.addChild(parent, "ns8:OrderId", String.valueOf(orderId), false);
		// Each wrapped string field is emitted only when RequestedFieldOfstring.isDataNotEmpty
		// accepts it, so unset or empty wrappers produce no element at all. The order of these
		// calls fixes the order of children in the output, and it matches the order used by load.
		if (RequestedFieldOfstring.isDataNotEmpty(customerId)) {
			doc.addChildNode(parent, "ns8:CustomerId", null, customerId);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(title)) {
			doc.addChildNode(parent, "ns8:Title", null, title);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(firstName)) {
			doc.addChildNode(parent, "ns8:FirstName", null, firstName);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(lastName)) {
			doc.addChildNode(parent, "ns8:LastName", null, lastName);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(middleName)) {
			doc.addChildNode(parent, "ns8:MiddleName", null, middleName);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(address1)) {
			doc.addChildNode(parent, "ns8:Address1", null, address1);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(address2)) {
			doc.addChildNode(parent, "ns8:Address2", null, address2);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(city)) {
			doc.addChildNode(parent, "ns8:City", null, city);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(stateCode)) {
			doc.addChildNode(parent, "ns8:StateCode", null, stateCode);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(county)) {
			doc.addChildNode(parent, "ns8:County", null, county);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(countryCode)) {
			doc.addChildNode(parent, "ns8:CountryCode", null, countryCode);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(zipCode)) {
			doc.addChildNode(parent, "ns8:ZipCode", null, zipCode);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(phoneHome)) {
			doc.addChildNode(parent, "ns8:PhoneHome", null, phoneHome);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(phoneFax)) {
			doc.addChildNode(parent, "ns8:PhoneFax", null, phoneFax);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(phoneWork)) {
			doc.addChildNode(parent, "ns8:PhoneWork", null, phoneWork);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(emailAddress)) {
			doc.addChildNode(parent, "ns8:EmailAddress", null, emailAddress);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(busOrRes)) {
			doc.addChildNode(parent, "ns8:BusOrRes", null, busOrRes);
		}
		if (RequestedFieldOfstring.isDataNotEmpty(companyName)) {
			doc.addChildNode(parent, "ns8:CompanyName", null, companyName);
		}
		// Field1 to Field5 follow the same rule as orderId: they are always emitted, with a null
		// value written as the text "null".
		doc.addChild(parent, "ns8:Field1", String.valueOf(field1), false);
		doc.addChild(parent, "ns8:Field2", String.valueOf(field2), false);
		doc.addChild(parent, "ns8:Field3", String.valueOf(field3), false);
		doc.addChild(parent, "ns8:Field4", String.valueOf(field4), false);
		doc.addChild(parent, "ns8:Field5", String.valueOf(field5), false);
		// birthDate is guarded only by a null check, not by an isDataNotEmpty test, so a non-null
		// wrapper is written even if its content is empty.
		if (birthDate != null) {
			doc.addChildNode(parent, "ns8:BirthDate", null, birthDate);
		}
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
		// A fresh ns8:OrderCustomer element is created and filled; the parent argument is ignored,
		// so the caller must attach the returned element itself.
		final Element result = doc.createElement("ns8:OrderCustomer");
		fillXML(doc, result);
		return result;
	}

	/**
	 * Returns a OrderCustomer instance based on the given XML-Node
	 * 
	 * @param root
	 *            root passed from upper node
	 */
	public static OrderCustomer loadFromNS(final Element root) {
		// Same null and nil handling as loadFrom, but the instance is filled through loadNS, so
		// the namespace-aware lookups apply.
		OrderCustomer result = null;
		if (root != null && !WSHelper.getBooleanNS(root, "nil", true)) {
			result = new OrderCustomer();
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
		// Plain string fields still go through getStringNS with a local name only, while every
		// wrapped field below is located with getElementNS under the Common data-contracts
		// namespace URI, so a wrapped child in another namespace is treated as missing.
		orderId = WSHelper.getStringNS(root, "OrderId", false);
		customerId = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(
				root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "CustomerId"));
		title = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(root,
				"http://schemas.navitaire.com/WebServices/DataContracts/Common", "Title"));
		firstName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(
				root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "FirstName"));
		lastName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(
				root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "LastName"));
		middleName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(
				root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "MiddleName"));
		address1 = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(
				root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Address1"));
		address2 = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(
				root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Address2"));
		city = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(root,
				"http://schemas.navitaire.com/WebServices/DataContracts/Common", "City"));
		stateCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(
				root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "StateCode"));
		county = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(root,
				"http://schemas.navitaire.com/WebServices/DataContracts/Common", "County"));
		countryCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(
				root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "CountryCode"));
		zipCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(root,
				"http://schemas.navitaire.com/WebServices/DataContracts/Common", "ZipCode"));
		phoneHome = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(
				root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "PhoneHome"));
		phoneFax = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(
				root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "PhoneFax"));
		phoneWork = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(
				root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "PhoneWork"));
		emailAddress = RequestedFieldOfstring.loadFromNS(WSHelper
				.getElementNS(root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "EmailAddress"));
		busOrRes = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(
				root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "BusOrRes"));
		companyName = RequestedFieldOfstring.loadFromNS(WSHelper
				.getElementNS(root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "CompanyName"));
		// Field1 to Field5 use the same name-only string lookup as orderId, unlike the wrapped
		// fields around them.
		field1 = WSHelper.getStringNS(root, "Field1", false);
		field2 = WSHelper.getStringNS(root, "Field2", false);
		field3 = WSHelper.getStringNS(root, "Field3", false);
		field4 = WSHelper.getStringNS(root, "Field4", false);
		field5 = WSHelper.getStringNS(root, "Field5", false);
		// birthDate is resolved in the same Common namespace as the string wrappers and passed to
		// the dateTime wrapper's loadFromNS.
		birthDate = RequestedFieldOfdateTime.loadFromNS(WSHelper.getElementNS(
				root, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "BirthDate"));
	}

}
