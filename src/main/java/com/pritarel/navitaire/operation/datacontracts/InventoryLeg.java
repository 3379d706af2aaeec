/*
 * Holds one inventory leg as public fields and converts it to and from an XML element. The fields
 * cover schedule times, equipment, capacity and sales counts. loadFrom builds an instance through
 * load. load first lets the StateMessage base read its part of the element, then reads each child
 * by name. FlightDesignator and OperationsInfo children are handed to those types' own loadFrom.
 * Going the other way, toXMLElement creates an ns11:InventoryLeg element and fillXML fills it:
 * base-class children first, then the leg's children in a fixed order, with nested objects written
 * only when non-null.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.FlightDesignator;
import com.pritarel.navitaire.booking.StateMessage;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

/**
 * The StateMessage base handles the shared part of the element in both directions, so load and
 * fillXML each call their super method before touching the leg's own fields.
 */
public class InventoryLeg extends StateMessage {
	public String arrivalStation;
	public String departureStation;
	public Date STA;
	public Date STD;
	public FlightDesignator flightDesignator;
	public String inventoryLegKey;
	/**
	 * Null when the response has no Status child; fillXML then writes no Status element, so a
	 * missing status survives a round trip.
	 */
	public NavitaireEnums.LegStatus status;
	public boolean changeOfDirection;
	public String equipmentType;
	public String equipmentTypeSuffix;
	public String PRBCCode;
	public Date paxSTD;
	public short deptLTV;
	public String departureTerminal;
	public Date paxSTA;
	public short arrvLTV;
	public String arrivalTerminal;
	public String scheduleServiceType;
	public String onTime;
	public boolean eTicket;
	public boolean IROP;
	public boolean subjectToGovtApproval;
	public short capacity;
	public short lid;
	public short adjustedCapacity;
	public short sold;
	public short soldNonStop;
	public short soldThru;
	public short soldConnect;
	public String jointOpInfo;
	public String codeShareIndicator;
	public String operatingCarrier;
	public String operatingFlightNumber;
	public String operatingOPSuffix;
	public String operatedByText;
	public short transitLayover;
	public InventoryOperationsInfo operationsInfo;
	public short transitDays;
	/**
	 * Read from and written to the InventoryLegID child, with a capital ID, whereas
	 * InventoryLegOpTime reads a child named InventoryLegId.
	 */
	public long inventoryLegId;
	
	/**
	 * Returns null for a null node, so callers can pass the result of an element lookup straight
	 * in. A node marked xsi:nil also yields null.
	 */
	public static InventoryLeg loadFrom(Element node) {
		if (node == null || WSHelper.getBooleanNS(node, "nil", true))
			return null;

		// Each call makes a fresh instance, so no state is shared between loaded legs.
		InventoryLeg entity = new InventoryLeg();
		entity.load(node);
		return entity;
		
	}
	
