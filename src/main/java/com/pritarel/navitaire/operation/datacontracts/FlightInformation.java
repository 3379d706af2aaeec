/*
 * Maps one flight leg's operational record to and from SOAP XML in the ns11 namespace. loadFrom
 * creates an instance and hands the element to load. load reads each child element through
 * WSHelper's static getters and turns the two status strings into enums with parseEnum. It also
 * appends the repeated NestCounts, SeatsSold and InventoryLegOpTimes children to lists created at
 * construction. For output, toXMLElement makes a FlightInformation element and has fillXML add one
 * text child per scalar field.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.FlightDesignator;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FlightInformation extends WSObject {
	public String actualArrivalGate;
	public String actualDepartureGate;
	public String aircraftType;
	public String aircraftTypeSuffix;
	public Short boardingCount;
	public Short boardingSequence;
	public Short cabinCrewCount;
	public Short checkInCount;
	public Short checkInLid;
	public Short cockpitCrewCount;
	public String departureStation;
	/**
	 * Kept as raw text, whereas arrivalStatus and status are parsed into enums.
	 */
	public String departureStatus;
	
	/**
	 * Starts empty so load can append each InventoryLegOpTimes child without a null check.
	 */
	public List<InventoryLegOpTime> inventoryLegOpTimes = new ArrayList<>();
	
	public String departureGate;
	public String departureNote;
	public FlightDesignator flightDesignator;
	public Integer fuelOnboardIn;
	public Integer fuelOnboardOut;
	public Short infantCount;
	public String inventoryLegKey;
	public Boolean iROP;
	/**
	 * Like seatsSold and inventoryLegOpTimes, it is created empty here and filled by load. load
	 * adds to it rather than replacing it, so a second load on the same instance would duplicate
	 * entries.
	 */
	public List<NestCounts> nestcounts = new ArrayList<>();
	public Short nonRevCount;
	public Short revenueCount;
	/**
	 * Holds one entry per SeatsSold child: that child's text, unparsed.
	 */
	public List<String> seatsSold = new ArrayList<>();
	public NavitaireEnums.LegStatus status;
	public String tailNumber;
	public Integer upliftFuel;
	public Integer upliftWeight;
	public Boolean verified;

	public String arrivalGate;
	public String arrivalNote;
	public String arrivalStation;
	public NavitaireEnums.ArrivalStatus arrivalStatus;
	public String baggageClaim;
	

	@Override
	public void fillXML(WSHelper helper, Element parent) {
		helper.addChild(parent, "ns11:ActualArrivalGate", String.valueOf(actualArrivalGate), false);
		helper.addChild(parent, "ns11:ActualDepartureGate", String.valueOf(actualDepartureGate), false);
		helper.addChild(parent, "ns11:AircaftType", String.valueOf(aircraftType), false);
		helper.addChild(parent, "ns11:AircraftTypeSuffix", String.valueOf(aircraftTypeSuffix), false);
		
		helper.addChild(parent, "ns11:ArrivalGate", String.valueOf(arrivalGate), false);
		helper.addChild(parent, "ns11:ArrivalNote", String.valueOf(arrivalNote), false);
		helper.addChild(parent, "ns11:ArrivalStation", String.valueOf(arrivalStation), false);
		helper.addChild(parent, "ns11:ArrivalStatus", String.valueOf(arrivalStatus), false);
		
		helper.addChild(parent, "ns11:BaggageClaim", String.valueOf(baggageClaim), false);
		helper.addChild(parent, "ns11:BoardingCount", String.valueOf(boardingCount), false);
		helper.addChild(parent, "ns11:BoardingSequence", String.valueOf(boardingSequence), false);
		helper.addChild(parent, "ns11:CabinCrewCount", String.valueOf(cabinCrewCount), false);
		helper.addChild(parent, "ns11:CheckInCount", String.valueOf(checkInCount), false);
		helper.addChild(parent, "ns11:CheckInLid", String.valueOf(checkInLid), false);
		helper.addChild(parent, "ns11:CockpitCrewCount", String.valueOf(cockpitCrewCount), false);
		helper.addChild(parent, "ns11:DepartureGate", String.valueOf(departureGate), false);
		helper.addChild(parent, "ns11:DepartureNote", String.valueOf(departureNote), false);
		helper.addChild(parent, "ns11:DepartureStation", String.valueOf(departureStation), false);
		helper.addChild(parent, "ns11:DepartureStatus", String.valueOf(departureStatus), false);
		
		helper.addChild(parent, "ns11:FlightDesignator", String.valueOf(flightDesignator), false);
		helper.addChild(parent, "ns11:FuelOnboardIn", String.valueOf(fuelOnboardIn), false);
		helper.addChild(parent, "ns11:FuelOnboardOut", String.valueOf(fuelOnboardOut), false);
		helper.addChild(parent, "ns11:InfantCount", String.valueOf(infantCount), false);
		helper.addChild(parent, "ns11:InventoryLegKey", String.valueOf(inventoryLegKey), false);
		helper.addChild(parent, "ns11:IROP", String.valueOf(iROP), false);
		
		helper.addChild(parent, "ns11:NestCounts", String.valueOf(nestcounts), false);
		helper.addChild(parent, "ns11:NonRevCount", String.valueOf(nonRevCount), false);
		helper.addChild(parent, "ns11:RevenueCount", String.valueOf(revenueCount), false);
		
		helper.addChild(parent, "ns11:SeatsSold", String.valueOf(seatsSold), false);
		helper.addChild(parent, "ns11:Status", String.valueOf(status), false);
		helper.addChild(parent, "ns11:TailNumber", String.valueOf(tailNumber), false);
		helper.addChild(parent, "ns11:UpliftFuel", String.valueOf(upliftFuel), false);
		helper.addChild(parent, "ns11:UpliftWeight", String.valueOf(upliftWeight), false);
		helper.addChild(parent, "ns11:Verified", String.valueOf(verified), false);
		
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element target = helper.createElement("ns11:FlightInformation");
		fillXML(helper, target);
		return target;
	}
	
	/**
	 * Returns null instead of an instance when the element is missing or WSHelper.getBooleanNS
	 * reports its nil flag as true.
	 */
	public static FlightInformation loadFrom(Element nd) {
		if(nd == null || WSHelper.getBooleanNS(nd, "nil", true)) return null;
		FlightInformation fi = new FlightInformation();
		fi.load(nd);
		return fi;
	}
	
	/**
	 * Converts a constant name to the enum constant. It gives null for a name with no match,
	 * because Enum.valueOf throws IllegalArgumentException on a miss. The null check must come
	 * first, since Enum.valueOf throws NullPointerException for a null name. Matching is exact and
	 * case-sensitive, so "x" against a constant X yields null.
	 */
	private static <E extends Enum<E>> E parseEnum(Class<E> type, String value) {
		if(value == null) return null;
		try {
			return Enum.valueOf(type, value);
		} catch(IllegalArgumentException e) {
			return null;
		}
	}
	
	/**
	 * Expects a fresh instance: scalar fields are overwritten, but the three lists are appended
	 * to.
	 */
	protected void load(Element fi) {
		actualArrivalGate = WSHelper.getString(fi, "ActualArrivalGate", false);
		actualDepartureGate = WSHelper.getString(fi, "ActualDepartureGate", false);
		aircraftType = WSHelper.getString(fi, "AircaftType", false);
		aircraftTypeSuffix = WSHelper.getString(fi, "AircraftTypeSuffix", false);
		
		arrivalGate = WSHelper.getString(fi, "ArrivalGate", false);
		arrivalNote = WSHelper.getString(fi, "ArrivalNote", false);
		arrivalStation = WSHelper.getString(fi, "ArrivalStation", false);
		// Left null when the element is absent or holds an unknown name.
		arrivalStatus = parseEnum(NavitaireEnums.ArrivalStatus.class, WSHelper.getString(fi, "ArrivalStatus", false));
		
		baggageClaim = WSHelper.getString(fi, "BaggageClaim", false);
		boardingCount = WSHelper.getShort(fi, "BoardingCount", false);
		boardingSequence = WSHelper.getShort(fi, "BoardingSequence", false);
		cabinCrewCount = WSHelper.getShort(fi, "CabinCrewCount", false);
		checkInCount = WSHelper.getShort(fi, "CheckInCount", false);
		checkInLid = WSHelper.getShort(fi, "CheckInLid", false);
		cockpitCrewCount = WSHelper.getShort(fi, "CockpitCrewCount", false);
		departureGate = WSHelper.getString(fi, "DepartureGate", false);
		departureNote = WSHelper.getString(fi, "DepartureNote", false);
		departureStation = WSHelper.getString(fi, "DepartureStation", false);
		departureStatus = WSHelper.getString(fi, "DepartureStatus", false);
		
		// Nested object, parsed by FlightDesignator's own loader rather than read as text.
		flightDesignator = FlightDesignator.loadFrom(WSHelper.getElement(fi, "FlightDesignator"));
		fuelOnboardIn = WSHelper.getInteger(fi, "FuelOnboardIn", false);
		fuelOnboardOut = WSHelper.getInteger(fi, "FuelOnboardOut", false);
		infantCount = WSHelper.getShort(fi, "InfantCount", false);
		inventoryLegKey = WSHelper.getString(fi, "InventoryLegKey", false);
		iROP = WSHelper.getBoolean(fi,  "IROP", false);
		// The always-true block only scopes chld and nd, so the SeatsSold and InventoryLegOpTimes
		// blocks below can reuse those names.
		if(true) {
			NodeList chld = WSHelper.getElementChildren(fi, "NestCounts");
			// Each child adds exactly one entry, whatever NestCounts.loadFrom returns, so the list
			// length equals the child count.
			if(chld != null) {
				for(int i=0;i<chld.getLength();i++) {
					Element nd = (Element)chld.item(i);
					nestcounts.add(NestCounts.loadFrom(nd));
				}
			}
		}
		
		nonRevCount = WSHelper.getShort(fi, "NonRevCount", false);
		revenueCount = WSHelper.getShort(fi, "RevenueCount", false);
		
		if(true) {
			NodeList chld = WSHelper.getElementChildren(fi, "SeatsSold");
			if(chld != null) {
				for(int i=0;i<chld.getLength();i++) {
					Element nd = (Element)chld.item(i);
					// getTextContent joins all descendant text, and an empty child adds "".
					seatsSold.add(nd.getTextContent());
				}
			}
		}
		
		// Left null, as arrivalStatus is, when Status is missing or not a LegStatus name.
		status = parseEnum(NavitaireEnums.LegStatus.class, WSHelper.getString(fi, "Status", false));
		tailNumber = WSHelper.getString(fi, "TailNumber", false);
		upliftFuel = WSHelper.getInteger(fi, "UpliftFuel", false);
		upliftWeight = WSHelper.getInteger(fi, "UpliftWeight", false);
		verified = WSHelper.getBoolean(fi, "Verified", false);
		if(true) {
			// Read last even though the field is declared near the top; each step reads a
			// different child, so the order does not change the result.
			NodeList chld = WSHelper.getElementChildren(fi, "InventoryLegOpTimes");
			if(chld != null) {
				for(int i=0;i<chld.getLength();i++) {
					Element nd = (Element)chld.item(i);
					inventoryLegOpTimes.add(InventoryLegOpTime.loadFrom(nd));
					
				}
			}
		}
		
	}
}
