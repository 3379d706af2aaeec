/*
 * Holds one inventory segment and converts it to and from XML: its stations, cabin, priority and
 * type codes, schedule times, two flight designators and the array of legs that make it up. load
 * reads the scalar children and parses both designators through FlightDesignator.loadFrom. It then
 * builds one InventoryLeg per node under Legs. fillXML writes the fields back in a fixed order,
 * nesting each non-null leg's own ns11:InventoryLeg element inside a single ns11:Legs wrapper.
 * toXMLElement puts the result inside an ns11:InventorySegment element.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.booking.FlightDesignator;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InventorySegment extends WSObject {
	public String arrivalStation;
	public String cabinOfservice;
	public String changeReasonCode;
	public String departureStation;	
	public FlightDesignator flightDesignator;
	public boolean international;
	/**
	 * Null when getElementChildren finds no Legs children. An entry is null where its leg element
	 * is xsi:nil, because InventoryLeg.loadFrom returns null for it.
	 */
	public InventoryLeg[] inventoryLegs;
	public String priorityCode;
	public String segmentType;
	public Date STA;
	public Date STD;
	public FlightDesignator xRefFlightDesignator;
	
	public static InventorySegment loadFrom(Element node) {
		if (node == null || WSHelper.getBooleanNS(node, "nil", true))
			return null;

		InventorySegment entity = new InventorySegment();
		entity.load(node);
		return entity;
		
	}

	protected void load(Element node) {
		this.arrivalStation = WSHelper.getString(node, "ArrivalStation", false);
		// The field is named cabinOfservice but maps to the CabinOfService child in both
		// directions.
		this.cabinOfservice = WSHelper.getString(node, "CabinOfService", false);
		this.changeReasonCode = WSHelper.getString(node, "ChangeReasonCode", false);
		this.departureStation = WSHelper.getString(node, "DepartureStation", false);
		this.priorityCode = WSHelper.getString(node, "PriorityCode", false);
		this.segmentType = WSHelper.getString(node, "SegmentType", false);
		this.STA = WSHelper.getDate(node, "STA", false);
		this.STD = WSHelper.getDate(node, "STD", false);
		this.international = WSHelper.getBoolean(node, "International", false);
		this.flightDesignator = FlightDesignator.loadFrom(WSHelper.getElement(node, "FlightDesignator"));
		this.xRefFlightDesignator = FlightDesignator.loadFrom(WSHelper.getElement(node, "XrefFlightDesignator"));
		NodeList legNodes = WSHelper.getElementChildren(node, "Legs");
		if (legNodes != null) {
			// The array has one slot per returned node, filled in document order; for example,
			// three leg elements under Legs give a three-slot array indexed 0 to 2.
			this.inventoryLegs = new InventoryLeg[legNodes.getLength()];
			for(int i = 0; i < legNodes.getLength(); i++) {
				this.inventoryLegs[i] = InventoryLeg.loadFrom((Element)legNodes.item(i));
			}
		}
		this.xRefFlightDesignator = FlightDesignator.loadFrom(WSHelper.getElement(node, "XrefFlightDesignator"));
	}

	/**
	 * Designators are written only when non-null.
	 */
	@Override
	public void fillXML(WSHelper helper, Element node) {
		helper.addChild(node, "ns11:ArrivalStation", String.valueOf(arrivalStation), false);		
		helper.addChild(node, "ns11:CabinOfService", String.valueOf(cabinOfservice), false);		
		helper.addChild(node, "ns11:ChangeReasonCode", String.valueOf(changeReasonCode), false);
		helper.addChild(node, "ns11:DepartureStation", String.valueOf(departureStation), false);		
		if (flightDesignator != null)
			helper.addChildNode(node, "ns8:FlightDesignator", null, flightDesignator);
		helper.addChild(node, "ns11:International", String.valueOf(international), false);
		// A null array writes no Legs element, and an empty array writes an empty Legs wrapper.
		// Null entries are skipped, so a nil leg read in by load is dropped on output.
		if (inventoryLegs != null) {
			Element legsNode = helper.createElement("ns11:Legs");
			for (InventoryLeg leg : inventoryLegs) {
				if (leg != null)
					legsNode.appendChild(leg.toXMLElement(helper, legsNode));
			}
			// The wrapper is attached only after all legs are added, which places Legs between
			// International and PriorityCode in the output.
			node.appendChild(legsNode);
		}
		helper.addChild(node, "ns11:PriorityCode", String.valueOf(priorityCode), false);
		helper.addChild(node, "ns11:SegmentType", String.valueOf(segmentType), false);
		helper.addChild(node, "ns11:STA", helper.stringValueOf(STA), false);
		helper.addChild(node, "ns11:STD", helper.stringValueOf(STD), false);
		if (xRefFlightDesignator != null)
			helper.addChildNode(node, "ns8:XrefFlightDesignator", null, xRefFlightDesignator);
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element node =  helper.createElement("ns11:InventorySegment");
		fillXML(helper, node);		
		return node;
	}
	
}
