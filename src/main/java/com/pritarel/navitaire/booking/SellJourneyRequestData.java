/*
 * Carries a list of SellJourney entries together with a passenger count and a currency code, and
 * converts between that state and XML. loadFrom builds a fresh instance and load fills it from a
 * DOM element. toXMLElement creates the wrapper element and fillXML appends the children to it.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;

public class SellJourneyRequestData extends WSObject {

	/**
	 * Starts as an empty list so load can append to it directly; setJourneys can replace it, even
	 * with null, which is why fillXML checks it.
	 */
	private java.util.List<SellJourney> _Journeys = new ArrayList<SellJourney>();
	
	
	public java.util.List<SellJourney> getJourneys() {
		return _Journeys;
	}
	
	public void setJourneys(java.util.List<SellJourney> _journeysList) {
		_Journeys = _journeysList;
	}

    private Integer _PaxCount;

    public Integer getPaxCount(){
        return _PaxCount;
    }

    public void setPaxCount(Integer paxCount){
        this._PaxCount = paxCount;
    }
    
    private String _CurrencyCode;
    
    public String getCurrencyCode(){
    	return _CurrencyCode;
    }
    
    public void setCurrencyCode(String currencyCode){
    	this._CurrencyCode = currencyCode;
    }




    // Helper function
    public static SellJourneyRequestData loadFrom(org.w3c.dom.Element el) {
        if (el == null) {
            return null;
        }

        SellJourneyRequestData obj = new SellJourneyRequestData();
        obj.load(el);
        return obj;
    }

    protected void load(org.w3c.dom.Element el) {
        org.w3c.dom.NodeList nl5 = WSHelper.getElementChildren(el, "Journeys");
        if (nl5 != null) {
            // Each child is converted with SellJourney.loadFrom and appended in document order;
            // the cast throws ClassCastException if an item is not an Element.
            for (int i = 0; i < nl5.getLength(); ++i) {
                org.w3c.dom.Element e = (org.w3c.dom.Element)nl5.item(i);
                _Journeys.add(SellJourney.loadFrom(e));
            }
        }
        setPaxCount(WSHelper.getInteger(el, "PaxCount",false));
        setCurrencyCode(WSHelper.getString(el, "CurrencyCode",false));
    }

    public org.w3c.dom.Element toXMLElement(WSHelper wsh, org.w3c.dom.Element parent) {
        org.w3c.dom.Element cur = wsh.createElement("ns9:SellJourneyRequestData");
        fillXML(wsh, cur);
        return cur;
    }

    public void fillXML(WSHelper wsh, org.w3c.dom.Element parent) {
        if (_Journeys != null) {
            wsh.addChildArray(parent, "ns9:Journeys", _Journeys);
        }
        // Unlike the journey list, the count and currency are passed to addChild with no null
        // check.
        wsh.addChild(parent, "ns9:PaxCount", String.valueOf(_PaxCount), false);
        wsh.addChild(parent, "ns9:CurrencyCode", String.valueOf(_CurrencyCode), false);
    }

}
