/*
 * Holds a list of per-segment SSR requests, a currency code and two optional flags, and maps them
 * to and from XML. load reads the segment requests in document order, then the currency and the
 * flags; fillXML writes them in the same order. The flags are Boolean objects so that an unset
 * value can be told apart from false.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SSRRequest extends WSObject {
	
   /**
    * Starts empty so load can append. load never clears it, so it expects the fresh instance that
    * loadFrom creates.
    */
   private List<SegmentSSRRequest> _SegmentSSRRequests = new ArrayList<SegmentSSRRequest>();
	
   private String _CurrencyCode;
	
   /**
    * Three states: null leaves the element out of the XML; otherwise true or false is written.
    */
   private Boolean _CancelFirstSSR;
	
   private Boolean _SSRFeeForceWaiveOnSell;
	
   public SSRRequest() {
   }
	
   public List<SegmentSSRRequest> getSegmentSSRRequests() {
      return _SegmentSSRRequests;
   }
	
   public void setSegmentSSRRequests(List<SegmentSSRRequest> value) {
      this._SegmentSSRRequests = value;		
   }
	
   public String getCurrencyCode() {
      return _CurrencyCode;
   }
	
   public void setCurrencyCode(String value) {
      this._CurrencyCode = value;
   }
	
   public Boolean getCancelFirstSSR() {
      return _CancelFirstSSR;
   }
	
   public void setCancelFirstSSR(Boolean value) {
      this._CancelFirstSSR = value;
   }
	
   public Boolean getSSRFeeForceWaiveOnSell() {
      return _SSRFeeForceWaiveOnSell;
   }
	
   public void setSSRFeeForceWaiveOnSell(Boolean value) {
      this._SSRFeeForceWaiveOnSell = value;
   }
	
   public static SSRRequest loadFrom(Element e) {
      if (e == null) {
         return null;
      }
			
      SSRRequest ret = new SSRRequest();
      ret.load(e);
			
      return ret;
   }	
   protected void load(Element e) {		
      NodeList NList = WSHelper.getElementChildren(e, "SegmentSSRRequests");
      if (NList != null) {
         // Each child of the SegmentSSRRequests wrapper is cast to Element and parsed in turn,
         // keeping document order.
         for (int i = 0; i < NList.getLength(); i++) {
            Element el = (Element) NList.item(i);
            _SegmentSSRRequests.add(SegmentSSRRequest.loadFrom(el));
         }
      }
      
      setCurrencyCode(WSHelper.getString(e, "CurrencyCode", false));
      setCancelFirstSSR(WSHelper.getBoolean(e, "CancelFirstSSR", false));
      setSSRFeeForceWaiveOnSell(WSHelper.getBoolean(e, "SSRFeeForceWaiveOnSell", false));	
   }



   public Element toXMLElement(WSHelper h, Element parent) {
      Element e = h.createElement("ns9:SSRRequest");
      fillXML(h, e);
      return e;
   }

   public void fillXML(WSHelper h, Element e) {
      if (_SegmentSSRRequests != null) h.addChildArray(e, "ns9:SegmentSSRRequests", _SegmentSSRRequests);
      
      h.addChild(e, "ns9:CurrencyCode", String.valueOf(_CurrencyCode), false);
      // The null check has to come before the ternary, because the ternary unboxes the Boolean and
      // unboxing null throws. For example, Boolean.FALSE writes "false" while null writes nothing.
      if (_CancelFirstSSR != null) h.addChild(e, "ns9:CancelFirstSSR", (_CancelFirstSSR?"true":"false"), false);
      if (_SSRFeeForceWaiveOnSell != null) h.addChild(e, "ns9:SSRFeeForceWaiveOnSell", (_SSRFeeForceWaiveOnSell?"true":"false"), false);
   }
}
