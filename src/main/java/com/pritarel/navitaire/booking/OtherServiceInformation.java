/*
 * Holds five text fields of other service information, each behind a getter and setter. loadFrom
 * builds an object from any non-null element, and load fills the fields through the setters from
 * like-named children. fillXML writes all five back as ns8 children, and toXMLElement wraps them
 * in ns8:OtherServiceInformation.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OtherServiceInformation extends WSObject {

	public String getText() {
		return _Text;
	}

	public void setText(String _Text) {
		this._Text = _Text;
	}

	public String getOSIType() {
		return _OSIType;
	}

	public void setOSIType(String _OSIType) {
		this._OSIType = _OSIType;
	}

	public String getOsiSeverity() {
		return _OsiSeverity;
	}

	public void setOsiSeverity(String _OsiSeverity) {
		this._OsiSeverity = _OsiSeverity;
	}

	public String getOSITypeCode() {
		return _OSITypeCode;
	}

	public void setOSITypeCode(String _OSITypeCode) {
		this._OSITypeCode = _OSITypeCode;
	}

	public String getSubType() {
		return _SubType;
	}

	public void setSubType(String _SubType) {
		this._SubType = _SubType;
	}

	private String _Text;
	private String _OSIType;
	private String _OsiSeverity;
	private String _OSITypeCode;
	private String _SubType;

	public static OtherServiceInformation loadFrom(Element e)
	{
		// Only a null element yields null here; unlike the types above that check the nil
		// attribute, a nil element still produces an object filled with whatever load reads from
		// it.
		if (e == null)
		{
			return null;
		}
		else
		{
			OtherServiceInformation oj = new OtherServiceInformation();
			oj.load(e);
			return oj;
		}
	}
	
	protected void load(Element e)
	{
		setText(WSHelper.getString(e, "Text", false));
		setOSIType(WSHelper.getString(e, "OSIType", false));
		setOsiSeverity(WSHelper.getString(e, "OsiSeverity", false));
		setOSITypeCode(WSHelper.getString(e, "OSITypeCode", false));
		setSubType(WSHelper.getString(e, "SubType", false));
	}
	
	@Override
	public Element toXMLElement(WSHelper helper, Element parent)
	{
		Element oi = helper.createElement("ns8:OtherServiceInformation");
		fillXML(helper, oi);
		return oi;
	}
	
	/**
	 * The children are written in this order.
	 */
	@Override
	public void fillXML(WSHelper helper, Element parent) {
		// No field is skipped when null: String.valueOf writes the text null in its place, so
		// every output has all five children.
		helper.addChild(parent, "ns8:Text", String.valueOf(_Text), false);
		helper.addChild(parent, "ns8:OSIType", String.valueOf(_OSIType), false);
		helper.addChild(parent, "ns8:OsiSeverity", String.valueOf(_OsiSeverity), false);
		helper.addChild(parent, "ns8:OSITypeCode", String.valueOf(_OSITypeCode), false);
		helper.addChild(parent, "ns8:SubType", String.valueOf(_SubType), false);
	}
}
