/*
 * Adds an already-prepared in-process payment to the booking on a background thread, then on the
 * UI thread either starts a PaymentCommitTask for the returned payment's record locator or shows a
 * retry message. Exceptions caught in doInBackground are kept in fields and checked in
 * onPostExecute in a fixed order: validation failure first, then SOAP fault, then any other
 * exception, and only then the payment state.
 */
package com.pribenix.android.async.booking.payment;

import android.os.AsyncTask;

import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.R;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.exception.PaymentValidationException;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.fragments.booking.BaseFlowFragment;

public class AddInProcessPaymentToBookingTask extends ProgressTask<Void, Void, Payment> {
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private BaseFlowFragment mFragment;
    private Payment mPayment;
    /**
     * Set only when the service throws PaymentValidationException; it is kept apart from the
     * inherited exception fields so onPostExecute can show a payment-specific dialog instead of
     * the generic handlers.
     */
    private PaymentValidationException mPaymentValidationException;

    public AddInProcessPaymentToBookingTask(BaseFlowFragment fragment, Payment payment) {
        super(fragment.getActivity());
        mFragment = fragment;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
        mPayment = payment;
    }

    @Override
    protected Payment doInBackground(Void... params) {
        Payment payment = null;

        try {
            // Stays null when any exception is thrown, so onPostExecute receives null and relies
            // on the exception fields to pick its branch.
            payment = mBookingService.addInProcessPaymentToBooking(mBookingSession.getSignature(), mPayment);
        } catch (PaymentValidationException e) {
            mPaymentValidationException = e;
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
        } catch (Exception e) {
            mException = e;
        }

        return payment;
    }

    @Override
    protected void onPostExecute(Payment payment) {
        super.onPostExecute(payment);

        if (mPaymentValidationException != null) {
            TigerAlertDialog dialog = new TigerAlertDialog(mFragment.getActivity(),
                    mFragment.getString(R.string.error_generic_title),
                    mFragment.getString(R.string.error_during_payment_try_again),
                    null);

            dialog.show();
        } else if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (payment != null && payment.getPaymentAddedToState()) {
            PaymentCommitTask task = new PaymentCommitTask(mFragment, payment.getRecordLocator());
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            TigerAlertDialog dialog = new TigerAlertDialog(mFragment.getActivity(),
                    mFragment.getString(R.string.error_generic_title),
                    mFragment.getString(R.string.error_during_payment_try_again),
                    null);

            dialog.show();
        }
    }
}
