/*
 * Holds one name and value pair of a payment and converts it to and from an ns9:PaymentField XML
 * element. loadFrom reads the two children by name into a new instance; toXMLElement creates the
 * element and fillXML adds both children.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class PaymentField extends WSObject {
	private String _FieldName;
	private String _FieldValue;

	public String getFieldName() {
		return this._FieldName;
	}

	public void setFieldName(String value) {
		this._FieldName = value;
	}


	public String getFieldValue() {
		return this._FieldValue;
	}

	public void setFieldValue(String value) {
		this._FieldValue = value;
	}


	public static PaymentField loadFrom(Element src) {
		if (src == null)
			return null;

		PaymentField tgt = new PaymentField();
		tgt.load(src);
		return tgt;
	}

	protected void load(Element src) {
		this.setFieldName(WSHelper.getString(src, "FieldName", false));
		this.setFieldValue(WSHelper.getString(src, "FieldValue", false));
	}

	@Override
	public Element toXMLElement(WSHelper w, Element el_parent) {
		Element el_new = w.createElement("ns9:PaymentField");
		fillXML(w, el_new);
		return el_new;
	}

	/**
	 * Both children are always added, even when a field is null; String.valueOf then produces the
	 * text null as the value.
	 */
	@Override
	public void fillXML(WSHelper w, Element el_parent) {
		w.addChild(el_parent, "ns9:FieldName", String.valueOf(this._FieldName), false);
		w.addChild(el_parent, "ns9:FieldValue", String.valueOf(this._FieldValue), false);
	}
}
