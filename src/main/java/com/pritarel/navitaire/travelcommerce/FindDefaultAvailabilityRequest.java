/*
 * Wraps a DefaultAvailabilityRequest in the outer FindDefaultAvailabilityRequest element sent to
 * the service; toXMLElement creates the wrapper and fillXML nests the inner request inside it.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class FindDefaultAvailabilityRequest extends WSObject {

	public DefaultAvailabilityRequest defaultAvailabilityRequest;

	@Override
	public void fillXML(WSHelper wsh, Element element) {
		// With no inner request, the wrapper is sent empty rather than holding a null child.
		if (this.defaultAvailabilityRequest != null)
			wsh.addChildNode(element, "n17:DefaultAvailabilityRequest", null, this.defaultAvailabilityRequest);
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element element) {
		Element findDefaultAvailabilityRequest_element = wsh
				.createElement("n30:FindDefaultAvailabilityRequest");
		this.fillXML(wsh, findDefaultAvailabilityRequest_element);
		return findDefaultAvailabilityRequest_element;
	}
}
