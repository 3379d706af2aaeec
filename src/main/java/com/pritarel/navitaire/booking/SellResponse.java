/*
 * Reads the BookingUpdateResponseData child of a sell response into a ServiceMessage subclass,
 * with loadFrom returning null for a null element; this class defines no XML output of its own.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

public class SellResponse extends ServiceMessage {

	 private BookingUpdateResponseData _BookingUpdateResponseData;


    public void setBookingUpdateResponseData(BookingUpdateResponseData _data) {
        this._BookingUpdateResponseData = _data;
    }
    
    public BookingUpdateResponseData getBookingUpdateResponseData() {
    	return _BookingUpdateResponseData;
    }

    // Helper function
    public static SellResponse loadFrom(org.w3c.dom.Element el) {
        if (el == null) {
            return null;
        }

        SellResponse obj = new SellResponse();
        obj.load(el);
        return obj;
    }

    /**
     * This override reads only BookingUpdateResponseData and does not call super.load.
     */
    @Override
    protected void load(org.w3c.dom.Element el) {
    	_BookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(el, "BookingUpdateResponseData"));	
    }

 
}
