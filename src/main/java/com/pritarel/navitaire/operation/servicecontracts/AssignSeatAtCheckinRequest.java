/*
 * Carries the data for assigning seats at check-in and moves it both ways between a DOM element
 * and this object. loadFrom builds a new instance, and load copies the record locator, block type,
 * three optional flags and the segment seat requests out of unprefixed child elements.
 * toXMLElement creates an ns11:AssignSeatsAtCheckinReqData root and hands it to fillXML, which
 * writes the same values back as ns9-prefixed children.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.booking.SegmentSeatRequest;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AssignSeatAtCheckinRequest extends WSObject {
	private String _RecordLocator;
	private String _BlockType;
	/**
	 * The three Boolean fields have three states: null makes fillXML leave the element out
	 * entirely, while true or false is written as the literal text "true" or "false".
	 */
	private Boolean _SameSeatRequiredOnThruLegs;
	private Boolean _AssignNoSeatIfAlreadyTaken;
	private Boolean _IgnoreSeatSSRs;

	/**
	 * Starts as an empty list so load can append without a null check; if setSegmentSeatRequests
	 * replaces it with null, fillXML skips the array element.
	 */
	private List<SegmentSeatRequest> _SegmentSeatRequests = new ArrayList<SegmentSeatRequest>();

	/**
	 * Returns the RecordLocator.
	 */
	public String getRecordLocator() {
		return _RecordLocator;
	}

	/**
	 * Sets the RecordLocator.
	 * 
	 * @param value
	 *            The RecordLocator to set.
	 */
	public void setRecordLocator(String value) {
		_RecordLocator = value;
	}

	/**
	 * Returns the BlockType.
	 */
	public String getBlockType() {
		return _BlockType;
	}

	/**
	 * Sets the BlockType.
	 * 
	 * @param value
	 *            The BlockType to set.
	 */
	public void setBlockType(String value) {
		_BlockType = value;
	}

	/**
	 * Returns the SameSeatRequiredOnThruLegs.
	 */
	public Boolean getSameSeatRequiredOnThruLegs() {
		return _SameSeatRequiredOnThruLegs;
	}

	/**
	 * Sets the SameSeatRequiredOnThruLegs.
	 * 
	 * @param value
	 *            The SameSeatRequiredOnThruLegs to set.
	 */
	public void setSameSeatRequiredOnThruLegs(Boolean value) {
		_SameSeatRequiredOnThruLegs = value;
	}

	/**
	 * Returns the AssignNoSeatIfAlreadyTaken.
	 */
	public Boolean getAssignNoSeatIfAlreadyTaken() {
		return _AssignNoSeatIfAlreadyTaken;
	}

	/**
	 * Sets the AssignNoSeatIfAlreadyTaken.
	 * 
	 * @param value
	 *            The AssignNoSeatIfAlreadyTaken to set.
	 */
	public void setAssignNoSeatIfAlreadyTaken(Boolean value) {
		_AssignNoSeatIfAlreadyTaken = value;
	}

	/**
	 * Returns the IgnoreSeatSSRs.
	 */
	public Boolean getIgnoreSeatSSRs() {
		return _IgnoreSeatSSRs;
	}

	/**
	 * Sets the IgnoreSeatSSRs.
	 * 
	 * @param value
	 *            The IgnoreSeatSSRs to set.
	 */
	public void setIgnoreSeatSSRs(Boolean value) {
		_IgnoreSeatSSRs = value;
	}

	/**
	 * Returns the SegmentSeatRequests.
	 */
	public List<SegmentSeatRequest> getSegmentSeatRequests() {
		return _SegmentSeatRequests;
	}

	/**
	 * Sets the SegmentSeatRequests.
	 * 
	 * @param value
	 *            The SegmentSeatRequests to set.
	 */
	public void setSegmentSeatRequests(List<SegmentSeatRequest> value) {
		// Stores the caller's list reference itself, so later changes the caller makes to that
		// list also appear here and in the serialized output.
		_SegmentSeatRequests = value;
	}

	/**
	 * Returns null for a null element, so callers can pass an optional child straight through;
	 * otherwise a fresh instance is filled, so load's appends start from an empty list.
	 */
	public static AssignSeatAtCheckinRequest loadFrom(Element element) {
		if (element == null)
			return null;

		AssignSeatAtCheckinRequest obj = new AssignSeatAtCheckinRequest();
		obj.load(element);
		return obj;
	}

	protected void load(Element element) {
		setRecordLocator(WSHelper.getString(element, "RecordLocator", false));
		setBlockType(WSHelper.getString(element, "BlockType", false));
		setSameSeatRequiredOnThruLegs(WSHelper.getBoolean(element,
				"SameSeatRequiredOnThruLegs", false));
		setAssignNoSeatIfAlreadyTaken(WSHelper.getBoolean(element,
				"AssignNoSeatIfAlreadyTaken", false));
		setIgnoreSeatSSRs(WSHelper.getBoolean(element, "IgnoreSeatSSRs", false));

		// Each child of SegmentSeatRequests becomes one SegmentSeatRequest, added in document
		// order; the list is not cleared first, so entries are appended to whatever it already
		// holds.
		NodeList SegmentSeatRequestsList = WSHelper.getElementChildren(element,
				"SegmentSeatRequests");
		if (SegmentSeatRequestsList != null) {
			for (int i = 0; i < SegmentSeatRequestsList.getLength(); i++) {
				Element SegmentSeatRequestsElement = (Element) SegmentSeatRequestsList
						.item(i);
				_SegmentSeatRequests.add(SegmentSeatRequest
						.loadFrom(SegmentSeatRequestsElement));
			}
		}

		// EquipmentDeviations are looked up but not stored
		WSHelper.getElementChildren(element, "EquipmentDeviations");
	}

	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		// The parent argument is not used here; the new root is returned for the caller to place.
		Element root = wsHelper.createElement("ns11:AssignSeatsAtCheckinReqData");
		this.fillXML(wsHelper, root);
		return root;
	}
	
	@Override
	public void fillXML(WSHelper wsHelper, Element root) {
		wsHelper.addChild(root, "ns9:RecordLocator", String.valueOf(_RecordLocator), false);
		wsHelper.addChild(root, "ns9:BlockType", String.valueOf(_BlockType), false);
		if (_SameSeatRequiredOnThruLegs != null)
			wsHelper.addChild(root, "ns9:SameSeatRequiredOnThruLegs", _SameSeatRequiredOnThruLegs ? "true" : "false", false);
		if (_AssignNoSeatIfAlreadyTaken != null)
			wsHelper.addChild(root, "ns9:AssignNoSeatIfAlreadyTaken", _AssignNoSeatIfAlreadyTaken ? "true" : "false", false);
		if (_IgnoreSeatSSRs != null)
			wsHelper.addChild(root, "ns9:IgnoreSeatSSRs", _IgnoreSeatSSRs ? "true" : "false", false);
		// The whole list goes through addChildArray under the ns9:SegmentSeatRequests name, while
		// a null list produces no element.
		if (_SegmentSeatRequests != null)
			wsHelper.addChildArray(root, "ns9:SegmentSeatRequests", _SegmentSeatRequests);
		
	}
	
}
