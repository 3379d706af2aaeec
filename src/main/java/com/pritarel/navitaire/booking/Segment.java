/*
 * Holds one flight segment of a booking as public fields and extends StateMessage, so the base
 * class reads and writes its own part first. loadFrom returns null for a null element or builds a
 * Segment through load. load calls super.load, reads scalars and dates by name, loads the nested
 * FlightDesignator, and turns each of five wrapper elements into an array of child objects.
 * fillXML writes the same data after super.fillXML and adds a child array only for the arrays that
 * load filled.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Segment extends StateMessage {

	public String ActionStatusCode;

	public String ArrivalStation;

	public String ChannelType;

	public String DepartureStation;

	/**
	 * Stays null when the Fares wrapper is absent, and is an empty array when the wrapper has no
	 * children; isSoldOut depends on which of these it is.
	 */
	public Fare[] Fares;

	/**
	 * Filled from the FlightDesignator child and written back under that name; only the field name
	 * has the suffix.
	 */
	public FlightDesignator FlightDesignator_2;

	/**
	 * Primitive, so fillXML always writes it, as true or false.
	 */
	public boolean International;

	public Leg[] Legs;

	public PaxSSR[] PaxSSRs;

	public PaxSeat[] PaxSeats;

	public PaxSegment[] PaxSegments;

	public String PriorityCode;

	public Date SalesDate;

	public Date STA;

	public Date STD;

	public String SegmentSellKey;

	public String SegmentType;

	public static Segment loadFrom(Element el) {
		Segment result = null;

		if (el != null) {
			result = new Segment();
			result.load(el);
		}

		return result;
	}

	/**
	 * super.load runs first so the StateMessage part is filled before the segment's own fields.
	 */
	@Override
	protected void load(Element el) {
		super.load(el);
		this.ActionStatusCode = WSHelper.getString(el, "ActionStatusCode", false);
		this.ArrivalStation = WSHelper.getString(el, "ArrivalStation", false);
		this.DepartureStation = WSHelper.getString(el, "DepartureStation", false);
		this.PriorityCode = WSHelper.getString(el, "PriorityCode", false);
		this.SegmentType = WSHelper.getString(el, "SegmentType", false);
		this.STA = WSHelper.getDate(el, "STA", false);
		this.STD = WSHelper.getDate(el, "STD", false);

        this.International = WSHelper.getBoolean(el, "International", false);
		this.FlightDesignator_2 = FlightDesignator.loadFrom(WSHelper.getElement(el, "FlightDesignator"));
		this.SalesDate = WSHelper.getDate(el, "SalesDate", false);
		this.SegmentSellKey = WSHelper.getString(el, "SegmentSellKey", false);
		this.ChannelType = WSHelper.getString(el, "ChannelType", false);

		{
			// Each block sizes its array to the wrapper's child count: a Fares wrapper with two
			// children gives a two-slot array filled in document order. A missing wrapper leaves
			// the field untouched.
			NodeList tempFares = WSHelper.getElementChildren(el, "Fares");
			if (tempFares != null) {
				this.Fares = new Fare[tempFares.getLength()];
				for (int i = 0; i < this.Fares.length; i++) {
					this.Fares[i] = Fare.loadFrom((Element) tempFares.item(i));
				}
			}
		}
		{
			NodeList tempLegs = WSHelper.getElementChildren(el, "Legs");
			if (tempLegs != null) {
				this.Legs = new Leg[tempLegs.getLength()];
				for (int i = 0; i < this.Legs.length; i++) {
					this.Legs[i] = Leg.loadFrom((Element) tempLegs.item(i));
				}
			}
		}
		{
			NodeList tempPaxSeats = WSHelper.getElementChildren(el, "PaxSeats");
			if (tempPaxSeats != null) {
				this.PaxSeats = new PaxSeat[tempPaxSeats.getLength()];
				for (int i = 0; i < this.PaxSeats.length; i++) {
					this.PaxSeats[i] = PaxSeat.loadFrom((Element) tempPaxSeats.item(i));
				}
			}
		}
		{
			NodeList tempPaxSSRs = WSHelper.getElementChildren(el, "PaxSSRs");
			if (tempPaxSSRs != null) {
				this.PaxSSRs = new PaxSSR[tempPaxSSRs.getLength()];
				for (int i = 0; i < this.PaxSSRs.length; i++) {
					this.PaxSSRs[i] = PaxSSR.loadFrom((Element) tempPaxSSRs.item(i));
				}
			}
		}
		{
			NodeList tempPaxSegments = WSHelper.getElementChildren(el, "PaxSegments");
			if (tempPaxSegments != null) {
				this.PaxSegments = new PaxSegment[tempPaxSegments.getLength()];
				for (int i = 0; i < this.PaxSegments.length; i++) {
					this.PaxSegments[i] = PaxSegment.loadFrom((Element) tempPaxSegments.item(i));
				}
			}
		}
	}

	@Override
	public Element toXMLElement(WSHelper webServiceAPI, Element parent) {
		Element ret = webServiceAPI.createElement("ns9:Segment");

		fillXML(webServiceAPI, ret);
		return ret;
	}

	@Override
	public void fillXML(WSHelper webServiceAPI, Element current) {
		// The base-class children go in before the segment's own.
		super.fillXML(webServiceAPI, current);
		
		webServiceAPI.addChild(current, "ns9:ActionStatusCode", this.ActionStatusCode, false);
		webServiceAPI.addChild(current, "ns9:ArrivalStation", this.ArrivalStation, false);
		webServiceAPI.addChild(current, "ns9:DepartureStation", this.DepartureStation, false);
		webServiceAPI.addChild(current, "ns9:PriorityCode", this.PriorityCode, false);
		webServiceAPI.addChild(current, "ns9:SegmentType", this.SegmentType, false);
		// Dates go through stringValueOf and addChildOrEmpty, while the strings above are passed
		// unchanged to addChild.
		webServiceAPI.addChildOrEmpty(current, "ns9:STA", webServiceAPI.stringValueOf(this.STA), false);
		webServiceAPI.addChildOrEmpty(current, "ns9:STD", webServiceAPI.stringValueOf(this.STD), false);
		webServiceAPI.addChild(current, "ns9:International", String.valueOf(this.International), false);
		if (this.FlightDesignator_2 != null) {
			webServiceAPI.addChildNode(current, "ns9:FlightDesignator", null, this.FlightDesignator_2);
		}
		// An array that load left null is skipped; an empty array is still handed to
		// addChildArray.
		if (this.Fares != null) {
			webServiceAPI.addChildArray(current, "ns9:Fares", this.Fares);
		}
		if (this.Legs != null) {
			webServiceAPI.addChildArray(current, "ns9:Legs", this.Legs);
		}
		if (this.PaxSeats != null) {
			webServiceAPI.addChildArray(current, "ns9:PaxSeats", this.PaxSeats);
		}
		if (this.PaxSSRs != null) {
			webServiceAPI.addChildArray(current, "ns9:PaxSSRs", this.PaxSSRs);
		}
		if (this.PaxSegments != null) {
			webServiceAPI.addChildArray(current, "ns9:PaxSegments", this.PaxSegments);
		}
		webServiceAPI.addChildOrEmpty(current, "ns9:SalesDate", webServiceAPI.stringValueOf(this.SalesDate), false);
		webServiceAPI.addChild(current, "ns9:SegmentSellKey", this.SegmentSellKey, false);
		webServiceAPI.addChild(current, "ns9:ChannelType", this.ChannelType, false);
	}

	/**
	 * Throws NullPointerException when Fares is null, as after loading an element with no Fares
	 * wrapper; it returns true only for a Fares wrapper that is present but empty.
	 */
	@Deprecated
	public boolean isSoldOut() {
		return Fares.length == 0;
	}

}
