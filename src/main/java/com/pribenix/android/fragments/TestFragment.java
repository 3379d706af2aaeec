/*
 * Minimal concrete fragment, titled with the app name and opted out of analytics screen hits.
 */
package com.pribenix.android.fragments;

import com.pribenix.android.R;

/**
 * Test fragment
 */
public class TestFragment extends BaseFragment {

    @Override
    public int getGAScreenName() {
        return R.string.ga_screen_not_to_send;
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.app_name);
    }
}
