/*
 * Holds one priced flight segment and converts it between a DOM element and Java fields. loadFrom
 * builds a fresh instance and has load read the inherited state first. It then reads the plain
 * string and date fields, the two flight designators, the fare and each PriceLeg child in document
 * order. fillXML walks the same fields the other way under the ns9 prefix, after the superclass
 * writes its own children, so inherited elements come first. Nested objects are written only when
 * non-null, while every string and date field is always passed to addChild.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PriceSegment extends StateMessage {
   private String _ActionStatusCode;
	
   private String _ArrivalStation;
	
   private String _DepartureStation;
	
   private Date _STA;
	
   private Date _STD;
	
   private String _CabinOfService;
	
   private String _ChangeReasonCode;
	
   private String _PriorityCode;
	
   private String _SegmentType;
	
   private SellFare _Fare;
	
   private FlightDesignator _FlightDesignator;
	
   private FlightDesignator _XrefFlightDesignator;
	
   /**
    * Starts as an empty list so load can append to it directly. load adds without clearing, so it
    * expects a fresh instance such as the one loadFrom creates; loading twice into one instance
    * lists each leg twice.
    */
   private List<PriceLeg> _PriceLegs = new ArrayList<PriceLeg>();
	
   public PriceSegment() {
   }	
	
   public String getActionStatusCode() {
      return _ActionStatusCode;
   }
	
   public void setActionStatusCode(String value) {
      this._ActionStatusCode = value;
   }
	
   public String getArrivalStation() {
      return _ArrivalStation;
   }
	
   public void setArrivalStation(String value) {
      this._ArrivalStation = value;
   }
	
   public String getDepartureStation() {
      return _DepartureStation;
   }
	
   public void setDepartureStation(String value) {
      this._DepartureStation = value;
   }
	
   public Date getSTA() {
      return _STA;
   }
	
   public void setSTA(Date value) {
      this._STA = value;
   }
	
   public Date getSTD() {
      return _STD;
   }
	
   public void setSTD(Date value) {
      this._STD = value;
   }
	
   public String getCabinOfService() {
      return _CabinOfService;
   }
	
   public void setCabinOfService(String value) {
      this._CabinOfService = value;
   }
	
   public String getChangeReasonCode() {
      return _ChangeReasonCode;
   }
	
   public void setChangeReasonCode(String value) {
      this._ChangeReasonCode = value;
   }
	
   public String getPriorityCode() {
      return _PriorityCode;
   }
	
   public void setPriorityCode(String value) {
      this._PriorityCode = value;
   }
	
   public String getSegmentType() {
      return _SegmentType;
   }
	
   public void setSegmentType(String value) {
      this._SegmentType = value;
   }
	
   public FlightDesignator getFlightDesignator() {
      return _FlightDesignator;
   }
	
   public void setFlightDesignator(FlightDesignator value) {
      this._FlightDesignator = value;		
   }
	
   public FlightDesignator getXrefFlightDesignator() {
      return _XrefFlightDesignator;
   }
	
   public void setXrefFlightDesignator(FlightDesignator value) {
      this._XrefFlightDesignator = value;		
   }
	
   public SellFare getFare() {
      return _Fare;
   }
	
   public void setFare(SellFare value) {
      this._Fare = value;		
   }
	
   public List<PriceLeg> getPriceLegs() {
      return _PriceLegs;
   }
	
   public void setPriceLegs(List<PriceLeg> value) {
      this._PriceLegs = value;		
   }
	
   /**
    * A null element gives null rather than an empty segment, so an optional nested segment can
    * stay null in its parent.
    */
   public static PriceSegment loadFrom(Element e) {
      if (e == null) {
         return null;
      }
			
      PriceSegment ret = new PriceSegment();
      ret.load(e);
			
      return ret;
   }	
   protected void load(Element e) {
      // The superclass reads its share of the element first; the fields below come from the same
      // element.
      super.load(e);

      // Children are looked up by their bare names here, while fillXML writes them with the ns9
      // prefix.
      setActionStatusCode(WSHelper.getString(e, "ActionStatusCode", false));
      setArrivalStation(WSHelper.getString(e, "ArrivalStation", false));
      setDepartureStation(WSHelper.getString(e, "DepartureStation", false));
      setSTA(WSHelper.getDate(e, "STA", false));
      setSTD(WSHelper.getDate(e, "STD", false));
      setCabinOfService(WSHelper.getString(e, "CabinOfService", false));
      setChangeReasonCode(WSHelper.getString(e, "ChangeReasonCode", false));
      setPriorityCode(WSHelper.getString(e, "PriorityCode", false));
      setSegmentType(WSHelper.getString(e, "SegmentType", false));
      
      // Each nested object is parsed by its own class's loadFrom, using the child found by name.
      // These are the fields fillXML later writes only when they are non-null.
      setFlightDesignator(FlightDesignator.loadFrom(WSHelper.getElement(e, "FlightDesignator")));
      setXrefFlightDesignator(FlightDesignator.loadFrom(WSHelper.getElement(e, "XrefFlightDesignator")));
      
      setFare(SellFare.loadFrom(WSHelper.getElement(e, "Fare")));
      
      // Each child of the PriceLegs wrapper is cast to Element and parsed in turn, so the list
      // keeps document order. A null NodeList leaves the legs as they were.
      NodeList PriceLegsList = WSHelper.getElementChildren(e, "PriceLegs");
      if (PriceLegsList != null) {
         for (int i = 0; i < PriceLegsList.getLength(); i++) {
            Element el = (Element) PriceLegsList.item(i);
            _PriceLegs.add(PriceLeg.loadFrom(el));
         }
      }
   }



   public Element toXMLElement(WSHelper h, Element parent) {
      // The parent argument is not used; the new element is returned unattached and the caller
      // decides where it goes.
      Element e = h.createElement("ns9:PriceSegment");
      fillXML(h, e);
      return e;
   }

   public void fillXML(WSHelper h, Element e) {
      // Inherited children are written first so they come before the segment's own elements in the
      // output.
      super.fillXML(h, e);
      
      h.addChild(e, "ns9:ActionStatusCode", String.valueOf(_ActionStatusCode), false);
      h.addChild(e, "ns9:ArrivalStation", String.valueOf(_ArrivalStation), false);
      h.addChild(e, "ns9:DepartureStation", String.valueOf(_DepartureStation), false);
      // Dates go through the helper's stringValueOf rather than String.valueOf, so the helper sets
      // their text format.
      h.addChild(e, "ns9:STA", h.stringValueOf(_STA), false);
      h.addChild(e, "ns9:STD", h.stringValueOf(_STD), false);
      h.addChild(e, "ns9:CabinOfService", String.valueOf(_CabinOfService), false);
      h.addChild(e, "ns9:ChangeReasonCode", String.valueOf(_ChangeReasonCode), false);
      h.addChild(e, "ns9:PriorityCode", String.valueOf(_PriorityCode), false);
      h.addChild(e, "ns9:SegmentType", String.valueOf(_SegmentType), false);
        
      
      // Optional nested objects are skipped when null. An empty but non-null PriceLegs list is
      // still handed to addChildArray.
      if (_FlightDesignator != null) h.addChildNode(e, "ns9:FlightDesignator", null, _FlightDesignator);
      if (_XrefFlightDesignator != null) h.addChildNode(e, "ns9:XrefFlightDesignator", null, _XrefFlightDesignator);
      if (_Fare != null) h.addChildNode(e, "ns9:Fare", null, _Fare);
      if (_PriceLegs != null) h.addChildArray(e, "ns9:PriceLegs", _PriceLegs);
   }
}
