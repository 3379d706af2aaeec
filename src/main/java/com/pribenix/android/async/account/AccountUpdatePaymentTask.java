/*
 * Sends a new form of payment for the user to the middleware, then logs in again to get the
 * refreshed user, all while the progress dialog shows. The update uses the current
 * AccountSession.token and the user's personID as a string. After a successful re-login the new
 * user and token replace the AccountSession values and the credentials are saved. The listener
 * receives true only when the update returned true and AccountHelper reports a logged-in user.
 */
package com.pribenix.android.async.account;

import com.pritarel.tma.middleware.account.Fop;
import com.pritarel.tma.middleware.account.LoginResponse;
import com.pritarel.tma.middleware.account.TMAUser;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.AccountSession;
import com.pribenix.android.dependencies.services.MiddlewareService;
import com.pribenix.android.fragments.account.AccountHelper;

public class AccountUpdatePaymentTask extends ProgressTask<Void, Void, LoginResponse>
{

    private MiddlewareService mMiddlewareService;
    private AccountLoginListener mListener;
    private String mEmail;
    private String mPassword;
    private String mUserId;
    private Fop mFop;
    /**
     * This is written in doInBackground on the worker thread and read in onPostExecute on the main
     * thread. AsyncTask runs onPostExecute after doInBackground returns, so the read sees the
     * value written.
     */
    private boolean mUpdated;

    public AccountUpdatePaymentTask(DetailsActivity activity, String email, String password, TMAUser user, Fop fop, AccountLoginListener listener)
    {
        super(activity);

        mMiddlewareService = activity.getMiddlewareService();

        mEmail = email;
        mPassword = password;

        // user must not be null, or the constructor throws. Its personID becomes the id string
        // sent to the server.
        mUserId = String.valueOf(user.personID);
        mFop = fop;

        mListener = listener;
    }

    @Override
    protected LoginResponse doInBackground(Void... params)
    {
        LoginResponse response = null;

        try
        {
            boolean updated = false;

            // mUserId comes from String.valueOf and is never null here, so this skips the update
            // only when mFop is null.
            if(mFop != null && mUserId != null) {

                updated = mMiddlewareService.updateAccountPayment(AccountSession.token, mUserId, mFop);
            }

            // A false result or skipped update leaves response null and mUpdated false, so the
            // listener reports that the update failed.
            mUpdated = updated;
            // The update call returns only a flag, so a second login is needed to get the new user
            // data.
            if(updated) {
                // Log in again to fetch the updated user
                response = mMiddlewareService.accountLogin(mEmail, mPassword);
            }
        }
        catch (Exception e)
        {
            // Errors are only printed; mUpdated stays false, so the listener reports a failed update.
            e.printStackTrace();
        }

        return response;
    }

    @Override
    protected void onPostExecute(LoginResponse response)
    {
        super.onPostExecute(response);

        if(mException != null) {
            handleException();
        } else {
            // If the re-login fails after a successful update, the session keeps its old user and
            // token.
            if (response != null && response.authToken != null && response.user != null)
            {
                AccountSession.email = mEmail;
                AccountSession.password = mPassword;

                AccountSession.user = response.user;
                AccountSession.token = response.authToken;

                AccountHelper.saveAccountCredentials(mEmail, mPassword);
            }

            if(mListener != null) {
                boolean loggedIn = AccountHelper.isUserLoggedIn();
                // For example, if the update returns true but the re-login throws, mUpdated is
                // true and the result depends only on what AccountHelper reports.
                mListener.onLogInComplete(mUpdated && loggedIn);
            }
        }
    }
}
