/*
 * Sends the paRes and md values to requestTDS on a background thread. On a successful response it
 * chains AddPaymentToBookingTask with that response. Otherwise it shows an
 * invalid-3DS-authentication alert. Exceptions are printed and turned into a null result, so they
 * take the same path as an unsuccessful response. The alert appears only while the fragment is
 * attached and its activity is not finishing; in any other case the task ends without showing
 * anything.
 */
package com.pribenix.android.async.booking.payment;

import android.os.AsyncTask;

import com.pribenix.android.R;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.fragments.booking.BaseFlowFragment;
import com.pribenix.android.models.tds.TDSValidationResultResponse;

public class ValidateTDSTask extends ProgressTask<Void, Void, TDSValidationResultResponse> {

    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private BaseFlowFragment mFlowFragment;
    private String paRes;
    private String md;

    public ValidateTDSTask(BaseFlowFragment fragment, String paRes, String md) {
        super(fragment.getActivity());
        mFlowFragment = fragment;
        this.mBookingService = fragment.getBookingService();
        this.mBookingSession = fragment.getBookingSession();
        this.paRes = paRes;
        this.md = md;
    }

    @Override
    protected TDSValidationResultResponse doInBackground(Void... params) {
        TDSValidationResultResponse validationResponse = null;
        try {
            // Any exception leaves validationResponse null, which onPostExecute treats exactly
            // like success == false.
            validationResponse = mBookingService.requestTDS(paRes, md);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return validationResponse;
    }

    @Override
    protected void onPostExecute(TDSValidationResultResponse result) {
        super.onPostExecute(result);
        if (result != null && result.success) {
            // The whole validation result is passed on, so the next task works from the same
            // response that was checked here.
            new AddPaymentToBookingTask(mFlowFragment, result)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (mFlowFragment != null &&
                mFlowFragment.getActivity() != null &&
                !mFlowFragment.getActivity().isFinishing() &&
                mFlowFragment.isAdded()) {
            // This is reached only after the guards above pass, so the dialog is never built on a
            // detached fragment or a finishing activity. When a guard fails, the failure is
            // silently dropped.
            TigerAlertDialog dialog = new TigerAlertDialog(
                    mFlowFragment.getActivity(),
                    mFlowFragment.getString(R.string.v000_text_application_title),
                    mFlowFragment.getString(R.string.v000_invalid_3ds_authentication),
                    null
            );
            dialog.show();
        }
    }
}
