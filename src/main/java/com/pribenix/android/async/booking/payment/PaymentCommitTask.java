/*
 * Commits the booking after payment, checks whether the latest payment was approved, and on
 * approval sells and commits any selected insurance, records analytics, stores the booking locally
 * and sends the itinerary. The background work fills a TaskResult whose flags the UI thread reads:
 * approval shows the confirmation screen, with an extra warning if selected insurance could not be
 * sold or committed, and anything else shows a declined dialog. Failures in the steps after
 * approval are caught locally; only exceptions from the commit, polling, payment lookup or booking
 * refresh reach the inherited handlers.
 */
package com.pribenix.android.async.booking.payment;

import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.CommitResponse;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.form.SearchFlightForm;
import com.pribenix.android.booking.helper.addon.InsuranceHelper;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.boxever.event.EventRequest;
import com.pribenix.android.boxever.helper.BoxeverHelper;
import com.pribenix.android.boxever.services.TMLBoxeverService;
import com.pribenix.android.database.TableBookingHelper;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.fragments.booking.BaseFlowFragment;
import com.pribenix.android.helpers.GAEcommerceHelper;
import com.pribenix.android.models.insurance.SellInsuranceResponse;
import com.pribenix.android.utils.booking.TransactionHelper;

import java.math.BigDecimal;

public class PaymentCommitTask extends ProgressTask<Void, Void, PaymentCommitTask.TaskResult> {
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private BaseFlowFragment mFlowFragment;

    /**
     * Flags filled in order by doInBackground; each stays false unless its step was reached and
     * passed, so isInsuranceCommitSuccess implies isInsuranceSellSuccess, which implies
     * isInsuranceSelected and isPaymentApproved.
     */
    public static class TaskResult {
        public boolean isPaymentApproved;
        public boolean isInsuranceSelected;
        public boolean isInsuranceSellSuccess;
        public boolean isInsuranceCommitSuccess;
    }

