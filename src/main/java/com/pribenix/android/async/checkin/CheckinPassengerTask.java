/*
 * Checks in the selected passengers on the first journey chosen for check-in. First, any selected
 * passenger without a PRSY SSR on the journey's first segment is sold one; this requires a commit
 * and an approved payment. Then, on each segment, a seat is assigned to any passenger who has
 * none, and every passenger is checked in. The refreshed booking is stored locally. On the UI
 * thread, the task clears per-flow session data and starts GetBarCodedBoardingPassesTask, whose
 * result opens the boarding pass screen.
 */
package com.pribenix.android.async.checkin;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengerRequest;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.activities.MMBActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.mmb.CheckinCompleteHelper;
import com.pribenix.android.database.TableBookingHelper;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.MMBSession;
import com.pribenix.android.fragments.booking.BaseFlowFragment;

import java.util.ArrayList;
import java.util.List;

public class CheckinPassengerTask extends ProgressTask<Void, Void, Void> {

    private BaseFlowFragment mFlowFragment;

    private BookingService mService;

    private MMBSession mSession;
    
    private Journey mJourney;
    
    private List<Passenger> mPassengers;

    public CheckinPassengerTask(BaseFlowFragment baseFlowFragment) {
        super(baseFlowFragment.getActivity());

        mFlowFragment = baseFlowFragment;

        mService = baseFlowFragment.getBookingService();

        mSession = (MMBSession) baseFlowFragment.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Only the first selected check-in journey is processed; an empty selection throws and
            // is reported as an error.
            mJourney = mSession.getSelectedCheckinJourney().get(0);
            mPassengers = mSession.getSelectedPassengers();
            
            List<Integer> paNums = new ArrayList<Integer>();

            // The SSR check walks selectedPassengerNumbers, while seating and check-in below walk
            // getSelectedPassengers. For example, selected numbers 0 and 1 with a PRSY entry only
            // for passenger 0 leave paNums holding just 1.
            for (Integer paNum : mSession.selectedPassengerNumbers) {
                boolean hasRefqSsr = false;
                // Only the first segment's SSRs are inspected. A null SSR list means nobody has
                // PRSY, so every selected number is collected.
                if(mJourney.Segments[0].PaxSSRs != null) {
                for(PaxSSR pssr : mJourney.Segments[0].PaxSSRs) {
                    if(paNum.equals(pssr.getPassengerNumber()) && "PRSY".equals(pssr.getSSRCode())) {
                        hasRefqSsr = true;
                        break;
                    }
                }
                }

                // find any passenger that does not have the PRSY ssr
                if (!hasRefqSsr) {
                    paNums.add(paNum);
                }
            }

            // sell PRSY ssr for those passengers that do not have it
            if (paNums.size() > 0) {

                mService.sellSSRs(mSession, CheckinCompleteHelper.buildCheckinSSRRequest(mJourney, paNums, "PRSY"));
                mService.commit(mSession);

                // check if payment succeeded to commit for the paid-ssr
                mService.doPostCommitPolling(mSession, 5000);
                Payment[] payments = mService.getPayments(mSession);
                Payment lastPayment = payments[payments.length - 1];
                // An unapproved last payment raises a plain Exception, so the rest of check-in is
                // skipped and the failure reaches handleException.
                if (lastPayment.getStatus() != NavitaireEnums.BookingPaymentStatus.Approved) {
                    throw new Exception();
                }
            }

            // Reloads the booking after the possible commit, so the record locator used below
            // comes from current state.
            mService.getBookingFromState(mSession);

            String recordLocator = mSession.getBooking().getRecordLocator();

            for (Passenger pnr_passenger : mPassengers) {
                for (Segment seg : mJourney.Segments) {
                    // A seat is assigned only when no PaxSeat on this segment carries the
                    // passenger's number; check-in runs for every passenger and segment either
                    // way.
                    boolean seatAssigned = false;
                    for(PaxSeat ps : seg.PaxSeats) {
                        if(ps.getPassengerNumber() == pnr_passenger.getPassengerNumber().intValue()) {
                            seatAssigned = true;
                        }
                    }
                    if (!seatAssigned) {
                        mService.assignSeatsAtCheckin(mSession, seg, pnr_passenger);
                    }

                    CheckInPassengerRequest cpreq = CheckinCompleteHelper.buildCheckInPassengerRequest(pnr_passenger, seg, recordLocator);
                    mService.checkInPassenger(mSession.getSignature(), cpreq);
                }
            }

            // Fetches the booking again by record locator and then from state, so the copy saved
            // to the local database reflects the check-ins just made.
            mService.getBookingByRecordLocator(mSession, null, null, mSession.getBooking().getRecordLocator());
            mService.getBookingFromState(mSession);
            
            TableBookingHelper.insertOrUpdateBooking(TigerApplication.getAppContext(), mSession.getBooking());
            
            
        } catch (SoapFaultException fault) {
            mSoapFaultException = fault;
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }

        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (!isCancelled()) {
            // Per-flow selections and the parsed SSR journeys are cleared before moving on.
            // mPassengers and mJourney stay in their fields and are passed to the boarding pass
            // request.
            mSession.cleanGlobalVariables();
            mSession.locJourneys = null;
            
            new GetBarCodedBoardingPassesTask((IFlowActivity)mFlowFragment.getActivity(),mPassengers,
                    mJourney,new GetBarCodedBoardingPassesTask.OnBoardingPassReceivedListener() {
				
				@Override
				public void onBoardingPassesReceived(List<BarCodedBoardingPass> barcodedBoardingPassList) {
					((MMBActivity)mFlowFragment.getActivity()).showBoardingPassFragment(barcodedBoardingPassList);
					
				}
			}).execute();


        }
    }
}
