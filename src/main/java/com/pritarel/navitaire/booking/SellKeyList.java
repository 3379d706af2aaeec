/*
 * Holds a journey sell key, a fare sell key and a standby priority code, and maps them to and from
 * XML. loadFrom returns null for a null element and otherwise returns a new instance filled by
 * load. toXMLElement wraps the output of fillXML in a new SellKeyList element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

public class SellKeyList extends WSObject{
	
	private String _JourneySellKey;
	
	public String getJourneySellKey(){
		return _JourneySellKey;
	}
	
	public void setJourneySellKey(String journeySellKey){
		_JourneySellKey = journeySellKey;
	}
	
	private String _FareSellKey;
	
	public String getFareSellKey(){
		return _FareSellKey;
	}
	
	public void setFareSellKey(String fareSellKey){
		_FareSellKey = fareSellKey;
	}
	
	private String _StandbyPriorityCode;
	
	public String getStandbyPriorityCode(){
		return _StandbyPriorityCode;
	}
	
	public void setStandbyPriorityCode(String standbyPriorityCode){
		_StandbyPriorityCode = standbyPriorityCode;
	}
	
	
	// Helper function
    public static SellKeyList loadFrom(org.w3c.dom.Element el) {
        if (el == null) {
            return null;
        }

        SellKeyList obj = new SellKeyList();
        obj.load(el);
        return obj;
    }

    /**
     * Each key is read by its element name with the required flag false, matching the names
     * fillXML writes without the ns9 prefix.
     */
    protected void load(org.w3c.dom.Element el) {
    	setJourneySellKey(WSHelper.getString(el, "JourneySellKey", false));
    	setFareSellKey(WSHelper.getString(el, "FareSellKey", false));
    	setStandbyPriorityCode(WSHelper.getString(el, "StandbyPriorityCode", false));
    }

    /**
     * The parent argument is not used; the new element is returned to the caller.
     */
    public org.w3c.dom.Element toXMLElement(WSHelper wsh, org.w3c.dom.Element parent) {
        org.w3c.dom.Element cur = wsh.createElement("ns9:SellKeyList");
        fillXML(wsh, cur);
        return cur;
    }

    public void fillXML(WSHelper wsh, org.w3c.dom.Element parent) {
    	wsh.addChild(parent, "ns9:JourneySellKey", String.valueOf(_JourneySellKey), false);
    	wsh.addChild(parent, "ns9:FareSellKey", String.valueOf(_FareSellKey), false);
    	wsh.addChild(parent, "ns9:StandbyPriorityCode", String.valueOf(_StandbyPriorityCode), false);
    }


}
