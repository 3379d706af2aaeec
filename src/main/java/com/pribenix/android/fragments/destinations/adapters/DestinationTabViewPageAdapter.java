/*
 * Supplies the two tab fragments for a ViewPager: index 0 gets a destination list and any other
 * index a route map. A new fragment instance is built on each getItem call.
 */
package com.pribenix.android.fragments.destinations.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pribenix.android.fragments.destinations.DestinationListFragment;
import com.pribenix.android.fragments.destinations.RouteMapFragment;

public class DestinationTabViewPageAdapter extends FragmentStatePagerAdapter {
	
	public DestinationTabViewPageAdapter(FragmentManager manager) {
		super(manager);
	}

	@Override
	public Fragment getItem(int index) {
		Fragment fragment = null;
		switch (index) {
			case 0:
				fragment = new DestinationListFragment();
				break;

			// Index 1, and any out-of-range index, falls through to the route map.
			default:
				fragment = new RouteMapFragment();
		}

		return fragment;
	}
	
	@Override
	public int getCount() {
		// get item count - equal to number of tabs
		return 2;
	}
}
