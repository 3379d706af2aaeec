/*
 * Holds a record locator string and a BookingSum amount. loadFrom reads them from a DOM element,
 * and toXMLElement writes them back under ns9:Success through fillXML. BookingSum parses and
 * serialises the nested amount itself.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Success extends WSObject {

    private String _RecordLocator;
    private BookingSum _PNRAmount;

    public String getRecordLocator() {
        return _RecordLocator;
    }

    public void setRecordLocator(String value) {
        _RecordLocator = value;
    }

    public BookingSum getPNRAmount() {
        return _PNRAmount;
    }

    public void setPNRAmount(BookingSum value) {
        _PNRAmount = value;
    }

    public static Success loadFrom(Element e) {

        if (e == null) {
            return null;
        }
        Success success = new Success();
        success.load(e);
        return success;
    }

    protected void load(Element element) {

        setRecordLocator(WSHelper.getString(element, "RecordLocator", false));
        // The PNRAmount child is looked up first and handed to BookingSum.loadFrom, which parses
        // the nested element.
        setPNRAmount(BookingSum.loadFrom(WSHelper.getElement(element, "PNRAmount")));
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:Success");

        fillXML(helper, element);

        return element;
    }

    @Override
    public void fillXML(WSHelper helper, Element element) {

        // RecordLocator is always passed to the helper, while PNRAmount below is added only when
        // set, as a nested node that BookingSum fills.
        helper.addChild(element, "ns9:RecordLocator", String.valueOf(_RecordLocator), false);

        if (_PNRAmount != null) {
            helper.addChildNode(element, "ns9:PNRAmount", null, _PNRAmount);
        }
    }
}
