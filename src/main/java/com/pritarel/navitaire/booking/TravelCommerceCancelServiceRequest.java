/*
 * Builds the outgoing book:TravelCommerceCancelServiceRequest element around a
 * ServiceCancelRequest. It has no load path and only writes.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;
import com.pritarel.navitaire.travelcommerce.ServiceCancelRequest;

import org.w3c.dom.Element;

public class TravelCommerceCancelServiceRequest extends WSObject {

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("book:TravelCommerceCancelServiceRequest");

        fillXML(helper, element);

        return element;
    }

    @Override
    public void fillXML(WSHelper helper, Element element) {

        // Callers set the public field before serialising; when it is null, the element is
        // produced with no child. The child name uses the n17 prefix.
        if (serviceCancelRequest != null) {
            helper.addChildNode(element, "n17:ServiceCancelRequest", null, serviceCancelRequest);
        }
    }

    public ServiceCancelRequest serviceCancelRequest;
}
