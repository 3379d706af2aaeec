/*
 * Finishes a booking change without taking a payment: it sells a fee on the booking, commits
 * through TaskFactory, posts transaction records, and on success moves the flow to its next step.
 * An exception from the fee sale or the commit leaves the result null and is passed to the
 * inherited handlers on the UI thread; otherwise a payment-declined dialog is the fallback.
 */
package com.pribenix.android.async.booking.payment;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.mmb.TaskFactory;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.fragments.booking.BaseFlowFragment;
import com.pribenix.android.utils.booking.TransactionHelper;

public class CommitWithoutAddPaymentTask extends ProgressTask<Void, Void, Boolean> {

    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private BaseFlowFragment mFlowFragment;

    public CommitWithoutAddPaymentTask(BaseFlowFragment fragment) {
        super(fragment.getActivity());
        mFlowFragment = fragment;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean result = null;

        try {
            // The fee is sold against the departure station of the first segment of the first
            // journey; a booking with no journeys or segments throws here and nothing is
            // committed.
            mBookingService.sellFee(mBookingSession, "AXSF", 0,
                    mBookingSession.getBooking().getJourneys().get(0).Segments[0].DepartureStation, "");

            TaskFactory factory = new TaskFactory();

            // Runs only after the fee sale has returned, since a throw above skips straight to the
            // catch blocks.
            factory.commitWithoutAddPayment(mBookingService, mBookingSession);

            // Transaction posting is best-effort: any exception from either call is discarded, so
            // the task still reports success once the commit has returned.
            try {
                mBookingService.postTransaction(mBookingSession,
                        "AXSF",
                        TigerApplication.getInstance().getLocation(),
                        false
                );

                TransactionHelper.postTransaction(
                        mBookingSession.getBooking(),
                        mBookingSession.getSignature(),
                        TigerApplication.getInstance().getLocation(),
                        false,
                        false);
            } catch (Exception ex) {
            }

            result = true;
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
        } catch (Exception e) {
            mException = e;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (success != null && success) {
            mFlowFragment.goNextStep();
        } else {
            TigerAlertDialog dialog = new TigerAlertDialog(mFlowFragment.getActivity(),
                    mFlowFragment.getString(R.string.v022_text_error_during_payment),
                    mFlowFragment.getString(R.string.v000_text_payment_declined),
                    null);

            dialog.show();
        }
    }
}
