/*
 * Holds a list of BookingComponent entries and an UpdateType, and both reads them from and writes
 * them to a DOM element. loadFrom skips elements that are null or marked nil, and load fills the
 * public fields. fillXML writes each field under ns9 only when it is non-null, so a list absent on
 * input stays absent on output.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UpdateBookingComponentDataRequestData extends WSObject {

    public static UpdateBookingComponentDataRequestData loadFrom(Element e) {

        // An element whose nil attribute reads true through getBooleanNS gives null, the same as a
        // null element, rather than an empty object.
        if (e == null || WSHelper.getBooleanNS(e, "nil", true)) {
            return null;
        }
        UpdateBookingComponentDataRequestData data = new UpdateBookingComponentDataRequestData();
        data.load(e);
        return data;
    }

    protected void load(Element element) {

        NodeList list = WSHelper.getElementChildren(element, "BookingComponentList");

        if (list != null) {
            // The list is created only when the BookingComponentList child exists, so without it
            // the field stays null and fillXML omits it. The null check also keeps any list
            // already present and appends to it.
            if (this.bookingComponentList == null) {
                this.bookingComponentList = new ArrayList<BookingComponent>();
            }
            for (int i = 0; i < list.getLength(); i++) {
                Element chi = (Element) list.item(i);
                this.bookingComponentList.add(BookingComponent.loadFrom(chi));
            }
        }

        // Read after the component list; UpdateType.loadFrom receives whatever getElement returns
        // for the UpdateType child.
        this.updateType = UpdateType.loadFrom(WSHelper.getElement(element, "UpdateType"));
    }

    @Override
    public void fillXML(WSHelper helper, Element element) {

        // The component list is written before UpdateType, which fixes that child order.
        if (bookingComponentList != null) {
            helper.addChildArray(element, "ns9:BookingComponentList", bookingComponentList);
        }

        if (updateType != null) {
            helper.addChildNode(element, "ns9:UpdateType", null, updateType);
        }
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:UpdateBookingComponentDataRequestData");

        fillXML(helper, element);

        return element;
    }

    public List<BookingComponent> bookingComponentList;
    public UpdateType updateType;
}
