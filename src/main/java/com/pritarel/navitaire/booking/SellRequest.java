/*
 * Wraps a single SellRequestData as the book-prefixed SellRequest message. The whole sell payload
 * is read through SellRequestData.loadFrom and written through addChildNode.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

public class SellRequest extends WSObject {

    private SellRequestData _sellRequestData;


    public SellRequestData getSellRequestData() {
        return _sellRequestData;
    }

    public void setSellRequestData(SellRequestData _data) {
        this._sellRequestData = _data;
    }

    // Helper function
    public static SellRequest loadFrom(org.w3c.dom.Element el) {
        if (el == null) {
            return null;
        }

        SellRequest obj = new SellRequest();
        obj.load(el);
        return obj;
    }

    protected void load(org.w3c.dom.Element el) {
        // If getElement returns null, SellRequestData.loadFrom returns null and this field stays
        // null.
        _sellRequestData = SellRequestData.loadFrom(WSHelper.getElement(el, "SellRequestData"));
    }

    public org.w3c.dom.Element toXMLElement(WSHelper wsh, org.w3c.dom.Element parent) {
        org.w3c.dom.Element cur = wsh.createElement("book:SellRequest");
        fillXML(wsh, cur);
        return cur;
    }

    public void fillXML(WSHelper wsh, org.w3c.dom.Element parent) {
        // A null payload leaves the SellRequest element with no children.
        if (_sellRequestData != null) {
            wsh.addChildNode(parent, "book:SellRequestData", null, _sellRequestData);
        }
    }


}
