/*
 * Hosts two tabs, city guides and route map, over a ViewPager whose pages come from
 * DestinationTabViewPageAdapter. setUpTabs must run before setUpViewPager, because the pager's
 * page listener is built from mTabLayout. The tab listener reads mViewPager only later, when a tab
 * is selected. Selecting a tab moves the pager and sends an analytics screen, and swiping the
 * pager moves the tab highlight back. OK results from screens started for a result are handed to
 * MainActivity.showDeal.
 */
package com.pribenix.android.fragments.destinations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.fragments.destinations.adapters.DestinationTabViewPageAdapter;

public class DestinationTabFragment extends BaseFragment {
    public static final String TAG = "DestinationRouteMapFragment";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_layout, container, false);

        setUpTabs(view);
        setUpViewPager(view);

        return view;
    }

    private void setUpTabs(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        //Add Tabs
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.v000_text_city_guides));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.v000_text_route_map));

        //Initialise Tabs
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's index is used directly as the pager page, so the addTab order here must
                // match the adapter's page order.
                mViewPager.setCurrentItem(tab.getPosition());
                // Analytics are sent per selected position; see updateGoogleAnalytics.
                updateGoogleAnalytics(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Indexes 0 and 1 exist because two tabs were added just above. Their custom views replace
        // the default tab text.
        mTabLayout.getTabAt(0).setCustomView(createTabView(getString(R.string.v000_text_city_guides)));
        mTabLayout.getTabAt(1).setCustomView(createTabView(getString(R.string.v000_text_route_map)));
    }

    private void setUpViewPager(View view) {
        //Find Viewpager with id
        mViewPager = (ViewPager) view.findViewById(R.id.tab_swipe_view);
        //Initialise ViewPager
        mViewPager.setAdapter(new DestinationTabViewPageAdapter(getChildFragmentManager()));
        // Keeps one page on each side alive. With two pages, both child fragments stay created
        // while switching, so the route map is not rebuilt.
        mViewPager.setOffscreenPageLimit(1);
        //Initialise OnPageListener
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    private View createTabView(String tabText) {
        // Inflated with no parent because setCustomView attaches the view to the tab afterwards.
        View tabView = getActivity().getLayoutInflater().inflate(R.layout.tablayout_custom_tabview, null);
        TextView txt_title = (TextView) tabView.findViewById(R.id.tab_title_text);
        txt_title.setText(tabText);
        return tabView;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        // Only OK results are forwarded to MainActivity.showDeal. Other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            ((MainActivity)getActivity()).showDeal(intent.getExtras());
        }
        super.onActivityResult(reqCode, resultCode, intent);
    }

    public void updateGoogleAnalytics(int position) {
        // Positions other than 0 and 1 send no screen event.
        switch (position) {
            case 0: //City Guide
                GAManualSendScreen(getString(R.string.ga_city_guide));
                break;
            case 1: //Route Map
                GAManualSendScreen(getString(R.string.ga_route_map));
                break;
        }
    }

    @Override
    protected String getTitleForActionBar() {
        // The title reuses the first tab's text.
        return getString(R.string.v000_text_city_guides);
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_city_guide;
    }
}
