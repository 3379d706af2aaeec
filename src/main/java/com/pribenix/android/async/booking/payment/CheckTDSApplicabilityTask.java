/*
 * Asks the backend whether TDS validation applies to the pending card payment and routes the flow
 * on the UI thread. It posts a transaction record, then builds a TDSValidationRequest from the
 * booking, the session's payment form, the processing fee, the first booking contact and the
 * passenger list, and sends it. An applicable result opens TDSDialogFragment; a non-applicable
 * result, or any failure, continues straight to AddPaymentToBookingTask with no validation result.
 */
package com.pribenix.android.async.booking.payment;

import android.location.Location;
import android.os.AsyncTask;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.fragments.booking.BaseFlowFragment;
import com.pribenix.android.fragments.booking.payment.TDSDialogFragment;
import com.pribenix.android.models.tds.TDSValidationRequest;
import com.pribenix.android.models.tds.TDSValidationResponse;
import com.pribenix.android.utils.booking.TransactionHelper;

import java.math.BigDecimal;
import java.util.List;

public class CheckTDSApplicabilityTask extends ProgressTask<Void, Void, TDSValidationResponse> {

    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private Location mLocation;
    private BigDecimal mProcessFee;
    BaseFlowFragment mFlowFragment;

    public CheckTDSApplicabilityTask(BaseFlowFragment fragment, BigDecimal processFee, Location location) {
        super(fragment.getActivity());
        mLocation = location;
        mProcessFee = processFee;
        mFlowFragment = fragment;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
    }

    @Override
    protected TDSValidationResponse doInBackground(Void... params) {
        TDSValidationResponse result = null;
        try {

            Booking booking = mBookingSession.getBooking();
            String signature = mBookingSession.getSignature();

            TransactionHelper.postTransaction(
                    booking,
                    signature,
                    mLocation,
                    false,
                    true);

            TDSValidationRequest request = new TDSValidationRequest(booking, mBookingSession.paymentForm.paymentInfo,
                    mProcessFee, mBookingSession.paymentForm.paymentAddress, signature, getBookingContact(mBookingSession), getPassengers(mBookingSession));

            result = mBookingService.requestTDSBackend(request);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(TDSValidationResponse result) {
        super.onPostExecute(result);

        // No result means the check did not complete; payment continues without TDS, passing null
        // as the validation result.
        if (result == null) {

            AddPaymentToBookingTask addPaymentTask = new AddPaymentToBookingTask(mFlowFragment, null);
            addPaymentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {

            // Only an applicable result stops the automatic payment here; the dialog opened next
            // receives the whole response.
            if (result.applicable) {

                TDSDialogFragment.ShowDialog(mFlowFragment, result);

            } else {

                AddPaymentToBookingTask addPaymentTask = new AddPaymentToBookingTask(mFlowFragment, null);
                addPaymentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        }
    }
    private BookingContact getBookingContact(BookingSession bookingSession) {
        // Only the first contact is sent; get(0) throws when the booking has no contacts, which
        // doInBackground catches and turns into a null result.
        return bookingSession.getBooking().getBookingContacts().get(0);
    }

    private List<Passenger> getPassengers(BookingSession bookingSession) {
        return bookingSession.getBooking().getPassengers();
    }
}
