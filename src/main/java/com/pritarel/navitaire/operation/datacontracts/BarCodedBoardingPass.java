/*
 * Holds one bar-coded boarding pass: passenger identity, travel documents, fare and payment
 * totals, the bar code and per-segment data. loadFrom and loadFromNS return null for a null or nil
 * element, and otherwise create an instance and fill it field by field, handing nested Name,
 * BarCode, document, service-charge and segment elements to those types' own loaders. fillXML
 * writes the fields back as ns8 children in the same order load reads them, skipping null nested
 * objects and null lists, and toXMLElement wraps the result in an ns8:BarCodedBoardingPass
 * element. Loading appends to the lists rather than replacing them, so a second load on the same
 * instance duplicates their entries.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.common.ServiceCharge;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BarCodedBoardingPass extends WSObject {

	public String recordLocator;

	public Name name;

	public String customerNumber;

	/**
	 * Starts empty rather than null so load and loadNS can append directly; fillXML writes it only
	 * while it is non-null.
	 */
	public List<ManifestPassengerDoc> travelDocs = new ArrayList<ManifestPassengerDoc>();

	public String selecteeString;

	public String programName;

	public String programLevelShortName;

	public String programNumber;

	public BigDecimal baseFare;

	public String contactPhone;

	public String fareBasisCode;

	public String fareClass;

	public NavitaireEnums.Gender gender;

	public Date infantDOB;

	public Name infantName;

	public NavitaireEnums.Gender infantGender;

	public String passengerTypeTag;

	public String passportCountry;

	public Date passportExpiryDate;

	public String passportNumber;

	public Date dob;

	public Date paymentDate;

	public String paymentDescription;

	public String stationID;

	public BigDecimal totalTax;

	public String receiptNumber;

	public BigDecimal discountedFare;

	public BigDecimal totalCost;

	public BigDecimal totalFare;

	/**
	 * Filled in document order from the ServiceCharges children; fillXML writes it back through
	 * addChildArray.
	 */
	public List<ServiceCharge> serviceCharges = new ArrayList<ServiceCharge>();

	public Date currentTime;

	public String agentID;

	public String currencyCode;

	public BarCode barCode;

	public String iATAID;

	/**
	 * Segment entries in document order, one per child of Segments.
	 */
	public List<BarCodedBoardingPassSegment> segments = new ArrayList<BarCodedBoardingPassSegment>();

	public String guestValueLevelCode;

	public String guestValueLevelName;

	public Name iSOName;

	public Name iSOInfantName;

	/**
	 * Boxed, so it can be null after loading; fillXML unboxes it.
	 */
	public Boolean infantBoardingPass;


	/**
	 * Returns null for a null element or one whose nil flag is true; a fresh instance is used each
	 * time, so the lists start empty.
	 */
	public static BarCodedBoardingPass loadFrom(Element c) {
		BarCodedBoardingPass i = null;
	
	if(c != null && !WSHelper.getBooleanNS(c, "nil", true)) {
		i = new BarCodedBoardingPass();
	
		i.load(c);
	}
	
	return i;
}

/**
 * Reads every field in declaration order with the plain getters; an exception from one lookup or
 * valueOf leaves the later fields unset.
 */
