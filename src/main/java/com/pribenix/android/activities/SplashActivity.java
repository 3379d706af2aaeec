/*
 * Shows the splash layout for a fixed delay and then opens the main screen, starting background
 * work in onCreate without waiting for it to finish. onCreate starts two JSON loading tasks, one
 * for deal locations and one for destinations, plus a task that loads stations, carriers,
 * countries, honorifics and route rules, and a service intent for S3 file sync. onResume posts a
 * runnable after SPLASH_DURATION and onPause removes it, so the full delay starts again each time
 * the activity returns to the foreground. The runnable calls startApp, which sets the production
 * environment, starts MainActivity and finishes this activity.
 */
package com.pribenix.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.pritarel.android.shared.async.LoadJsonDataTask;
import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.s3.AmazonS3SyncService;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.dao.CarrierDAO;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.DealLocationDAO;
import com.pribenix.android.dao.DestinationDAO;
import com.pribenix.android.dao.DisabledRoutesDAO;
import com.pribenix.android.dao.HonorificDAO;
import com.pribenix.android.dao.StationDAO;

public class SplashActivity extends Activity {

    // The amount of time the splash screen will be shown
    private static final long SPLASH_DURATION = 2500;
    // The handler will allows us to post something after a delay
    private Handler mHandler = new Handler();

    private PreparedDataTask mTask;
    /**
     * While true, onResume does not schedule startApp.
     */
    private boolean mIsShowingDialog = false;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            startApp();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Load content ahead of time
        prepareContent();
        prepareData();
        syncS3Files();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!mIsShowingDialog) {
            // Show the splash screen for a particular amount of time
            mHandler.postDelayed(mRunnable, SPLASH_DURATION);
        }
    }

    @Override
    protected void onPause() {
        // Removing the pending runnable stops startApp from firing while the activity is paused,
        // and onResume then posts a new one with the full delay.
        mHandler.removeCallbacks(mRunnable);

        super.onPause();
    }

    private void syncS3Files() {
        startService(AmazonS3SyncService.newSyncFilesIntent(this));
    }

    private void prepareData()  {
        mTask = new PreparedDataTask();
        // The thread pool executor lets this run alongside the two content loads instead of
        // queuing behind them on AsyncTask's default serial executor.
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void prepareContent() {
        // Each DAO gets its own task, so the two loads can run in parallel on the pool.
        new LoadJsonDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new LoadableDAO[]{new DealLocationDAO()});
        new LoadJsonDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new LoadableDAO[]{new DestinationDAO()});
    }

    private void startApp() {
        // Remove the Handler
        mHandler.removeCallbacks(mRunnable);

        // The environment is set before MainActivity is started.
        TigerApplication.getInstance().setEnvironment(TigerApplication.Environment.PRODUCTION);

        // Go to the main application
        startActivity(new Intent(this, MainActivity.class));

        // Finish this activity
        finish();
    }

    /**
     * Calls the static loaders one after another on a pool thread, in the listed order, and always
     * returns null because no result is needed.
     */
    public class PreparedDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            StationDAO.loadStations();
            CarrierDAO.loadCarriers();
            CountryDAO.loadCountries();
            HonorificDAO.loadHonorifics();
            DisabledRoutesDAO.loadRules();

            return null;
        }
    }

}
