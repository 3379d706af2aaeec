/*
 * Maps one checked bag record between a SOAP DOM element and public fields. Reading goes through
 * loadFrom or loadFromNS, which return null for a null or nil element and otherwise fill a new
 * instance through load or loadNS, one WSHelper lookup per child element. Writing goes through
 * toXMLElement, which creates an ns8:Bag element and lets fillXML append one ns8-prefixed child
 * per field in declaration order.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class Bag extends WSObject {

	public Long passengerID;

	public Long segmentID;

	public Short legNumber;

	public Long baggageID;

	public String oSTag;

	public Short weight;

	public NavitaireEnums.WeightType weightType;

	public NavitaireEnums.BaggageStatus baggageStatus;

	public String taggedToStation;

	public Short compartmentID;

	public Boolean lRTIndicator;

	public Date checkInDate;

	public String flightNumber;


	/**
	 * Returns null when c is null or its nil flag reads true, so callers must handle a null Bag
	 * for an absent or nil element.
	 */
	public static Bag loadFrom(Element c) {
		Bag i = null;
	
	if(c != null && !WSHelper.getBooleanNS(c, "nil", true)) {
		i = new Bag();
	
		i.load(c);
	}
	
	return i;
}

protected void load(Element c) {		
		
		passengerID = WSHelper.getLong(c, "PassengerID", false);
		segmentID = WSHelper.getLong(c, "SegmentID", false);
		legNumber = WSHelper.getShort(c, "LegNumber", false);
		baggageID = WSHelper.getLong(c, "BaggageID", false);
		oSTag = WSHelper.getString(c, "OSTag", false);
		weight = WSHelper.getShort(c, "Weight", false);
		// Enum.valueOf throws when the text is null or matches no constant name exactly, so
		// WeightType and BaggageStatus must hold a valid constant name.
		weightType = NavitaireEnums.WeightType.valueOf(WSHelper.getString(c, "WeightType", false));
		baggageStatus = NavitaireEnums.BaggageStatus.valueOf(WSHelper.getString(c, "BaggageStatus", false));
		taggedToStation = WSHelper.getString(c, "TaggedToStation", false);
		compartmentID = WSHelper.getShort(c, "CompartmentID", false);
		lRTIndicator = WSHelper.getBoolean(c, "LRTIndicator", false);
		checkInDate = WSHelper.getDate(c, "CheckInDate", false);
		flightNumber = WSHelper.getString(c, "FlightNumber", false);
		
	}

@Override
public void fillXML(WSHelper h, Element root) {
	
	
		// Fields are written in the same order load reads them, and String.valueOf turns a null
		// field into the text "null" rather than skipping the child.
		h.addChild(root, "ns8:PassengerID", String.valueOf(passengerID), false);
		h.addChild(root, "ns8:SegmentID", String.valueOf(segmentID), false);
		h.addChild(root, "ns8:LegNumber", String.valueOf(legNumber), false);
		h.addChild(root, "ns8:BaggageID", String.valueOf(baggageID), false);
		h.addChild(root, "ns8:OSTag", String.valueOf(oSTag), false);
		h.addChild(root, "ns8:Weight", String.valueOf(weight), false);
		// weightType and baggageStatus are dereferenced and lRTIndicator is unboxed, so each must
		// be set before fillXML runs or a NullPointerException is thrown.
		h.addChild(root, "ns8:WeightType", weightType.name(), false);
		h.addChild(root, "ns8:BaggageStatus", baggageStatus.name(), false);
		h.addChild(root, "ns8:TaggedToStation", String.valueOf(taggedToStation), false);
		h.addChild(root, "ns8:CompartmentID", String.valueOf(compartmentID), false);
		h.addChild(root, "ns8:LRTIndicator", lRTIndicator ? "true" : "false", false);
		h.addChild(root, "ns8:CheckInDate", h.stringValueOf(checkInDate), false);
		h.addChild(root, "ns8:FlightNumber", String.valueOf(flightNumber), false);
		
}

@Override
public Element toXMLElement(WSHelper h, Element root) {
	Element e = h.createElement("ns8:Bag");
	this.fillXML(h, e);
	return e;
}


public static Bag loadFromNS(Element c) {
		Bag i = null;
	
	if(c != null && !WSHelper.getBooleanNS(c, "nil", true)) {
		i = new Bag();
	
		i.loadNS(c);
	}
	
	return i;
	}

/**
 * Same field sequence as load but through the namespace-aware getters; LegNumber, Weight and
 * CompartmentID still use getShort.
 */
protected void loadNS(Element c) {		
		
	passengerID = WSHelper.getLongNS(c, "PassengerID", false);
	segmentID = WSHelper.getLongNS(c, "SegmentID", false);
	legNumber = WSHelper.getShort(c, "LegNumber", false);
	baggageID = WSHelper.getLongNS(c, "BaggageID", false);
	oSTag = WSHelper.getStringNS(c, "OSTag", false);
	weight = WSHelper.getShort(c, "Weight", false);
	weightType = NavitaireEnums.WeightType.valueOf(WSHelper.getStringNS(c, "WeightType", false));
	baggageStatus = NavitaireEnums.BaggageStatus.valueOf(WSHelper.getStringNS(c, "BaggageStatus", false));
	taggedToStation = WSHelper.getStringNS(c, "TaggedToStation", false);
	compartmentID = WSHelper.getShort(c, "CompartmentID", false);
	lRTIndicator = WSHelper.getBooleanNS(c, "LRTIndicator", false);
	checkInDate = WSHelper.getDateNS(c, "CheckInDate", false);
	flightNumber = WSHelper.getStringNS(c, "FlightNumber", false);
	
	}

}
