/*
 * Carries the result of a low-fare availability query as a list of DateMarketLowFare entries.
 * loadFrom returns null for a missing or nil node, load appends one entry for each
 * DateMarketLowFareList child, and toXMLElement writes them back inside
 * ns9:LowFareAvailabilityResponse.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LowFareAvailabilityResponse extends WSObject {

    public List<DateMarketLowFare> dateMarketLowFareList = new ArrayList<>();

    public static LowFareAvailabilityResponse loadFrom(Element node ) {
        if( node == null || WSHelper.getBooleanNS( node, "nil", true ) ) return null;
        LowFareAvailabilityResponse lowFareAvailabilityResponse = new LowFareAvailabilityResponse();
        lowFareAvailabilityResponse.load( node );
        return lowFareAvailabilityResponse;
    }

    protected void load( Element node ) {
        NodeList elements = WSHelper.getElementChildren( node, "DateMarketLowFareList" );
        if(elements != null ) {
            for( int i = 0; i < elements.getLength(); i++ ) {
                Element n = (Element) elements.item( i );
                // Entries keep document order and are appended to the list created at
                // construction.
                dateMarketLowFareList.add(DateMarketLowFare.loadFrom(n));
            }
        }
    }

    @Override
    public void fillXML( WSHelper h, Element parent ) {
        // A list set to null by a caller is skipped rather than written as an empty array.
        if(dateMarketLowFareList != null ) h.addChildArray( parent, "ns9:DateMarketLowFareList", dateMarketLowFareList );
    }

    @Override
    public Element toXMLElement( WSHelper h, Element parent ) {
        Element el = h.createElement( "ns9:LowFareAvailabilityResponse" );
        fillXML( h, el );
        return el;
    }
}
