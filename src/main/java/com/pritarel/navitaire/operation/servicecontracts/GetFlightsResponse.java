/*
 * Turns a get-flights response element into a schedule list; loadFrom returns null for a null
 * element, otherwise load rebuilds Schedule from scratch on each call.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.booking.ServiceMessage;
import com.pritarel.navitaire.operation.datacontracts.InventoryJourneyDateMarket;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetFlightsResponse extends ServiceMessage {
	
	public List<InventoryJourneyDateMarket> Schedule;
	
	public static GetFlightsResponse loadFrom(Element element) {
		if (element == null) return null;
		
		GetFlightsResponse obj = new GetFlightsResponse();
		obj.load(element);
		return obj;
	}

	@Override
	protected void load(Element element) {
		// The capacity of 4 is only a sizing hint; the list grows past it as needed.
		Schedule = new ArrayList<InventoryJourneyDateMarket>(4);
		// getElementsByTagName searches every descendant, not just direct children, so each
		// ItineraryJourneyDateMarket at any depth is loaded as an InventoryJourneyDateMarket, in
		// document order; with none, Schedule ends up empty, not null.
		NodeList itineraryJourneyDateMarketNodes = element.getElementsByTagName("ItineraryJourneyDateMarket");
		int nodeCount = itineraryJourneyDateMarketNodes.getLength();
		
		for(int nodeIndex=0; nodeIndex<nodeCount; nodeIndex++) {
			Node itineraryJourneyDateMarketNode = itineraryJourneyDateMarketNodes.item(nodeIndex);
			Element itineraryJourneyDateMarketElement = (Element) itineraryJourneyDateMarketNode;
			
			Schedule.add(InventoryJourneyDateMarket.loadFrom(itineraryJourneyDateMarketElement));					
		}

	}

}
