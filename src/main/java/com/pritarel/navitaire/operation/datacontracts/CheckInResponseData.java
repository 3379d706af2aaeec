/*
 * Maps check-in response data between public fields and a DOM element. loadFrom and loadFromNS
 * return null for a missing or nil node; otherwise they fill a new instance through load or
 * loadNS. toXMLElement creates an ns8 wrapper, and fillXML writes every field as an ns8 child,
 * with Name and ReturnFlightDesignator handed to their own serialization.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.booking.FlightDesignator;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CheckInResponseData extends WSObject {
	public Name name;
	public String returnDepartureStation;
	public String returnArrivalStation;
	public FlightDesignator returnFlightDesignator;
	public String connectingMsg;
	public Boolean promptForSameDayReturnSeatAssign;
	public Boolean isSelecteePax;
	public Short boardingZone;
	public String paxBPPR;
	public String infBPPR;

	/**
	 * A null result means the node was absent or the helper flagged it as nil.
	 */
	public static CheckInResponseData loadFrom(Element node) {
		if (node == null) return null;
		if (WSHelper.getBooleanNS(node, "nil", true)) return null;
		CheckInResponseData dc = new CheckInResponseData();
		dc.load(node);
		return dc;
	}

	/**
	 * Nested Name and ReturnFlightDesignator are handed to their own loadFrom; BoardingZone is
	 * read as a Short through getShort.
	 */
	protected void load(Element node) {
		name = Name.loadFrom(WSHelper.getElement(node, "Name"));
		returnDepartureStation = WSHelper.getString(node, "ReturnDepartureStation",false);
		returnArrivalStation = WSHelper.getString(node, "ReturnArrivalStation",false);
		returnFlightDesignator = FlightDesignator.loadFrom(WSHelper.getElement(node, "ReturnFlightDesignator"));
		connectingMsg = WSHelper.getString(node, "ConnectingMsg",false);
		promptForSameDayReturnSeatAssign = WSHelper.getBoolean(node, "PromptForSameDayReturnSeatAssign",false);
		isSelecteePax = WSHelper.getBoolean(node, "IsSelecteePax",false);
		boardingZone = WSHelper.getShort(node, "BoardingZone",false);
		paxBPPR = WSHelper.getString(node, "PaxBPPR",false);
		infBPPR = WSHelper.getString(node, "InfBPPR",false);
	}

	@Override
	public void fillXML(WSHelper context, Element parent) {
		// Name is the only child left out when null; each other field always produces an element.
		if (name != null){
			context.addChildNode(parent, "ns8:Name", null, name);
		}
		// String fields go through String.valueOf, so a null station, message or BPPR string is
		// written as the literal text null.
		context.addChild(parent, "ns8:ReturnDepartureStation", String.valueOf(returnDepartureStation), false);
		context.addChild(parent, "ns8:ReturnArrivalStation", String.valueOf(returnArrivalStation), false);
		context.addChildNode(parent, "ns8:ReturnFlightDesignator", null, returnFlightDesignator);
		context.addChild(parent, "ns8:ConnectingMsg", String.valueOf(connectingMsg), false);
		// Unboxing a null promptForSameDayReturnSeatAssign or isSelecteePax throws
		// NullPointerException; set values become lowercase true or false.
		context.addChild(parent, "ns8:PromptForSameDayReturnSeatAssign", promptForSameDayReturnSeatAssign ? "true" : "false", false);
		context.addChild(parent, "ns8:IsSelecteePax", isSelecteePax ? "true" : "false", false);
		// The boardingZone short is written in decimal, e.g. 3 gives "3".
		context.addChild(parent, "ns8:BoardingZone", String.valueOf(boardingZone), false);
		context.addChild(parent, "ns8:PaxBPPR", String.valueOf(paxBPPR), false);
		context.addChild(parent, "ns8:InfBPPR", String.valueOf(infBPPR), false);
	}


	@Override
	public Element toXMLElement(WSHelper context, Element parent) {
		// The wrapper and all of its children share the ns8 prefix, unlike the ns11 children of
		// the request classes.
		Element node = context.createElement("ns8:CheckInResponseData");
		fillXML(context, node);

		return node;
	}

	/**
	 * Handles null and nil nodes the same way as loadFrom, but fills the instance through loadNS.
	 */
	public static CheckInResponseData loadFromNS(Element node) {
		if (node == null) return null;
		if (WSHelper.getBooleanNS(node, "nil", true)) return null;
		CheckInResponseData dc = new CheckInResponseData();
		dc.loadNS(node);
		return dc;
	}

	/**
	 * Resolves Name in the Common namespace. The rest is read by local name.
	 */
	protected void loadNS(Element node) {
		name = Name.loadFromNS(WSHelper.getElementNS(node, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Name"));
		returnDepartureStation = WSHelper.getStringNS(node, "ReturnDepartureStation",false);
		returnArrivalStation = WSHelper.getStringNS(node, "ReturnArrivalStation",false);
		returnFlightDesignator = FlightDesignator.loadFromNS(WSHelper.getElement(node, "ReturnFlightDesignator"));
		connectingMsg = WSHelper.getStringNS(node, "ConnectingMsg",false);
		promptForSameDayReturnSeatAssign = WSHelper.getBooleanNS(node, "PromptForSameDayReturnSeatAssign",false);
		isSelecteePax = WSHelper.getBooleanNS(node, "IsSelecteePax",false);
		boardingZone = WSHelper.getShort(node, "BoardingZone",false);
		paxBPPR = WSHelper.getStringNS(node, "PaxBPPR",false);
		infBPPR = WSHelper.getStringNS(node, "InfBPPR",false);
	}
}
