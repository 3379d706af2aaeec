/*
 * Parses a response into two lists, legs and segment-level SSR entries, after the superclass reads
 * its part. Each entry is built by its item class's loadFrom in document order. fillXML writes
 * them back after the inherited children, with Legs before SegmentSSRs. toXMLElement wraps that
 * output in a new ns9 element and leaves attaching it to the caller.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SSRAvailabilityResponse extends ServiceMessage {
	
   private List<Leg> _Legs = new ArrayList<Leg>();
	
   private List<InventorySegmentSSRNest> _SegmentSSRs = new ArrayList<InventorySegmentSSRNest>();
	
   public SSRAvailabilityResponse() {
   }

	
   public List<Leg> getLegs() {
      return _Legs;
   }
	
   public void setLegs(List<Leg> value) {
      this._Legs = value;		
   }
			
   public List<InventorySegmentSSRNest> getSegmentSSRs() {
      return _SegmentSSRs;
   }
	
   public void setSegmentSSRs(List<InventorySegmentSSRNest> value) {
      this._SegmentSSRs = value;		
   }
	
   public static SSRAvailabilityResponse loadFrom(Element e) {
      if (e == null) {
         return null;
      }
			
      SSRAvailabilityResponse ret = new SSRAvailabilityResponse();
      ret.load(e);
			
      return ret;
   }	

   protected void load(Element e) {
      super.load(e);
      
      // Both lists are filled the same way, and the NodeList variable is reused for the second
      // wrapper. A wrapper that yields a null NodeList leaves its list empty.
      NodeList NList = WSHelper.getElementChildren(e, "Legs");
      if (NList != null) {
         for (int i = 0; i < NList.getLength(); i++) {
            Element el = (Element) NList.item(i);
            _Legs.add(Leg.loadFrom(el));
         }
      }

      NList = WSHelper.getElementChildren(e, "SegmentSSRs");
      if (NList != null) {
         for (int i = 0; i < NList.getLength(); i++) {
            Element el = (Element) NList.item(i);
            _SegmentSSRs.add(InventorySegmentSSRNest.loadFrom(el));
         }
      }
   }

  public Element toXMLElement(WSHelper h, Element parent) {
      Element e = h.createElement("ns9:SSRAvailabilityResponse");
      fillXML(h, e);
      return e;
   }

   public void fillXML(WSHelper h, Element e) {
      super.fillXML(h, e);
      // Lists are skipped only when null, which can happen only if a setter was given null,
      // because both start as empty lists.
      if (_Legs != null) h.addChildArray(e, "ns9:Legs", _Legs);
      if (_SegmentSSRs != null) h.addChildArray(e, "ns9:SegmentSSRs", _SegmentSSRs);
   }	
}
