/*
 * Commits the chosen add-ons and decides the next booking step. The background work cancels and
 * re-sells transfer fees, sells add-ons and reloads the booking. It then either loads payment fees
 * and rebuilds the cart for PAYMENT, or picks HAZMAT. For PAYMENT, it sells an AXSF fee, records
 * its service charges in session.paymentFees and cancels it again. On success with a chosen step,
 * onPostExecute sends tracking events for all SSRs and seats, then moves to that step.
 */
package com.pribenix.android.async.booking.addons;

import android.os.AsyncTask;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.helper.cart.ShoppingCartHelper;
import com.pribenix.android.booking.helper.general.PassengerFeeHelper;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.boxever.event.EventRequest;
import com.pribenix.android.boxever.helper.BoxeverHelper;
import com.pribenix.android.boxever.services.TMLBoxeverService;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.fragments.booking.BaseFlowFragment;
import com.pribenix.android.fragments.booking.payment.PaymentFragment;
import com.pribenix.android.helpers.Logger;
import com.pribenix.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SellAddonsTask extends ProgressTask<Void, Void, EBookingState> {

	private BaseFlowFragment mFlowFragment;
	private BookingService mBookingService;
	private BookingSession mBookingSession;

	public SellAddonsTask(BaseFlowFragment baseFlowFragment) {
		super(baseFlowFragment.getActivity());
		mFlowFragment = baseFlowFragment;
		mBookingService = mFlowFragment.getBookingService();
		mBookingSession = mFlowFragment.getBookingSession();
	}

	@Override
	protected EBookingState doInBackground(Void... params) {

		EBookingState result = null;
		
		try {
			Logger.printOutTitle("------ Before SellAddons() ------");
			Logger.printOutLocJourneyList(mBookingSession.locJourneys);
			
			// Transfer fees are cancelled before they are sold. Add-ons are sold next, and the
			// booking is reloaded so the cart check below reads the updated state.
			mBookingService.cancelTransferFees(mBookingSession);
			mBookingService.sellTransferFees(mBookingSession);
			mBookingService.sellAddons(mBookingSession);			
			mBookingService.getBookingFromState(mBookingSession);
			
			ShoppingCartHelper cartHelper = mBookingSession.getCartHelper();
			
			// The BOOKING flow always goes to PAYMENT. Any other flow goes there only with a
			// positive balance due. For example, a balance of 25.00 leads to PAYMENT, while 0, a
			// null cart helper or a null balance leads to HAZMAT.
			if ((mBookingSession.getFlowType() == FlowType.BOOKING) ||
					(cartHelper != null && cartHelper.balanceDue != null && cartHelper.balanceDue.getAmount().compareTo(BigDecimal.ZERO) > 0))	
			{
				mBookingSession.paymentFees = mBookingService.getPaymentFees(mBookingSession, PaymentFragment.FEE_CODES);
				// The fee is sold against the departure station of the first journey's first
				// segment. A booking with no journeys or segments throws here and ends in
				// mException.
				mBookingService.sellFee(mBookingSession, "AXSF", 0,mBookingSession.getBooking().getJourneys().get(0).Segments[0].DepartureStation, "");
				mBookingService.getBookingFromState(mBookingSession);
				// Reads back the newest AXSF fee and stores its service charges under "AXSF", then
				// cancels it by fee number and reloads. If no fee is found, nothing is stored or
				// cancelled.
				PassengerFee fee = PassengerFeeHelper.getNewestPassengerFee(mBookingSession.getBooking(), 0, "AXSF");
				if (fee != null) {
					mBookingSession.paymentFees.put("AXSF", fee.getServiceCharges());
					mBookingService.cancelFee(mBookingSession, fee.getFeeNumber(), 0);
					mBookingService.getBookingFromState(mBookingSession);
				}
				// The cart is rebuilt only on the PAYMENT path.
				mBookingService.newCartBookingAndCartHelper(mBookingSession);
				result = EBookingState.PAYMENT;
			}
			else
			{
				result = EBookingState.HAZMAT;
			}
		} catch (SoapFaultException e) {
			mSoapFaultException = e;
		} catch (Exception e) {
			mException = e;
		}
		
		// This is null whenever an exception was caught.
		return result;
	}
	
    @Override
    protected void onPostExecute(EBookingState result) {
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
        	// Tracking and navigation happen only when a next step was chosen.
        	if(result != null)
        	{
        		sendBoxeverEvent();
        		mFlowFragment.goToStep(result);
        	}
        }
    }

	/**
	 * Builds one event per passenger SSR and one per passenger seat, then sends them all in a
	 * single batch. segmentNumber counts segments across all journeys, starting at 0. For example,
	 * journeys with 2 and 1 segments give 0, 1 and 2. The cost for each event is the summed
	 * service charges matched for that passenger. A failure building one event is logged and
	 * skipped.
	 */
	private void sendBoxeverEvent() {
		if ((mBookingSession != null) && (mBookingSession.getBooking() != null) && (mBookingSession.getFlowType() == FlowType.BOOKING)) {

			Booking booking = mBookingSession.getBooking();

			List<EventRequest> eventRequestList = new ArrayList<EventRequest>();
			int segmentNumber = 0;
			BigDecimal totalCost = null;

			List<Journey> journeys = booking.getJourneys();
			for (Journey journey : journeys) {
				
				Segment[] segments = journey.Segments;

				for (Segment segment : segments) 
				{

					if (segment.PaxSSRs != null) {
					for (PaxSSR paxSSR : segment.PaxSSRs) 
					{
						try 
						{
							Passenger passenger = BoxeverHelper.findMatchedPassenger(mBookingSession.getBooking().getPassengers(), paxSSR.getPassengerNumber());

							// only the total cost is passed into the event parameters
							if (passenger != null) 
							{						
								totalCost = BookingCalculator.sumServiceCharges(BoxeverHelper.getServiceChargesForPaxSSR(passenger.getPassengerFees(), paxSSR.getSSRCode()));
							}

							EventRequest eventRequest = BoxeverHelper.trackAddonPaxSSREvent("Addons", segmentNumber, paxSSR, passenger, segment, booking.getCurrencyCode(), totalCost);
							eventRequestList.add(eventRequest);

						} catch (Exception e) {
							// if creating an event fails, print the stack trace and continue with the next one
							e.printStackTrace();
						}
					}
					}

					for (PaxSeat paxSeat : segment.PaxSeats) {
						try {
							Passenger passenger = BoxeverHelper.findMatchedPassenger(mBookingSession.getBooking().getPassengers(), paxSeat.getPassengerNumber());
							if (passenger != null) {
								totalCost = BookingCalculator.sumServiceCharges(BoxeverHelper.getServiceChargesForPaxSeat(passenger.getPassengerFees()));
							}
							EventRequest eventRequest =BoxeverHelper.trackAddonPaxSeatEvent("Addons", segmentNumber,  paxSeat, passenger, segment, booking.getCurrencyCode(), totalCost);
							eventRequestList.add(eventRequest);

						} catch (Exception e) {
							// if creating an event fails, print the stack trace and continue with the next one
							e.printStackTrace();
						}
					}

					segmentNumber++;
				}
			}
			
			// The service runs only when at least one event was built, with the whole list passed
			// as one array.
			if (eventRequestList.size() > 0) {
				EventRequest[] eventRequestArray = new EventRequest[eventRequestList.size()];
				eventRequestList.toArray(eventRequestArray);
				new TMLBoxeverService("Addons").executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, eventRequestArray);
			}
		}
	}
}
