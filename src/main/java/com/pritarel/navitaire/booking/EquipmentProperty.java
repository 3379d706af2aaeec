/*
 * Holds one type code and value pair read from an XML element and written back as an
 * ns9:EquipmentProperty element. loadFrom builds an instance and fills both fields through load.
 * toXMLElement creates the wrapper element and leaves its children to fillXML, so the read and
 * write paths share the same two fields.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class EquipmentProperty extends WSObject {

	private String mTypeCode;
	private String mValue;

	/**
	 * Returns null for a null element instead of an empty instance, so callers can pass an
	 * optional child straight through.
	 */
	public static EquipmentProperty loadFrom(Element element) {
		if (element == null)
			return null;

		EquipmentProperty result = new EquipmentProperty();
		result.load(element);

		return result;
	}

	protected void load(Element element) {
		mTypeCode = WSHelper.getString(element, "TypeCode", false);
		mValue = WSHelper.getString(element, "Value", false);
	}

	@Override
    public Element toXMLElement(WSHelper helper, Element root) {
		Element element;
		element = helper.createElement("ns9:EquipmentProperty");

		fillXML(helper, element);
		return element;
	}

	@Override
	public void fillXML(WSHelper helper, Element element) {
		helper.addChild(element, "ns9:TypeCode", String.valueOf(mTypeCode),
				false);
		helper.addChild(element, "ns9:Value", String.valueOf(mValue), false);
	}

	public String getTypeCode() {
		return mTypeCode;
	}

	public String getValue() {
		return mValue;
	}

	public void setTypeCode(String typeCode) {
		mTypeCode = typeCode;
	}

	public void setValue(String value) {
		mValue = value;
	}
}
