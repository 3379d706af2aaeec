/*
 * Holds a list of inventory leg key strings and a collections mode string, and reads them from and
 * writes them to XML. load collects one string from each child of InventoryLegKeys, then reads the
 * mode. fillXML writes the keys as ns4:string items inside ns9:InventoryLegKeys, followed by the
 * mode.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SSRAvailabilityRequest extends WSObject {
	
   private List<String> _InventoryLegKeys = new ArrayList<String>();
	
   private String _SSRCollectionsMode;
	
   public SSRAvailabilityRequest() {
   }
	
   public List<String> getInventoryLegKeys() {
      return _InventoryLegKeys;
   }
	
   public void setInventoryLegKeys(List<String> value) {
      this._InventoryLegKeys = value;		
   }
	
   public String getSSRCollectionsMode() {
      return _SSRCollectionsMode;
   }
	
   public void setSSRCollectionsMode(String value) {
      this._SSRCollectionsMode = value;
   }
	
   public static SSRAvailabilityRequest loadFrom(Element e) {
      if (e == null) {
         return null;
      }
			
      SSRAvailabilityRequest ret = new SSRAvailabilityRequest();
      ret.load(e);
			
      return ret;
   }	
   protected void load(Element e) {
      NodeList NList = WSHelper.getElementChildren(e, "InventoryLegKeys");
      if (NList != null) {
         for (int i = 0; i < NList.getLength(); i++) {
            Element el = (Element) NList.item(i);
            // Each list item is passed as the source element with a null child name, so the string
            // is taken from the item itself rather than from a named child.
            _InventoryLegKeys.add(WSHelper.getString(el, null, false));
         }
      }
      
      setSSRCollectionsMode(WSHelper.getString(e, "SSRCollectionsMode", false));
   }



   public Element toXMLElement(WSHelper h, Element parent) {
      Element e = h.createElement("ns9:SSRAvailabilityRequest");
      fillXML(h, e);
      return e;
   }

   public void fillXML(WSHelper h, Element e) {
      // A null list, possible only through setInventoryLegKeys, writes no InventoryLegKeys
      // element; an empty list is still passed on.
      if (_InventoryLegKeys != null) h.addChildArray(e, "ns9:InventoryLegKeys", "ns4:string", _InventoryLegKeys);
      
      h.addChild(e, "ns9:SSRCollectionsMode", String.valueOf(_SSRCollectionsMode), false);
   }
}
