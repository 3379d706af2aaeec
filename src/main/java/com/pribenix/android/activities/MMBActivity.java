/*
 * Hosts a set of screens in one container, swapping in fragments for the overview, itinerary,
 * check-in, boarding passes and a check-in flow. onCreate sets up the action bar and fills the
 * injected services and session from the application's Dagger graph. It then shows the overview
 * only when the launching intent carries an itinerary.uri extra, finishing otherwise, and creates
 * the session helper. The helper runs while the activity is resumed and is detached on destroy.
 * The event bus registration spans onStart to onStop, so a RestartBookingEvent restarts the flow
 * only while the activity is visible.
 */
package com.pribenix.android.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;

import com.squareup.otto.Subscribe;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.async.booking.session.ClearTask;
import com.pribenix.android.booking.model.MMBFlowType;
import com.pribenix.android.booking.session.TigerSessionHelper;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.services.ICTSService;
import com.pribenix.android.dependencies.sessions.MMBSession;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.RestartBookingEvent;
import com.pribenix.android.fragments.mmb.ItineraryFragment;
import com.pribenix.android.fragments.mmb.boardingpass.BoardingPassFragment;
import com.pribenix.android.fragments.mmb.checkin.CheckInFragment;
import com.pribenix.android.fragments.mmb.flow.BaseMMBFlowFragment;
import com.pribenix.android.fragments.mmb.flow.CheckinFlowFragment;
import com.pribenix.android.fragments.mmb.overview.OverviewFragment;
import com.pribenix.android.helpers.Logger;
import com.pribenix.android.utils.fonts.TypefaceSpan;

import dagger.ObjectGraph;

import java.util.List;

import javax.inject.Inject;

public class MMBActivity extends AppCompatActivity implements IBaseActivity, IFlowActivity {

    /**********************************
     * DEPENDENCY INJECTION VARIABLES *
     **********************************/
    @Inject
    BookingService mBookingService;
    @Inject
    MMBSession mMMBSession;
    @Inject
    ICTSService mICTSService;

    /**********************************
     * ICTS VALIDATION FLAGS          *
     **********************************/
    public Boolean isOutboundICTSValid = null;
    public Boolean isInboundICTSValid = null;

    // INTERNAL VARIABLES
    private ObjectGraph activityGraph;
    private String mActionBarTitle;

    private TigerSessionHelper mSessionHelper;

    @Override
    public ObjectGraph getActivityGraph() {
        return activityGraph;
    }

    @Override
    public BookingService getBookingService() {
        return mBookingService;
    }

    @Override
    public MMBSession getBookingSession() {
        return mMMBSession;
    }

