/*
 * Hosts one details page, picked from the intent, and keeps the action bar title in step with that
 * page. onCreate sets the layout and action bar, injects the middleware service from the
 * application graph, and on a first start puts the chosen fragment into detail_container. Pages
 * report their title through onFragmentAttached or setPageTitle, and restoreActionBar draws it.
 * The up arrow and the back key both go through onBackPressed, so a browser page can step back
 * through its own history before the activity closes.
 */
package com.pribenix.android.activities;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;

import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.dependencies.services.MiddlewareService;
import com.pribenix.android.fragments.account.AccountTabFragment;
import com.pribenix.android.fragments.browser.BrowserFragment;
import com.pribenix.android.fragments.destinations.DestinationDetailsFragment;
import com.pribenix.android.fragments.destinations.RouteMapDetailsFragment;
import com.pribenix.android.fragments.messages.MessageDetailsFragment;
import com.pribenix.android.fragments.messages.MessagesFragment;
import com.pribenix.android.fragments.settings.SettingsFragment;
import com.pribenix.android.utils.fonts.TypefaceSpan;

import javax.inject.Inject;

/**
 * Shows one details page, chosen by the "detailsChoice" extra, in a single container; the other
 * extras of the intent become the page's arguments.
 */
public class DetailsActivity extends AppCompatActivity implements IBaseActivity, IMiddlewareServiceActivity {

    /**
     * Filled from the application graph in onCreate, so getMiddlewareService returns null if it is
     * called before that.
     */
    @Inject
    MiddlewareService mMiddlewareService;

    /**
     * The title restoreActionBar draws: the app name at first, then whatever title a page reports.
     */
    private String mActionBarTitle;

    @Override
    public MiddlewareService getMiddlewareService() {
        return mMiddlewareService;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // Turns on the up arrow that onOptionsItemSelected handles and sets the app name as the
        // title until a page reports its own.
        initActionBar();
        ((TigerApplication) getApplication()).getApplicationGraph().inject(this);

        // After a recreate the fragment manager brings the shown page back by itself.
        if (savedInstanceState == null) {
            showDetails();
        }
    }

    private void initActionBar() {
        mActionBarTitle = getString(R.string.app_name);
        // getSupportActionBar returns null when the theme has no action bar, so every use of the
        // bar is guarded.
        final ActionBar bar = getSupportActionBar();
        if (bar != null)
            bar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 0 browser, 1 destination details, 2 route map details, 3 account, 4 settings, 11 messages,
     * 12 message details; any other choice has no page, and the activity closes.
     */
    private void showDetails() {
        Fragment fragment;
        String tag;
        // A start without the extra reads -1 and, like any unlisted value such as 5, falls to the
        // default branch.
        switch (getIntent().getIntExtra("detailsChoice", -1)) {
            case 0:
                fragment = new BrowserFragment();
                tag = BrowserFragment.TAG;
                break;
            case 1:
                fragment = new DestinationDetailsFragment();
                tag = DestinationDetailsFragment.TAG;
                break;
            case 2:
                fragment = new RouteMapDetailsFragment();
                tag = RouteMapDetailsFragment.TAG;
                break;
            case 3:
                fragment = new AccountTabFragment();
                tag = AccountTabFragment.TAG;
                break;
            case 4:
                fragment = new SettingsFragment();
                tag = SettingsFragment.TAG;
                break;
            case 11:
                fragment = new MessagesFragment();
                tag = MessagesFragment.TAG;
                break;
            case 12:
                fragment = new MessageDetailsFragment();
                tag = MessageDetailsFragment.TAG;
                break;
            default:
                finish();
                // Returning here keeps a fragment transaction from running on an activity that is
                // finishing.
                return;
        }

        // The copy holds every extra, detailsChoice included. A start with no extras gives the
        // page an empty bundle, not null.
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        fragment.setArguments(args);
        // replace keeps at most one page in the container, and each page is tagged with its
        // class's TAG.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.detail_container, fragment, tag)
                .commit();
    }

    /**
     * Lets a page change the title at any time and redraws the bar at once.
     */
    public void setPageTitle(String title) {
        mActionBarTitle = title;
        restoreActionBar();
    }

    /**
     * Does the same as setPageTitle; it is the entry point a page uses through IBaseActivity when
     * it attaches.
     */
    @Override
    public void onFragmentAttached(String title) {
        mActionBarTitle = title;
        restoreActionBar();
    }

    public void restoreActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The span is rebuilt on every call: the whole title is set at 90% size in the
            // museosansrounded500 typeface.
            final SpannableString titleName = new SpannableString(mActionBarTitle);
            titleName.setSpan(new RelativeSizeSpan(0.9f), 0, titleName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleName.setSpan(new TypefaceSpan(this, "museosansrounded500.ttf"), 0,
                    titleName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            actionBar.setTitle(titleName);
        }
    }

    /**
     * The application has switched its language: this activity's resources follow it, and the
     * page is built again with the new strings.
     */
    public void configChanged() {
        // Takes the configuration of the application's resources, which
        // TigerApplication.applyLanguage has already set to the new locale.
        Configuration configuration = getApplicationContext().getResources().getConfiguration();
        Resources resources = getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // After recreate, savedInstanceState is non-null, so onCreate skips showDetails and the
        // fragment manager restores the page, now with the new strings.
        recreate();
    }

    @Override
    public void onBackPressed() {
        // The page shown now, looked up by container id rather than by tag.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.detail_container);
        // The browser first goes back through its page history.
        if (fragment instanceof BrowserFragment && ((BrowserFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, so it also steps back through browser history first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
