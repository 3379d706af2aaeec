/*
 * Holds one journey read from a SOAP element: a sell key, a not-for-general-use flag and an
 * ordered array of segments, on top of inherited state fields. loadFrom builds an instance and
 * load fills it. The deprecated helpers then derive prices, stations, carrier codes and flight
 * references by walking Segments and each segment's fares and passenger charges. toXMLElement
 * wraps fillXML to write the same fields back as ns9 elements.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Journey extends StateMessage {

	public String JourneySellKey;
	/**
	 * One entry per Segments child, in document order, so index 0 is the first sector and the last
	 * index the final one; the helpers below rely on that order.
	 */
	public Segment[] Segments;
	public boolean NotForGeneralUse;
	
	public static Journey loadFrom(Element node) {
		if (node == null) return null;
		
		Journey newObject = new Journey();
		newObject.load( node );
		return newObject;
	}

    @Override
	protected void load( Element node ) {
		super.load( node );
		NotForGeneralUse = WSHelper.getBoolean( node, "NotForGeneralUse", false);
		JourneySellKey = WSHelper.getString( node, "JourneySellKey", false);
        NodeList elements = WSHelper.getElementChildren( node, "Segments");
        int entryCount = elements.getLength();
        Segments = new Segment[entryCount];
        for (int i = 0; i < entryCount;  i += 1) Segments[i] = Segment.loadFrom((Element)elements.item(i) );
	}

    @Deprecated
	public boolean isSoldOut() {
		boolean SoldOut = false;
		// The journey counts as sold out as soon as any one segment has no fares; the loop stops
		// at the first such segment.
		for (Segment s : Segments) if (s.Fares.length == 0) {
			SoldOut = true;
			break;
		}
		return SoldOut;
	}
	
	/**
	 * True when the first segment has fares and its first fare is not
	 * applied per route, i.e. the journey is priced as the sum of its sectors.
	 */
    @Deprecated
	public boolean isSumOfSectorFared() {
		// Each check guards the next, so an empty array, a null first segment or a sold-out first
		// segment gives false before Fares[0] is read. Only the first segment's first fare
		// decides, by comparing its application type text with the Route enum name.
		return Segments.length > 0 && Segments[0] != null && Segments[0].isSoldOut() == false && Segments[0].Fares[0].FareApplicationType.equals(NavitaireEnums.FareApplicationType.Route.toString()) == false;
	}
	
    @Deprecated
	public BigDecimal getLowestPrice() {
		BigDecimal totalFare = BigDecimal.ZERO;
		// For sector fares, the first fare of every segment is summed, and one sold-out segment
		// makes the whole result null; e.g. first-fare prices of 50 and 70 give 120. Otherwise the
		// first segment's first fare stands for the whole journey.
		if (isSumOfSectorFared()) {
			for (Segment s : Segments) {
				if (s.isSoldOut()) {
					return null;
				} else {
					totalFare = totalFare.add(s.Fares[0].getFarePrice( 0 ));	
				}
			}
		} else {
			if (!this.Segments[0].isSoldOut()) {
				totalFare = this.Segments[0].Fares[0].getFarePrice( 0 );
			} else {
				totalFare = null;
			}
		}
		return totalFare;
	}
	
    @Deprecated
	public BigDecimal getLowestFarePrice() {
		BigDecimal totalFare = BigDecimal.ZERO;
		if (isSumOfSectorFared()) {
			for (Segment s : Segments) {
				if (s.isSoldOut()) {
					return null;
				}
				totalFare = totalFare.add(s.Fares[0].getFarePriceExTax( 0 ));	
			}
		} else {
			if (!this.Segments[0].isSoldOut()) {
				totalFare = this.Segments[0].Fares[0].getFarePriceExTax( 0 );
			} else {
				totalFare = null;
			}
		}
		return totalFare;
	}

    @Deprecated
	public String getDepartureStation() {
		String depStn = "";
		if( this.Segments.length > 0 ) {
			depStn = this.Segments[ 0 ].DepartureStation;
		}
		return depStn;
	}
	
    @Deprecated
	public String getArrivalStation() {
		String departureStation = "";
		if( this.Segments.length > 0 ) {
			departureStation = this.Segments[ this.Segments.length - 1 ].ArrivalStation;
		}
		return departureStation;
	}
	
    @Deprecated
	public BigDecimal getAdultPaxPrice() {
		return getPaxPrice( "ADT" );
	}
	
    @Deprecated
	public BigDecimal getChildPaxPrice() {
		return getPaxPrice( "CHD" );
	}
	
    @Deprecated
	private BigDecimal getPaxPrice( String sPaxType ) {
		BigDecimal paxPrice = BigDecimal.ZERO;
		for( Segment segment : Segments ) {
			for( Fare fare : segment.Fares ) {
				for( PaxFare paxFare_2 : fare.PaxFares ) {
					if( paxFare_2.PaxType.equals( sPaxType ) ) {
						for( BookingServiceCharge charge : paxFare_2.ServiceCharges ) {
							if( charge.ChargeType.equals( "FarePrice" ) ) {
								paxPrice = paxPrice.add( charge.Amount );
							} else if( charge.ChargeType.equals( "IncludedTax" ) || charge.ChargeType.equals( "IncludedTravelFee" ) ) {
								paxPrice = paxPrice.subtract( charge.Amount );
							}
						}
					}
				}
			}
		}
		return paxPrice;
	}
	
    @Deprecated
	public BigDecimal getPaxTaxesAndFees() {
		BigDecimal taxTotal = BigDecimal.ZERO;
		for( Segment segment : Segments ) {
			for( Fare fare : segment.Fares ) {
				for( PaxFare paxFare_2 : fare.PaxFares ) {
					for( BookingServiceCharge charge : paxFare_2.ServiceCharges ) {
						// Everything except the base fare and the two discount types counts as a
						// tax or fee, across all passenger types; e.g. FarePrice 100, a tax of 15
						// and a Discount give 15.
						if (!charge.ChargeType.equals( "FarePrice" ) && !charge.ChargeType.equals( "Discount" ) && !charge.ChargeType.equals( "PromotionDiscount" )) {
							taxTotal = taxTotal.add( charge.Amount );
						}
					}
				}
			}
		}
		return taxTotal;
	}
	
    @Deprecated
	public Set<String> getFlightReferences() {
		Set<String> flightRefSet = new HashSet<String>(this.Segments.length);
		SimpleDateFormat sdf = flightReferenceDateFormatter.get();
		for( int i = 0; i < this.Segments.length; i += 1 ) {
			Segment segment = this.Segments[ i ];
			// Each reference is the UTC departure date as yyyyMMdd, a space, the carrier code
			// joined to the flight number, a space, then the departure and arrival stations
			// joined; e.g. carrier XY, flight 123, AAA to BBB ends in XY123 AAABBB. Identical
			// segments collapse into one set entry.
			flightRefSet.add(sdf.format( segment.STD ) + " " + segment.FlightDesignator_2.getCarrierCode() + segment.FlightDesignator_2.getFlightNumber() + " " + segment.DepartureStation + segment.ArrivalStation);
		}
		return flightRefSet;
	}
	
	/**
	 * SimpleDateFormat keeps mutable state and is not safe to share between threads, so each
	 * thread gets its own instance from this holder.
	 */
	private static final ThreadLocal<SimpleDateFormat> flightReferenceDateFormatter = new ThreadLocal<SimpleDateFormat>(){
    	protected SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd" );
            // Fixing UTC keeps the formatted date independent of the JVM default time zone.
            sdf.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
    		return sdf;
    	}
    };
        
    @Override
    public Element toXMLElement( WSHelper h, Element parent ) {
    	Element el = h.createElement("ns9:Journey");
        fillXML( h, el );
        return el;
    }
    
    @Override
    public void fillXML( WSHelper h, Element parent ) {
        super.fillXML( h, parent );
        h.addChild( parent, "ns9:NotForGeneralUse", String.valueOf(NotForGeneralUse), false);
        // Segments are left out entirely when null, but NotForGeneralUse is always written.
        if (Segments != null) h.addChildArray(parent, "ns9:Segments", Segments);
        h.addChild( parent, "ns9:JourneySellKey", JourneySellKey, false);
    }
    
    @Deprecated
    public Set<String> getCarrierCodes() {
    	Set<String> carrierCodes = new HashSet<String>( 3 );
    	for( Segment segment : this.Segments ) {
    		carrierCodes.add( segment.FlightDesignator_2.getCarrierCode() );
    	}
   		return carrierCodes;
    }
}
