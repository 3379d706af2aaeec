/*
 * Accepts or rejects a DCC offer on a background thread, using the session signature, and then
 * picks the next step on the main thread from the returned Payment. If the payment was not added
 * to the booking state and needs 3DS validation, a 3DS dialog is shown. If it was added, a commit
 * task is started, chosen by the session's flow type. Any other outcome shows a generic payment
 * error. Failures are stored in the exception fields inherited from ProgressTask, and they are
 * handled before the result is looked at.
 */
package com.pribenix.android.async.booking.payment;

import android.os.AsyncTask;

import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.R;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.async.checkin.CheckinCommitTask;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.fragments.booking.BaseFlowFragment;
import com.pribenix.android.fragments.booking.payment.TDSDialogFragmentNew;

public class ProcessDCCOfferTask extends ProgressTask<Void, Void, Payment> {
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private BaseFlowFragment mFlowFragment;
    /**
     * Fixed at construction; true calls acceptDCCOffer and false calls rejectDCCOffer, both with
     * the same session signature.
     */
    private boolean mIsAccept;

    public ProcessDCCOfferTask(BaseFlowFragment fragment, boolean isAccept) {
        // The activity is read from the fragment once, here, and handed to ProgressTask; error
        // dialogs later read it again through mFlowFragment.
        super(fragment.getActivity());
        mFlowFragment = fragment;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
        mIsAccept = isAccept;
    }

    @Override
    protected Payment doInBackground(Void... params) {
        try {
            if (mIsAccept) {
                return mBookingService.acceptDCCOffer(mBookingSession.getSignature());
            } else {
                return mBookingService.rejectDCCOffer(mBookingSession.getSignature());
            }
        } catch (SoapFaultException sfe) {
            // SOAP faults are caught first, so they land in mSoapFaultException and get their own
            // handler instead of the generic mException path.
            mSoapFaultException = sfe;
        } catch (Exception e) {
            mException = e;
        }

        // Null is returned on any failure. A null result with no stored exception falls through to
        // the generic error dialog in onPostExecute.
        return null;
    }

    @Override
    protected void onPostExecute(Payment result) {
        super.onPostExecute(result);
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else {
            // if payment is not added to booking then validate if 3DS is applicable for this transaction
            if (result != null && !result.getPaymentAddedToState()
                    && result.getThreeDSecure() != null && result.getThreeDSecure().ValidationTDSApplicable) {
                // The 3DS branch wins over the commit branch: the payment is not in the state yet,
                // so the commit is left to the dialog flow. A payment that was not added and has
                // no applicable 3DS goes to the generic error.
                TDSDialogFragmentNew.ShowDialog(mFlowFragment, result);
            } else if (result != null && result.getPaymentAddedToState()) {
                // continue to payment commit
                if (mBookingSession.getFlowType() == FlowType.BOOKING) {
                    // A BOOKING flow commits the payment, and every other flow type commits the
                    // check-in, both keyed by the booking's record locator. The thread pool
                    // executor lets the commit run without queuing behind other AsyncTasks on the
                    // default serial executor.
                    new PaymentCommitTask(mFlowFragment,
                            mBookingSession.getBooking().getRecordLocator())
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // call checkin commit service
                    new CheckinCommitTask(mFlowFragment,
                            mBookingSession.getBooking().getRecordLocator())
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                // show error generic
                new TigerAlertDialog(mFlowFragment.getActivity(),
                        mFlowFragment.getString(R.string.error_generic_title),
                        mFlowFragment.getString(R.string.error_during_payment_try_again), null).show();
            }
        }
    }
}
