/*
 * Carries the item IDs and item entries of a cancel request and writes them under a new
 * n17:ServiceCancelRequest element, the ID list first and then the items.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class ServiceCancelRequest extends WSObject {
    public List<String> itemIDList;
    public List<ServiceCancelRequestItem> requestItems;

    public ServiceCancelRequest() {
        itemIDList = new ArrayList<String>();
        requestItems = new ArrayList<ServiceCancelRequestItem>();
    }

    @Override
    public void fillXML(WSHelper handler, Element xml) {
        // The ID strings use the four-argument addChildArray and pass ns4:string as the name for
        // each entry; the items are WSObjects and use the three-argument form.
        if(itemIDList != null) {
            handler.addChildArray(xml, "n17:ItemIDList", "ns4:string", itemIDList);
        }
        if(requestItems != null) {
            handler.addChildArray(xml,"n17:RequestItems", requestItems);
        }
    }

    @Override
    public Element toXMLElement(WSHelper handler, Element xml) {
        xml = handler.createElement("n17:ServiceCancelRequest");
        fillXML(handler, xml);
        return xml;
    }
}
