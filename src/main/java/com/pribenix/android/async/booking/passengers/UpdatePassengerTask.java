/*
 * Saves the passenger form through the booking service and prepares the add-ons step in one
 * background pass. It updates passengers and contact, sells infant SSRs, auto-assigns seats,
 * parses SSR availability into loc journeys, fetches insurance, preselects and sells default
 * add-ons, and builds a new cart booking and helper. The booking is reloaded from state after
 * changes that later steps read. Any exception ends the pass and is stored in the inherited fields
 * for onPostExecute, which otherwise sends tracking events and moves to the ADDONS step. The
 * session flag mHasPerformedPreselect, set by preselectAddons, gates both seat auto-assignment and
 * add-on preselection.
 */
package com.pribenix.android.async.booking.passengers;

import android.os.AsyncTask;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.form.PassengersForm;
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

/**
 * Store the passenger information by sending a request to the server
 */
public class UpdatePassengerTask extends ProgressTask<Void, Void, Void> {

    private BaseFlowFragment mFlowFragment;
    private PassengersForm mPassengersForm;
    private BookingService mBookingService;

    private BookingSession mSession;

    public UpdatePassengerTask(BaseFlowFragment flowFragment, PassengersForm passengersForm) {
        super(flowFragment.getActivity());
        mFlowFragment = flowFragment;
        mPassengersForm = passengersForm;
        mBookingService = mFlowFragment.getBookingService();

        mSession = mFlowFragment.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            mBookingService.updatePassengers(mSession,
                    mPassengersForm.adults, mPassengersForm.children, mPassengersForm.infants);
            mBookingService.updateContact(mSession, mPassengersForm.contact);

            // Infant SSRs are sold only after a reload, so the sale works from the booking as the
            // updates above left it; with no infants, both steps are skipped.
            if (mPassengersForm.infants.size() > 0) {
                mBookingService.getBookingFromState(mSession);
                mBookingService.sellInfantSSRs(mSession);
            }

            // Do auto assign seat when there is no preselect performed before
            if (!mSession.mHasPerformedPreselect) {
                // Only SOAP faults from auto-assignment are swallowed; any other exception still
                // reaches the outer catch and ends the pass.
                try {
                    mBookingService.autoAssignSeats(mSession);
                } catch (SoapFaultException soape) {
                    // Failures of the automatic seat assignment are ignored
                }
            }

            // Parse addons
            mBookingService.getBookingFromState(mSession);
            // The reload just before this call picks up any changes from infant sales or seat
            // assignment; the parsed loc journeys replace any left from an earlier run.
            SSRAvailabilityForBookingResponse response = mBookingService.getSSRAvailabilityForBooking(mSession);
            mSession.locJourneys = BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(response, mSession);

            // Get insurance options if insurance is allowed by the carrier
            if (InsuranceHelper.isInsuranceAllowedByCarrier(mSession.getBooking())) {
                GetInsuranceAvailability insuranceGet = InsuranceHelper.getInsuranceAvailability(mSession.getBooking());
                InsuranceAvailability insuranceAvailability = mBookingService.getInsuranceAvailability(insuranceGet);
                // A null or unavailable result leaves any earlier insuranceAvailability in place
                // rather than clearing it.
                if (insuranceAvailability != null && insuranceAvailability.isAvailable()) {
                    mSession.insuranceAvailability = insuranceAvailability;
                }
            }

            // Only the first segment of the first journey decides auto-selling; an empty journey
            // list or segment array throws here and is reported through mException.
            Journey journey = mSession.getBooking().getJourneys().get(0);
            if (!mSession.mHasPerformedPreselect && BookingAddonsHelper.isSegmentAllowedAutoSellAddons(journey.Segments[0])) {
                // Perform a preselect of addons
                preselectAddons(mSession);

                // Sell addons and get booking for locSegment to have segment and passenger objs
                mBookingService.sellAddons(mSession);
                // Selling changes the booking, so it is reloaded before updateLocSegments points
                // the loc segments at the current segment objects.
                mBookingService.getBookingFromState(mSession);

                // Set updated segment for each locSSRSegment
                updateLocSegments(mSession);

                // Set insurance to participating by default if applicable
                if (InsuranceHelper.isInsuranceAvailable(mSession)) {
                    // isInsuranceSelected is written only when insurance is available; otherwise
                    // its earlier value is kept.
                    mSession.isInsuranceSelected = InsuranceHelper.isInsurancePreSelected(mSession);
                }
            }

            // Cart booking
            mBookingService.newCartBookingAndCartHelper(mSession);
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            // Returning early skips super.doInBackground, which runs only after the whole pass
            // succeeds.
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }

