/*
 * Hosts the account screens as swipeable tabs. setUpTabs adds a profile tab and, only when
 * AccountHelper.getFOP() returns a form of payment, a payment tab. AccountTabViewPagerAdapter uses
 * the same test for its page count, so tabs and pages line up. Selecting a tab moves the pager and
 * sends an analytics screen, while swiping a page updates the selected tab.
 */
package com.pribenix.android.fragments.account;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.fragments.BaseFragment;

public class AccountTabFragment extends BaseFragment {

    public final static String TAG = AccountTabFragment.class.getSimpleName();
    public final static String BUNDLE_KEY_TAB_INDEX = "account.tab.index";

    private ViewPager mViewPager;
    private TabLayout mTabLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tabs_layout, container, false);

        // Tabs are set up first because setUpViewPager passes mTabLayout to the page listener; the
        // tab listener reads mViewPager only when a tab is selected, and by then it is set.
        setUpTabs(view);
        setUpViewPager(view);

        // getArguments() must be non-null. A non-zero index selects that tab, which fires
        // onTabSelected and so moves the pager and logs the screen; index 1 needs the payment tab
        // to exist.
        int mTabIndexBundle = getArguments().getInt(BUNDLE_KEY_TAB_INDEX, 0); // 0 = First tab

        if (mTabIndexBundle != 0) {
            mTabLayout.getTabAt(mTabIndexBundle).select();
        }

        return view;

    }

    private void setUpTabs(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.account_profile_title));

        if (AccountHelper.getFOP() != null) {
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.account_payment_title));
        }

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());

                updateGoogleAnalytics(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Custom views are applied only after the tabs exist, using the same getFOP() test as
        // above for the payment tab at index 1.
        mTabLayout.getTabAt(0).setCustomView(createTabView(getString(R.string.account_profile_title)));

        if (AccountHelper.getFOP() != null) {
            mTabLayout.getTabAt(1).setCustomView(createTabView(getString(R.string.account_payment_title)));
        }
    }

    private void setUpViewPager(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.tab_swipe_view);
        // The child fragment manager is used, not the activity's one, so the pages are owned by
        // this fragment.
        mViewPager.setAdapter(new AccountTabViewPagerAdapter(getChildFragmentManager()));
        // With at most two pages, a limit of one keeps both pages alive while either is shown.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    private View createTabView(String strTitle) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.tablayout_custom_tabview, null);
        TextView mTabTitle = (TextView) v.findViewById(R.id.tab_title_text);
        mTabTitle.setText(strTitle);

        return v;
    }

    public void updateGoogleAnalytics(int index) {

        // Only indexes 0 and 1 send a screen; any other index sends nothing.
        switch (index) {
            case 0:
                GAManualSendScreen(getString(R.string.ga_account_profile));
                break;
            case 1:
                GAManualSendScreen(getString(R.string.ga_account_payment));
                break;

        }
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.profile_list_title);
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_account_profile;
    }

}
