/*
 * Builds Navitaire seat requests for one segment: manual sells for changed passenger seats,
 * releases for the seats of unchanged passengers, auto-assignment, and seat-map availability. The
 * manual path turns each entry of a LocSegment's changedPaxSeats into a SegmentSeatRequest that
 * copies stations, flight and departure time from the segment. The auto path pairs a settings-only
 * SellSeatRequest with a per-segment request covering passenger numbers from zero up.
 */
package com.pribenix.android.booking.helper.addon;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.SeatAvailabilityRequest;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSeatRequest;
import com.pritarel.navitaire.booking.SellSeatRequest;
import com.pribenix.android.models.booking.LocSegment;

import java.util.ArrayList;
import java.util.List;

public class AddonSeatHelper {

	/**
	 * Uses pre-seat assignment with a session-held block, no swapping and no fee waiver; one
	 * segment request is added per changed seat, so an empty change list gives an empty request
	 * list.
	 */
	public static SellSeatRequest buildSellSeatRequest(LocSegment ls)
	{
		SellSeatRequest ret = new SellSeatRequest();
		ret.setAllowSeatSwappingInPNR(false);
		ret.setAssignNoSeatIfAlreadyTaken(false);
		ret.setIgnoreSeatSSRs(false);
		ret.setSeatAssignmentMode(NavitaireEnums.SeatAssignmentMode.PreSeatAssignment.toString());
		ret.setWaiveFee(false);
		ret.setSameSeatRequiredOnThruLegs(false);
		ret.setBlockType(NavitaireEnums.UnitHoldType.Session.toString());
		ret.setReplaceSpecificSeatRequest(false);
		
		List<SegmentSeatRequest> ssr = new ArrayList<SegmentSeatRequest>(ls.changedPaxSeats.size());
		for(PaxSeat ps : ls.changedPaxSeats)
		{
			ssr.add(buildSegmentSeatRequest(ps, ls.segment));
		}
		ret.setSegmentSeatRequests(ssr);
		return ret;
	}
	
	private static SegmentSeatRequest buildSegmentSeatRequest(PaxSeat ps, Segment s)
	{
		SegmentSeatRequest ret = new SegmentSeatRequest(); 
		ret.setArrivalStation(s.ArrivalStation);
		ret.setDepartureStation(s.DepartureStation);
		ret.setFlightDesignator(s.FlightDesignator_2);
		ret.setSTD(s.STD);
		
		List<Integer> pns = new ArrayList<Integer>(1);
		pns.add(ps.getPassengerNumber());
		ret.setPassengerNumbers(pns);
		
		List<Long> pids = new ArrayList<Long>(1);
		// Each request names exactly one passenger by number, with a single 0 in the passenger ID
		// list.
		pids.add(0l);
		ret.setPassengerIDs(pids);
		
		ret.setUnitDesignator(ps.getUnitDesignator());
		ret.setCompartmentDesignator(ps.getCompartmentDesignator());
		return ret;
	}
	
	/**
	 * Collects seats already on the segment whose passenger, matched by passenger number, is not
	 * in changedPaxSeats and which have a unit designator. Unlike the sell path, stations come
	 * from the seat itself and no mode flags are set. Returns null, not an empty request, when no
	 * seat qualifies.
	 */
	public static SellSeatRequest buildUnassignSeatRequest(LocSegment ls)
	{
		List<SegmentSeatRequest> segmentSeatRequests = new ArrayList<SegmentSeatRequest>();
		for(PaxSeat ps : ls.segment.PaxSeats)
		{
			boolean inChange = false;
			for(PaxSeat psc : ls.changedPaxSeats)
				if(psc.getPassengerNumber() == ps.getPassengerNumber())
				{
					inChange = true;
					break;
				}
			if(inChange)
				continue;
			
			if(ps.getUnitDesignator() == null)
				continue;
			
			SegmentSeatRequest sr = new SegmentSeatRequest();
			sr.setArrivalStation(ps.getArrivalStation());
			sr.setDepartureStation(ps.getDepartureStation());
			sr.setFlightDesignator(ls.segment.FlightDesignator_2);
			List<Integer> passengerNumbers = new ArrayList<Integer>();
			passengerNumbers.add(ps.getPassengerNumber());
			sr.setUnitDesignator(ps.getUnitDesignator());
			sr.setCompartmentDesignator(ps.getCompartmentDesignator());
			sr.setPassengerNumbers(passengerNumbers);
			sr.setSTD(ls.segment.STD);
			segmentSeatRequests.add(sr);
		}
		
		SellSeatRequest ssr = null;
		if(segmentSeatRequests.size() > 0)
		{
			ssr = new SellSeatRequest();
			ssr.setSegmentSeatRequests(segmentSeatRequests);
		}
		return ssr;
	}
	
