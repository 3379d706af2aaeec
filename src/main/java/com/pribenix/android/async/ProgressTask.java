/*
 * Base class for async tasks that show a BookingProgressDialog while they run and show an alert
 * when they fail. onPreExecute creates and shows the dialog with this task as its cancel listener,
 * so cancelling the dialog cancels the task. onCancelled and onPostExecute dismiss the dialog only
 * while it is showing and the activity is not finishing. Subclasses supply doInBackground, may set
 * mSoapFaultException or mException, and call handleSoapException or handleException on the main
 * thread. Dismissing any of these alerts posts a RestartBookingEvent on the bus.
 */
package com.pribenix.android.async;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.R;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.dialog.progressdialog.BookingProgressDialog;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.RestartBookingEvent;

public abstract class ProgressTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements DialogInterface.OnCancelListener {

    private BookingProgressDialog mDialog;
    /**
     * handleSoapException reads this without a null check, so it must be set before that method is
     * called.
     */
    protected SoapFaultException mSoapFaultException;
    protected Exception mException;

    /**
     * This is the context for both the progress dialog and the alert dialogs, and the reference is
     * kept for the task's whole life.
     */
    private Activity mActivity;

    private FlowType mFlowType;

    public ProgressTask(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is built here because onPreExecute runs on the main thread just before the
        // background work starts.
        mDialog = new BookingProgressDialog(mActivity);
        mDialog.setOnCancelListener(this);
        mDialog.show();

        super.onPreExecute();
    }

    @Override
    protected Result doInBackground(Params... params) {
        // Subclasses override this with the actual work.
        return null;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Passing true allows the thread running doInBackground to be interrupted, and AsyncTask
        // then calls onCancelled instead of onPostExecute.
        cancel(true);
    }

    @Override
    protected void onCancelled ()
    {
        if (mDialog != null && mDialog.isShowing()) {
            // Dismissing a dialog while its activity is finishing can throw, so the dismiss is
            // skipped in that case.
            if (mActivity != null && !mActivity.isFinishing()) {
                mDialog.dismiss();
            }
        }
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Result result)
    {
        if (mDialog != null && mDialog.isShowing())
        {
            if (mActivity != null && !mActivity.isFinishing())
            {
                // Wrapping the dismiss means a window error is printed instead of propagating out
                // of onPostExecute. Subclasses call super first and then handle their result.
                try
                {
                    mDialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        super.onPostExecute(result);
    }

    public void handleSoapException()
    {
        // TextUtils.isEmpty treats null as empty, so a fault with no message goes to the last
        // branch and shows the connection-failure alert.
        if (!TextUtils.isEmpty(mSoapFaultException.getFaultString()))
        {
            String message = mSoapFaultException.getFaultString();
            // Matching is by substring, and the branches are checked in order. For example,
            // "Session has expired." matches here and shows the session-expired warning.
            if (message.contains("No such session") || message.contains("has expired."))
            {
                new TigerAlertDialog(mActivity, R.string.v000_text_session_expiration_warning, R.string.v000_text_session_expired, new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface)
                    {
                        BusProvider.getInstance().post(new RestartBookingEvent());
                    }
                }).show();
            }
            else if (message.contains("booking is a duplicate"))
            {
                // A duplicate-booking fault shows its own message, but dismissing it still
                // restarts the booking.
                new TigerAlertDialog(mActivity, R.string.v000_text_application_title, R.string.error_duplicate_of_booking, new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface)
                    {
                        BusProvider.getInstance().post(new RestartBookingEvent());
                    }
                }).show();
            }
            else if (message.contains("The requested class of service is sold out"))
            {
                // A sold-out class of service also ends in a booking restart once the alert is
                // dismissed.
                new TigerAlertDialog(mActivity, R.string.v000_text_application_title, R.string.error_class_of_service_sold_out, new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface)
                    {
                        BusProvider.getInstance().post(new RestartBookingEvent());
                    }
                }).show();
            }
            else
            {
                // Any other fault text falls through to the generic try-again message.
                new TigerAlertDialog(mActivity, R.string.v000_text_application_title, R.string.v000_text_an_unexpected_error_has_occured_try_again, new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface)
                    {
                        BusProvider.getInstance().post(new RestartBookingEvent());
                    }
                }).show();
            }
        } else {
            // Reached when the fault has no message.
            new TigerAlertDialog(mActivity, R.string.v000_text_application_title, R.string.v000_text_unable_to_connect_to_server_booking_cancelled, new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialogInterface)
                {
                    BusProvider.getInstance().post(new RestartBookingEvent());
                }
            }).show();
        }
    }

    /**
     * Shows the generic error alert whatever the stored exception contains, and dismissing it
     * restarts the booking as in the SOAP cases.
     */
    public void handleException()
    {
        new TigerAlertDialog(mActivity, R.string.v000_text_application_title, R.string.v000_text_an_unexpected_error_has_occured_try_again, new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                BusProvider.getInstance().post(new RestartBookingEvent());
            }
        }).show();
    }


}