protected void load(Element c) {		
		
		recordLocator = WSHelper.getString(c, "RecordLocator", false);
		// The nested element is found by getElement and handed to Name.loadFromNS, the loader used
		// for every Name field in both load paths.
		Element elNode_name = WSHelper.getElement(c, "Name");
		name = Name.loadFromNS(elNode_name);
		customerNumber = WSHelper.getString(c, "CustomerNumber", false);
		// Each child of TravelDocs is cast to Element and parsed in order; when getElementChildren
		// yields null the list stays empty.
		NodeList elTravelDocs = WSHelper.getElementChildren(c, "TravelDocs");
		if(elTravelDocs != null) {
		    for(int i = 0; i < elTravelDocs.getLength(); i++) {
			Element elItem = (Element)elTravelDocs.item(i);
			travelDocs.add(ManifestPassengerDoc.loadFrom(elItem));
		    }
		}
		selecteeString = WSHelper.getString(c, "SelecteeString", false);
		programName = WSHelper.getString(c, "ProgramName", false);
		programLevelShortName = WSHelper.getString(c, "ProgramLevelShortName", false);
		programNumber = WSHelper.getString(c, "ProgramNumber", false);
		// BaseFare, TotalTax, DiscountedFare, TotalCost and TotalFare are read as BigDecimal and
		// stored independently; no total is recomputed from the others.
		baseFare = WSHelper.getBigDecimal(c, "BaseFare", false);
		contactPhone = WSHelper.getString(c, "ContactPhone", false);
		fareBasisCode = WSHelper.getString(c, "FareBasisCode", false);
		fareClass = WSHelper.getString(c, "FareClass", false);
		// Gender and InfantGender go through Enum.valueOf, which throws on null or unmatched text,
		// so both must be present with an exact constant name in every loaded element.
		gender = NavitaireEnums.Gender.valueOf(WSHelper.getString(c, "Gender", false));
		infantDOB = WSHelper.getDate(c, "InfantDOB", false);
		Element elNode_infantName = WSHelper.getElement(c, "InfantName");
		infantName = Name.loadFromNS(elNode_infantName);
		infantGender = NavitaireEnums.Gender.valueOf(WSHelper.getString(c, "InfantGender", false));
		passengerTypeTag = WSHelper.getString(c, "PassengerTypeTag", false);
		passportCountry = WSHelper.getString(c, "PassportCountry", false);
		passportExpiryDate = WSHelper.getDate(c, "PassportExpiryDate", false);
		passportNumber = WSHelper.getString(c, "PassportNumber", false);
		dob = WSHelper.getDate(c, "Dob", false);
		paymentDate = WSHelper.getDate(c, "PaymentDate", false);
		paymentDescription = WSHelper.getString(c, "PaymentDescription", false);
		stationID = WSHelper.getString(c, "StationID", false);
		totalTax = WSHelper.getBigDecimal(c, "TotalTax", false);
		receiptNumber = WSHelper.getString(c, "ReceiptNumber", false);
		discountedFare = WSHelper.getBigDecimal(c, "DiscountedFare", false);
		totalCost = WSHelper.getBigDecimal(c, "TotalCost", false);
		totalFare = WSHelper.getBigDecimal(c, "TotalFare", false);
		// Service charges use ServiceCharge.loadFromNS in both load paths, unlike travel docs and
		// segments, which switch between loadFrom and loadFromNS.
		NodeList elServiceCharges = WSHelper.getElementChildren(c, "ServiceCharges");
		if(elServiceCharges != null) {
		    for(int i = 0; i < elServiceCharges.getLength(); i++) {
			Element elItem = (Element)elServiceCharges.item(i);
			serviceCharges.add(ServiceCharge.loadFromNS(elItem));
		    }
		}
		currentTime = WSHelper.getDate(c, "CurrentTime", false);
		agentID = WSHelper.getString(c, "AgentID", false);
		currencyCode = WSHelper.getString(c, "CurrencyCode", false);
		// BarCode.loadFrom returns null when the element is null or nil, leaving barCode null,
		// which fillXML then skips.
		Element elNode_BarCode = WSHelper.getElement(c, "BarCode");
		barCode = BarCode.loadFrom(elNode_BarCode);
		iATAID = WSHelper.getString(c, "IATAID", false);
		NodeList elSegments = WSHelper.getElementChildren(c, "Segments");
		if(elSegments != null) {
		    for(int i = 0; i < elSegments.getLength(); i++) {
			Element elItem = (Element)elSegments.item(i);
			segments.add(BarCodedBoardingPassSegment.loadFrom(elItem));
		    }
		}
		guestValueLevelCode = WSHelper.getString(c, "GuestValueLevelCode", false);
		guestValueLevelName = WSHelper.getString(c, "GuestValueLevelName", false);
		Element elNode_ISOName = WSHelper.getElement(c, "ISOName");
		iSOName = Name.loadFromNS(elNode_ISOName);
		Element elNode_ISOInfantName = WSHelper.getElement(c, "ISOInfantName");
		iSOInfantName = Name.loadFromNS(elNode_ISOInfantName);
		// Read through getBoolean; fillXML unboxes this field, so a null here makes a later
		// fillXML throw.
		infantBoardingPass = WSHelper.getBoolean(c, "InfantBoardingPass", false);
		
	}