    public PaymentCommitTask(BaseFlowFragment fragment, String pnr) {
        super(fragment.getActivity());
        mFlowFragment = fragment;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        TaskResult result = new TaskResult();
        String currencyCode = null;
        BigDecimal totalInsurance = null;

        try {
            // Commit
            mBookingService.commit(mBookingSession);
            mBookingService.doPostCommitPolling(mBookingSession, 5000);

            Payment[] payments = mBookingService.getPayments(mBookingSession);

            // Only the last payment in the list decides approval and earlier entries are not
            // looked at; an empty array throws here and is reported through the generic exception
            // handler.
            if (payments[payments.length - 1].getStatus() == NavitaireEnums.BookingPaymentStatus.Approved) {
                result.isPaymentApproved = true;
            } else {
                // Not approved: refresh the booking and return with every flag false, which
                // onPostExecute shows as a declined payment.
                mBookingService.getBookingFromState(mBookingSession);
                return result;
            }
            mBookingService.getBookingFromState(mBookingSession);

            try {
                // Everything from here to the database save shares one catch, so a failure in
                // insurance, analytics or the save is logged to Crashlytics and skips the
                // remaining steps of this block while the approval stands.
                if (InsuranceHelper.isInsuranceSelected(mBookingSession)) {
                    result.isInsuranceSelected = true;

                    SellInsuranceResponse response = mBookingService
                            .sellInsurance(mBookingSession);
                    if (response != null && response.isPolicyAccepted()) {
                        // Insurance is sold only when the booking already has a record locator;
                        // otherwise isInsuranceSellSuccess stays false and the user gets the
                        // insurance warning.
                        if (mBookingSession.getBooking().getRecordLocator() != null) {
                            result.isInsuranceSellSuccess = true;
                            mBookingService.sellInsuranceFee(mBookingSession);

                            CommitResponse commitResponse = mBookingService
                                    .commitInsurance(mBookingSession, response);
                            if (commitResponse != null
                                    && commitResponse.getBookingUpdateResponseData() != null
                                    && commitResponse.getBookingUpdateResponseData().getError() == null) {
                                result.isInsuranceCommitSuccess = true;
                                totalInsurance = response.getAmount();
                                currencyCode = response.getCurrencyCode();

                                // After the insurance commit the booking is polled and reloaded by
                                // record locator, so the booking tracked, posted and saved below
                                // is the reloaded one.
                                mBookingService.doPostCommitPolling(mBookingSession, 7000);

                                mBookingService.getBookingByRecordLocator(mBookingSession,
                                        null,
                                        null,
                                        mBookingSession.getBooking().getRecordLocator());

                                mBookingService.getBookingFromState(mBookingSession);

                                EventRequest request = BoxeverHelper.trackSellInsuranceEvent(mBookingSession.getBooking(), totalInsurance, currencyCode);
                                if (request != null) {
                                    BoxeverHelper.createEvent("Insurance", request);
                                }
                            }
                        }

                    }
                }

                // totalInsurance and currencyCode stay null unless the insurance commit succeeded,
                // so the transaction and ecommerce records carry insurance amounts only in that
                // case.
                TransactionHelper.postTransaction(mBookingSession.getBooking(),
                        mBookingSession.getSignature(), TigerApplication.getInstance().getLocation(), false, false, totalInsurance, currencyCode);

                new GAEcommerceHelper().sendEcommerceTrack(mBookingSession.getBooking(), totalInsurance);

                // Save booking to DB
                TableBookingHelper.insertOrUpdateBooking(mFlowFragment.getActivity(), mBookingSession.getBooking());
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            try {
                // The itinerary is sent only for an approved payment, after the local save; a
                // failure to send it is only printed and does not change the result.
                if (result != null && result.isPaymentApproved) {
                    mBookingService.SendItinerary(mBookingSession, mBookingSession.getBooking().getRecordLocator());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
        } catch (Exception e) {
            mException = e;
        }

        return result;
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        super.onPostExecute(result);

        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (result != null && result.isPaymentApproved) {

            // The warning is shown when insurance was chosen but its sale or commit failed; the
            // flow still moves to the confirmation screen either way.
            if (result.isInsuranceSelected) {
                if (!result.isInsuranceSellSuccess
                        || !result.isInsuranceCommitSuccess) {
                    TigerAlertDialog dialog = new TigerAlertDialog(
                            mFlowFragment.getActivity(),
                            mFlowFragment.getString(R.string.app_name),
                            mFlowFragment.getString(R.string.v008_text_unable_to_sell_insurance),
                            null);
                    dialog.show();
                }
            }

            SearchFlightForm.cleanAll();

            mFlowFragment.showFragment(EBookingState.CONFIRMATION, true);
            sendBoxeverEvent();
        } else {
            // The declined dialog is shown only while the fragment is attached and its activity is
            // not finishing, since the task can complete after the user has left the screen.
            if (mFlowFragment.getActivity() != null && !mFlowFragment.getActivity().isFinishing() && mFlowFragment.isAdded()) {
                TigerAlertDialog dialog = new TigerAlertDialog(mFlowFragment.getActivity(),
                    mFlowFragment.getString(R.string.app_name),
                    mFlowFragment.getString(R.string.v000_text_payment_declined),
                    null);

                dialog.show();
            }
        }
    }

    private void sendBoxeverEvent() {
        // Both tracking events are sent only in the booking flow; each is built in its own try, so
        // a failure building one does not stop the other from being sent.
        if (mBookingSession != null && mBookingSession.getFlowType() == FlowType.BOOKING) {
            // track checkout event when payment completion
            EventRequest checkout = null;
            try {
                checkout = BoxeverHelper.trackCheckoutEvent("Confirmation", mBookingSession.getBooking());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (checkout != null) {
                new TMLBoxeverService("Confirmation").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, checkout);
            }

            // track confirmation event when payment completion
            EventRequest confirmation = null;
            try {
                confirmation = BoxeverHelper.trackConfirmationEvent("Confirmation", mBookingSession.getBooking());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (confirmation != null) {
                new TMLBoxeverService("Confirmation").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, confirmation);
            }
        }
    }
}
