/*
 * Holds one seat request for a flight segment and converts it to and from a DOM element. loadFrom
 * builds a new instance, and load fills it from named children of the element: a nested
 * FlightDesignator, the STD date, the two stations, the unit and compartment designators, and
 * three repeated value lists. toXMLElement creates an ns9:SegmentSeatRequest element, and fillXML
 * appends the children back in the same order that load reads them. The three list fields start as
 * empty ArrayLists, so a new request can be filled by calling add on the lists the getters return.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SegmentSeatRequest extends WSObject {
	
		private FlightDesignator _FlightDesignator;
		private Date _STD;
		private String _DepartureStation;
		private String _ArrivalStation;
		/**
		 * Starts empty rather than null, and load appends to it; fillXML writes it only when it is
		 * not null, which can happen after setPassengerNumbers(null).
		 */
		private List<Integer> _PassengerNumbers = new ArrayList<Integer>();
		private String _UnitDesignator;
		private String _CompartmentDesignator;
		private List<Long> _PassengerIDs = new ArrayList<Long>();
		private List<String> _RequestedSSRs = new ArrayList<String>();
		
		
		public SegmentSeatRequest() {
		}
		
		/* Methods */
		public FlightDesignator getFlightDesignator() {
			return _FlightDesignator;
		}
		public void setFlightDesignator(FlightDesignator value) {
			this._FlightDesignator = value;
		}
		public Date getSTD() {
			return _STD;
		}
		public void setSTD(Date value) {
			this._STD = value;
		}
		public String getDepartureStation() {
			return _DepartureStation;
		}
		public void setDepartureStation(String value) {
			this._DepartureStation = value;
		}
		public String getArrivalStation() {
			return _ArrivalStation;
		}
		public void setArrivalStation(String value) {
			this._ArrivalStation = value;
		}
		public List<Integer> getPassengerNumbers() {
			return _PassengerNumbers;
		}
		/**
		 * Stores the caller's list itself, so later changes to that list show up here; the getters
		 * likewise hand out the live lists.
		 */
		public void setPassengerNumbers(List<Integer> value) {
			this._PassengerNumbers = value;
		}
		public String getUnitDesignator() {
			return _UnitDesignator;
		}
		public void setUnitDesignator(String value) {
			this._UnitDesignator = value;
		}
		public String getCompartmentDesignator() {
			return _CompartmentDesignator;
		}
		public void setCompartmentDesignator(String value) {
			this._CompartmentDesignator = value;
		}
		public List<Long> getPassengerIDs() {
			return _PassengerIDs;
		}
		public void setPassengerIDs(List<Long> value) {
			this._PassengerIDs = value;
		}
		public List<String> getRequestedSSRs() {
			return _RequestedSSRs;
		}
		public void setRequestedSSRs(List<String> value) {
			this._RequestedSSRs = value;
		}
		
		/* Static methods */
		public static SegmentSeatRequest loadFrom(final Element element) {
			// Returns null for a null element instead of an empty request, so callers must check
			// the result.
			SegmentSeatRequest o = null;
			if ((element != null)) {
				o = new SegmentSeatRequest();
				o.load(element);
			}
			return o;
		}
		
		/* Methods */
		protected void load(final Element element) {
			Element el;
			NodeList nl;
			el = WSHelper.getElement(element, "FlightDesignator");
			this.setFlightDesignator(FlightDesignator.loadFrom(el));
			this.setSTD(WSHelper.getDate(element, "STD", false));
			this.setDepartureStation(WSHelper.getString(element, "DepartureStation", false));
			this.setArrivalStation(WSHelper.getString(element, "ArrivalStation", false));
			// Items are appended to the list the field already holds; loadFrom always calls load
			// on a new instance whose lists are empty, so the result holds only this element's
			// items. The cast below assumes every node in the list is an Element.
			nl = WSHelper.getElementChildren(element, "PassengerNumbers");
			if (nl != null) {
				for(int index=0; index<nl.getLength(); index++) {
					el = (Element)nl.item(index);
					// Each item element is read with a null name, unlike the named field reads
					// above.
					this._PassengerNumbers.add(WSHelper.getInteger(el, null, false));
				}
			}
			this.setUnitDesignator(WSHelper.getString(element, "UnitDesignator", false));
			this.setCompartmentDesignator(WSHelper.getString(element, "CompartmentDesignator", false));
			nl = WSHelper.getElementChildren(element, "PassengerIDs");
			if (nl != null) {
				for(int index=0; index<nl.getLength(); index++) {
					el = (Element)nl.item(index);
					this._PassengerIDs.add(WSHelper.getLong(el, null, false));
				}
			}
			nl = WSHelper.getElementChildren(element, "RequestedSSRs");
			if (nl != null) {
				for(int index=0; index<nl.getLength(); index++) {
					el = (Element)nl.item(index);
					this._RequestedSSRs.add(WSHelper.getString(el, null, false));
				}
			}
		}
		
		
		/* Override base methods */
		
		public Element toXMLElement(final WSHelper helper, final Element parent) {
			// The new element is filled here and returned; this method does not append it to
			// parent.
			Element element = helper.createElement("ns9:SegmentSeatRequest");
			this.fillXML(helper, element);
			return element;
		}
		
		public void fillXML(final WSHelper helper, final Element element) {
			// A null designator produces no FlightDesignator child.
			if ((this._FlightDesignator != null)) {
				helper.addChildNode(element, "ns9:FlightDesignator", null, this._FlightDesignator);
			}
			helper.addChild(element, "ns9:STD", helper.stringValueOf(this._STD), false);
			helper.addChild(element, "ns9:DepartureStation", String.valueOf(this._DepartureStation), false);
			helper.addChild(element, "ns9:ArrivalStation", String.valueOf(this._ArrivalStation), false);
			// Each list gets its own item argument: ns4:short for the Integer passenger numbers,
			// ns4:long for the IDs and ns4:string for the SSR codes. A null list is skipped.
			if ((this._PassengerNumbers != null)) {
				helper.addChildArray(element, "ns9:PassengerNumbers", "ns4:short", this._PassengerNumbers);
			}
			helper.addChild(element, "ns9:UnitDesignator", String.valueOf(this._UnitDesignator), false);
			helper.addChild(element, "ns9:CompartmentDesignator", String.valueOf(this._CompartmentDesignator), false);
			if ((this._PassengerIDs != null)) {
				helper.addChildArray(element, "ns9:PassengerIDs", "ns4:long", this._PassengerIDs);
			}
			if ((this._RequestedSSRs != null)) {
				helper.addChildArray(element, "ns9:RequestedSSRs", "ns4:string", this._RequestedSSRs);
			}
		}
		
}
