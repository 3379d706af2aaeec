/*
 * Wraps a CheckInRequestData in an ns24:CheckInPassengerRequest element; toXMLElement creates the
 * root and delegates to fillXML, which adds the ns11:checkInRequest child only when the field is
 * set, otherwise the root stays empty.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.CheckInRequestData;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CheckInPassengerRequest extends WSObject {
	// public atts
	public CheckInRequestData checkInRequest;
	
	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		Element root = wsHelper.createElement("ns24:CheckInPassengerRequest");
		this.fillXML(wsHelper, root);
		return root;
	}
	
	@Override
	public void fillXML(WSHelper wsHelper, Element root) {
		if(this.checkInRequest!=null)
			wsHelper.addChildNode(root, "ns11:checkInRequest", null, this.checkInRequest);
	}
}