	@Override
	protected void load(Element node) {
		// The base class reads the same node before the leg's own children are read.
		super.load(node);
		this.arrivalStation = WSHelper.getString(node, "ArrivalStation", false);
		this.departureStation = WSHelper.getString(node, "DepartureStation", false);
		this.STA = WSHelper.getDate(node, "STA", false);
		this.STD = WSHelper.getDate(node, "STD", false);
		// The designator is parsed by its own type and stored whole; fillXML writes it back under
		// the ns8 prefix only when it is non-null.
		this.flightDesignator = FlightDesignator
				.loadFrom(WSHelper.getElement(node,"FlightDesignator"));
		this.inventoryLegKey = WSHelper.getString(node,"InventoryLegKey", false);
		// A missing Status leaves status null. Otherwise the text must match a LegStatus constant
		// name exactly, including case; an unknown name throws IllegalArgumentException.
		String s = WSHelper.getString(node, "Status", false);
		this.status = s == null ? null : NavitaireEnums.LegStatus.valueOf(s);
		this.equipmentType = WSHelper.getString(node, "EquipmentType", false);
		this.equipmentTypeSuffix = WSHelper.getString(node, "EquipmentTypeSuffix", false);
		this.PRBCCode = WSHelper.getString(node, "PRBCCode", false);
		this.paxSTD = WSHelper.getDate(node, "PaxSTD", false);
		this.deptLTV = WSHelper.getShort(node, "DeptLTV", false);
		this.departureTerminal = WSHelper.getString(node, "DepartureTerminal", false);
		this.paxSTA = WSHelper.getDate(node, "PaxSTA", false);
		this.arrvLTV = WSHelper.getShort(node, "ArrvLTV", false);
		this.arrivalTerminal = WSHelper.getString(node, "ArrivalTerminal", false);
		this.scheduleServiceType = WSHelper.getString(node, "ScheduleServiceType", false);
		this.onTime = WSHelper.getString(node, "OnTime", false);
		this.eTicket = WSHelper.getBoolean(node, "ETicket", false);
		this.IROP = WSHelper.getBoolean(node, "IROP", false);
		this.subjectToGovtApproval = WSHelper.getBoolean(node, "SubjectToGovtApproval", false);
		this.capacity = WSHelper.getShort(node, "Capacity", false);
		this.lid = WSHelper.getShort(node, "Lid", false);
		this.adjustedCapacity = WSHelper.getShort(node, "AdjustedCapacity", false);
		this.sold = WSHelper.getShort(node, "Sold", false);
		this.soldNonStop = WSHelper.getShort(node, "SoldNonStop", false);
		this.soldThru = WSHelper.getShort(node, "SoldThru", false);
		this.soldConnect = WSHelper.getShort(node, "SoldConnect", false);
		this.jointOpInfo = WSHelper.getString(node, "JointOpInfo", false);
		this.codeShareIndicator = WSHelper.getString(node, "CodeShareIndicator", false);
		this.operatingCarrier = WSHelper.getString(node, "OperatingCarrier", false);
		this.operatingFlightNumber = WSHelper.getString(node, "OperatingFlightNumber", false);
		this.operatingOPSuffix = WSHelper.getString(node, "OperatingOPSuffix", false);
		this.operatedByText = WSHelper.getString(node, "OperatedByText", false);
		this.transitLayover = WSHelper.getShort(node, "TransitLayover", false);
		// InventoryOperationsInfo.loadFrom returns null for a null or xsi:nil element, in which
		// case operationsInfo stays null and fillXML skips it.
		this.operationsInfo = InventoryOperationsInfo.loadFrom(WSHelper.getElement(node,"OperationsInfo"));
		this.transitDays = WSHelper.getShort(node, "TransitDays", false);
		this.changeOfDirection = WSHelper.getBoolean(node, "ChangeOfDirection", false);
		this.inventoryLegId = WSHelper.getLong(node, "InventoryLegID", false);
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		// The parent argument is not used. The new element is returned unattached and the caller
		// appends it, as InventorySegment.fillXML does for each leg.
		Element node =  helper.createElement("ns11:InventoryLeg");
		fillXML(helper, node);		
		return node;
	}
	
