package com.pribenix.android.activities;

/**
 * An activity that hosts BaseFragments and shows their title in its action bar.
 */
public interface IBaseActivity {

    /**
     * Called with the page's title; the activity puts it in its action bar.
     */
    void onFragmentAttached(String title);
}
