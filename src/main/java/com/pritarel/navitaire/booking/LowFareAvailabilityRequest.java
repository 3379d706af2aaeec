/*
 * Carries a low-fare availability query: departure and arrival station lists plus a begin and an
 * end date. loadFrom parses it from an element, returning null for a missing node or one whose nil
 * flag reads true. fillXML writes the lists as ns9 arrays of ns4:string items followed by the two
 * dates, and toXMLElement wraps them in ns9:LowFareAvailabilityRequest.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LowFareAvailabilityRequest extends WSObject {

    public List<String> departureStationList = new ArrayList<>();
    public List<String> arrivalStationList = new ArrayList<>();
    public Date beginDate;
    public Date endDate;

    public static LowFareAvailabilityRequest loadFrom(Element node ) {
        if( node == null || WSHelper.getBooleanNS( node, "nil", true ) ) return null;
        LowFareAvailabilityRequest lowfareAvailabilityRequest = new LowFareAvailabilityRequest();
        lowfareAvailabilityRequest.load( node );
        return lowfareAvailabilityRequest;
    }

    /**
     * load appends to the lists created at construction, so calling it twice on one object would
     * duplicate the entries.
     */
    protected void load( Element node ) {

        NodeList elements = WSHelper.getElementChildren( node, "DepartureStationList" );
        // When getElementChildren yields null, the list simply stays empty.
        if(elements != null ) {
            for( int i = 0; i < elements.getLength(); i++ ) {
                Element n = (Element) elements.item( i );
                departureStationList.add( WSHelper.getString(n, null,false ) );
            }
        }
        elements = WSHelper.getElementChildren( node, "ArrivalStationList" );
        if(elements != null ) {
            for( int i = 0; i < elements.getLength(); i++ ) {
                Element n = (Element) elements.item( i );
                arrivalStationList.add( WSHelper.getString(n, null,false ) );
            }
        }
        beginDate = WSHelper.getDate( node, "BeginDate", false);
        endDate = WSHelper.getDate( node, "EndDate", false);

    }

    @Override
    public void fillXML( WSHelper h, Element parent ) {
        // These checks only matter if a caller replaced a list with null; an empty list is still
        // passed to addChildArray.
        if(departureStationList != null ) h.addChildArray( parent, "ns9:DepartureStationList", "ns4:string", departureStationList );
        if(arrivalStationList != null ) h.addChildArray( parent, "ns9:ArrivalStationList", "ns4:string", arrivalStationList );
        h.addChild(parent, "ns9:BeginDate", h.stringValueOf(beginDate), false);
        h.addChild(parent, "ns9:EndDate", h.stringValueOf(endDate), false);    }

    @Override
    public Element toXMLElement( WSHelper h, Element parent ) {
        Element el = h.createElement( "ns9:LowFareAvailabilityRequest" );
        fillXML( h, el );
        return el;
    }
}
