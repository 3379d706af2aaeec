package com.pritarel.navitaire.soapclient;

import org.w3c.dom.Element;

/**
 * Base of every model that is written into a SOAP request. toXMLElement creates the model's own
 * element; fillXML writes its fields into an element the caller made, so a wrapper name chosen by
 * the parent (see WSHelper.addChildNode) can hold the same fields.
 */
public abstract class WSObject {

	/**
	 * The element belongs to the caller, and this method only fills it, so the wrapper name stays
	 * the parent's choice.
	 */
	public abstract void fillXML(WSHelper helper, Element target);

	public abstract Element toXMLElement(WSHelper helper, Element parent);
}
