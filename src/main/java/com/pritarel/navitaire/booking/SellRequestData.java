/*
 * Groups the optional parts of one sell call: a SellBy string plus nested journey-by-key, journey,
 * SSR and fee requests. load reads each nested part through its own loadFrom. fillXML writes back
 * only the parts that are set, SellBy first and then the nested requests in field order.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

public class SellRequestData extends  WSObject{

	private String _SellBy;
	
	public String getSellBy(){
		return _SellBy;
	}
	
	/**
	 * Accepts any text, with no check against the SellBy enum values.
	 */
	public void setSellBy(String sellBy){
		this._SellBy = sellBy;
	}
	
	/**
	 * Stores the enum's toString() text, so getSellBy still returns a String; a null argument
	 * throws NullPointerException here.
	 */
	public void setSellBy(NavitaireEnums.SellBy sellBy){
		this._SellBy = sellBy.toString();
	}
	
	private SellJourneyByKeyRequest _SellJourneyByKeyRequest;
	
	public SellJourneyByKeyRequest getSellJourneyByKeyRequest(){
		return _SellJourneyByKeyRequest;
	}
	
	public void setSellJourneyByKeyRequest(SellJourneyByKeyRequest sellJourneyByKeyRequest){
		this._SellJourneyByKeyRequest = sellJourneyByKeyRequest;
	}
	
	
	private SellJourneyRequest _SellJourneyRequest;
	
	public SellJourneyRequest getSellJourneyRequest(){
		return _SellJourneyRequest;
	}
	
	public void setSellJourneyRequest(SellJourneyRequest sellJourneyRequest){
		this._SellJourneyRequest = sellJourneyRequest;
	}
	
	
	private SellSSR _SellSSR;
	
	public SellSSR getSellSSR(){
		return _SellSSR;
	}
	
	public void setSellSSR(SellSSR sellSSR){
		this._SellSSR = sellSSR;
	}
	
	private SellFee _SellFee;
	
	public SellFee getSellFee(){
		return _SellFee;
	}
	
	public void setSellFee(SellFee sellFee){
		this._SellFee = sellFee;
	}
	
	public static SellRequestData loadFrom(org.w3c.dom.Element el) {
        if (el == null) {
            return null;
        }

        SellRequestData obj = new SellRequestData();
        obj.load(el);
        return obj;
    }
	
	/**
	 * Each part is read on its own, so a missing part does not affect the others; for SellSSR, a
	 * null from getElement makes loadFrom return null and the field stays null.
	 */
	protected void load(org.w3c.dom.Element el) {
		setSellBy(WSHelper.getString(el, "SellBy",false));
		setSellJourneyByKeyRequest(SellJourneyByKeyRequest.loadFrom(WSHelper.getElement(el, "SellJourneyByKeyRequest")));
		setSellJourneyRequest(SellJourneyRequest.loadFrom(WSHelper.getElement(el, "SellJourneyRequest")));
		setSellSSR(SellSSR.loadFrom(WSHelper.getElement(el, "SellSSR")));
		setSellFee(SellFee.loadFrom(WSHelper.getElement(el, "SellFee")));
	}
	
	/**
	 * The element is created with the ns9 prefix, matching the child names fillXML adds beneath
	 * it; parent is ignored.
	 */
	public org.w3c.dom.Element toXMLElement(WSHelper wsh, org.w3c.dom.Element parent) {
        org.w3c.dom.Element cur = wsh.createElement("ns9:SellRequestData");
        fillXML(wsh, cur);
        return cur;
    }

	public void fillXML(WSHelper wsh, org.w3c.dom.Element parent){
		// The nested requests are written only when non-null.
		if (_SellBy != null) wsh.addChild(parent,"ns9:SellBy", _SellBy,false);
		if (_SellJourneyByKeyRequest != null) {
			wsh.addChildNode(parent, "ns9:SellJourneyByKeyRequest", null, _SellJourneyByKeyRequest);
	    }
		if (_SellJourneyRequest != null) {
			wsh.addChildNode(parent, "ns9:SellJourneyRequest", null, _SellJourneyRequest);
	    }
		if (_SellSSR != null) {
			wsh.addChildNode(parent, "ns9:SellSSR", null, _SellSSR);
	    }
		if (_SellFee != null) {
			wsh.addChildNode(parent, "ns9:SellFee", null, _SellFee);
	    }
	}

}
