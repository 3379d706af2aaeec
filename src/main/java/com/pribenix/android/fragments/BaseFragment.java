/*
 * Base for fragments that pass their action bar title to the host activity on attach and send an
 * analytics screen view each time they start. Subclasses supply the title and a string resource id
 * naming the screen.
 */
package com.pribenix.android.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.activities.IBaseActivity;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onAttach(Activity activity) {
        // After the platform attach, the activity is cast to IBaseActivity and given the title, so
        // a host without that interface throws ClassCastException.
        super.onAttach(activity);
        ((IBaseActivity)activity).onFragmentAttached(getTitleForActionBar());
    }

    protected abstract String getTitleForActionBar();

    public ActionBar getActionBar() {
        return ((AppCompatActivity)getActivity()).getSupportActionBar();
    }

    /**
     * Google Analytics Tracker
     * <p/>
     * Defined with the GA Screen name resource id.
     *
     * @return the google analytics resource ID
     */
    abstract public int getGAScreenName();

    @Override
    public void onStart() {
        super.onStart();
        sendScreen();
    }

    public void sendScreen() {
        int name = getGAScreenName();

        // A non-positive id or the ga_screen_not_to_send marker skips the hit, so a subclass opts
        // out by returning that marker.
        if (name != R.string.ga_screen_not_to_send && name > 0) {
            GAManualSendScreen(getString(name));
        }
    }

    protected void GAManualSendScreen(String screenName) {
        Tracker tracker;
        TigerApplication application = (TigerApplication) getActivity().getApplication();
        tracker = application.getTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
