/*
 * Holds one market on one date: the departure date, the station pair, a taxes-included flag and
 * the journeys parsed beneath it. Its helpers aggregate across those journeys by calling Journey's
 * own methods.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JourneyDateMarket {

	public Date DepartureDate;
	public String DepartureStation;
	public String ArrivalStation;
	public boolean IncludesTaxesAndFees;
	public List<Journey> Journeys;
	
	public static JourneyDateMarket loadFrom(Element node) {
		if (node == null) return null;
		
		JourneyDateMarket newObject = new JourneyDateMarket();
		newObject.load( node );
		return newObject;
	}

	protected void load( Element node ) {
		this.DepartureDate = WSHelper.getDate( node, "DepartureDate", false );
		this.DepartureStation = WSHelper.getString( node, "DepartureStation", false );
		this.ArrivalStation = WSHelper.getString( node, "ArrivalStation", false );
		this.IncludesTaxesAndFees = WSHelper.getBoolean( node, "IncludesTaxesAndFees", false );
		// getElementsByTagName matches Journey elements at any depth below the node, in document
		// order, not only direct children.
		NodeList journeyElements = node.getElementsByTagName( "Journey" );
		int count = journeyElements.getLength();
		this.Journeys = new ArrayList<Journey>( count );
		for( int i = 0; i < count; i += 1 ) {
			this.Journeys.add( Journey.loadFrom( (Element) journeyElements.item( i ) ) );
		}
	}
	
	public BigDecimal getLowestFarePrice() {
		BigDecimal lowestPrice = null;
		if( this.Journeys != null && this.Journeys.size() != 0 ) {
			for( Journey journey : this.Journeys ) {
				BigDecimal sellPrice = journey.getLowestPrice();
				// && binds tighter than ||, so a price is taken when it is the first non-null one
				// seen or lower than the current minimum; e.g. 120, null, 95 leaves 95. If every
				// journey gives null, or there are none, the result is null.
				if( sellPrice != null && lowestPrice == null || (sellPrice != null && sellPrice.compareTo( lowestPrice ) < 0) ) {
					lowestPrice = sellPrice;
				}
			}
		}
		return lowestPrice;
	}
	
	public Set<String> getCarrierCodes() {
		Set<String> carrierCodes = new HashSet<String>( 3 );
		for( Journey journey : this.Journeys ) {
			carrierCodes.addAll( journey.getCarrierCodes() );
		}
		return carrierCodes;
	}
}
