/*
 * Maps a low-fare trip availability request between an XML element and public fields, in both
 * directions. loadFrom screens out a null or nil element, then load reads the scalars, four lists
 * and two enum filters from named children. fillXML writes them back as ns9 children in a fixed
 * order, and toXMLElement wraps that output in a new ns9:LowFareTripAvailabilityRequest element.
 * Nested request and pax price type entries are built by their own loadFrom methods.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LowFareTripAvailabilityRequest extends WSObject
{
	public static LowFareTripAvailabilityRequest loadFrom(Element e)
	{
		// Gives null, not an empty object, for a missing element or when getBooleanNS reports the
		// nil attribute as true, so callers must check the result.
		if (e == null || WSHelper.getBooleanNS(e, "nil", true))
		{
			return null;
		}
		else
		{
			LowFareTripAvailabilityRequest v = new LowFareTripAvailabilityRequest();
			v.load(e);
			return v;
		}
	}

	protected void load(Element e)
	{
		bypassCache = WSHelper.getBoolean(e, "BypassCache", false);
		includeTaxesAndFees = WSHelper.getBoolean(e, "IncludeTaxesAndFees", false);
		groupBydate = WSHelper.getBoolean(e, "GroupBydate", false);
		parameterSetID = WSHelper.getInteger(e, "ParameterSetID", false);
		currencyCode = WSHelper.getString(e, "CurrencyCode", false);
		sourceOrganizationCode = WSHelper.getString(e, "SourceOrganizationCode", false);
		paxResidentCountry = WSHelper.getString(e, "PaxResidentCountry", false);
		promotionCode = WSHelper.getString(e, "PromotionCode", false);
		
		NodeList nodes = WSHelper.getElementChildren(e, "LowFareAvailabilityRequestList");
		if (nodes != null) {		
			// The list is created only when the wrapper child exists, so an absent wrapper leaves
			// the field null and fillXML skips it; calling load twice appends to the existing
			// entries rather than replacing them.
			if (lowFareAvailabilityRequestList == null) {
				lowFareAvailabilityRequestList = new ArrayList<>();
			}
			for (int i = 0; i < nodes.getLength(); ++i)
			{
				Element e1 = (Element)nodes.item(i);
				LowFareAvailabilityRequest b = LowFareAvailabilityRequest.loadFrom(e1);
				lowFareAvailabilityRequestList.add(b);
			}
		}
		
		nodes = WSHelper.getElementChildren(e, "BookingClassList");
		if (nodes != null) {		
			if (bookingClassList == null) {
				bookingClassList = new ArrayList<>();
			}
			for (int i = 0; i < nodes.getLength(); ++i)
			{
				Element e1 = (Element)nodes.item(i);
				// String lists follow the same pattern, but each item is kept as the string that
				// getString reads from the item element when given no child name.
				String b = WSHelper.getString(e1, null, false);
				bookingClassList.add(b);
			}
		}
		
		nodes = WSHelper.getElementChildren(e, "ProductClassList");
		if (nodes != null) {		
			if (productClassList == null) {
				productClassList = new ArrayList<>();
			}
			for (int i = 0; i < nodes.getLength(); ++i)
			{
				Element e1 = (Element)nodes.item(i);
				String b = WSHelper.getString(e1, null, false);
				productClassList.add(b);
			}
		}
		
		nodes = WSHelper.getElementChildren(e, "FareTypeList");
		if (nodes != null) {		
			if (fareTypeList == null) {
				fareTypeList = new ArrayList<>();
			}
			for (int i = 0; i < nodes.getLength(); ++i)
			{
				Element e1 = (Element)nodes.item(i);
				String b = WSHelper.getString(e1, null, false);
				fareTypeList.add(b);
			}
		}
		
		String loyaltyName = WSHelper.getString(e, "LoyaltyFilter", false);
		// The text must match a constant name exactly or valueOf throws IllegalArgumentException;
		// an absent child gives null. fillXML writes name(), so a loaded value round-trips
		// unchanged.
		loyaltyFilter = loyaltyName != null ? NavitaireEnums.LoyaltyFilter.valueOf(loyaltyName) : null;
		String flightName = WSHelper.getString(e, "FlightFilter", false);
		flightFilter = flightName != null ? NavitaireEnums.LowFareFlightFilter.valueOf(flightName) : null;
		
		getAllDetails = WSHelper.getBoolean(e, "GetAllDetails", false);
		paxCount = WSHelper.getInteger(e, "PaxCount", false);
		
		nodes = WSHelper.getElementChildren(e, "PaxPriceTypeList");
		if (nodes != null) {		
			// paxPriceTypeList is created empty with the object, so items are appended with no
			// null check, and after load it is non-null unless a caller set it to null; fillXML
			// then passes it to addChildArray even when it is empty.
			for (int i = 0; i < nodes.getLength(); ++i)
			{
				Element e1 = (Element)nodes.item(i);
				PaxPriceType b = PaxPriceType.loadFrom(e1);
				paxPriceTypeList.add(b);
			}
		}
	}
	
	/**
	 * Null Booleans, enums and lists are skipped.
	 */
	@Override
	public void fillXML(WSHelper helper, Element parent)
	{
		// The order of these calls sets the order of the children in parent, so moving a line
		// changes the XML sequence.
		if (bypassCache != null) helper.addChild(parent, "ns9:BypassCache", (bypassCache ? "true" : "false"), false);
		if (includeTaxesAndFees != null) helper.addChild(parent, "ns9:IncludeTaxesAndFees", (includeTaxesAndFees ? "true" : "false"), false);
		if (groupBydate != null) helper.addChild(parent, "ns9:GroupBydate", (groupBydate ? "true" : "false"), false);
		if (parameterSetID != null) helper.addChild(parent, "ns9:ParameterSetID", String.valueOf(parameterSetID), false);
		if (currencyCode != null) helper.addChild(parent, "ns9:CurrencyCode", String.valueOf(currencyCode), false);
		if (sourceOrganizationCode != null) helper.addChild(parent, "ns9:SourceOrganizationCode", String.valueOf(sourceOrganizationCode), false);
		if (paxResidentCountry != null) helper.addChild(parent, "ns9:PaxResidentCountry", String.valueOf(paxResidentCountry), false);
		if (promotionCode != null) helper.addChild(parent, "ns9:PromotionCode", String.valueOf(promotionCode), false);
		if (lowFareAvailabilityRequestList != null) helper.addChildArray(parent, "ns9:LowFareAvailabilityRequestList", lowFareAvailabilityRequestList);
		
		// String lists pass ns4:string as a per-item tag, which the object lists do not.
		if (bookingClassList != null) helper.addChildArray(parent, "ns9:BookingClassList", "ns4:string", bookingClassList);
		if (productClassList != null) helper.addChildArray(parent, "ns9:ProductClassList", "ns4:string", productClassList);
		if (fareTypeList != null) helper.addChildArray(parent, "ns9:FareTypeList", "ns4:string", fareTypeList);
		
		//This is an Enum
		if (loyaltyFilter != null) helper.addChild(parent, "ns9:LoyaltyFilter", loyaltyFilter.name(), false);
		if (flightFilter != null) helper.addChild(parent, "ns9:FlightFilter", flightFilter.name(), false);
		
		if (getAllDetails != null) helper.addChild(parent, "ns9:GetAllDetails", (getAllDetails ? "true" : "false"), false);
		// PaxCount is the one field written without a null check; String.valueOf turns a null
		// paxCount into the text null.
		helper.addChild(parent, "ns9:PaxCount", String.valueOf(paxCount), false);
		if (paxPriceTypeList != null) helper.addChildArray(parent, "ns9:PaxPriceTypeList", paxPriceTypeList);
	}
	
	@Override
	public Element toXMLElement(WSHelper helper, Element parent) 
	{
		// The parent argument is unused; the new element is returned for the caller to attach.
		Element e = helper.createElement("ns9:LowFareTripAvailabilityRequest");
		fillXML(helper, e);
		return e;
	}
	
	public Boolean bypassCache;
	public Boolean includeTaxesAndFees;
	public Boolean groupBydate;
	public Integer parameterSetID;
	public String currencyCode;
	public String sourceOrganizationCode;
	public String paxResidentCountry;
	public String promotionCode;
	public List<LowFareAvailabilityRequest> lowFareAvailabilityRequestList;
	public List<String> bookingClassList;
	public List<String> productClassList;
	public List<String> fareTypeList;
	public NavitaireEnums.LoyaltyFilter loyaltyFilter;
	public NavitaireEnums.LowFareFlightFilter flightFilter;
	public Boolean getAllDetails;
	public Integer paxCount;
	public List<PaxPriceType> paxPriceTypeList = new ArrayList<>();

}
