/*
 * Models a participant whose scalar identifiers sit beside many document, name, address and
 * contact fields. Each of those is wrapped in a RequestedFieldOfstring, or for the birth date a
 * RequestedFieldOfdateTime. Parsing starts at loadFrom or loadFromNS, which create an instance for
 * any non-null element and hand each wrapped child to the wrapper type's own loadFrom or
 * loadFromNS. fillXML writes the four scalar fields every time but adds a wrapped field only when
 * it holds data, and toXMLElement wraps the result in a new ns8:Participant element. The plain and
 * namespace paths read the same children in the same order.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Participant extends WSObject {

	public String participantId;
	public Integer participantSequence;
	/**
	 * A boxed Boolean, so it can be null after parsing; fillXML needs it set.
	 */
	public Boolean primaryFlag;
	/**
	 * The wrapped fields are assigned whatever the wrapper's static loader returns for the
	 * matching child element, and fillXML checks each one before emitting it.
	 */
	public RequestedFieldOfstring docNumber;
	public RequestedFieldOfstring docIssuedBy;
	public RequestedFieldOfstring docTypeCode;
	public RequestedFieldOfstring title;
	public RequestedFieldOfstring firstName;
	public RequestedFieldOfstring middleName;
	public RequestedFieldOfstring lastName;
	public RequestedFieldOfstring address1;
	public RequestedFieldOfstring address2;
	public RequestedFieldOfstring city;
	public RequestedFieldOfstring stateCode;
	public RequestedFieldOfstring zipCode;
	public RequestedFieldOfstring county;
	public RequestedFieldOfstring countryCode;
	public RequestedFieldOfstring phoneHome;
	public RequestedFieldOfstring busOrRes;
	public RequestedFieldOfstring phoneFax;
	public RequestedFieldOfstring phoneWork;
	public RequestedFieldOfstring emailAddress;
	public RequestedFieldOfstring companyName;
	/**
	 * birthDate comes from RequestedFieldOfdateTime.loadFrom, which returns null for a null or nil
	 * element, so this field may be null and fillXML tests it and its data explicitly.
	 */
	public RequestedFieldOfdateTime birthDate;
	public RequestedFieldOfstring participantTypeCode;
	/**
	 * A plain string, unlike participantTypeCode above, so it is read and written directly rather
	 * than through a wrapper.
	 */
	public String participantTypeDescription;

	// Static Load

	public static Participant loadFrom(Element xml){
		Participant instance = null;
		// Only null is screened out here. Unlike OrderPayment and the date wrapper's loaders, no
		// nil check runs, so a nil-marked Participant element still yields an instance with load
		// applied.
		if (xml!=null) {
			instance = new Participant();
			instance.load(xml);
			}
		return instance;
		}

	// Instance Load

	protected void load(Element xml) {
		// Scalars use the WSHelper getters directly, while each wrapped field fetches its child
		// with WSHelper.getElement and passes that element to the wrapper's static loader, which
		// builds the nested object.
		participantId = WSHelper.getString(xml, "ParticipantId", false);
		participantSequence = WSHelper.getInteger(xml, "ParticipantSequence", false);
		primaryFlag = WSHelper.getBoolean(xml, "PrimaryFlag", false);
		docNumber = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "DocNumber"));
		docIssuedBy = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "DocIssuedBy"));
		docTypeCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "DocTypeCode"));
		title = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "Title"));
		firstName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "FirstName"));
		middleName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "MiddleName"));
		lastName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "LastName"));
		address1 = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "Address1"));
		address2 = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "Address2"));
		city = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "City"));
		stateCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "StateCode"));
		zipCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "ZipCode"));
		county = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "County"));
		countryCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "CountryCode"));
		phoneHome = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "PhoneHome"));
		busOrRes = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "BusOrRes"));
		phoneFax = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "PhoneFax"));
		phoneWork = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "PhoneWork"));
		emailAddress = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "EmailAddress"));
		companyName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "CompanyName"));
		// BirthDate alone uses the date wrapper; its loader rejects a null or nil element, leaving
		// birthDate null.
		birthDate = RequestedFieldOfdateTime.loadFrom(WSHelper.getElement(xml, "BirthDate"));
		participantTypeCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(xml, "ParticipantTypeCode"));
		participantTypeDescription = WSHelper.getString(xml, "ParticipantTypeDescription", false);
		}

	// Load fields to an XML element

	public void fillXML(WSHelper core, Element node) {
		// These first three scalars are always written, whatever the state of the wrapped fields
		// below.
		core.addChild(node,"ns8:ParticipantId",String.valueOf(participantId),false);
		core.addChild(node,"ns8:ParticipantSequence",String.valueOf(participantSequence),false);
		// primaryFlag must be set before serialising, because the conditional unboxes it and a
		// null would throw NullPointerException; TRUE writes true, FALSE writes false.
		core.addChild(node,"ns8:PrimaryFlag",primaryFlag?"true":"false",false);
		// A wrapped field is emitted only when RequestedFieldOfstring.isDataNotEmpty returns true
		// for it; otherwise the child is left out of the element entirely. Each of the lines below
		// follows the same pattern with its own element name.
		if (RequestedFieldOfstring.isDataNotEmpty(docNumber)) core.addChildNode(node,"ns8:DocNumber",null,docNumber);
		if (RequestedFieldOfstring.isDataNotEmpty(docIssuedBy)) core.addChildNode(node,"ns8:DocIssuedBy",null,docIssuedBy);
		if (RequestedFieldOfstring.isDataNotEmpty(docTypeCode)) core.addChildNode(node,"ns8:DocTypeCode",null,docTypeCode);
		if (RequestedFieldOfstring.isDataNotEmpty(title)) core.addChildNode(node,"ns8:Title",null,title);
		if (RequestedFieldOfstring.isDataNotEmpty(firstName)) core.addChildNode(node,"ns8:FirstName",null,firstName);
		if (RequestedFieldOfstring.isDataNotEmpty(middleName)) core.addChildNode(node,"ns8:MiddleName",null,middleName);
		if (RequestedFieldOfstring.isDataNotEmpty(lastName)) core.addChildNode(node,"ns8:LastName",null,lastName);
		if (RequestedFieldOfstring.isDataNotEmpty(address1)) core.addChildNode(node,"ns8:Address1",null,address1);
		if (RequestedFieldOfstring.isDataNotEmpty(address2)) core.addChildNode(node,"ns8:Address2",null,address2);
		if (RequestedFieldOfstring.isDataNotEmpty(city)) core.addChildNode(node,"ns8:City",null,city);
		if (RequestedFieldOfstring.isDataNotEmpty(stateCode)) core.addChildNode(node,"ns8:StateCode",null,stateCode);
		if (RequestedFieldOfstring.isDataNotEmpty(zipCode)) core.addChildNode(node,"ns8:ZipCode",null,zipCode);
		if (RequestedFieldOfstring.isDataNotEmpty(county)) core.addChildNode(node,"ns8:County",null,county);
		if (RequestedFieldOfstring.isDataNotEmpty(countryCode)) core.addChildNode(node,"ns8:CountryCode",null,countryCode);
		if (RequestedFieldOfstring.isDataNotEmpty(phoneHome)) core.addChildNode(node,"ns8:PhoneHome",null,phoneHome);
		if (RequestedFieldOfstring.isDataNotEmpty(busOrRes)) core.addChildNode(node,"ns8:BusOrRes",null,busOrRes);
		if (RequestedFieldOfstring.isDataNotEmpty(phoneFax)) core.addChildNode(node,"ns8:PhoneFax",null,phoneFax);
		if (RequestedFieldOfstring.isDataNotEmpty(phoneWork)) core.addChildNode(node,"ns8:PhoneWork",null,phoneWork);
		if (RequestedFieldOfstring.isDataNotEmpty(emailAddress)) core.addChildNode(node,"ns8:EmailAddress",null,emailAddress);
		if (RequestedFieldOfstring.isDataNotEmpty(companyName)) core.addChildNode(node,"ns8:CompanyName",null,companyName);
		// The date wrapper gets explicit checks instead: birthDate and its data must both be
		// non-null, so a wrapper holding only useStatus is not sent.
		if (birthDate!=null && birthDate.data!=null) core.addChildNode(node,"ns8:BirthDate",null,birthDate);
		if (RequestedFieldOfstring.isDataNotEmpty(participantTypeCode)) core.addChildNode(node,"ns8:ParticipantTypeCode",null,participantTypeCode);
		// Written unconditionally like the first three scalars, even when every wrapped field
		// before it was skipped.
		core.addChild(node,"ns8:ParticipantTypeDescription",String.valueOf(participantTypeDescription),false);
		}

	// Return a node for a web-service call

	public Element toXMLElement(WSHelper core, Element node) {
		// Returns a new ns8:Participant element filled by fillXML; the caller attaches it to the
		// request tree.
		Element newNode = core.createElement("ns8:Participant");
		fillXML(core,newNode);
		return newNode;
		}

	// Static Load

	public static Participant loadFromNS(Element xml){
		Participant instance = null;
		// Same null-only screening as loadFrom, with no nil check.
		if (xml!=null) {
			instance = new Participant();
			instance.loadNS(xml);
			}
		return instance;
		}

	// Instance Load

	protected void loadNS(Element xml) {
		// Scalars here use the NS getters with a bare local name, while the wrapped fields below
		// look up their child with getElementNS and the Common data-contracts namespace URI, so a
		// change to that URI affects every wrapped field at once.
		participantId = WSHelper.getStringNS(xml, "ParticipantId", false);
		participantSequence = WSHelper.getIntegerNS(xml, "ParticipantSequence", false);
		primaryFlag = WSHelper.getBooleanNS(xml, "PrimaryFlag", false);
		docNumber = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "DocNumber"));
		docIssuedBy = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "DocIssuedBy"));
		docTypeCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "DocTypeCode"));
		title = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Title"));
		firstName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "FirstName"));
		middleName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "MiddleName"));
		lastName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "LastName"));
		address1 = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Address1"));
		address2 = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Address2"));
		city = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "City"));
		stateCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "StateCode"));
		zipCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "ZipCode"));
		county = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "County"));
		countryCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "CountryCode"));
		phoneHome = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "PhoneHome"));
		busOrRes = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "BusOrRes"));
		phoneFax = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "PhoneFax"));
		phoneWork = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "PhoneWork"));
		emailAddress = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "EmailAddress"));
		companyName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "CompanyName"));
		// birthDate again goes through RequestedFieldOfdateTime, now through loadFromNS, which
		// applies the same null and nil screening as loadFrom.
		birthDate = RequestedFieldOfdateTime.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "BirthDate"));
		participantTypeCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(xml, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "ParticipantTypeCode"));
		// Read last, after all the wrappers, matching its place at the end of the output from
		// fillXML.
		participantTypeDescription = WSHelper.getStringNS(xml, "ParticipantTypeDescription", false);
		}

	}
