/*
 * Holds one flight leg: a station pair, STA and STD dates, an optional flight designator and
 * optional leg details, on top of inherited state fields. load reads them through the setters, and
 * fillXML writes them back as ns9 elements in a fixed order. toXMLElement wraps the result in an
 * ns9:Leg element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class Leg extends StateMessage {
	
	private String arrivalStation;
	private String departureStation;
	private Date STA;
	private Date STD;
	private FlightDesignator flightDesignator;
	private LegInfo legInfo;
	
	public static Leg loadFrom(Element node) {
		if (node == null) return null;
		
		Leg newObject = new Leg();
		newObject.load( node );
		return newObject;
	}

	protected void load( Element node ) {
		super.load( node );
		this.setArrivalStation( WSHelper.getString( node, "ArrivalStation", false ) );
		this.setDepartureStation( WSHelper.getString( node, "DepartureStation", false ) );
		this.setSTA( WSHelper.getDate( node, "STA", false ) );
		this.setSTD( WSHelper.getDate( node, "STD", false ) );
		// When getElement yields null, both loadFrom methods return null, which leaves the field
		// null.
		this.setFlightDesignator( FlightDesignator.loadFrom( WSHelper.getElement( node, "FlightDesignator" ) ) );
		this.setLegInfo( LegInfo.loadFrom( WSHelper.getElement( node, "LegInfo" ) ) );
	}
	
    @Override
    public Element toXMLElement( WSHelper h, Element parent ) {
    	Element el = h.createElement( "ns9:Leg" );
        fillXML( h, el );
        return el;
    }
    
    @Override
    public void fillXML( WSHelper h, Element parent ) {
		super.fillXML( h, parent );
		h.addChild( parent, "ns9:ArrivalStation", this.arrivalStation, false );
		h.addChild( parent, "ns9:DepartureStation", this.departureStation, false );
		// Dates are turned into text with stringValueOf and written through addChildOrEmpty,
		// unlike the plain string fields above, which use addChild.
		h.addChildOrEmpty( parent, "ns9:STA", h.stringValueOf( this.STA ), false );
		h.addChildOrEmpty( parent, "ns9:STD", h.stringValueOf( this.STD ), false );
		// Nested objects are written only when present, so a null designator or null leg info adds
		// no element at all.
		if( this.flightDesignator != null ) {
			h.addChildNode( parent, "ns9:FlightDesignator", null, this.flightDesignator );
		}
		if( this.legInfo != null ) {
			h.addChildNode( parent, "ns9:LegInfo", null, this.legInfo );
		}
    }

	public LegInfo getLegInfo() {
		return legInfo;
	}

	public void setLegInfo( LegInfo legInfo ) {
		this.legInfo = legInfo;
	}

	public String getArrivalStation() {
		return arrivalStation;
	}

	public void setArrivalStation( String arrivalStation ) {
		this.arrivalStation = arrivalStation;
	}

	public String getDepartureStation() {
		return departureStation;
	}

	public void setDepartureStation( String departureStation ) {
		this.departureStation = departureStation;
	}

	public Date getSTA() {
		return STA;
	}

	public void setSTA( Date sTA ) {
		STA = sTA;
	}

	public Date getSTD() {
		return STD;
	}

	public void setSTD( Date sTD ) {
		STD = sTD;
	}

	public FlightDesignator getFlightDesignator() {
		return flightDesignator;
	}

	public void setFlightDesignator( FlightDesignator flightDesignator ) {
		this.flightDesignator = flightDesignator;
	}
}
