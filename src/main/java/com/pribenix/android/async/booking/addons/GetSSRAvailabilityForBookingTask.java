/*
 * Prepares the add-ons step of a booking flow. It sells infant SSRs, auto-assigns seats on the
 * first pass, reloads the booking, and parses SSR availability into session.locJourneys. If the
 * carrier allows it, it also stores insurance availability. On the first pass it then preselects
 * carrier default luggage and transfer SSRs, sells them, reloads, and rebinds segments; after that
 * it rebuilds the cart. The session flag mHasPerformedPreselect is read twice here and set by
 * preselectAddons, so later runs skip auto seating and preselection. On success it sends tracking
 * events and shows the ADDONS fragment.
 */
package com.pribenix.android.async.booking.addons;

import android.os.AsyncTask;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.helper.addon.BookingAddonsHelper;
import com.pribenix.android.booking.helper.addon.InsuranceHelper;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.boxever.event.EventRequest;
import com.pribenix.android.boxever.helper.BoxeverHelper;
import com.pribenix.android.boxever.services.TMLBoxeverService;
import com.pribenix.android.dao.CarrierDAO;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.fragments.booking.BaseFlowFragment;
import com.pribenix.android.models.booking.AddonCategory;
import com.pribenix.android.models.booking.LocJourney;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.booking.LocSegment;
import com.pribenix.android.models.insurance.GetInsuranceAvailability;
import com.pribenix.android.models.insurance.InsuranceAvailability;
import com.pribenix.android.models.json.Carrier;

public class GetSSRAvailabilityForBookingTask extends ProgressTask<Void, Void, Void> {

	private BookingSession mSession;
	private BookingService mBookingService;
	private BaseFlowFragment mFlowFragment;

	public GetSSRAvailabilityForBookingTask(BaseFlowFragment flowFragments) {
		super(flowFragments.getActivity());
		mFlowFragment = flowFragments;
		mSession = mFlowFragment.getBookingSession();
		mBookingService = mFlowFragment.getBookingService();		
	}

