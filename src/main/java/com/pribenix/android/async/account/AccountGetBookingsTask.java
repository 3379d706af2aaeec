/*
 * Fetches the signed-in user's bookings from the middleware while the progress dialog shows, then
 * passes the response to a listener on the main thread. It needs AccountSession.token and a user.
 * Without either of them no request is made and the listener receives null. A request that throws
 * is printed and also leaves the response null.
 */
package com.pribenix.android.async.account;

import com.pritarel.tma.middleware.account.GetAccountBookingsResponse;
import com.pritarel.tma.middleware.account.TMAUser;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.AccountSession;
import com.pribenix.android.dependencies.services.MiddlewareService;

public class AccountGetBookingsTask extends ProgressTask<Void, Void, GetAccountBookingsResponse>
{

    private MiddlewareService mMiddlewareService;
    private GetAccountBookingsListener mListener;
    private TMAUser mUser;

    public interface GetAccountBookingsListener
    {
        void accountBookingsFetched(GetAccountBookingsResponse response);
    }

    public AccountGetBookingsTask(MainActivity activity, TMAUser user, GetAccountBookingsListener listener)
    {
        super(activity);

        mMiddlewareService = activity.getMiddlewareService();
        mUser = user;
        mListener = listener;
    }

    @Override
    protected GetAccountBookingsResponse doInBackground(Void... params)
    {
        GetAccountBookingsResponse response = null;

        try
        {
            // Both checks must pass. For example, with a null token the method returns null
            // without contacting the service.
            if(AccountSession.token != null && mUser != null) {
                final String token = AccountSession.token;

                final String userNumber = String.valueOf(mUser.personID);
                // Both the user number and the agent code are built from personID.
                final String agentCode = String.valueOf(mUser.personID);

                // Any exception from this call is caught below, and response stays null.
                response = mMiddlewareService.getAccountBookingsByAgent(token,
                        userNumber, agentCode);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    protected void onPostExecute(GetAccountBookingsResponse response)
    {
        // Calling super first dismisses the progress dialog before the listener runs.
        super.onPostExecute(response);

        if(mException != null) {
            handleException();
        } else if(mListener != null) {
            // The listener must accept null, because every failure path in doInBackground produces
            // null.
            mListener.accountBookingsFetched(response);
        }
    }
}
