/*
 * Commits the pending booking changes, waits for the payment to settle, and reports whether the
 * last payment was approved. On approval it reloads the booking and posts a transaction record. On
 * the UI thread, success moves the flow fragment to its next step, a decline shows an alert, and
 * errors go to the base class handlers.
 */
package com.pribenix.android.async.checkin;

import com.crashlytics.android.Crashlytics;
import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.fragments.booking.BaseFlowFragment;
import com.pribenix.android.utils.booking.TransactionHelper;

public class CheckinCommitTask extends ProgressTask<Void, Void, Boolean> {

    private BaseFlowFragment mFlowFragment;

    private BookingService mBookingService;

    private BookingSession mBookingSession;

    private String mRecordLocator;

    public CheckinCommitTask(BaseFlowFragment checkinFlowFragment, String recordLocator) {
        super(checkinFlowFragment.getActivity());

        mFlowFragment = checkinFlowFragment;

        mBookingService = checkinFlowFragment.getBookingService();
        mBookingSession = checkinFlowFragment.getBookingSession();

        mRecordLocator = recordLocator;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean isSuccessful = false;

        try {
            mBookingService.commit(mBookingSession);
            // Polling after the commit gives the payment time to reach its final status before the
            // payment list is read; the value 5000 is passed straight to the service.
            mBookingService.doPostCommitPolling(mBookingSession, 5000);

            Payment[] payments = mBookingService.getPayments(mBookingSession);
            // Only the most recent payment is judged. An empty payment array throws here and is
            // reported through mException.
            Payment lastPayment = payments[payments.length - 1];

            if (lastPayment.getStatus() == NavitaireEnums.BookingPaymentStatus.Approved) {
                isSuccessful = true;

                // Reloads the booking so the transaction post works from the committed booking.
                mBookingService.getBookingFromState(mBookingSession);

                try {
                    TransactionHelper.postTransaction(mBookingSession.getBooking(), mBookingSession.getSignature(), TigerApplication.getInstance().getLocation(), true, false, null, null);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    // A failed transaction post is only logged; the booking is paid and committed,
                    // so the task still reports success.
                    return isSuccessful;
                } 
            }

        } catch (SoapFaultException fault) {
            mSoapFaultException = fault;
        } catch (Exception e) {
            mException = e;
        }

        return isSuccessful;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // The order matters: a SOAP fault takes priority over other errors, and only an error-free
        // true result advances the flow. A false result means the last payment was not approved.
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (result != null && result.booleanValue()) {
            mFlowFragment.goNextStep();
        } else {

            // The decline dialog is shown only while the fragment is added to an activity that is
            // not finishing, so nothing appears once the user has left the screen.
            if(mFlowFragment.getActivity() != null && !mFlowFragment.getActivity().isFinishing() && mFlowFragment.isAdded()) {
                new TigerAlertDialog(mFlowFragment.getActivity(), mFlowFragment.getString(R.string.app_name), mFlowFragment.getString(R.string.v000_text_payment_declined), null).show();
            }
        }
    }
}