@Override
public void fillXML(WSHelper h, Element root) {
	
	
		// Scalar fields are always written, with String.valueOf giving the text "null" for a null
		// reference and h.stringValueOf formatting the dates.
		h.addChild(root, "ns8:RecordLocator", String.valueOf(recordLocator), false);
		// Nested objects are written only when non-null.
		if(name != null)
		    h.addChildNode(root, "ns8:Name", null, name);
		h.addChild(root, "ns8:CustomerNumber", String.valueOf(customerNumber), false);
		// Lists are written with addChildArray under their wrapper name; since they start as empty
		// ArrayLists, the null check only fails if a caller assigned null.
		if(travelDocs != null) 
		    h.addChildArray(root, "ns8:TravelDocs", travelDocs);
		h.addChild(root, "ns8:SelecteeString", String.valueOf(selecteeString), false);
		h.addChild(root, "ns8:ProgramName", String.valueOf(programName), false);
		h.addChild(root, "ns8:ProgramLevelShortName", String.valueOf(programLevelShortName), false);
		h.addChild(root, "ns8:ProgramNumber", String.valueOf(programNumber), false);
		h.addChild(root, "ns8:BaseFare", String.valueOf(baseFare), false);
		h.addChild(root, "ns8:ContactPhone", String.valueOf(contactPhone), false);
		h.addChild(root, "ns8:FareBasisCode", String.valueOf(fareBasisCode), false);
		h.addChild(root, "ns8:FareClass", String.valueOf(fareClass), false);
		// gender.name() here and infantGender.name() below throw a NullPointerException if either
		// enum is null, so both must be set before serialising.
		h.addChild(root, "ns8:Gender", gender.name(), false);
		h.addChild(root, "ns8:InfantDOB", h.stringValueOf(infantDOB), false);
		if(infantName != null)
		    h.addChildNode(root, "ns8:InfantName", null, infantName);
		h.addChild(root, "ns8:InfantGender", infantGender.name(), false);
		h.addChild(root, "ns8:PassengerTypeTag", String.valueOf(passengerTypeTag), false);
		h.addChild(root, "ns8:PassportCountry", String.valueOf(passportCountry), false);
		h.addChild(root, "ns8:PassportExpiryDate", h.stringValueOf(passportExpiryDate), false);
		h.addChild(root, "ns8:PassportNumber", String.valueOf(passportNumber), false);
		h.addChild(root, "ns8:Dob", h.stringValueOf(dob), false);
		h.addChild(root, "ns8:PaymentDate", h.stringValueOf(paymentDate), false);
		h.addChild(root, "ns8:PaymentDescription", String.valueOf(paymentDescription), false);
		h.addChild(root, "ns8:StationID", String.valueOf(stationID), false);
		h.addChild(root, "ns8:TotalTax", String.valueOf(totalTax), false);
		h.addChild(root, "ns8:ReceiptNumber", String.valueOf(receiptNumber), false);
		h.addChild(root, "ns8:DiscountedFare", String.valueOf(discountedFare), false);
		h.addChild(root, "ns8:TotalCost", String.valueOf(totalCost), false);
		h.addChild(root, "ns8:TotalFare", String.valueOf(totalFare), false);
		if(serviceCharges != null) 
		    h.addChildArray(root, "ns8:ServiceCharges", serviceCharges);
		h.addChild(root, "ns8:CurrentTime", h.stringValueOf(currentTime), false);
		h.addChild(root, "ns8:AgentID", String.valueOf(agentID), false);
		h.addChild(root, "ns8:CurrencyCode", String.valueOf(currencyCode), false);
		if(barCode != null)
		    h.addChildNode(root, "ns8:BarCode", null, barCode);
		h.addChild(root, "ns8:IATAID", String.valueOf(iATAID), false);
		if(segments != null) 
		    h.addChildArray(root, "ns8:Segments", segments);
		h.addChild(root, "ns8:GuestValueLevelCode", String.valueOf(guestValueLevelCode), false);
		h.addChild(root, "ns8:GuestValueLevelName", String.valueOf(guestValueLevelName), false);
		if(iSOName != null)
		    h.addChildNode(root, "ns8:ISOName", null, iSOName);
		if(iSOInfantName != null)
		    h.addChildNode(root, "ns8:ISOInfantName", null, iSOInfantName);
		// Unboxing in the conditional means infantBoardingPass must not be null; true and false
		// map to the literal text "true" and "false".
		h.addChild(root, "ns8:InfantBoardingPass", infantBoardingPass ? "true" : "false", false);
		
}

@Override
public Element toXMLElement(WSHelper h, Element root) {
	// Creates the ns8:BarCodedBoardingPass wrapper, fills its children through fillXML and returns
	// it to the caller.
	Element e = h.createElement("ns8:BarCodedBoardingPass");
	this.fillXML(h, e);
	return e;
}


/**
 * Namespace-aware twin of loadFrom with the same null and nil handling, filling the instance
 * through loadNS.
 */
public static BarCodedBoardingPass loadFromNS(Element c) {
		BarCodedBoardingPass i = null;
	
	if(c != null && !WSHelper.getBooleanNS(c, "nil", true)) {
		i = new BarCodedBoardingPass();
	
		i.loadNS(c);
	}
	
	return i;
}

/**
 * Mirrors load step for step but uses the namespace-aware WSHelper getters throughout.
 */
