/*
 * Wraps a ProcessBaggageRequestData, held in the field named flightInformationRequestData, in an
 * ns24:ProcessBaggageRequest element; fillXML adds it as ns11:ProcessBaggageRequestData only when
 * that field is non-null, and toXMLElement ignores its parent argument.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.ProcessBaggageRequestData;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ProcessBaggageRequest extends WSObject {
	// public atts
	public ProcessBaggageRequestData flightInformationRequestData;

	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		Element root = wsHelper.createElement("ns24:ProcessBaggageRequest");
		this.fillXML(wsHelper, root);
		return root;
	}
	
	@Override
	public void fillXML(WSHelper wsHelper, Element root) {
		if(this.flightInformationRequestData!=null)
			wsHelper.addChildNode(root, "ns11:ProcessBaggageRequestData", null, this.flightInformationRequestData);				
	}
	
}
