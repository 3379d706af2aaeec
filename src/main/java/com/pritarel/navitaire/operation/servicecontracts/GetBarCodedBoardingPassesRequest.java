/*
 * Wraps a BoardingPassRequest in an ns24:GetBarCodedBoardingPassesRequest element; toXMLElement
 * makes the root, ignoring its parent argument, and fillXML adds the request as
 * ns11:BoardingPassRequest only when the field is non-null.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.BoardingPassRequest;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetBarCodedBoardingPassesRequest extends WSObject {
	// public atts
	public BoardingPassRequest boardingPassRequest;
	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		Element root = wsHelper.createElement("ns24:GetBarCodedBoardingPassesRequest");
		this.fillXML(wsHelper, root);
		return root;
	}
	
	@Override
	public void fillXML(WSHelper wsHelper, Element root) {
		if(this.boardingPassRequest!=null)
			wsHelper.addChildNode(root, "ns11:BoardingPassRequest", null, this.boardingPassRequest);
	}
}
