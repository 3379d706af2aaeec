/*
 * Supplies the account tab pages: position 0 builds a new AccountProfileFragment, and every other
 * position builds a new AccountPaymentFragment. There are two pages when AccountHelper.getFOP()
 * returns a value and one otherwise, matching the tabs AccountTabFragment adds.
 */
package com.pribenix.android.fragments.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class AccountTabViewPagerAdapter extends FragmentStatePagerAdapter {
    public AccountTabViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        switch (position)
        {
            case 0:
                fragment = new AccountProfileFragment();
                break;
            default:
                fragment = new AccountPaymentFragment();
                break;
        }

        return fragment;

    }

    @Override
    public int getCount() {
        return AccountHelper.getFOP() != null ? 2 : 1;
    }
}
