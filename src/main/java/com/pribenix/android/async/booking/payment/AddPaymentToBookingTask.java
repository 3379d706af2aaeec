/*
 * Adds the card payment to the booking in the background, after posting a transaction record and
 * refreshing the booking from state, then decides on the UI thread what happens next. If the
 * refreshed balance due is not positive it skips the payment call and commits straight away;
 * otherwise the payment in the response decides between the DCC dialog, the TDS dialog, a commit
 * or an error dialog. Commits go to PaymentCommitTask in the booking flow and to CheckinCommitTask
 * in any other flow, both keyed on the session booking's record locator. Exceptions caught in the
 * background are stored in fields and handled before any of this.
 */
package com.pribenix.android.async.booking.payment;

import android.os.AsyncTask;

import com.pritarel.navitaire.booking.AddPaymentToBookingResponse;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.async.checkin.CheckinCommitTask;
import com.pribenix.android.booking.exception.PaymentValidationException;
import com.pribenix.android.booking.form.PaymentForm;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.boxever.event.EventRequest;
import com.pribenix.android.boxever.helper.BoxeverHelper;
import com.pribenix.android.boxever.services.TMLBoxeverService;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.fragments.booking.BaseFlowFragment;
import com.pribenix.android.fragments.booking.payment.DCCDialogFragment;
import com.pribenix.android.fragments.booking.payment.TDSDialogFragmentNew;
import com.pribenix.android.models.tds.TDSValidationResultResponse;
import com.pribenix.android.utils.booking.TransactionHelper;

public class AddPaymentToBookingTask extends ProgressTask<Void, Void, AddPaymentToBookingResponse> {
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private BaseFlowFragment mFlowFragment;
    private PaymentValidationException mPaymentValidationException;

    /**
     * Result of an earlier TDS validation, passed to addPaymentToBooking unchanged;
     * CheckTDSApplicabilityTask starts this task with null here.
     */
    private TDSValidationResultResponse response;
    /**
     * True when nothing is owed and the payment call was skipped, which tells onPostExecute to
     * commit without a payment response.
     */
    private boolean isCallCommit;

    public AddPaymentToBookingTask(BaseFlowFragment fragment, TDSValidationResultResponse validationResult) {
        super(fragment.getActivity());
        response = validationResult;
        mFlowFragment = fragment;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
    }

    @Override
    protected AddPaymentToBookingResponse doInBackground(Void... params) {
        AddPaymentToBookingResponse result = null;

        try {
            // Reset before the service calls so that a thrown exception leaves it false and the
            // error branches in onPostExecute take over.
            isCallCommit = false;

            TransactionHelper.postTransaction(mBookingSession.getBooking(),
                    mBookingSession.getSignature(),
                    TigerApplication.getInstance().getLocation(),
                    false,
                    true
            );

            // Refresh the booking so the balance check below reads the totals from state after the
            // transaction was posted.
            mBookingService.getBookingFromState(mBookingSession);
            // intValue() drops the fraction: a balance due of 0.75 counts as 0 and the booking is
            // committed without adding a payment, while 1.20 counts as 1 and the payment is added.
            if (mBookingSession.getBooking().getBookingSum().getBalanceDue().intValue() > 0) {
                result = mBookingService.addPaymentToBooking(mBookingSession, response);
            } else {
                isCallCommit = true;
            }
        } catch (PaymentValidationException e) {
            mPaymentValidationException = e;
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            e.printStackTrace();
        } catch (Exception e) {
            mException = e;
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(AddPaymentToBookingResponse result) {
        super.onPostExecute(result);

        if (mPaymentValidationException != null) {
            showPaymentError();
        } else if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (isCallCommit || (result != null && result.getValidationPayment() != null && result.getValidationPayment().getPayment() != null)) {

            if(isCallCommit){
                // Nothing left to pay, so commit directly
                if (mBookingSession.getFlowType() == FlowType.BOOKING) {
                    PaymentCommitTask paymentCommitTask = new PaymentCommitTask(mFlowFragment, mBookingSession.getBooking().getRecordLocator());
                    paymentCommitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CheckinCommitTask checkinCommitTask = new CheckinCommitTask(mFlowFragment, mBookingSession.getBooking().getRecordLocator());
                    checkinCommitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }else{
                Payment payment = result.getValidationPayment().getPayment();

                // DCC is checked before TDS: a payment not yet in state whose DCC validation
                // applies opens the DCC dialog, and nothing is committed by this task.
                if(payment != null && !payment.getPaymentAddedToState() &&
                        payment.getDCC() != null && payment.getDCC().ValidationDCCApplicable)

                {
                    DCCDialogFragment.ShowDialog(mFlowFragment,payment);
                }
                /***** TDS SET UP *****/
                else if(payment != null && !payment.getPaymentAddedToState() &&
                        payment.getThreeDSecure() != null && payment.getThreeDSecure().ValidationTDSApplicable)
                {
                    TDSDialogFragmentNew.ShowDialog(mFlowFragment,payment);
                }
                else if (payment.getPaymentAddedToState()) {
                    if (mBookingSession.getFlowType() == FlowType.BOOKING) {
                        PaymentCommitTask paymentCommitTask = new PaymentCommitTask(mFlowFragment, mBookingSession.getBooking().getRecordLocator());
                        paymentCommitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        CheckinCommitTask checkinCommitTask = new CheckinCommitTask(mFlowFragment, mBookingSession.getBooking().getRecordLocator());
                        checkinCommitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }


                    // The commit task has only been started at this point; executeOnExecutor
                    // returns at once, so the event is sent without waiting for the commit result.
                    sendBoxeverEvent(result.getValidationPayment().getPayment(), mBookingSession.paymentForm);
                } else {
                    showPaymentError();
                }

            }

        } else {
            showPaymentError();
        }
    }

    private void showPaymentError() {
        TigerAlertDialog dialog = new TigerAlertDialog(mFlowFragment.getActivity(),
                mFlowFragment.getString(R.string.v000_text_application_title),
                mFlowFragment.getString(R.string.v022_text_error_during_payment),
                null);

        dialog.show();
    }

    /**
     * Builds a ChargeCardPayment tracking event from the payment and the session's payment form
     * and sends it on its own task; a failure while building is only printed, and a null payment
     * or null event sends nothing.
     */
    private void sendBoxeverEvent(Payment payment, PaymentForm paymentForm) {
        if (payment != null) {
            EventRequest billingEvent = null;
            try {
                billingEvent = BoxeverHelper.trackPaymentEvent("ChargeCardPayment", payment, paymentForm);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (billingEvent != null) {
                TMLBoxeverService chargeCardPaymentTask = new TMLBoxeverService("ChargeCardPayment");
                chargeCardPaymentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, billingEvent);
            }
        }
    }
}