	@Override
	public void fillXML(WSHelper helper, Element node) {
		// Writing the base-class children first puts them ahead of the leg's own children inside
		// the element.
		super.fillXML(helper, node);
		helper.addChild(node, "ns11:ArrivalStation", String.valueOf(arrivalStation), false);		
		helper.addChild(node, "ns11:DepartureStation", String.valueOf(departureStation), false);		
		// Dates are formatted by helper.stringValueOf and written with addChildOrEmpty. Strings,
		// numbers and booleans go through String.valueOf and addChild.
		helper.addChildOrEmpty(node, "ns11:STA", helper.stringValueOf(STA), false);		
		helper.addChildOrEmpty(node, "ns11:STD", helper.stringValueOf(STD), false);
		// FlightDesignator is written under the ns8 prefix while every other leg child uses ns11.
		if (flightDesignator != null)
			helper.addChildNode(node, "ns8:FlightDesignator", null, flightDesignator);
		helper.addChild(node, "ns11:InventoryLegKey", String.valueOf(inventoryLegKey), false);		
		// A null status writes no Status element.
		if (status != null)
			helper.addChild(node, "ns11:Status", status.name(), false);
		helper.addChild(node, "ns11:EquipmentType", String.valueOf(equipmentType), false);
		helper.addChild(node, "ns11:EquipmentTypeSuffix", String.valueOf(equipmentTypeSuffix), false);
		helper.addChild(node, "ns11:PRBCCode", String.valueOf(PRBCCode), false);
		helper.addChildOrEmpty(node, "ns11:PaxSTD", helper.stringValueOf(paxSTD), false);
		helper.addChild(node, "ns11:DeptLTV", String.valueOf(deptLTV), false);
		helper.addChild(node, "ns11:DepartureTerminal", String.valueOf(departureTerminal), false);
		helper.addChildOrEmpty(node, "ns11:PaxSTA", helper.stringValueOf(paxSTA), false);		
		helper.addChild(node, "ns11:ArrvLTV", String.valueOf(arrvLTV), false);
		helper.addChild(node, "ns11:ArrivalTerminal", String.valueOf(arrivalTerminal), false);
		helper.addChild(node, "ns11:ScheduleServiceType", String.valueOf(scheduleServiceType), false);
		helper.addChild(node, "ns11:OnTime", String.valueOf(onTime), false);
		helper.addChild(node, "ns11:ETicket", String.valueOf(eTicket), false);
		helper.addChild(node, "ns11:IROP", String.valueOf(IROP), false);
		helper.addChild(node, "ns11:SubjectToGovtApproval", String.valueOf(subjectToGovtApproval), false);
		helper.addChild(node, "ns11:Capacity", String.valueOf(capacity), false);
		helper.addChild(node, "ns11:Lid", String.valueOf(lid), false);
		helper.addChild(node, "ns11:AdjustedCapacity", String.valueOf(adjustedCapacity), false);
		helper.addChild(node, "ns11:Sold", String.valueOf(sold), false);
		helper.addChild(node, "ns11:SoldNonStop", String.valueOf(soldNonStop), false);
		helper.addChild(node, "ns11:SoldThru", String.valueOf(soldThru), false);
		helper.addChild(node, "ns11:SoldConnect", String.valueOf(soldConnect), false);
		helper.addChild(node, "ns11:JointOpInfo", String.valueOf(jointOpInfo), false);
		helper.addChild(node, "ns11:CodeShareIndicator", String.valueOf(codeShareIndicator), false);
		helper.addChild(node, "ns11:OperatingCarrier", String.valueOf(operatingCarrier), false);
		helper.addChild(node, "ns11:OperatingFlightNumber", String.valueOf(operatingFlightNumber), false);
		helper.addChild(node, "ns11:OperatingOPSuffix", String.valueOf(operatingOPSuffix), false);
		helper.addChild(node, "ns11:OperatedByText", String.valueOf(operatedByText), false);
		helper.addChild(node, "ns11:TransitLayover", String.valueOf(transitLayover), false);
		// Nested operations data is emitted through addChildNode as ns11:OperationsInfo, and only
		// when present.
		if (operationsInfo != null)
			helper.addChildNode(node, "ns11:OperationsInfo", null, operationsInfo);
		// TransitDays, ChangeOfDirection and InventoryLegID come last here, in the same order as
		// the last three reads in load, although changeOfDirection is declared near the top.
		helper.addChild(node, "ns11:TransitDays", String.valueOf(transitDays), false);
		helper.addChild(node, "ns11:ChangeOfDirection", String.valueOf(changeOfDirection), false);
		helper.addChild(node, "ns11:InventoryLegID", String.valueOf(inventoryLegId), false);
	}
}
