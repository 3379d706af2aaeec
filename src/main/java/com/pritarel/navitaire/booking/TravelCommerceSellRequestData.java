/*
 * Serialises a list of TCOrderItem entries and a culture code under
 * ns9:TravelCommerceSellRequestData. Callers fill the public fields, and the class only writes.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.common.TCOrderItem;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.List;

import org.w3c.dom.Element;

public class TravelCommerceSellRequestData extends WSObject {

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:TravelCommerceSellRequestData");

        fillXML(helper, element);

        return element;
    }

    @Override
    public void fillXML(WSHelper helper, Element element) {

        // The order item array is written before CultureCode and only when the list is non-null,
        // while CultureCode is passed to the helper in every case.
        if (orderItemList != null) {
            helper.addChildArray(element, "ns9:OrderItemList", orderItemList);
        }

        helper.addChild(element, "ns9:CultureCode", String.valueOf(cultureCode), false);
    }

    public List<TCOrderItem> orderItemList;
    public String cultureCode;
}
