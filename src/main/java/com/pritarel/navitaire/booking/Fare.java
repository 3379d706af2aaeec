/*
 * Models one fare of a booking. loadFrom reads its codes, counters, flags and per-passenger
 * PaxFare entries from an element, and fillXML writes them back as ns9 children in a fixed order.
 * Both load and fillXML call the StateMessage base first, so the inherited state is handled before
 * the fare's own fields. The two price methods index into PaxFares by passenger position and fall
 * back to zero when that position is past the end of the array.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Fare extends StateMessage {
    public String ClassOfService;	//string
    public String CarrierCode;	//string
    public String RuleNumber;	//string
    public String FareBasisCode;	//string
    public int FareSequence;	//int
    public String FareClassOfService;	//string
    public String FareStatus;	//string
    public String FareApplicationType;	//string
    public String OriginalClassOfService;	//string
    public PaxFare[] PaxFares;	//Array
    public boolean IsAllotmentMarketFare;	//bool
    public String FareSellKey;	//string
    public String InboundOut;	//string
    public int AvailableCount;	//int
    public String Status;	//string
	public String ProductClass;	//string
	public String RuleTariff;
	public String ClassType;
	public String TravelClassCode; //string
	public String XrefClassOfService; //string


	public static Fare loadFrom(Element element) {
		if (element == null)
			return null;

		Fare result = new Fare();
		result.load(element);

		return result;
	}

	@Override
	protected void load(Element element) {
		super.load(element);

		ClassOfService = WSHelper.getString(element, "ClassOfService", false);
		CarrierCode = WSHelper.getString(element, "CarrierCode", false);
		RuleNumber = WSHelper.getString(element, "RuleNumber", false);
		FareBasisCode = WSHelper.getString(element, "FareBasisCode", false);
		FareSequence = WSHelper.getInteger(element, "FareSequence", false);
		FareClassOfService = WSHelper.getString(element, "FareClassOfService", false);
		FareStatus = WSHelper.getString(element, "FareStatus", false);
		FareApplicationType = WSHelper.getString(element, "FareApplicationType", false);
		OriginalClassOfService = WSHelper.getString(element, "OriginalClassOfService", false);

		// PaxFares stays null when no PaxFares container is found; when one is present, the array
		// gets one PaxFare per child, in document order.
		NodeList list = WSHelper.getElementChildren(element, "PaxFares");
		if (list != null) {
			int n = list.getLength();
			PaxFares = new PaxFare[n];
			for (int i = 0; i < n; ++i) {
				PaxFares[i] = PaxFare.loadFrom((Element)list.item(i));
			}
		}

		// The flag and counters after the array are read in the same order that fillXML writes
		// them.
		IsAllotmentMarketFare = WSHelper.getBoolean(element, "IsAllotmentMarketFare", false);
		FareSellKey = WSHelper.getString(element, "FareSellKey", false);
		InboundOut = WSHelper.getString(element, "InboundOut", false);
		AvailableCount = WSHelper.getInteger(element, "AvailableCount", false);
		Status = WSHelper.getString(element, "Status", false);
		ProductClass = WSHelper.getString(element, "ProductClass", false);
		RuleTariff = WSHelper.getString(element, "RuleTariff", false);
		TravelClassCode = WSHelper.getString(element, "TravelClassCode", false);
		XrefClassOfService = WSHelper.getString(element, "XrefClassOfService", false);
	}

    /**
     * passengerNumer is a zero-based index into PaxFares, and the length check keeps it in range:
     * with two PaxFares, index 1 returns the second entry's cost including taxes and fees, and
     * index 2 returns zero.
     */
    public BigDecimal getFarePrice(int passengerNumer){
    	if (PaxFares.length >= passengerNumer + 1)
    		return PaxFares[passengerNumer].getFareCostIncludingTaxesAndFees();
    	return BigDecimal.ZERO;
    }

    /**
     * Uses the same index rule as getFarePrice, but returns PaxFare.getFarePrice instead of the
     * cost including taxes and fees.
     */
    public BigDecimal getFarePriceExTax(int passengerNumer){
    	if (PaxFares.length >= passengerNumer + 1)
    		return PaxFares[passengerNumer].getFarePrice();
    	return BigDecimal.ZERO;
    }
	
	@Override
	public Element toXMLElement(WSHelper helper, Element root) {
		Element element;
		element = helper.createElement("ns9:Fare");
		
		fillXML(helper, element);
		return element;		
	}

	@Override
	public void fillXML(WSHelper helper, Element element) {
		// Base fields go first so they come before the fare's own children in the element.
		super.fillXML(helper, element);
		helper.addChild(element, "ns9:ClassOfService", ClassOfService, false);
		helper.addChild(element, "ns9:CarrierCode", CarrierCode, false);
		helper.addChild(element, "ns9:RuleNumber", RuleNumber, false);
		helper.addChild(element, "ns9:FareBasisCode", FareBasisCode, false);

		// Primitive fields are always written, so an unset sequence or count goes out as 0 and an
		// unset flag as false.
		helper.addChild(element, "ns9:FareSequence", String.valueOf(FareSequence), false);
		helper.addChild(element, "ns9:FareClassOfService", FareClassOfService, false);
		helper.addChild(element, "ns9:FareStatus", FareStatus, false);
		helper.addChild(element, "ns9:FareApplicationType", FareApplicationType, false);
		helper.addChild(element, "ns9:OriginalClassOfService", OriginalClassOfService, false);

		// The PaxFares array element is left out entirely when no PaxFares were loaded or set.
		if (PaxFares != null) {
			helper.addChildArray(element, "ns9:PaxFares", PaxFares);
		}

		helper.addChild(element, "ns9:IsAllotmentMarketFare", String.valueOf(IsAllotmentMarketFare), false);
		helper.addChild(element, "ns9:FareSellKey", FareSellKey, false);
		helper.addChild(element, "ns9:InboundOut", InboundOut, false);
		helper.addChild(element, "ns9:AvailableCount", String.valueOf(AvailableCount), false);
		helper.addChild(element, "ns9:Status", Status, false);
		helper.addChild(element, "ns9:ProductClass", ProductClass, false);
		helper.addChild(element, "ns9:RuleTariff", RuleTariff, false);
		helper.addChild(element, "ns9:TravelClassCode", TravelClassCode, false);
		helper.addChild(element, "ns9:XrefClassOfService", XrefClassOfService, false);
	}

}
