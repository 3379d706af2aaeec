/*
 * Wraps a FlightInformationRequestData in an ns24:GetFlightInformationRequest element.
 * toXMLElement creates the root and calls fillXML, which adds the data as
 * ns11:flightInformationRequest only when the field is set; the parent argument is unused.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.FlightInformationRequestData;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetFlightInformationRequest extends WSObject {
	// public atts
	public FlightInformationRequestData flightInformationRequestData;

	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		Element root = wsHelper.createElement("ns24:GetFlightInformationRequest");
		this.fillXML(wsHelper, root);
		return root;
	}
	
	@Override
	public void fillXML(WSHelper wsHelper, Element root) {
		if(this.flightInformationRequestData!=null)
			wsHelper.addChildNode(root, "ns11:flightInformationRequest", null, this.flightInformationRequestData);				
	}
	
}