        return super.doInBackground(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The superclass handler runs before the error or success branch here, which is the
        // reverse of CancelJourneyTask's order.
        super.onPostExecute(aVoid);

        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else {
            // Tracking events are sent only when no exception was recorded.
            sendBoxeverEvent();
            // Success change to next flow
            mFlowFragment.showFragment(EBookingState.ADDONS, true);
        }
    }

    /**
     * Preselect the addons matching the default SSR codes configured for the carrier
     */
    public void preselectAddons(BookingSession bookingSession) {
        for (LocJourney locJourney : bookingSession.locJourneys) {
            for (LocSegment segment : locJourney.locSSRSegments) {
                Carrier carrier = CarrierDAO.getCarrier(segment.segment.FlightDesignator_2.getCarrierCode());

                // Segments whose carrier CarrierDAO does not return, or whose carrier has no
                // default SSR codes, get no preselection.
                if (carrier != null && carrier.defaultSSRCodes != null) {
                    // Select the first baggage SSR of each passenger that matches the carrier defaults
                    for (Passenger passenger : segment.passengers) {
                        // Each passenger gets only the first baggage SSR that has their number and
                        // a default code. For example, defaults {X2} and the list [X1 p1, X2 p1,
                        // X2 p2] give passenger 1 the X2 p1 entry, and the break stops a later
                        // match from replacing it.
                        for (LocSSR locSSR : segment.baggageList) {
                            if (locSSR.passengerNumber == passenger.getPassengerNumber()
                                    && carrier.defaultSSRCodes.contains(locSSR.ssrCode)) {
                                segment.putSelectedLocSSRWithoutEvent(passenger, AddonCategory.LUGGAGE, locSSR);
                                break;
                            }
                        }

                        // A transfer is preselected when the segment makes it mandatory, or when
                        // it applies and the carrier defaults include THRU; the first
                        // tigerConnectList entry for the passenger is taken without checking its
                        // code.
                        if (segment.isThruMandatory
                                || (segment.isThruApplicable && carrier.defaultSSRCodes.contains("THRU"))) {
                            for (LocSSR locSSR : segment.tigerConnectList) {
                                if (locSSR.passengerNumber == passenger.getPassengerNumber()) {
                                    segment.putSelectedLocSSRWithoutEvent(passenger,
                                            AddonCategory.TRANSFER, locSSR);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // The flag is set even when nothing matched, so later runs skip both preselection and seat
        // auto-assignment.
        bookingSession.mHasPerformedPreselect = true;
    }

    /**
     * The selected segment in locSegment can change after selling addons
     */
    private void updateLocSegments(BookingSession bookingSession) {
        for (LocJourney locJourney : bookingSession.locJourneys) {
            for (LocSegment locSegment : locJourney.locSSRSegments) {
                // Segments are matched by BookingAddonsHelper.getSegmentKey rather than by
                // reference, because the reload can yield new segment objects.
                String locSegmentKey = BookingAddonsHelper.getSegmentKey(locSegment.segment);

                for (Journey booking : bookingSession.getBooking().getJourneys()) {
                    for (Segment segment : booking.Segments) {
                        // Every journey is scanned without breaking, so when two segments share a
                        // key the last one wins; with no match, the loc segment keeps its old
                        // segment.
                        if (BookingAddonsHelper.getSegmentKey(segment).equals(locSegmentKey)) {
                            locSegment.segment = segment;
                        }
                    }
                }
            }
        }
    }

    private void sendBoxeverEvent() {
        // Events go out only for the BOOKING flow type and only when the booking has a passenger
        // list.
        if (mSession.getBooking().getPassengers() != null
                && mSession.getFlowType() == FlowType.BOOKING) {
            EventRequest passengersTrackingRequest = null;
            // Each event is built in its own try, so a failure while building the passengers event
            // does not stop the contact event.
            try {
                passengersTrackingRequest = BoxeverHelper.trackPassengersEvent("Passengers",
                        mSession.getBooking().getPassengers());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (passengersTrackingRequest != null) {
                TMLBoxeverService service = new TMLBoxeverService("Passengers");
                // THREAD_POOL_EXECUTOR lets the send run in parallel instead of queuing behind
                // other AsyncTasks on the default serial executor.
                service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, passengersTrackingRequest);
            }

            EventRequest contactDetailTrackingRequest = null;
            try {
                // An empty contact list makes get(0) throw inside this try, so only the contact
                // event is skipped.
                contactDetailTrackingRequest = BoxeverHelper.trackContactDetail("Passengers",
                        mSession.getBooking().getBookingContacts().get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (contactDetailTrackingRequest != null) {
                TMLBoxeverService service = new TMLBoxeverService("Passengers");
                service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, contactDetailTrackingRequest);
            }
        }
    }
}
