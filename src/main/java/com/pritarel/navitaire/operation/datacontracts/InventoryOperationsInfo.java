/*
 * Carries a leg's operational data: gates, block, touchdown and airborne times, estimated and
 * scheduled times, arrival and departure statuses, and the tail number. Two parse paths fill the
 * same fields from the same child names. loadFrom and load use WSHelper's plain getters, and
 * loadFromNS and loadNS use the NS getters. InventoryLeg.load reaches this class through loadFrom.
 * For output, toXMLElement creates an ns11:OperationsInfo element and fillXML writes every field
 * in a fixed order. Adding a field means updating load, loadNS and fillXML together.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class InventoryOperationsInfo extends WSObject{

	public String actualArrivalGate;
	public String actualDepartureGate;
	public Date actualOffBlockTime;
	public Date actualOnBlockTime;
	public Date actualTouchDownTime;
	public Date airborneTime;
	public String arrivalCityName;
	public String arrivalGate;
	public String arrivalNote;
	public NavitaireEnums.ArrivalStatus arrivalStatus;
	public String baggageClaim;
	public String departureCityName;
	public String departureGate;
	public String departureNote;
	public NavitaireEnums.DepartureStatus departureStatus;
	/**
	 * Declared before the time fields but read last in both loaders and written last in fillXML.
	 */
	public String tailNumber;
	public Date ETA;
	public Date ETD;
	public Date STA;
	public Date STD;
	
	/**
	 * Called by InventoryLeg.load with that leg's OperationsInfo child.
	 */
	public static InventoryOperationsInfo loadFrom(Element node) {
		if (node == null || WSHelper.getBooleanNS(node, "nil", true))
			return null;

		InventoryOperationsInfo entity = new InventoryOperationsInfo();
		entity.load(node);
		return entity;
		
	}
	
	protected void load(Element node) {
		this.actualArrivalGate = WSHelper.getString(node, "ActualArrivalGate", false);
		this.actualDepartureGate = WSHelper.getString(node, "ActualDepartureGate", false);
		this.actualOffBlockTime = WSHelper.getDate(node, "ActualOffBlockTime", false);
		this.actualOnBlockTime = WSHelper.getDate(node, "ActualOnBlockTime", false);
		this.actualTouchDownTime = WSHelper.getDate(node, "ActualTouchDownTime", false);
		this.airborneTime = WSHelper.getDate(node, "AirborneTime", false);
		this.arrivalCityName = WSHelper.getString(node, "ArrivalCityName", false);
		this.arrivalGate = WSHelper.getString(node, "ArrivalGate", false);
		this.arrivalNote = WSHelper.getString(node, "ArrivalNote", false);
		// valueOf requires the ArrivalStatus text to match a constant name exactly, including
		// case; any other text throws IllegalArgumentException and aborts the whole load.
		this.arrivalStatus = NavitaireEnums.ArrivalStatus.valueOf(WSHelper.getString(node, "ArrivalStatus", false));
		this.baggageClaim = WSHelper.getString(node, "BaggageClaim", false);
		this.departureCityName = WSHelper.getString(node, "DepartureCityName", false);
		this.departureGate = WSHelper.getString(node, "DepartureGate", false);
		this.departureNote = WSHelper.getString(node, "DepartureNote", false);
		// The same exact-name rule applies, against the DepartureStatus constants.
		this.departureStatus = NavitaireEnums.DepartureStatus.valueOf(WSHelper.getString(node, "DepartureStatus", false));
		this.ETA = WSHelper.getDate(node, "ETA", false);
		this.ETD = WSHelper.getDate(node, "ETD", false);
		this.STA = WSHelper.getDate(node, "STA", false);
		this.STD = WSHelper.getDate(node, "STD", false);
		this.tailNumber = WSHelper.getString(node, "TailNumber", false);
	}

	/**
	 * Child order here follows the order of the field reads in load.
	 */
	@Override
	public void fillXML(WSHelper helper, Element node) {
		helper.addChild(node, "ns11:ActualArrivalGate", String.valueOf(actualArrivalGate), false);
		helper.addChild(node, "ns11:ActualDepartureGate", String.valueOf(actualDepartureGate), false);
		helper.addChildOrEmpty(node, "ns11:ActualOffBlockTime", helper.stringValueOf(actualOffBlockTime), false);
		helper.addChildOrEmpty(node, "ns11:ActualOnBlockTime", helper.stringValueOf(actualOnBlockTime), false);
		helper.addChildOrEmpty(node, "ns11:ActualTouchDownTime", helper.stringValueOf(actualTouchDownTime), false);
		helper.addChildOrEmpty(node, "ns11:AirborneTime", helper.stringValueOf(airborneTime), false);
		helper.addChild(node, "ns11:ArrivalCityName", String.valueOf(arrivalCityName), false);
		helper.addChild(node, "ns11:ArrivalGate", String.valueOf(arrivalGate), false);
		helper.addChild(node, "ns11:ArrivalNote", String.valueOf(arrivalNote), false);
		// name() writes the constant name, the same text valueOf accepted in load, so a status
		// read in and written out keeps its value.
		helper.addChild(node, "ns11:ArrivalStatus", arrivalStatus.name(), false);
		helper.addChild(node, "ns11:BaggageClaim", String.valueOf(baggageClaim), false);
		helper.addChild(node, "ns11:DepartureCityName", String.valueOf(departureCityName), false);
		helper.addChild(node, "ns11:DepartureGate", String.valueOf(departureGate), false);
		helper.addChild(node, "ns11:DepartureNote", String.valueOf(departureNote), false);
		helper.addChild(node, "ns11:DepartureStatus", departureStatus.name(), false);
		helper.addChildOrEmpty(node, "ns11:ETA", helper.stringValueOf(ETA), false);
		helper.addChildOrEmpty(node, "ns11:ETD", helper.stringValueOf(ETD), false);
		helper.addChildOrEmpty(node, "ns11:STA", helper.stringValueOf(STA), false);
		helper.addChildOrEmpty(node, "ns11:STD", helper.stringValueOf(STD), false);
		helper.addChild(node, "ns11:TailNumber", String.valueOf(tailNumber), false);
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		// The parent argument is ignored; the element is returned unattached for the caller to
		// append.
		Element node =  helper.createElement("ns11:OperationsInfo");
		fillXML(helper, node);		
		return node;
	}

	/**
	 * Has the same null and xsi:nil handling as loadFrom, but fills the instance through loadNS
	 * instead of load.
	 */
	public static InventoryOperationsInfo loadFromNS(Element node) {
		if (node == null || WSHelper.getBooleanNS(node, "nil", true))
			return null;

		InventoryOperationsInfo entity = new InventoryOperationsInfo();
		entity.loadNS(node);
		return entity;
	
	}

	/**
	 * Mirrors load field for field, including the strict status parsing, but reads every child
	 * with the NS getters. A change to one reader has to be repeated in the other.
	 */
	protected void loadNS(Element node) {
		this.actualArrivalGate = WSHelper.getStringNS(node, "ActualArrivalGate", false);
		this.actualDepartureGate = WSHelper.getStringNS(node, "ActualDepartureGate", false);
		this.actualOffBlockTime = WSHelper.getDateNS(node, "ActualOffBlockTime", false);
		this.actualOnBlockTime = WSHelper.getDateNS(node, "ActualOnBlockTime", false);
		this.actualTouchDownTime = WSHelper.getDateNS(node, "ActualTouchDownTime", false);
		this.airborneTime = WSHelper.getDateNS(node, "AirborneTime", false);
		this.arrivalCityName = WSHelper.getStringNS(node, "ArrivalCityName", false);
		this.arrivalGate = WSHelper.getStringNS(node, "ArrivalGate", false);
		this.arrivalNote = WSHelper.getStringNS(node, "ArrivalNote", false);
		this.arrivalStatus = NavitaireEnums.ArrivalStatus.valueOf(WSHelper.getStringNS(node, "ArrivalStatus", false));
		this.baggageClaim = WSHelper.getStringNS(node, "BaggageClaim", false);
		this.departureCityName = WSHelper.getStringNS(node, "DepartureCityName", false);
		this.departureGate = WSHelper.getStringNS(node, "DepartureGate", false);
		this.departureNote = WSHelper.getStringNS(node, "DepartureNote", false);
		this.departureStatus = NavitaireEnums.DepartureStatus.valueOf(WSHelper.getStringNS(node, "DepartureStatus", false));
		this.ETA = WSHelper.getDateNS(node, "ETA", false);
		this.ETD = WSHelper.getDateNS(node, "ETD", false);
		this.STA = WSHelper.getDateNS(node, "STA", false);
		this.STD = WSHelper.getDateNS(node, "STD", false);
		this.tailNumber = WSHelper.getStringNS(node, "TailNumber", false);
	}
	
}
