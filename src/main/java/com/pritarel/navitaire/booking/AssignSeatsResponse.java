/*
 * Reads the reply to a seat assignment as a ServiceMessage whose only parsed content is the
 * BookingUpdateResponseData child. loadFrom creates the instance, and load fills that one field.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class AssignSeatsResponse
    extends ServiceMessage
{
    public void setBookingUpdateResponseData(BookingUpdateResponseData value) {
        this._BookingUpdateResponseData = value;
    }

    public BookingUpdateResponseData getBookingUpdateResponseData() {
        return this._BookingUpdateResponseData;
    }

    public static AssignSeatsResponse loadFrom(Element node)
    {
        AssignSeatsResponse ret;

        if (node == null)
            ret = null;
        else
        {
            ret = new AssignSeatsResponse();
            ret.load(node);
        }

        return ret;
    }

    protected void load(Element e)
    {
        // Only this child is read, through BookingUpdateResponseData.loadFrom.
        _BookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(e, "BookingUpdateResponseData"));
    }

    /**
     * The field is public and also has accessors, so callers can set it either way.
     */
    public BookingUpdateResponseData _BookingUpdateResponseData;

}