protected void loadNS(Element c) {
		
		
	recordLocator = WSHelper.getStringNS(c, "RecordLocator", false);
	// Nested Name and BarCode elements are looked up with getElementNS in the common data-contract
	// namespace passed as the second argument, unlike the plain getElement lookups in load.
	name = Name.loadFromNS(WSHelper.getElementNS(c, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Name"));
	customerNumber = WSHelper.getStringNS(c, "CustomerNumber", false);
	// List children are fetched with getElementChildrenNS and parsed with each type's loadFromNS;
	// a null NodeList leaves the list empty.
	NodeList elTravelDocs = WSHelper.getElementChildrenNS(c, "TravelDocs");
	if(elTravelDocs != null) {
	    for(int i = 0; i < elTravelDocs.getLength(); i++) {
		Element elItem = (Element)elTravelDocs.item(i);
		travelDocs.add(ManifestPassengerDoc.loadFromNS(elItem));
	    }
	}
	selecteeString = WSHelper.getStringNS(c, "SelecteeString", false);
	programName = WSHelper.getStringNS(c, "ProgramName", false);
	programLevelShortName = WSHelper.getStringNS(c, "ProgramLevelShortName", false);
	programNumber = WSHelper.getStringNS(c, "ProgramNumber", false);
	baseFare = WSHelper.getBigDecimalNS(c, "BaseFare", false);
	contactPhone = WSHelper.getStringNS(c, "ContactPhone", false);
	fareBasisCode = WSHelper.getStringNS(c, "FareBasisCode", false);
	fareClass = WSHelper.getStringNS(c, "FareClass", false);
	// Same valueOf rule as load: missing or unknown gender text throws, aborting the rest of the
	// load.
	gender = NavitaireEnums.Gender.valueOf(WSHelper.getStringNS(c, "Gender", false));
	infantDOB = WSHelper.getDateNS(c, "InfantDOB", false);
	infantName = Name.loadFromNS(WSHelper.getElementNS(c, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "InfantName"));
	infantGender = NavitaireEnums.Gender.valueOf(WSHelper.getStringNS(c, "InfantGender", false));
	passengerTypeTag = WSHelper.getStringNS(c, "PassengerTypeTag", false);
	passportCountry = WSHelper.getStringNS(c, "PassportCountry", false);
	passportExpiryDate = WSHelper.getDateNS(c, "PassportExpiryDate", false);
	passportNumber = WSHelper.getStringNS(c, "PassportNumber", false);
	dob = WSHelper.getDateNS(c, "Dob", false);
	paymentDate = WSHelper.getDateNS(c, "PaymentDate", false);
	paymentDescription = WSHelper.getStringNS(c, "PaymentDescription", false);
	stationID = WSHelper.getStringNS(c, "StationID", false);
	totalTax = WSHelper.getBigDecimalNS(c, "TotalTax", false);
	receiptNumber = WSHelper.getStringNS(c, "ReceiptNumber", false);
	discountedFare = WSHelper.getBigDecimalNS(c, "DiscountedFare", false);
	totalCost = WSHelper.getBigDecimalNS(c, "TotalCost", false);
	totalFare = WSHelper.getBigDecimalNS(c, "TotalFare", false);
	NodeList elServiceCharges = WSHelper.getElementChildrenNS(c, "ServiceCharges");
	if(elServiceCharges != null) {
	    for(int i = 0; i < elServiceCharges.getLength(); i++) {
		Element elItem = (Element)elServiceCharges.item(i);
		serviceCharges.add(ServiceCharge.loadFromNS(elItem));
	    }
	}
	currentTime = WSHelper.getDateNS(c, "CurrentTime", false);
	agentID = WSHelper.getStringNS(c, "AgentID", false);
	currencyCode = WSHelper.getStringNS(c, "CurrencyCode", false);
	// BarCode.loadFromNS leaves barCode null for a null or nil element, and fillXML skips a null
	// barCode.
	barCode = BarCode.loadFromNS(WSHelper.getElementNS(c, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "BarCode"));
	iATAID = WSHelper.getStringNS(c, "IATAID", false);
	NodeList elSegments = WSHelper.getElementChildrenNS(c, "Segments");
	if(elSegments != null) {
	    for(int i = 0; i < elSegments.getLength(); i++) {
		Element elItem = (Element)elSegments.item(i);
		segments.add(BarCodedBoardingPassSegment.loadFromNS(elItem));
	    }
	}
	guestValueLevelCode = WSHelper.getStringNS(c, "GuestValueLevelCode", false);
	guestValueLevelName = WSHelper.getStringNS(c, "GuestValueLevelName", false);
	iSOName = Name.loadFromNS(WSHelper.getElementNS(c, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "ISOName"));
	iSOInfantName = Name.loadFromNS(WSHelper.getElementNS(c, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "ISOInfantName"));
	// Last field read, matching the position of InfantBoardingPass at the end of fillXML's output.
	infantBoardingPass = WSHelper.getBooleanNS(c, "InfantBoardingPass", false);
	
	}

}
