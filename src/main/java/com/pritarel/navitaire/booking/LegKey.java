/*
 * Identifies one leg by extending FlightDesignator with a departure date and a station pair. load
 * and fillXML handle these fields after the inherited ones, and toXMLElement wraps them in
 * ns9:LegKey. equals and hashCode add the three fields to the inherited comparison, so keys can
 * serve in sets or as map keys.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class LegKey extends FlightDesignator {

	private Date mDepartureDate;
	private String mDepartureStation;
	private String mArrivalStation;
	
	public static LegKey loadFrom( Element node ) {
		if (node == null) return null;
		
		LegKey legKey = new LegKey();
		legKey.load( node );
		return legKey;
	}

    @Override
	protected void load( Element node ) {
		super.load( node );
		this.setArrivalStation( WSHelper.getString( node, "ArrivalStation", false ) );
		// Any exception while reading DepartureDate leaves the date null rather than failing the
		// whole load, so DepartureStation is still read.
		try {
			this.setDepartureDate( WSHelper.getDate( node, "DepartureDate", false ) );
		} catch( Exception e ) {
			this.setDepartureDate( null );
		}
		this.setDepartureStation( WSHelper.getString( node, "DepartureStation", false ) );
	}
	
	@Override
	public void fillXML( WSHelper h, Element parent ) {
		super.fillXML( h, parent );
		h.addChild(parent, "ns9:DepartureDate", h.stringValueOf( mDepartureDate ), false );
		h.addChild(parent, "ns9:DepartureStation", this.mDepartureStation, false );
		h.addChild(parent, "ns9:ArrivalStation", this.mArrivalStation, false );
	}

	@Override
	public Element toXMLElement( WSHelper h, Element parent ) {
		Element el = h.createElement( "ns9:LegKey" );
		fillXML( h, el );
		return el;
	}

	public String getArrivalStation() {
		return mArrivalStation;
	}

	public void setArrivalStation( String mArrivalStation ) {
		this.mArrivalStation = mArrivalStation;
	}

	public Date getDepartureDate() {
		return mDepartureDate;
	}

	public void setDepartureDate( Date mDepartureDate ) {
		this.mDepartureDate = mDepartureDate;
	}

	public String getDepartureStation() {
		return mDepartureStation;
	}

	public void setDepartureStation( String mDepartureStation ) {
		this.mDepartureStation = mDepartureStation;
	}

	@Override
	public boolean equals( Object o ) {
		if( this == o ) return true;
		// Exact class comparison means a LegKey never equals a plain FlightDesignator or an
		// instance of a subclass, even when the inherited fields match.
		if( o == null || getClass() != o.getClass() ) return false;
		if( !super.equals( o ) ) return false;

		LegKey legKey = (LegKey) o;

		// Each field comparison treats two nulls as equal and a null against a value as different.
		if( mArrivalStation != null ? !mArrivalStation.equals( legKey.mArrivalStation ) : legKey.mArrivalStation != null )
			return false;
		if( mDepartureDate != null ? !mDepartureDate.equals( legKey.mDepartureDate ) : legKey.mDepartureDate != null )
			return false;
		return !(mDepartureStation != null ? !mDepartureStation.equals( legKey.mDepartureStation ) : legKey.mDepartureStation != null);

	}

	@Override
	public int hashCode() {
		// Starts from the inherited hash and folds in the same three fields that equals checks,
		// with multiplier 31 and 0 for null.
		int result = super.hashCode();
		result = 31 * result + (mArrivalStation != null ? mArrivalStation.hashCode() : 0);
		result = 31 * result + (mDepartureDate != null ? mDepartureDate.hashCode() : 0);
		result = 31 * result + (mDepartureStation != null ? mDepartureStation.hashCode() : 0);
		return result;
	}
}
