/*
 * Reads the reply to a promotion request. loadFrom builds an instance from the response element,
 * and load pulls out the BookingUpdateResponseData child through that type's own loadFrom. The
 * class has no XML output methods and does not extend WSObject.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class ApplyPromotionResponse
{
    public void setBookingUpdateResponseData(BookingUpdateResponseData value) {
        this._BookingUpdateResponseData = value;
    }

    public BookingUpdateResponseData getBookingUpdateResponseData() {
        return this._BookingUpdateResponseData;
    }

    public static ApplyPromotionResponse loadFrom(Element node)
    {
        ApplyPromotionResponse ret;

        // A null node gives null, so a missing response shows up as null and not as an empty
        // object.
        if (node == null)
            ret = null;
        else
        {
            ret = new ApplyPromotionResponse();
            ret.load(node);
        }

        return ret;
    }

    protected void load(Element e)
    {
        _BookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(e, "BookingUpdateResponseData"));
    }

    private BookingUpdateResponseData _BookingUpdateResponseData;
}
