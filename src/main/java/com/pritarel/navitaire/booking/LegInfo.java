/*
 * Holds per-leg details read from a LegInfo element: equipment type, terminals, PaxSTA and PaxSTD
 * dates, operating carrier and a government-approval flag, alongside inherited state fields. load
 * fills them, and fillXML writes them back as ns9 elements in the same order, wrapped in
 * ns9:LegInfo by toXMLElement. Only the two dates, the flag and the operating carrier can be
 * changed from outside; the rest have getters only.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class LegInfo extends StateMessage {

	private String equipmentType;
	private String arrivalTerminal;
	private String departureTerminal;
	public Date paxSTA;
	public Date paxSTD;
	private String operatingCarrier;
	/**
	 * Boxed Boolean, so the flag can be absent; fillXML handles null separately.
	 */
	public Boolean subjectToGovtApproval;
	
	public static LegInfo loadFrom(Element node) {
		if (node == null) return null;
		
		LegInfo newObject = new LegInfo();
		newObject.load( node );
		return newObject;
	}

    @Override
	protected void load( Element node ) {
		super.load( node );
		this.equipmentType = WSHelper.getString( node, "EquipmentType", false );
		this.arrivalTerminal = WSHelper.getString( node, "ArrivalTerminal", false );
		this.departureTerminal = WSHelper.getString( node, "DepartureTerminal", false );
		this.paxSTA = WSHelper.getDate( node, "PaxSTA", false );
		this.paxSTD = WSHelper.getDate( node, "PaxSTD", false );
		this.setOperatingCarrier( WSHelper.getString( node, "OperatingCarrier", false ) );
		this.subjectToGovtApproval = WSHelper.getBoolean( node, "SubjectToGovtApproval", false );
	}

    @Override
    public Element toXMLElement( WSHelper h, Element parent ) {
    	Element el = h.createElement( "ns9:LegInfo" );
        fillXML( h, el );
        return el;
    }
    
    @Override
    public void fillXML( WSHelper h, Element parent ) {
		super.fillXML( h, parent );
		h.addChild( parent, "ns9:EquipmentType", this.equipmentType, false );
		h.addChild( parent, "ns9:ArrivalTerminal", this.arrivalTerminal, false );
		h.addChild( parent, "ns9:DepartureTerminal", this.departureTerminal, false );
		// Dates go through stringValueOf and addChildOrEmpty, while the string fields use
		// addChild.
		h.addChildOrEmpty( parent, "ns9:PaxSTA", h.stringValueOf( this.paxSTA ), false );
		h.addChildOrEmpty( parent, "ns9:PaxSTD", h.stringValueOf( this.paxSTD ), false );
		h.addChild( parent, "ns9:OperatingCarrier", this.operatingCarrier, false );
		// The ternary keeps a null flag as null, instead of letting String.valueOf turn it into
		// the text null.
		h.addChild( parent, "ns9:SubjectToGovtApproval", this.subjectToGovtApproval == null ? null : String.valueOf( this.subjectToGovtApproval ), false );    	
    }

	public void setOperatingCarrier(String operatingCarrier) {
		this.operatingCarrier = operatingCarrier;
	}

	public String getOperatingCarrier() {
		return operatingCarrier;
	}

	public String getEquipmentType() {
		return equipmentType;
	}

	public String getDepartureTerminal() {
		return departureTerminal;
	}

	public String getArrivalTerminal() {
		return arrivalTerminal;
	}

	public Date getPaxSTA() {
		return paxSTA;
	}

	public Date getPaxSTD() {
		return paxSTD;
	}
}
