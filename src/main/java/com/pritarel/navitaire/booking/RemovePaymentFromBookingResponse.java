/*
 * Holds the BookingUpdateResponseData parsed from a response element. It is read-only: it has no
 * XML writing of its own, and the data is reachable through a getter, a setter and a public field.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class RemovePaymentFromBookingResponse extends ServiceMessage {
	
   public BookingUpdateResponseData _BookingUpdateResponseData;
	
   public RemovePaymentFromBookingResponse() {
   }
	
   public void setBookingUpdateResponseData(BookingUpdateResponseData data){
      this._BookingUpdateResponseData = data;
   }
	
   public BookingUpdateResponseData getBookingUpdateResponseData(){
      return this._BookingUpdateResponseData;
   }
	
   /**
    * A null element gives null rather than an empty response.
    */
   public static RemovePaymentFromBookingResponse loadFrom(Element e) {
      if (e == null) {
         return null;
      }
			
      RemovePaymentFromBookingResponse ret = new RemovePaymentFromBookingResponse();
      ret.load(e);
			
      return ret;
   }

   protected void load(Element e) {
      // Reads only the BookingUpdateResponseData child; nothing else from the element is stored.
      _BookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(e, "BookingUpdateResponseData"));
   }	
}
