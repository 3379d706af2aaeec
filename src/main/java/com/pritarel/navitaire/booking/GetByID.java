/*
 * Carries a lookup by booking ID: load reads its two values by child name, and toXMLElement writes
 * them under an ns9:GetByID element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetByID extends WSObject {

	/**
	 * Boxed, so it can be null when no ID has been set or read.
	 */
	private Long _BookingID = null;
	/**
	 * @return the _BookingID
	 */
	public Long getBookingID() {
		return _BookingID;
	}

	/**
	 * @param bookingID the _BookingID to set
	 */
	public void setBookingID(Long bookingID) {
		this._BookingID = bookingID;
	}

	private Boolean _RetrieveFromArchive = null;
	/**
	 * @return the _RetrieveFromArchive
	 */
	public Boolean getRetrieveFromArchive() {
		return _RetrieveFromArchive;
	}

	/**
	 * @param retrieveFromArchive the _RetrieveFromArchive to set
	 */
	public void setRetrieveFromArchive(Boolean retrieveFromArchive) {
		this._RetrieveFromArchive = retrieveFromArchive;
	}

	public GetByID() {
		
	}
	
	/**
	 * A null element yields null rather than an empty lookup, which is how
	 * GetBookingRequestData.load handles an absent GetByID.
	 */
	public static GetByID loadFrom(Element source) {
		GetByID datas=null;
		if(source==null) {
			datas=null;
		} else {
			datas = new GetByID();
			datas.load(source);
		}
		return datas;
	}

	protected void load(Element source) {
		this.setBookingID(WSHelper.getLong(source, "BookingID", false));
		this.setRetrieveFromArchive(WSHelper.getBoolean(source, "RetrieveFromArchive", false));
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element context) {
		Element local = helper.createElement("ns9:GetByID"); 
		fillXML(helper, local);
		return local;
	}

	@Override
	public void fillXML(WSHelper helper, Element context) {
		// BookingID is passed to addChild even when unset, while RetrieveFromArchive below is
		// written only when it is non-null.
		helper.addChild(context, "ns9:BookingID", String.valueOf(this._BookingID), false); 
		if(this._RetrieveFromArchive!=null) {
			// The null check above makes unboxing safe here; for example, Boolean.FALSE is written
			// as the text false.
			helper.addChild(context, "ns9:RetrieveFromArchive", this._RetrieveFromArchive?"true":"false", false); 
		}
	}	
	
}
