package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

/**
 * Asks for the itinerary of one booking, named by its record locator.
 */
public class SendItineraryRequest extends WSObject {

    private String _RecordLocator;

    public String getRecordLocator(){
        return _RecordLocator;
    }

    public void setRecordLocator(String recordLocator){
        this._RecordLocator = recordLocator;
    }

    // Helper function
    public static SendItineraryRequest loadFrom(org.w3c.dom.Element el) {
        if (el == null) {
            return null;
        }

        SendItineraryRequest obj = new SendItineraryRequest();
        obj.load(el);
        return obj;
    }

    protected void load(org.w3c.dom.Element el) {
        setRecordLocator(WSHelper.getString(el, "RecordLocator",false));
    }

    public org.w3c.dom.Element toXMLElement(WSHelper wsh, org.w3c.dom.Element parent) {
        org.w3c.dom.Element cur = wsh.createElement("book:SendItineraryRequest");
        fillXML(wsh, cur);
        return cur;
    }

    public void fillXML(WSHelper wsh, org.w3c.dom.Element parent) {
        // The locator is written under "RecordLocatorReqData" with no prefix, while load reads
        // "RecordLocator", so written XML does not load back into this field.
        wsh.addChild(parent, "RecordLocatorReqData", String.valueOf(_RecordLocator), false);
    }

}
