/*
 * Carries bar-code text and its type between a DOM element and two public fields, read through
 * loadFrom/load or loadFromNS/loadNS and written by toXMLElement, which wraps fillXML's two ns8
 * children in an ns8:BarCode element.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class BarCode extends WSObject {

	public String barCodeData;

	public NavitaireEnums.BarCodeType barCodeType;


	public static BarCode loadFrom(Element c) {
		BarCode i = null;
	
	if(c != null && !WSHelper.getBooleanNS(c, "nil", true)) {
		i = new BarCode();
	
		i.load(c);
	}
	
	return i;
}

protected void load(Element c) {		
		
		barCodeData = WSHelper.getString(c, "BarCodeData", false);
		// valueOf needs the BarCodeType text to be an exact constant name; null or unknown text
		// throws.
		barCodeType = NavitaireEnums.BarCodeType.valueOf(WSHelper.getString(c, "BarCodeType", false));
		
	}

@Override
public void fillXML(WSHelper h, Element root) {
	
	
		h.addChild(root, "ns8:BarCodeData", String.valueOf(barCodeData), false);
		// barCodeType must be non-null here, since name() is called on it.
		h.addChild(root, "ns8:BarCodeType", barCodeType.name(), false);
		
}

@Override
public Element toXMLElement(WSHelper h, Element root) {
	Element e = h.createElement("ns8:BarCode");
	this.fillXML(h, e);
	return e;
}


public static BarCode loadFromNS(Element c) {
		BarCode i = null;
	
	if(c != null && !WSHelper.getBooleanNS(c, "nil", true)) {
		i = new BarCode();
	
		i.loadNS(c);
	}
	
	return i;
	}

protected void loadNS(Element c) {		
		
	barCodeData = WSHelper.getStringNS(c, "BarCodeData", false);
	barCodeType = NavitaireEnums.BarCodeType.valueOf(WSHelper.getStringNS(c, "BarCodeType", false));
	
	}

}
