/*
 * Carries a record-locator lookup qualified by a system code. load reads both children, and
 * toXMLElement wraps fillXML under an ns9:GetByThirdPartyRecordLocator element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetByThirdPartyRecordLocator extends WSObject {

	/**
	 * Uses the same RecordLocator element name as GetByRecordLocator; in XML the two lookups
	 * differ only by the SystemCode child and the wrapper name.
	 */
	private String _RecordLocator = null;
	/**
	 * @return the _RecordLocator
	 */
	public String getRecordLocator() {
		return _RecordLocator;
	}

	/**
	 * @param recordLocator the _RecordLocator to set
	 */
	public void setRecordLocator(String recordLocator) {
		this._RecordLocator = recordLocator;
	}

	private String _SystemCode = null;
	/**
	 * @return the _SystemCode
	 */
	public String getSystemCode() {
		return _SystemCode;
	}

	/**
	 * @param systemCode the _SystemCode to set
	 */
	public void setSystemCode(String systemCode) {
		this._SystemCode = systemCode;
	}

	public GetByThirdPartyRecordLocator() {
		
	}
	
	public static GetByThirdPartyRecordLocator loadFrom(Element source) {
		GetByThirdPartyRecordLocator datas=null;
		if(source==null) {
			datas=null;
		} else {
			datas = new GetByThirdPartyRecordLocator();
			datas.load(source);
		}
		return datas;
	}

	protected void load(Element source) {
		this.setSystemCode(WSHelper.getString(source, "SystemCode", false));
		// The order of these two reads has no effect on the result, because each call names its
		// own child.
		this.setRecordLocator(WSHelper.getString(source, "RecordLocator", false));
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element context) {
		Element local = helper.createElement("ns9:GetByThirdPartyRecordLocator"); 
		fillXML(helper, local);
		return local;
	}

	@Override
	public void fillXML(WSHelper helper, Element context) {
		// Output order is SystemCode then RecordLocator, which may matter to an ordered schema.
		helper.addChild(context, "ns9:SystemCode", String.valueOf(this._SystemCode), false); 
		// Both children are passed to addChild without a null check, so an unset field still
		// reaches the helper.
		helper.addChild(context, "ns9:RecordLocator", String.valueOf(this._RecordLocator), false); 
	}	
	
}
