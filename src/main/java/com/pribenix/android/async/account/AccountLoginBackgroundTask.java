/*
 * Logs in to the account service on a background thread without a progress dialog. On success it
 * stores the email, password, user and token in the static AccountSession fields. A failed or
 * incomplete response, or an exception, leaves AccountSession unchanged, and nothing is notified
 * in either case.
 */
package com.pribenix.android.async.account;

import android.os.AsyncTask;

import com.pritarel.tma.middleware.account.LoginResponse;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.booking.AccountSession;
import com.pribenix.android.dependencies.services.MiddlewareService;
import com.pribenix.android.helpers.Logger;

public class AccountLoginBackgroundTask extends AsyncTask<Void, Void, LoginResponse>
{

    private MiddlewareService mMiddlewareService;
    private String mEmail;
    private String mPassword;

    public AccountLoginBackgroundTask(MainActivity activity, String email, String password)
    {
        // The activity is used only to get the middleware service, and no reference to it is kept.
        mMiddlewareService = activity.getMiddlewareService();

        mEmail = email;
        mPassword = password;
    }

    @Override
    protected LoginResponse doInBackground(Void... params)
    {
        LoginResponse response = null;

        try
        {
            Logger.d("Account Logging in in background");
            response = mMiddlewareService.accountLogin(mEmail, mPassword);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    protected void onPostExecute(LoginResponse response)
    {
        // All three values must be present, so a response with a token but no user counts as a
        // failed login.
        if (response != null && response.authToken != null && response.user != null)
        {
            AccountSession.email = mEmail;
            AccountSession.password = mPassword;

            AccountSession.user = response.user;
            AccountSession.token = response.authToken;
        }
    }

}
