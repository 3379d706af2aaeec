/*
 * Hosts the drawer-based main screen: it pulls four services and sessions from the application's
 * Dagger graph, puts the fragment for each drawer item into R.id.container, and sends back presses
 * to whatever fragment is showing. onCreate must inject before it builds the session helper,
 * because TigerSessionHelper is given mBookingSession. The booking flow can be reset through
 * restartFlow, either from flow code or from a RestartBookingEvent on the Otto bus; it clears
 * booking state and stops the session helper. Each onResume re-checks the app version and restarts
 * the session helper, and onDestroy detaches the helper and unregisters from the bus.
 */
package com.pribenix.android.activities;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;

import com.squareup.otto.Subscribe;
import com.pritarel.android.shared.helpers.LocationHelper;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.async.account.AccountLoginBackgroundTask;
import com.pribenix.android.async.booking.session.LogoutTask;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.booking.session.TigerSessionHelper;
import com.pribenix.android.boxever.helper.BoxeverHelper;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.services.MiddlewareService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dependencies.sessions.MMBSession;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.dialog.TigerDualButtonAlertDialog;
import com.pribenix.android.dialog.recentsearchpicker.RecentSearchDialogFragment;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.RestartBookingEvent;
import com.pribenix.android.fragments.account.AccountCredentials;
import com.pribenix.android.fragments.account.AccountHelper;
import com.pribenix.android.fragments.booking.BookingFlowFragment;
import com.pribenix.android.fragments.deals.DealsFragment;
import com.pribenix.android.fragments.destinations.DestinationTabFragment;
import com.pribenix.android.fragments.drawer.NavigationDrawerFragment;
import com.pribenix.android.fragments.home.HomeFragment;
import com.pribenix.android.fragments.meals.FoodDetailFragment;
import com.pribenix.android.fragments.mmb.MyFlightsFragment;
import com.pribenix.android.fragments.profile.ProfileFragment;
import com.pribenix.android.fragments.webpages.FacebookFragment;
import com.pribenix.android.fragments.webpages.HtmlFragment;
import com.pribenix.android.helpers.BlackBoxHelper;
import com.pribenix.android.helpers.TigerApplicationVersionHelper;
import com.pribenix.android.push.PushHelper;
import com.pribenix.android.utils.fonts.TypefaceSpan;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class MainActivity extends AppCompatActivity
        implements IBaseActivity, IFlowActivity, IMiddlewareServiceActivity, NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Built in onCreate after injection. startSessionHandler, stopSessionHandler and onDestroy all
     * check it for null, so they do nothing before it exists.
     */
    private TigerSessionHelper mSessionHelper;

    /**
     * The injected fields are package-private, not private, so the generated
     * MainActivity$$InjectAdapter can assign them directly when initDaggerGraph calls
     * inject(this).
     */
    @Inject
    BookingService mBookingService;

    @Inject
    BookingSession mBookingSession;

    @Inject
    MMBSession mMMBSession;

    @Inject
    MiddlewareService mMiddlewareService;

    /**
     * Created on the first onResume and reused after that. Both version dialogs call
     * updateApplication on it from their listeners.
     */
    private TigerApplicationVersionHelper mVersionHelper;
    /**
     * Static, and overwritten on every onCreate with the user agent read from a throwaway WebView.
     * Other code can read the default agent without building its own WebView. It stays null until
     * an instance of this activity has been created.
     */
    public static String DEFAULT_WEBVIEW_USER_AGENT = null;

    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Used to store the last screen title. For use in {@link #restoreActionBar()}.
     */
    private String mActionBarTitle;

    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Book, Home and Deals keep their fragment in these fields so that re-selecting the item
     * reuses the same instance. showDeal and showDealOnBooking replace mBookingFlowFragment with a
     * new one.
     */
    private BookingFlowFragment mBookingFlowFragment;
    private HomeFragment mHomeFragment;
    private DealsFragment mDealsFragment;
    private LocationHelper mLocationHelper;

    /**
     * Holds the application-wide graph itself, not a child graph, so getActivityGraph hands
     * callers the application graph.
     */
    private ObjectGraph activityGraph;

    @Override
    public ObjectGraph getActivityGraph() {
        return activityGraph;
    }

    /**
     * These getters meet the activity interfaces by returning the injected instances. They return
     * null until initDaggerGraph has run in onCreate.
     */
    @Override
    public BookingService getBookingService() {
        return mBookingService;
    }

    @Override
    public BookingSession getBookingSession() {
        return mBookingSession;
    }

    public MMBSession getMMBSession() {
        return mMMBSession;
    }

    @Override
    public MiddlewareService getMiddlewareService() {
        return mMiddlewareService;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initDrawerFragment looks up R.id.navigation_drawer
        // and R.id.drawer_layout.
        setContentView(R.layout.activity_main);

        // #IOC Init Dagger
        initDaggerGraph();

        // Init drawer
        initDrawerFragment();

        // Get user's current location
        getUserCurrentLocation();

        // #Boxever -- Init Boxever
        initBoxever();

        // #Push
        initPush();

        // Init session handler
        mSessionHelper = new TigerSessionHelper(mBookingSession, this);

        // Navitaire login
        checkNavitaireAccount();

        // Handle a Message Dialog
        handleMessageDialog();

        DEFAULT_WEBVIEW_USER_AGENT = new WebView(MainActivity.this).getSettings().getUserAgentString();

        // #EventBus Register
        BusProvider.getInstance().register(this);
    }

    private void initDaggerGraph() {
        // inject fills the four @Inject fields through the generated adapter. It has to finish
        // before onCreate builds TigerSessionHelper with mBookingSession.
        activityGraph = ((TigerApplication) getApplication()).getApplicationGraph();
        activityGraph.inject(this);
    }

    private void initDrawerFragment() {
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        // setUp returns the drawer toggle. It is kept so that toggleDetailsMode can later animate
        // the toggle's glyph without opening the drawer.
        mDrawerToggle = mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    private void getUserCurrentLocation() {
        // Only constructs the helper with this activity; onStop later stops its location updates.
        mLocationHelper = new LocationHelper(this);
    }

    private void initBoxever() {
        // Runs on the shared thread pool rather than AsyncTask's default serial executor, so it
        // does not wait in line behind other AsyncTasks.
        new MainActivity.InitBoxeverTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initPush() {
        Handler handler = new Handler();
        // The Handler is created on the main thread, so push registration runs there 1000 ms
        // later, after onCreate has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PushHelper.registerForPush(MainActivity.this);
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mVersionHelper == null) mVersionHelper = new TigerApplicationVersionHelper(this);

        // The result code picks a dialog in handleVersionCheck: 0 and 1 each show one, and any
        // other value shows nothing. This runs on every resume, so a dialog can appear each time
        // the activity comes back to the foreground.
        int i = mVersionHelper.checkApplicationVersion();
        handleVersionCheck(i, mVersionHelper.getLatestVersion());
        // Restarted on every resume. It is stopped by cleanUpFlow and restartFlow, not by onPause.
        startSessionHandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Null only if onCreate stopped before getUserCurrentLocation.
        if (mLocationHelper != null) {
            mLocationHelper.unregisterLocationUpdates();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null if onCreate stopped before the helper was built. detach is called only here, at the
        // end of the activity's life.
        if (mSessionHelper != null) mSessionHelper.detach();

        // #EventBus Unregister
        BusProvider.getInstance().unregister(this);
    }

    private void handleMessageDialog() {
        BlackBoxHelper blackBoxHelper = new BlackBoxHelper(MainActivity.this);
        // The helper is bound to this activity and decides by itself whether a message dialog is
        // shown.
        blackBoxHelper.handleBlackBox();
    }

    public void checkNavitaireAccount() {
        // Login in background after application is loaded
        AccountCredentials credentials = AccountHelper.getAccountCredentials();
        // Login is tried only when credentials are stored. This task uses plain execute, not the
        // thread-pool executor used by the other background tasks here.
        if (credentials != null) {
            new AccountLoginBackgroundTask(MainActivity.this,
                    credentials.email, credentials.password).execute();
        }
    }

    public void startSessionHandler() {
        if (mSessionHelper != null) mSessionHelper.start();
    }

    public void stopSessionHandler() {
        if (mSessionHelper != null) mSessionHelper.stop();
    }

    @Override
    public void onNavigationDrawerItemSelected(int id) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A transaction is begun for every id but committed only on branches that show a fragment.
        // Ids that open a dialog, open an activity or do nothing return without committing it.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // args stays empty. It is attached only to the fragments built for each selection below.
        Bundle args = new Bundle();
        Fragment f;
        String tag;

        // Book, Home and Deals reuse their cached fragments and commit at once. My Flights,
        // Destinations and Meals build a new fragment each time and fall through to the shared
        // commit at the end.
        if (id == R.id.item_book) {
            if (mBookingFlowFragment == null) mBookingFlowFragment = new BookingFlowFragment();
            transaction.replace(R.id.container, mBookingFlowFragment, "BookingFlowFragment").commit();
            return;
        } else if (id == R.id.item_home) {
            if (mHomeFragment == null) mHomeFragment = new HomeFragment();
            transaction.replace(R.id.container, mHomeFragment, "HomeFragment").commit();
            return;
        } else if (id == R.id.item_myflights) {
            f = new MyFlightsFragment();
            tag = "DealsFragment";
        } else if (id == R.id.item_deals) {
            if (mDealsFragment == null) mDealsFragment = new DealsFragment();
            transaction.replace(R.id.container, mDealsFragment, "DealsFragment").commit();
            return;
        } else if (id == R.id.item_destinations) {
            f = new DestinationTabFragment();
            tag = "DestinationRouteMapFragment";
        } else if (id == R.id.item_messages) {
            showMessages();
            return;
        } else if (id == R.id.item_meals) {
            f = new FoodDetailFragment();
            tag = "FoodDetailFragment";
        } else if (id == R.id.item_hotels) {
            // Selecting the hotels item does nothing.
            return;
        } else if (id == R.id.item_facebook) {
            // newInstance is given the fragment manager and an index and shows the fragment
            // itself, so nothing is committed here. The twitter and instagram items use the same
            // call with other indices.
            FacebookFragment.newInstance(fragmentManager, 0);
            return;
        } else if (id == R.id.item_twitter) {
            FacebookFragment.newInstance(fragmentManager, 1);
            return;
        } else if (id == R.id.item_instagram) {
            FacebookFragment.newInstance(fragmentManager, 2);
            return;
        } else if (id == R.id.item_contact) {
            // Same pattern as the items above. The index passed for each item is not in the order
            // the items are listed.
            HtmlFragment.newInstance(fragmentManager, 0);
            return;
        } else if (id == R.id.item_parental) {
            HtmlFragment.newInstance(fragmentManager, 2);
            return;
        } else if (id == R.id.item_baggage) {
            HtmlFragment.newInstance(fragmentManager, 4);
            return;
        } else if (id == R.id.item_special) {
            HtmlFragment.newInstance(fragmentManager, 3);
            return;
        } else if (id == R.id.item_faq) {
            HtmlFragment.newInstance(fragmentManager, 5);
            return;
        } else if (id == R.id.drawer_profile_button) {
            showProfile();
            return;
        } else if (id == R.id.drawer_setting_button) {
            showSettings();
            return;
        } else {
            return;
        }

        // Reached only from the three branches that assign f and tag; every other branch returns
        // first.
        f.setArguments(args);
        transaction.replace(R.id.container, f, tag).commit();
    }

    public void onFragmentAttached(String title) {
        // Fragments report their title here. It is stored so that restoreActionBar can draw it
        // again later.
        mActionBarTitle = title;
        restoreActionBar();
    }

    public void restoreActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Turns off the custom action bar view for every item except Home; on Home the custom
            // view setting is left as it was.
            if (mNavigationDrawerFragment != null
                    && mNavigationDrawerFragment.getCurrentSelectedItem() != R.id.item_home) {
                actionBar.setDisplayShowCustomEnabled(false);
            }

            actionBar.setDisplayShowTitleEnabled(true);

            // Both spans cover the whole title. For example, a 7-character title gets 0.9× size
            // and the rounded font over characters 0 to 7.
            SpannableString styledTitle = new SpannableString(mActionBarTitle);
            int length = styledTitle.length();
            styledTitle.setSpan(new RelativeSizeSpan(0.9f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledTitle.setSpan(new TypefaceSpan(this, "museosansrounded500.ttf"), 0, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(styledTitle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Settings and messages open DetailsActivity; recent searches shows a dialog on top of the
        // current screen.
        if(id == R.id.action_settings) {
            showSettings();
            return true;
        } else if(id == R.id.action_messages) {
            showMessages();
            return true;
        } else if(id == R.id.action_recent_searches) {
            RecentSearchDialogFragment.show(getSupportFragmentManager());
            return true;
        }

        // Home/Up acts as back only while the back stack has entries; otherwise it falls through
        // to the superclass.
        if (id == android.R.id.home && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showProfile() {
        if(mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry before the profile is shown,
        // so back from the profile does not return to earlier detail screens. The profile itself
        // is not added to the back stack.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, new ProfileFragment());
        transaction.commit();
    }

    private void showSettings() {
        if (mNavigationDrawerFragment.isDrawerOpen()) mNavigationDrawerFragment.closeDrawer();
        Intent intent = new Intent(MainActivity.this, DetailsActivity.class);
        // DetailsActivity reads detailsChoice to choose its screen, so this number must match what
        // DetailsActivity expects.
        intent.putExtra("detailsChoice", 4);
        startActivity(intent);
    }

    private void showMessages() {
        if (mNavigationDrawerFragment.isDrawerOpen()) mNavigationDrawerFragment.closeDrawer();
        Intent intent = new Intent(MainActivity.this, DetailsActivity.class);
        intent.putExtra("detailsChoice", 11);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed(){
        FragmentManager fm = getSupportFragmentManager();
        // The choice depends on the fragment now in the container. The booking flow always handles
        // back itself. The web-page fragments handle it only when their onBackPressed returns
        // true; otherwise normal back handling runs.
        Fragment frg = fm.findFragmentById(R.id.container);
        if(frg != null && frg instanceof BookingFlowFragment) {
            BookingFlowFragment f = (BookingFlowFragment) frg;
            f.onBackPressed();

        } else if (frg != null && frg instanceof FacebookFragment) {
            FacebookFragment f = (FacebookFragment) frg;
            if(!f.onBackPressed()) super.onBackPressed();

        } else if (frg != null && frg instanceof HtmlFragment) {
            HtmlFragment f = (HtmlFragment) frg;
            if(!f.onBackPressed()) super.onBackPressed();

        } else if (fm.getBackStackEntryCount() == 1) {
            fm.popBackStack();
            leaveDetails();
        } else if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    public void enterDetails() {
        // On the toggle, 0 is the glyph shown with the drawer closed and 1 the glyph shown with it
        // fully open.
        toggleDetailsMode(0f, 1f);
    }

    public void leaveDetails() {
        toggleDetailsMode(1f, 0f);
    }

    private void toggleDetailsMode(float from, float to) {
        // Each animated value is passed to onDrawerSlide as if the drawer were being dragged, so
        // only the toggle's glyph moves and the drawer stays shut. The animation runs 500 ms with
        // deceleration; for example, enterDetails goes from 0 to 1.
        ValueAnimator slideAnimator = ValueAnimator.ofFloat(from, to);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float glyphOffset = (Float) animation.getAnimatedValue();

                mDrawerToggle
                        .onDrawerSlide(findViewById(R.id.drawer_layout), glyphOffset);
            }
        });
        slideAnimator.setInterpolator(new DecelerateInterpolator());
        slideAnimator.setDuration(500);

        slideAnimator.start();
    }

    @Override
    public void cleanUpFlow() {
        // Same state cleanup as restartFlow, but with no logout and no fragment changes. Global
        // variables are cleared first, then the session helper is stopped, then the booking is
        // cleared.
        mBookingSession.cleanGlobalVariables();
        stopSessionHandler();
        mBookingSession.cleanBooking();
    }

    @Subscribe
    public void handleRestartBookingEvent(RestartBookingEvent event) {
        // The bus calls this for every RestartBookingEvent posted while the activity is
        // registered, which is from onCreate until onDestroy.
        restartFlow();
        Log.v("handleRestart", "handleRestartBookingEvent");
    }

    @Override
    public void restartFlow() {
        Log.d("", "restartFlow - Receive event");
        //$$Navitaire - Logout
        new LogoutTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Logout runs in the background while local state is cleared at once, in the same order as
        // cleanUpFlow.
        mBookingSession.cleanGlobalVariables();
        stopSessionHandler();
        mBookingSession.cleanBooking();

        // Fragment changes are skipped while the activity is finishing. commitAllowingStateLoss
        // lets the replace go through even after the activity's state has been saved.
        if (!isFinishing()) {
            FragmentManager fragmentManager = getSupportFragmentManager();

            // An existing booking fragment is reset in place to SEARCH_FLIGHT and its open dialogs
            // are dismissed. Only when none is cached is a new one built and committed.
            if (mBookingFlowFragment != null) {
                Log.d("", "restartFlow - Back to SEARCH_FLIGHT");
                mBookingFlowFragment.showFragment(EBookingState.SEARCH_FLIGHT, true);
                mBookingFlowFragment.dismissAllOpenedDialogFragment();
            } else {
                Log.d("", "restartFlow - Recreate BookingFragment");
                mBookingFlowFragment = new BookingFlowFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.container, mBookingFlowFragment, "BookingFlowFragment")
                        .commitAllowingStateLoss();
            }
        }

        // Clear the cached journeys shortly after the restart
        Handler handler = new Handler();
        // locJourneys is cleared 1000 ms later on the main thread. This runs even when the
        // fragment work above was skipped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBookingSession.locJourneys = null;
            }
        }, 1000);
    }

    public boolean isDrawerOpened() {
        return mNavigationDrawerFragment.isDrawerOpen();
    }

    public void showDeal(final Bundle args) {
        // During a booking the user must confirm. The right button drops the cached fragment,
        // restarts the flow and then shows the deal; the left button does nothing. With no booking
        // under way, the deal is shown at once.
        if (mBookingFlowFragment != null && mBookingFlowFragment.isDuringBooking()) {
            TigerDualButtonAlertDialog tigerDualButtonAlertDialog = new TigerDualButtonAlertDialog
                    (MainActivity.this, getString(R.string.v000_text_application_title),
                            getString(R.string.v000_text_cancel_current_booking),
                            getString(R.string.v000_button_title_cancel),
                            getString(R.string.v000_button_title_ok), null);
            tigerDualButtonAlertDialog.setOnDualDialogButtonListener(new TigerDualButtonAlertDialog
                    .OnDualButtonDialogClickedListener() {
                @Override
                public void onLeftClicked() {
                }

                @Override
                public void onRightClicked() {
                    // Setting the field to null first makes restartFlow build and commit a new
                    // BookingFlowFragment instead of resetting the old one. showDealOnBooking then
                    // replaces that one with another new fragment that carries args.
                    mBookingFlowFragment = null;
                    restartFlow();
                    showDealOnBooking(args);
                }
            });
            tigerDualButtonAlertDialog.show();
        } else {
            showDealOnBooking(args);
        }
    }

    public boolean isDuringBooking() {
        return mBookingFlowFragment != null && mBookingFlowFragment.isDuringBooking();
    }

    private void showDealOnBooking(Bundle args) {
        // Show deal fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Always a new fragment, so args are set before it is attached. The drawer selection is
        // moved to Book so the highlighted item matches what is shown.
        mBookingFlowFragment = new BookingFlowFragment();
        mBookingFlowFragment.setArguments(args);
        transaction.replace(R.id.container, mBookingFlowFragment, "BookingFlowFragment").commitAllowingStateLoss();
        mNavigationDrawerFragment.setCurrentSelectedItem(R.id.item_book);
    }

    public void handleVersionCheck(int i, String latestVerison) {
        // 0 shows a one-button dialog that cannot be cancelled and calls updateApplication
        // whenever it is dismissed. 1 shows Cancel and Update, and only Update calls it. Any other
        // value shows nothing.
        switch (i) {
            case 0:
                TigerAlertDialog alertDialog = new TigerAlertDialog(MainActivity.this,
                        getString(R.string.v000_button_title_update),
                        getString(R.string.v000_text_application_update_available, getString(R.string.app_name), latestVerison), getString(R.string.v000_button_title_update),
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mVersionHelper.updateApplication();
                            }
                        });

                alertDialog.setCancelable(false);
                alertDialog.show();
                break;
            case 1:
                TigerDualButtonAlertDialog tigerDualButtonAlertDialog = new TigerDualButtonAlertDialog
                        (MainActivity.this, getString(R.string.v000_button_title_update),
                                getString(R.string.v000_text_application_update_available, getString(R.string.app_name), latestVerison),
                                getString(R.string.v000_button_title_cancel),
                                getString(R.string.v000_button_title_update), null);
                tigerDualButtonAlertDialog.setOnDualDialogButtonListener(new TigerDualButtonAlertDialog
                        .OnDualButtonDialogClickedListener() {
                    @Override
                    public void onLeftClicked() {
                    }

                    @Override
                    public void onRightClicked() {
                        mVersionHelper.updateApplication();
                    }
                });
                tigerDualButtonAlertDialog.show();
                break;
        }
    }

    /**
     * A non-static inner class, so each task keeps a reference to this activity for as long as it
     * runs.
     */
    public class InitBoxeverTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Any exception from initialization is caught and printed, so the task always
            // completes and returns null.
            try {
                BoxeverHelper.initBoxever();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
