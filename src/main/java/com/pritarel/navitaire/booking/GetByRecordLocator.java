/*
 * Carries a lookup by record locator: load reads the RecordLocator child, and fillXML writes it
 * back under the ns9:GetByRecordLocator element built by toXMLElement.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetByRecordLocator extends WSObject {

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

	public GetByRecordLocator() {
		
	}
	
	/**
	 * Null in, null out, so an absent lookup element leaves the parent's field unset.
	 */
	public static GetByRecordLocator loadFrom(Element source) {
		GetByRecordLocator datas=null;
		if(source==null) {
			datas=null;
		} else {
			datas = new GetByRecordLocator();
			datas.load(source);
		}
		return datas;
	}

	protected void load(Element source) {
		this.setRecordLocator(WSHelper.getString(source, "RecordLocator", false));
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element context) {
		Element local = helper.createElement("ns9:GetByRecordLocator"); 
		fillXML(helper, local);
		return local;
	}

	@Override
	public void fillXML(WSHelper helper, Element context) {
		// The single child is passed to addChild whether or not it is set, unlike the null-checked
		// parts of the larger request types.
		helper.addChild(context, "ns9:RecordLocator", String.valueOf(this._RecordLocator), false); 
	}	
	
}
