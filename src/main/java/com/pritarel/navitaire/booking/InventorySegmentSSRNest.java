/*
 * Holds SSR nest inventory figures for a segment: a nest code and two integers, MinLegLid and
 * MinLegAvailable. load reads the three children by name, and toXMLElement wraps fillXML under an
 * ns9:InventorySegmentSSRNest element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class InventorySegmentSSRNest  extends WSObject {

	private String _SSRNestCode = null;
	/**
	 * @return the _SSRNestCode
	 */
	public String getSSRNestCode() {
		return _SSRNestCode;
	}

	/**
	 * @param ssrNestCode the _SSRNestCode to set
	 */
	public void setSSRNestCode(String ssrNestCode) {
		this._SSRNestCode = ssrNestCode;
	}

	/**
	 * Boxed, so the field can hold null as well as any int value.
	 */
	private Integer _MinLegLid = null;
	/**
	 * @return the _MinLegLid
	 */
	public Integer getMinLegLid() {
		return _MinLegLid;
	}

	/**
	 * @param minLegLid the _MinLegLid to set
	 */
	public void setMinLegLid(Integer minLegLid) {
		this._MinLegLid = minLegLid;
	}

	private Integer _MinLegAvailable = null;
	/**
	 * @return the _MinLegAvailable
	 */
	public Integer getMinLegAvailable() {
		return _MinLegAvailable;
	}

	/**
	 * @param minLegAvailable the _MinLegAvailable to set
	 */
	public void setMinLegAvailable(Integer minLegAvailable) {
		this._MinLegAvailable = minLegAvailable;
	}

	public InventorySegmentSSRNest() {
		
	}
	
	public static InventorySegmentSSRNest loadFrom(Element source) {
		InventorySegmentSSRNest data = null;
		if(source==null) {
			data=null;
		} else {
			data = new InventorySegmentSSRNest();
			data.load(source);
		}
		return data;
	}

	protected void load(Element source) {
		this.setSSRNestCode(WSHelper.getString(source, "SSRNestCode", false));
		this.setMinLegLid(WSHelper.getInteger(source, "MinLegLid", false));
		this.setMinLegAvailable(WSHelper.getInteger(source, "MinLegAvailable", false));
	}

	public Element toXMLElement(WSHelper helper, Element context) {
		Element local = helper.createElement("ns9:InventorySegmentSSRNest"); 
		fillXML(helper, local);
		return local;
	}

	public void fillXML(WSHelper helper, Element context) {
		// All three children are passed to addChild in this fixed order without null checks, so
		// each reaches the helper in the same position whether or not it is set.
		helper.addChild(context, "ns9:SSRNestCode", String.valueOf(this._SSRNestCode), false); 
		helper.addChild(context, "ns9:MinLegLid", String.valueOf(this._MinLegLid), false); 
		helper.addChild(context, "ns9:MinLegAvailable", String.valueOf(this._MinLegAvailable), false); 
	}	
	
}
