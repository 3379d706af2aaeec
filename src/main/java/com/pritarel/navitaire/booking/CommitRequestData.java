/*
 * Carries the data for committing a booking: an optional Booking plus six nullable flags for
 * restriction override, hold-time change, fee waivers and distribution to contacts. loadFrom
 * builds an instance from a DOM element. The ServiceMessage base reads its part first, and then
 * the Booking and the flags are read by element name through WSHelper. toXMLElement wraps fillXML,
 * which writes the base fields and then one ns9 child per member that is set, so a null member is
 * left out of the request rather than sent as false.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CommitRequestData extends ServiceMessage {
	/**
	 * Nested booking to commit; when null, fillXML writes no ns9:Booking child.
	 */
	private Booking _Booking;

	// Use to indicate whether booking restrictions are to be overridden
	private Boolean _RestrictionOverride;

	// Automatically change the hold date time for the booking
	private Boolean _ChangeHoldDateTime;

	// When true, will waive the fee for a name change
	private Boolean _WaiveNameChangeFee;

	// When true, will waive any penalty fees
	private Boolean _WaivePenaltyFee;

	// When true, will waive spoilage fees
	private Boolean _WaiveSpoilageFee;

	// When true, will distribute the booking to contacts
	private Boolean _DistributeToContacts;

	public CommitRequestData() {
	}

	public Booking getBooking() {
		return this._Booking;
	}

	public void setBooking(Booking value) {
		this._Booking = value;
	}

	public Boolean getRestrictionOverride() {
		return this._RestrictionOverride;
	}

	public void setRestrictionOverride(Boolean value) {
		this._RestrictionOverride = value;
	}

	public Boolean getChangeHoldDateTime() {
		return this._ChangeHoldDateTime;
	}

	public void setChangeHoldDateTime(Boolean value) {
		this._ChangeHoldDateTime = value;
	}

	public Boolean getWaiveNameChangeFee() {
		return this._WaiveNameChangeFee;
	}

	public void setWaiveNameChangeFee(Boolean value) {
		this._WaiveNameChangeFee = value;
	}

	public Boolean getWaivePenaltyFee() {
		return this._WaivePenaltyFee;
	}

	public void setWaivePenaltyFee(Boolean value) {
		this._WaivePenaltyFee = value;
	}

	public Boolean getWaiveSpoilageFee() {
		return this._WaiveSpoilageFee;
	}

	public void setWaiveSpoilageFee(Boolean value) {
		this._WaiveSpoilageFee = value;
	}

	public Boolean getDistributeToContacts() {
		return this._DistributeToContacts;
	}

	public void setDistributeToContacts(Boolean value) {
		this._DistributeToContacts = value;
	}

	/**
	 * Returns null for a null element instead of an empty request; otherwise load fills a fresh
	 * instance.
	 */
	public static CommitRequestData loadFrom(Element source) {
		if (source == null)
			return null;
		CommitRequestData cr = new CommitRequestData();
		cr.load(source);
		return cr;
	}

	protected void load(Element source) {
		// Base fields are read before the commit-specific ones, matching fillXML, which also
		// writes the base part first.
		super.load(source);
		this.setBooking(Booking.loadFrom(WSHelper.getElement(source, "Booking")));
		this.setRestrictionOverride(WSHelper.getBoolean(source, "RestrictionOverride", false));
		this.setChangeHoldDateTime(WSHelper.getBoolean(source, "ChangeHoldDateTime", false));
		this.setWaiveNameChangeFee(WSHelper.getBoolean(source, "WaiveNameChangeFee", false));
		this.setWaivePenaltyFee(WSHelper.getBoolean(source, "WaivePenaltyFee", false));
		this.setWaiveSpoilageFee(WSHelper.getBoolean(source, "WaiveSpoilageFee", false));
		this.setDistributeToContacts(WSHelper.getBoolean(source, "DistributeToContacts", false));
	}

	public Element toXMLElement(WSHelper helper, Element root) {

		// The wrapper element is named ns9:BookingRequest, so callers that embed this data get
		// that tag around the commit fields.
		Element node = helper.createElement("ns9:BookingRequest");
		this.fillXML(helper, node);
		return node;
	}

	public void fillXML(WSHelper helper, Element node) {
		super.fillXML(helper, node);
		if (_Booking != null) {
			helper.addChildNode(node, "ns9:Booking", null, _Booking);
		}
		// Each flag is mapped to the literal true or false. For example, RestrictionOverride set
		// to TRUE with every other flag null yields a single flag child, ns9:RestrictionOverride
		// with the text true.
		if (_RestrictionOverride != null) {
			helper.addChild(node, "ns9:RestrictionOverride", _RestrictionOverride ? "true" : "false", false);
		}
		if (_ChangeHoldDateTime != null) {
			helper.addChild(node, "ns9:ChangeHoldDateTime", _ChangeHoldDateTime ? "true" : "false", false);
		}
		if (_WaiveNameChangeFee != null) {
			helper.addChild(node, "ns9:WaiveNameChangeFee", _WaiveNameChangeFee ? "true" : "false", false);
		}
		if (_WaivePenaltyFee != null) {
			helper.addChild(node, "ns9:WaivePenaltyFee", _WaivePenaltyFee ? "true" : "false", false);
		}
		if (_WaiveSpoilageFee != null) {
			helper.addChild(node, "ns9:WaiveSpoilageFee", _WaiveSpoilageFee ? "true" : "false", false);
		}
		if (_DistributeToContacts != null) {
			helper.addChild(node, "ns9:DistributeToContacts", _DistributeToContacts ? "true" : "false", false);
		}
	}
}