	/**
	 * Passenger numbers run from 0 to paxCount minus 1, each with ID 0, so paxCount 3 gives
	 * numbers [0, 1, 2] and IDs [0, 0, 0]; zero gives empty lists.
	 */
	public static SegmentSeatRequest buildAutoAssignSegmentSeatRequest(Segment fromSegment, int paxCount)
	{
		SegmentSeatRequest ret = new SegmentSeatRequest(); 
		ret.setSTD(fromSegment.STD);
		ret.setFlightDesignator(fromSegment.FlightDesignator_2);
		ret.setArrivalStation(fromSegment.ArrivalStation);
		ret.setDepartureStation(fromSegment.DepartureStation);
		List<Long> keyPids = new ArrayList<Long>(paxCount);
		for(int i = 0; i < paxCount; i++)
			keyPids.add(0l);
		ret.setPassengerIDs(keyPids);
		List<Integer> pns = new ArrayList<Integer>(paxCount);
		for(int i = 0; i < paxCount; i++)
			pns.add(i);
		ret.setPassengerNumbers(pns);
		return ret;
	}
	
	/**
	 * Carries settings only and no segment requests; it differs from the manual sell by ignoring
	 * seat SSRs and letting the system determine the seats.
	 */
	public static SellSeatRequest buildAutoAssignSeatRequest()
	{
		SellSeatRequest ret = new SellSeatRequest();
		ret.setAllowSeatSwappingInPNR(false);
		ret.setAssignNoSeatIfAlreadyTaken(false);
		ret.setIgnoreSeatSSRs(true);
		ret.setSeatAssignmentMode(NavitaireEnums.SeatAssignmentMode.AutoDetermine.toString());
		ret.setWaiveFee(false);
		ret.setSameSeatRequiredOnThruLegs(false);
		ret.setBlockType(NavitaireEnums.UnitHoldType.Session.toString());
		ret.setReplaceSpecificSeatRequest(false);
		return ret;
	}
	
	
	public static SeatAvailabilityRequest buildSeatAvailabilityRequest(Segment s)
	{
		SeatAvailabilityRequest ret = new SeatAvailabilityRequest();
		ret.setArrivalStation(s.ArrivalStation);
		ret.setDepartureStation(s.DepartureStation);
		// The flight designator is split into flight number, carrier code and operational suffix;
		// seat group 0 is asked for, with seat fees and property lookup included.
		ret.setFlightNumber(s.FlightDesignator_2.getFlightNumber());
		ret.setCarrierCode(s.FlightDesignator_2.getCarrierCode());
		ret.setOpSuffix(s.FlightDesignator_2.getOpSuffix());
		ret.setSTD(s.STD);
		ret.setSeatGroup(0);
		ret.setCompressProperties(false);
		ret.setSeatAssignmentMode(NavitaireEnums.SeatAssignmentMode.PreSeatAssignment.toString());
		ret.setIncludeSeatFees(true);
		ret.setIncludePropertyLookup(true);
		return ret;
	}
}
