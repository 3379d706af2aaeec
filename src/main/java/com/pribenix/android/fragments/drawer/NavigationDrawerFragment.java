/*
 * Runs a navigation drawer menu in which each item view is identified by its resource ID. That ID
 * is the selection state: it is highlighted by recoloring the row's label and showing its
 * indicator, saved to and restored from instance state, and reported to the host activity through
 * NavigationDrawerCallbacks. The host must call setUp to connect the DrawerLayout and the action
 * bar toggle. Until then, selecting an item does not close the drawer and isDrawerOpen returns
 * false. onCreate selects an item before the view exists, so onCreateView applies that highlight.
 */
package com.pribenix.android.fragments.drawer;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.activities.MainActivity;

public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {

	/**
	 * Bundle key under which the selected item's resource ID is saved.
	 */
	private static final String STATE_SELECTED_RESID = "selected_navigation_drawer_position";

	/**
	 * Marks that there is no previous selection for refreshSelection to clear.
	 */
	private static final int INIT = -1;

	private NavigationDrawerCallbacks mCallbacks;
	private ActionBarDrawerToggle mDrawerToggle;

	private DrawerLayout mDrawerLayout;
	private ScrollView mDrawer;
	private View mFragmentContainerView;

	/**
	 * The selected item's view ID, and 0 until an item has been selected.
	 */
	private int mCurrentSelectedResId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mCurrentSelectedResId = savedInstanceState.getInt(STATE_SELECTED_RESID);
		}
		// On a fresh start the value is 0, so the home item is selected and reported to the
		// callbacks, which onAttach set earlier. On a restore the ID already matches, so
		// selectItem only tries to close the drawer.
		if (mCurrentSelectedResId != 0)
			selectItem(mCurrentSelectedResId);
		else
			selectItem(R.id.item_home);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		mDrawer = (ScrollView) view;
		
		view.findViewById(R.id.drawer_profile_button).setOnClickListener(this);
		view.findViewById(R.id.drawer_setting_button).setOnClickListener(this);
		view.findViewById(R.id.item_home).setOnClickListener(this);
		view.findViewById(R.id.item_book).setOnClickListener(this);
		view.findViewById(R.id.item_myflights).setOnClickListener(this);
		view.findViewById(R.id.item_deals).setOnClickListener(this);
		view.findViewById(R.id.item_destinations).setOnClickListener(this);
		view.findViewById(R.id.item_messages).setOnClickListener(this);
		view.findViewById(R.id.item_meals).setOnClickListener(this);
		view.findViewById(R.id.item_hotels).setOnClickListener(this);
		view.findViewById(R.id.item_facebook).setOnClickListener(this);
		view.findViewById(R.id.item_twitter).setOnClickListener(this);
		view.findViewById(R.id.item_instagram).setOnClickListener(this);
		view.findViewById(R.id.item_contact).setOnClickListener(this);
		view.findViewById(R.id.item_parental).setOnClickListener(this);
		view.findViewById(R.id.item_baggage).setOnClickListener(this);
		view.findViewById(R.id.item_special).setOnClickListener(this);
		view.findViewById(R.id.item_faq).setOnClickListener(this);

		// onCreate ran while mDrawer was still null, so the restored or default selection is
		// highlighted here.
		refreshSelection(INIT, mCurrentSelectedResId);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needed so onOptionsItemSelected receives home and up presses.
		setHasOptionsMenu(true);
	}

	public boolean isDrawerOpen() {
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	/**
	 * Users of this fragment must call this method to set up the navigation drawer interactions.
	 * 
	 * @param fragmentId The android:id of this fragment in its activity's layout.
	 * @param drawerLayout The DrawerLayout containing this fragment's UI.
	 */
	public ActionBarDrawerToggle setUp(int fragmentId, DrawerLayout drawerLayout) {
		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

		// The drawer view is looked up in the activity, so setUp must run after the activity's
		// layout is set.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		0, /* nav drawer open - description for accessibility */
		0 /* nav drawer close - description for accessibility */
		) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// Drawer events can arrive after the fragment is detached, and getActivity would
				// then be null.
				if (!isAdded()) {
					return;
				}

				getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if (!isAdded()) {
					return;
				}

				getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			}
		};

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// set the drawer toggle as the DrawerListener
    	mDrawerLayout.setDrawerListener(mDrawerToggle);

		// syncState is posted so it runs after the current setup finishes, which lets the toggle
		// icon match the drawer's actual state.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});

		return mDrawerToggle;
	}
	
	/**
	 * Takes a view ID. Choosing the current item again skips the callback but still closes the
	 * drawer.
	 */
	private void selectItem(int position) {
		if (position != getCurrentSelectedItem()) {
			if (mDrawer != null)
				refreshSelection(mCurrentSelectedResId, position);
			mCurrentSelectedResId = position;
			if (mCallbacks != null)
				mCallbacks.onNavigationDrawerItemSelected(position);
		}

		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the activity does not implement the interface, mCallbacks stays null, and every use
		// checks for null.
		try {
			mCallbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {

		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_RESID, mCurrentSelectedResId);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (isDrawerOpen()) {
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// While the back stack has entries, any options item pops one entry and tells MainActivity
		// to leave details, instead of toggling the drawer. This requires the host to be
		// MainActivity.
		if (((FragmentActivity) getActivity()).getSupportFragmentManager().getBackStackEntryCount() > 0) {
			((FragmentActivity) getActivity()).getSupportFragmentManager().popBackStack();
			((MainActivity) getActivity()).leaveDetails();
			return true;
		} else {
			// Otherwise the toggle gets the first chance, and it handles the home button that
			// opens and closes the drawer.
			result = mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Settings is reported without changing the selection or closing the drawer.
			case R.id.drawer_setting_button: {
				if (mCallbacks != null)
					mCallbacks.onNavigationDrawerItemSelected(v.getId());
				break;
			}
			default:
				// Every other click, including the profile button, goes through selectItem, and
				// refreshSelection never highlights the profile button.
				selectItem(v.getId());
				break;
		}
	}

	/**
	 * Unlike selectItem, this makes no callback and leaves the drawer open, and it needs the view
	 * to already exist.
	 */
	public void setCurrentSelectedItem(int resId) {
		refreshSelection(mCurrentSelectedResId, resId);
		mCurrentSelectedResId = resId;
	}

	public int getCurrentSelectedItem() {
		return mCurrentSelectedResId;
	}

	/**
	 * Expects each item row to be a RelativeLayout whose child 1 is the indicator and child 2 is
	 * the label. The profile and settings buttons are skipped on both sides.
	 */
	public void refreshSelection(int prevSel, int currentSel) {
		
		if (prevSel != INIT && prevSel != R.id.drawer_profile_button && prevSel != R.id.drawer_setting_button)
		{
			RelativeLayout item = (RelativeLayout)mDrawer.findViewById(prevSel);
			((TextView) item.getChildAt(2)).setTextColor(getResources().getColor(R.color.text_default));   // Set text color
			item.getChildAt(1).setVisibility(View.GONE); // Hide left indicator
		}
		
		if (currentSel != R.id.drawer_profile_button && currentSel != R.id.drawer_setting_button)
		{
			RelativeLayout item = (RelativeLayout)mDrawer.findViewById(currentSel);
			((TextView) item.getChildAt(2)).setTextColor(getResources().getColor(R.color.tiger_yellow));   // Set text color
			item.getChildAt(1).setVisibility(View.VISIBLE); // Show left indicator
			
		}
	}

	public void closeDrawer()
	{
		mDrawerLayout.closeDrawer(mFragmentContainerView);
	}
	
	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}
}
