/*
 * Holds a passenger type and discount code pair, read from a DOM element by loadFrom and written
 * back out as an ns9:PaxPriceType element by toXMLElement, which leaves the child elements to
 * fillXML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class PaxPriceType extends WSObject {
	private String _PaxType;
	private String _PaxDiscountCode;
	
	public String getPaxType() {
		return _PaxType;
	}
	public void setPaxType(String _PaxType) {
		this._PaxType = _PaxType;
	}
	public String getPaxDiscountCode() {
		return _PaxDiscountCode;
	}
	public void setPaxDiscountCode(String _PaxDiscountCode) {
		this._PaxDiscountCode = _PaxDiscountCode;
	}
	/**
	 * Returns null for a null element, so an optional child lookup can be passed straight in;
	 * otherwise it builds a fresh instance and fills it through load.
	 */
	public static PaxPriceType loadFrom(Element element) {
		if (element == null) {
			return null;
		}
		PaxPriceType e = new PaxPriceType();
		e.load(element);
		return e;
	}
	
	protected void load(Element element) {
		setPaxType(WSHelper.getString(element, "PaxType", false));
		setPaxDiscountCode(WSHelper.getString(element, "PaxDiscountCode", false));
	}
	public Element toXMLElement(WSHelper h, Element parent) {
		Element e = h.createElement("ns9:PaxPriceType");
		fillXML(h, e);
		return e;
	}
	/**
	 * Both children are added unconditionally, and each field is turned into text with
	 * String.valueOf.
	 */
	public void fillXML(WSHelper h, Element e) {
		h.addChild(e, "ns9:PaxType", String.valueOf(_PaxType), false);
		h.addChild(e, "ns9:PaxDiscountCode", String.valueOf(_PaxDiscountCode), false);
	}
}
