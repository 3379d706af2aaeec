/*
 * Reads a date-market block: the departure date, both stations, the taxes flag, and every
 * InventoryJourney element beneath it. Only loading is provided here.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InventoryJourneyDateMarket {
	public Date DepartureDate;
	public String DepartureStation;
	public String ArrivalStation;
	public boolean IncludesTaxesAndFees;
	
	public List<InventoryJourney> Journeys;

	public static InventoryJourneyDateMarket loadFrom(Element el) {
		if(el == null) return null;
		InventoryJourneyDateMarket j = new InventoryJourneyDateMarket();
		j.load(el);
		return j;
	}

	protected void load(Element el) {
		DepartureDate = WSHelper.getDate(el, "DepartureDate", false);
		DepartureStation = WSHelper.getString(el, "DepartureStation", false);
		ArrivalStation = WSHelper.getString(el, "ArrivalStation", false);
		IncludesTaxesAndFees = WSHelper.getBoolean(el, "IncludesTaxesAndFees", false);		

		// getElementsByTagName searches all descendants, not only direct children, and matches the
		// tag name as written, including any prefix. Journeys is always a new list, and is empty
		// when nothing matches.
		NodeList chld = el.getElementsByTagName("InventoryJourney");
		int len = chld.getLength();
		Journeys = new ArrayList<>(len);
		for(int i=0;i<len;i++) {
			Element nd = (Element)chld.item(i);
			Journeys.add(InventoryJourney.loadFrom(nd));
		}	
	}
}
