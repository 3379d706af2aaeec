/*
 * Holds the lookup choice for fetching a booking and converts it to and from XML. load fills the
 * GetBookingBy string and three optional lookup objects, building each object through its own
 * loadFrom. toXMLElement wraps fillXML, which writes GetBookingBy and then each lookup object that
 * is set. Any mix of the three lookups can be held at once, because neither path compares them
 * with GetBookingBy.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetBookingRequestData extends WSObject {
	
	public GetBookingRequestData() {
		
	}
	
	private String _GetBookingBy = null;
	private GetByRecordLocator _GetByRecordLocator = null;
	private GetByThirdPartyRecordLocator _GetByThirdPartyRecordLocator = null;
	private GetByID _GetByID = null;

	public String getGetBookingBy() {
		return _GetBookingBy;
	}

	public void setGetBookingBy(String _GetBookingBy) {
		this._GetBookingBy = _GetBookingBy;
	}

	public GetByRecordLocator getGetByRecordLocator() {
		return _GetByRecordLocator;
	}

	public void setGetByRecordLocator(GetByRecordLocator _GetByRecordLocator) {
		this._GetByRecordLocator = _GetByRecordLocator;
	}

	public GetByThirdPartyRecordLocator getGetByThirdPartyRecordLocator() {
		return _GetByThirdPartyRecordLocator;
	}

	public void setGetByThirdPartyRecordLocator(
			GetByThirdPartyRecordLocator _GetByThirdPartyRecordLocator) {
		this._GetByThirdPartyRecordLocator = _GetByThirdPartyRecordLocator;
	}

	public GetByID getGetByID() {
		return _GetByID;
	}

	public void setGetByID(GetByID _GetByID) {
		this._GetByID = _GetByID;
	}
	
	/**
	 * Returns null for a null element rather than an empty object, so a parent whose child element
	 * is absent keeps a null field.
	 */
	public static GetBookingRequestData loadFrom(Element source) {
		GetBookingRequestData datas=null;
		if(source==null) {
			datas=null;
		} else {
			datas = new GetBookingRequestData();
			datas.load(source);
		}
		return datas;
	}

	protected void load(Element source) {
		this.setGetBookingBy(WSHelper.getString(source, "GetBookingBy", false));
		// When WSHelper.getElement yields null, the lookup class's loadFrom returns null, so the
		// field stays null and fillXML later skips it.
		this.setGetByRecordLocator(GetByRecordLocator.loadFrom(WSHelper.getElement(source, "GetByRecordLocator")));
		this.setGetByThirdPartyRecordLocator(GetByThirdPartyRecordLocator.loadFrom(WSHelper.getElement(source, "GetByThirdPartyRecordLocator")));
		this.setGetByID(GetByID.loadFrom(WSHelper.getElement(source, "GetByID")));
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element context) {
		// The context argument is not used; the children go under this new element, which is
		// returned to the caller.
		Element local = helper.createElement("book:GetBookingReqData"); 
		fillXML(helper, local);
		return local;
	}

	@Override
	public void fillXML(WSHelper helper, Element context) {
		// GetBookingBy is passed to addChild whether or not it is set, ahead of the null-checked
		// lookup objects.
		helper.addChild(context, "ns9:GetBookingBy", String.valueOf(this._GetBookingBy), false); 
		if(this._GetByRecordLocator!=null) {	
			helper.addChildNode(context, "ns9:GetByRecordLocator", null, this._GetByRecordLocator);
		}
		if(this._GetByThirdPartyRecordLocator!=null) {	
			helper.addChildNode(context, "ns9:GetByThirdPartyRecordLocator", null, this._GetByThirdPartyRecordLocator);
		}
		if(this._GetByID!=null) {	
			helper.addChildNode(context, "ns9:GetByID", null, this._GetByID);
		}
	}	
}