    public ICTSService getICTSService() {
        return mICTSService;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        initActionBar();
        // Must run before initSessionHelper, which hands mMMBSession to the helper; that field is
        // null until injection.
        initDaggerGraph();
        // If this calls finish(), onCreate still carries on and creates the session helper.
        initMMBActivity();
        initSessionHelper();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has always set mSessionHelper by now, so no null check is needed here.
        mSessionHelper.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSessionHelper.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop mirrors registering after super.onStart.
        BusProvider.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSessionHelper != null)
            mSessionHelper.detach();
    }

    private void initActionBar() {
        mActionBarTitle = getString(R.string.app_name);
        final ActionBar bar = getSupportActionBar();
        if (bar != null)
            bar.setDisplayHomeAsUpEnabled(true);
    }

    private void initDaggerGraph() {
        // The activity uses the application's graph itself, so getActivityGraph returns that same
        // graph.
        activityGraph = ((TigerApplication) getApplication()).getApplicationGraph();
        activityGraph.inject(this);
    }

    private void initSessionHelper() {
        mSessionHelper = new TigerSessionHelper(mMMBSession, this);
    }

    private void initMMBActivity() {
        // The extra is checked only for presence; its value is forwarded unchanged to the overview
        // and itinerary fragments.
        if(getIntent().getParcelableExtra("itinerary.uri") != null) {
            showOverviewFragment();
        } else {
            finish();
        }
    }

    @Override
    public void startSessionHandler() {
        if (mSessionHelper != null)
            mSessionHelper.start();
    }

    @Override
    public void stopSessionHandler() {
        if (mSessionHelper != null)
            mSessionHelper.stop();
    }

    @Override
    public void cleanUpFlow() {
        // Unlike restartFlow, this also clears the booking itself and does not change the screen.
        mMMBSession.cleanBooking();
        mMMBSession.cleanGlobalVariables();
    }

    @Override
    public void restartFlow() {
        Logger.d("MMB", "restartFlow()");
        mMMBSession.cleanGlobalVariables();
        // ClearTask runs on the thread pool; its callback shows the overview again unless the
        // activity is already finishing.
        new ClearTask(this, new ClearTask.OnClearTaskCompleted() {
            @Override
            public void clearCompleted() {
                if (!isFinishing())
                    showOverviewFragment();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The Handler binds to the calling thread's looper and clears locJourneys 1000 ms later,
        // whether or not ClearTask has finished by then.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMMBSession.locJourneys = null;
            }
        }, 1000);
    }

    private void showOverviewFragment() {
        final Bundle args = new Bundle();
        args.putParcelable(
                "itinerary.uri",
                getIntent().getParcelableExtra("itinerary.uri"));
        final Fragment fragment = new OverviewFragment();
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the replace go through even after state was saved, for
        // example when ClearTask's callback arrives late; the change may then be lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.detail_container, fragment, "OverviewFragment")
                .commitAllowingStateLoss();
    }

    public void showItineraryFragment() {
        final Bundle args = new Bundle();
        args.putParcelable(
                "itinerary.uri",
                getIntent().getParcelableExtra("itinerary.uri"));
        final Fragment fragment = new ItineraryFragment();
        fragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.detail_container, fragment, "ItineraryFragment")
                .commitAllowingStateLoss();
    }

    /**
     * journeyIndex is passed as the journey_index argument without a range check.
     */
    public void showCheckInFragment(int journeyIndex) {
        final Bundle args = new Bundle();
        args.putInt(
                "journey_index",
                journeyIndex);
        final Fragment fragment = new CheckInFragment();
        fragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.detail_container, fragment, "CheckInFragment")
                .commitAllowingStateLoss();
    }

    /**
     * BoardingPassFragment builds its own arguments from the list through newInstance.
     */
    public void showBoardingPassFragment(List<BarCodedBoardingPass> boardingPasses) {
        final BoardingPassFragment fragment =
                BoardingPassFragment.newInstance(boardingPasses);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.detail_container, fragment, "BoardingPassFragment")
                .commitAllowingStateLoss();
    }

    public void showMMBFlowFragment(MMBFlowType flowType) {
        Fragment fragment = null;
        String tag = "";
        switch(flowType) {
            // CHECK_IN maps to CheckinFlowFragment under the tag MMBFlowFragment.
            case CHECK_IN:  fragment = new CheckinFlowFragment();
                            tag = "MMBFlowFragment";
                            break;
            default:
                            break;
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.detail_container, fragment, tag)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment =
                getSupportFragmentManager().findFragmentById(R.id.detail_container);

        if (fragment != null) {
            // Itinerary and boarding pass screens go back to the overview. Check-in restarts the
            // flow, which clears session data before the overview returns. Flow fragments handle
            // back themselves, and any other fragment, such as the overview, gets the default
            // behaviour.
            if (fragment instanceof ItineraryFragment
                    || fragment instanceof BoardingPassFragment) {
                showOverviewFragment();
            }
            else if (fragment instanceof CheckInFragment)
                restartFlow();
            else if (fragment instanceof BaseMMBFlowFragment)
                ((BaseMMBFlowFragment)fragment).onBackPressed();
            else
                super.onBackPressed();
        } else {
            // With no fragment in the container, default back runs and the stored title is
            // reapplied.
            super.onBackPressed();
            restoreActionBar();
        }
    }

    @Override
    public void onFragmentAttached(String title) {
        // Fragments report their title here when attached; it is kept so restoreActionBar can
        // reapply it later.
        mActionBarTitle = title;
        restoreActionBar();
    }

    public void restoreActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            final SpannableString titleName = new SpannableString(mActionBarTitle);
            // Both spans cover the whole title, from 0 to its length, drawing it at 0.9 of normal
            // size in the bundled font; exclusive ends keep text added at either edge unstyled.
            titleName.setSpan(new RelativeSizeSpan(0.9f), 0, titleName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleName.setSpan(new TypefaceSpan(this, "museosansrounded500.ttf"), 0,
                    titleName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            actionBar.setTitle(titleName);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean isHandled = false;
        // The Up arrow is routed through onBackPressed, so it follows the same per-fragment rules.
        if (id == android.R.id.home) {
            onBackPressed();
            isHandled = true;
        } else
            isHandled = super.onOptionsItemSelected(item);

        return isHandled;
    }

    /**
     * Otto calls this only while the activity is registered, between onStart and onStop.
     */
    @Subscribe
    public void handleRestartBookingEvent(RestartBookingEvent e) {
        restartFlow();
    }
}
