package com.pribenix.android.booking.session;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.pribenix.android.R;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.async.booking.session.RefreshSessionTask;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.RestartBookingEvent;

/**
 * Helper class responsible for calling {@link RefreshSessionTask}
 * 
 */
public class TigerSessionHelper {

	/** Handler used for checking if session will expire anytime soon.*/
	private class SessionHandler extends Handler {


		/**
		 * Delay in milliseconds between session checks.
		 */
		private int mInterval;

		private Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// Check if the session has expired.
				boolean isContinue = checkSession();
				// The runnable reposts itself only while checkSession returns true. Once it
				// returns false, polling ends until start is called again.
				if (isContinue) {
					// Continue checking if session has expired.
                    SessionHandler.this.postDelayed(this, mInterval);
                }

			}
		};

		public SessionHandler(int interval) {
			this.mInterval = interval;
		}

		public void stop() {
            // Removes only pending posts of this runnable; a check that is already running still
            // finishes.
            this.removeCallbacks(runnable);
        }

		public void start() {
            this.post(runnable);
        }
	}

	/** Booking session data. */
	private BookingSession mSession;
	/** Activity which wants to check and refresh session. */
	private Activity mActivity;
	private SessionHandler mSessionTimeoutHandler;
	/**
	 * Asynchronous task refreshing passed session. @see {@link RefreshSessionTask}
	 */
	private RefreshSessionTask mRefreshSessionTask;
	/** Dialog showing warning about session expiration. */
	private TigerAlertDialog mSessionAlertDialog;

	/**
	 * Default constructor.
	 * @param session - session containing all session details
	 * @param activity - activity which wants to check and refresh session
	 */
	public TigerSessionHelper(BookingSession session, IFlowActivity activity) {
		mSession = session;
		mActivity = (Activity) activity;

		// The session is checked every 10 seconds.
		mSessionTimeoutHandler = new SessionHandler(10 * 1000);
	}

	// //////SESSION EXPIRING CODE///////
	// 10 minutes
	/** Time in milliseconds which is used for counting time diff between last session's request and
	  * N time units from now.*/
    private static final long SESSION_TIMEOUT = 1000 * 60 * 10;
	/**
	 * In this case N = 9 minutes.
	 * First point when we put this session is going to expire soon enough.
	 * We need to know that we have some time to actually update the session in background.
	 */
    private static final long SESSION_REFRESH_TIMEOUT = (SESSION_TIMEOUT / 10) * 9;
	// 10 minutes
    private static final long SESSION_EXPIRATION_TIME = (SESSION_TIMEOUT / 10) * 10;

	/**
	 * Cancels a running session refresh and dismisses the session dialog if it is showing.
	 */
	public void detach() {
		if (mRefreshSessionTask != null) {
			// The task is cancelled and then detached from the activity, so a late result is not
			// delivered to it.
			mRefreshSessionTask.cancel(true);
			mRefreshSessionTask.detach();
		}

		if (mSessionAlertDialog != null && mSessionAlertDialog.isShowing()) {
			mSessionAlertDialog.dismiss();
		}

	}

	/**
   * Calls stop method from {@link SessionHandler}.
   */
	public void stop() {
		mSessionTimeoutHandler.stop();
	}

	/**
   * Calls start method from {@link SessionHandler}.
   */
	public void start() {
		mSessionTimeoutHandler.start();
	}

	/**
   * Checks if session will expire soon.
   * @return true if session hasn't been expired yet, otherwise false
   */
	private boolean checkSession() {
		long now = System.currentTimeMillis();
		long lastRequestTimestamp = mSession.getTimestamp();
		// A timestamp of 0 means there has been no request yet, so polling stops without showing a
		// dialog.
		if (lastRequestTimestamp == 0) {
            return false;
        }
		long timeSinceLastRequest = now - lastRequestTimestamp;
		Log.v("checkSession", "timeSinceLastRequest = " + timeSinceLastRequest);
		// The warning window is between 9 and 10 minutes after the last request. Both bounds are
		// strict, so exactly 9 minutes still counts as active.
		if (timeSinceLastRequest > SESSION_REFRESH_TIMEOUT
				&& timeSinceLastRequest < SESSION_EXPIRATION_TIME) {
			// Less than a minute left before the session expires.
			if (mSessionAlertDialog != null && mSessionAlertDialog.isShowing()) {
				// Nothing really we just need to keep the dialog showing
				return true;
			}
			// Only one warning dialog is created per window, because the check above returns early
			// while one is showing.
			mSessionAlertDialog =
					new TigerAlertDialog(mActivity,
					mActivity.getString(R.string.v000_text_session_expiration_warning),
					mActivity.getString(R.string.v000_text_session_will_expire),
					mActivity.getString(R.string.v000_button_title_continue), null);
          mSessionAlertDialog
                  .setOnAlertDialogButtonListener(new TigerAlertDialog.OnAlertDialogButtonListener() {
                      @Override
                      public void onButtonClick() {
                          // Polling stops while the refresh runs. Nothing shown here restarts it,
                          // so the caller has to call start again.
                          mSessionTimeoutHandler.stop();
                          mRefreshSessionTask = new RefreshSessionTask(
                                  (IFlowActivity) mActivity);
                          mRefreshSessionTask
                                  .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                      }
                  });

			mSessionAlertDialog.show();
		} else if (timeSinceLastRequest >= SESSION_EXPIRATION_TIME) {
			if (mSessionAlertDialog != null && mSessionAlertDialog.isShowing()) {
				mSessionAlertDialog.dismiss();
			}
			
			mSessionAlertDialog =
					new TigerAlertDialog(mActivity,
					mActivity.getString(R.string.v000_text_session_expiration_warning),
					mActivity.getString(R.string.v000_text_session_expired),
					mActivity.getString(R.string.v000_button_title_ok), new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
						}
					});
			
			mSessionAlertDialog.show();

            Log.v("checkSession", "RestartBookingEvent");
            // Posts a restart of the booking flow on the event bus, then returns false so polling
            // stops.
            BusProvider.getInstance().post(new RestartBookingEvent());
			return false;
		}
		// The session is still fresh, or the warning is already showing, so polling continues.
		return true;
	}
	// ///// END SESSION EXPIRING CODE///////////
}