	@Override
	protected Void doInBackground(Void... params) {
		
        try 
        {        			
			// Infant SSRs are sold before the booking is reloaded and availability is requested.
			mBookingService.sellInfantSSRs(mSession);
			
			if (!mSession.mHasPerformedPreselect) {
				// A SOAP fault from auto seat assignment is swallowed, but any other exception
				// still ends the task through the outer catch.
				try {
					mBookingService.autoAssignSeats(mSession);
				} catch (SoapFaultException e) {
					// if autoAssignment fails -> ignore
				}
			}
			
			mBookingService.getBookingFromState(mSession);
			
			SSRAvailabilityForBookingResponse avaResp = mBookingService.getSSRAvailabilityForBooking(mSession);
			// Replaces the whole locJourneys list, so any selections held in the previous list are
			// dropped.
			mSession.locJourneys = BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(avaResp, mSession); 
			
			if (InsuranceHelper.isInsuranceAllowedByCarrier(mSession.getBooking()))
			{
				GetInsuranceAvailability insuranceAvailabilityRequest = InsuranceHelper.getInsuranceAvailability(mSession.getBooking());
				InsuranceAvailability insuranceAvailabilityResponse = mBookingService.getInsuranceAvailability(insuranceAvailabilityRequest);
				
				// The response is stored only when it is non-null and available. Otherwise
				// session.insuranceAvailability keeps whatever value it had before.
				if(insuranceAvailabilityResponse != null && 
						insuranceAvailabilityResponse.isAvailable())
				{
					mSession.insuranceAvailability = insuranceAvailabilityResponse;
				}
			}
			
			// The flag was not changed since the check above, so auto seating and preselection
			// happen together on the same pass.
			if (!mSession.mHasPerformedPreselect) {
				preselectAddons(mSession);
				mBookingService.sellAddons(mSession);
				mBookingService.getBookingFromState(mSession);
				// This must follow getBookingFromState, since it matches against the reloaded
				// booking's segments.
				updateLocSegments(mSession);
				
				// isInsuranceSelected is written only when insurance is available, and is left
				// untouched otherwise.
				if (InsuranceHelper.isInsuranceAvailable(mSession)) {					
					mSession.isInsuranceSelected = InsuranceHelper.isInsurancePreSelected(mSession);
				}
			}
			
           mBookingService.newCartBookingAndCartHelper(mSession);
        } 
        catch (SoapFaultException e) 
        {
            mSoapFaultException = e;
            // An early return on failure skips super.doInBackground, which is reached only on the
            // success path.
            return null;
        } 
        catch (Exception e) 
        {
            mException = e;
            return null;
        }
		
		return super.doInBackground(params);
	}

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        
        if(mSoapFaultException != null)
        {
        	handleSoapException();
        }
        else if(mException != null)
        {
        	handleException();
        }
        else
        {            
        	sendBoxeverEvent();
        	
			mFlowFragment.showFragment(EBookingState.ADDONS, true);
        }
    }

	/**
	 * For each segment whose carrier is known and has defaultSSRCodes, each passenger gets the
	 * first of their baggage SSRs whose code is in the defaults. For example, with defaults {A, B}
	 * and a passenger's entries C, B, A, it picks B and stops. Transfer is chosen as the
	 * passenger's first tigerConnect entry. Segments with an unknown carrier get nothing.
	 * Selections are stored without events.
	 */
	public void preselectAddons(BookingSession session) {
		for (LocJourney locJourney : session.locJourneys) {
			for (LocSegment locSegment : locJourney.locSSRSegments) {
				Carrier carrier = CarrierDAO.getCarrier(locSegment.segment.FlightDesignator_2.getCarrierCode());
				if (carrier != null && carrier.defaultSSRCodes != null) {
					for (Passenger pax : locSegment.passengers) {
						for (LocSSR locSSR : locSegment.baggageList) {
							if (locSSR.passengerNumber == pax.getPassengerNumber().intValue()) {
								if (carrier.defaultSSRCodes.contains(locSSR.ssrCode)) {
									locSegment.putSelectedLocSSRWithoutEvent(pax, AddonCategory.LUGGAGE, locSSR);
									break;
								}
							}
						}
						
						// A mandatory THRU selects transfer even if "THRU" is not among the
						// defaults, but only inside the block for carriers with defaults.
						if (locSegment.isThruMandatory || (locSegment.isThruApplicable && carrier.defaultSSRCodes.contains("THRU"))) {
							for (LocSSR locSSR : locSegment.tigerConnectList) {
								if (locSSR.passengerNumber == pax.getPassengerNumber().intValue()) {
									locSegment.putSelectedLocSSRWithoutEvent(pax, AddonCategory.TRANSFER, locSSR);
									break;
								}
							}
						}
					}
				}
			}
		}
		// The flag is set even when nothing was selected, so preselection does not repeat.
		session.mHasPerformedPreselect = true;
	}
	
	//Replace the segment references in locSSRSegments with the matching
	//segments of the updated booking
    private void updateLocSegments(BookingSession session) {			
		
    	for( LocJourney locJourney :  session.locJourneys )
    	{    		
    		for(LocSegment locSegment : locJourney.locSSRSegments)
    		{
		    	String segmentKey = BookingAddonsHelper.getSegmentKey(locSegment.segment);
		    	
				for( Journey journey1 : session.getBooking().getJourneys() )
				{
					for(Segment segment1 : journey1.Segments)
					{
						String key1 = BookingAddonsHelper.getSegmentKey(segment1);
						
						if(key1.equals(segmentKey))
						{
							locSegment.segment = segment1;
						}
					}
				}
    		}
    	}
	}
    
	/**
	 * Runs only in the BOOKING flow. Each event is built inside its own try, so a failure only
	 * drops that event. An empty contact list makes get(0) throw, which is caught, so no contact
	 * event is sent. Each built event runs in its own service on the thread pool.
	 */
	private void sendBoxeverEvent() {
		if (mSession.getFlowType() == FlowType.BOOKING) {
			EventRequest paxRequest = null;
			try {
				paxRequest = BoxeverHelper.trackPassengersEvent("Passengers", mSession.getBooking().getPassengers());
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (paxRequest != null) {
				new TMLBoxeverService("Passengers").executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, paxRequest);
			}

			EventRequest contactRequest = null;
			try {
				contactRequest = BoxeverHelper.trackContactDetail(
						"Passengers", mSession.getBooking().getBookingContacts().get(0));
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (contactRequest != null) {
				new TMLBoxeverService("Passengers").executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, contactRequest);
			}
		}
	}
}
