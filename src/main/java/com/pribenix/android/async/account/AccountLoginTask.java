/*
 * Logs in with an email and password while the progress dialog shows. On a complete response it
 * fills AccountSession and saves the credentials through AccountHelper. It then tells the listener
 * whether AccountHelper reports a logged-in user. An exception during login is printed and yields
 * a null response, which leaves the session values as they were.
 */
package com.pribenix.android.async.account;

import com.pritarel.tma.middleware.account.LoginResponse;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.AccountSession;
import com.pribenix.android.dependencies.services.MiddlewareService;
import com.pribenix.android.fragments.account.AccountHelper;

public class AccountLoginTask extends ProgressTask<Void, Void, LoginResponse>
{

    private MiddlewareService mMiddlewareService;
    private AccountLoginListener mListener;
    private String mEmail;
    private String mPassword;

    public AccountLoginTask(MainActivity activity, String email, String password, AccountLoginListener listener)
    {
        super(activity);

        mMiddlewareService = activity.getMiddlewareService();

        mEmail = email;
        mPassword = password;

        mListener = listener;
    }

    @Override
    protected LoginResponse doInBackground(Void... params)
    {
        LoginResponse response = null;

        try
        {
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
        super.onPostExecute(response);

        if(mException != null) {
            handleException();
        } else {
            // A null or partial response skips the session update, but the listener below is still
            // called.
            if (response != null && response.authToken != null && response.user != null)
            {
                AccountSession.email = mEmail;
                AccountSession.password = mPassword;

                AccountSession.user = response.user;
                AccountSession.token = response.authToken;

                AccountHelper.saveAccountCredentials(mEmail, mPassword);
            }

            if(mListener != null) {
                // The flag comes from AccountHelper, not from this response.
                boolean loggedIn = AccountHelper.isUserLoggedIn();
                mListener.onLogInComplete(loggedIn);
            }
        }
    }
}
