/*
 * Maps five string fields, plus the state inherited from StateMessage, to and from XML. loadFrom
 * makes a fresh instance, and load reads the inherited part before looking up each of the five
 * fields by child name. fillXML mirrors this: it writes the superclass children first and then the
 * five fields in a fixed order under the ns9 prefix.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class ReceivedByInfo extends StateMessage {
	
   private String LatestReceivedBy;
	
   private String LatestReceivedReference;
	
   private String ReceivedBy;
	
   private String ReceivedReference;
	
   private String ReferralCode;
	
   public ReceivedByInfo() {
   }

   public Element toXMLElement(WSHelper h, Element parent) {
      // The wrapper element is named ReceivedByInfo; any parser of this output
      // must look for that name.
      Element e = h.createElement("ns9:ReceivedByInfo");
      fillXML(h, e);
      return e;
   }

   public void fillXML(WSHelper h, Element e) {
      // The superclass writes first, so its elements come before the five fields below; load reads
      // in the same order.
      super.fillXML(h, e);
      h.addChild(e, "ns9:LatestReceivedBy", String.valueOf(LatestReceivedBy), false);
      h.addChild(e, "ns9:LatestReceivedReference", String.valueOf(LatestReceivedReference), false);
      h.addChild(e, "ns9:ReceivedBy", String.valueOf(ReceivedBy), false);
      h.addChild(e, "ns9:ReceivedReference", String.valueOf(ReceivedReference), false);
      h.addChild(e, "ns9:ReferralCode", String.valueOf(ReferralCode), false);
   }

   /**
    * A null element yields null instead of an empty object, so a missing nested block stays null
    * in its parent.
    */
   public static ReceivedByInfo loadFrom(Element e) {
      if (e == null) {
         return null;
      }
			
      ReceivedByInfo ret = new ReceivedByInfo();
      ret.load(e);
			
      return ret;
   }

   protected void load(Element e) {
      super.load(e);

      // Fields are assigned directly rather than through the setters. Each child is looked up by
      // its bare name, without the ns9 prefix that fillXML adds when writing.
      LatestReceivedBy = WSHelper.getString(e, "LatestReceivedBy", false);
      LatestReceivedReference = WSHelper.getString(e, "LatestReceivedReference", false);
      ReceivedBy = WSHelper.getString(e, "ReceivedBy", false);
      ReceivedReference = WSHelper.getString(e, "ReceivedReference", false);
      ReferralCode = WSHelper.getString(e, "ReferralCode", false);
   }

	
   public String getLatestReceivedBy() {
      return LatestReceivedBy;
   }
	
   public void setLatestReceivedBy(String value) {
      LatestReceivedBy = value;
   }
	
   public String getLatestReceivedReference() {
      return LatestReceivedReference;
   }
	
   public void setLatestReceivedReference(String value) {
      LatestReceivedReference = value;
   }
	
   public String getReceivedBy() {
      return ReceivedBy;
   }
	
   public void setReceivedBy(String value) {
      ReceivedBy = value;
   }
	
   public String getReceivedReference() {
      return ReceivedReference;
   }
	
   public void setReceivedReference(String value) {
      ReceivedReference = value;
   }
	
   public String getReferralCode() {
      return ReferralCode;
   }
	
   public void setReferralCode(String value) {
      ReferralCode = value;
   }	
}
