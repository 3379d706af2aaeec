/*
 * Home screen that puts the destination image flipper above the deals list that DealsFragment
 * provides. addHeader builds the flipper from every destination in DestinationDAO and adds it as a
 * parallax header before the inherited header. onResume and onPause start and stop the flip loop,
 * and a tap on the header opens details for the destination the flipper last picked. When
 * DetailsActivity returns RESULT_OK, its extras are handed to MainActivity to show a deal.
 */
package com.pribenix.android.fragments.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nirhart.parallaxscroll.views.ParallaxListView;
import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.dao.DestinationDAO;
import com.pribenix.android.fragments.deals.DealsFragment;
import com.pribenix.android.models.json.Destination;

import java.util.ArrayList;
import java.util.Map;

/**
 * Home screen with the destination image flipper and deals.
 */
public class HomeFragment extends DealsFragment implements View.OnClickListener {

    public static final String TAG = "HomeFragment";
    private CustomImageFlipper mCustomImageFlipper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called to install the home menu and the custom action
        // bar view.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mListView comes from DealsFragment and is made visible unconditionally once the activity
        // exists.
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        final AppCompatActivity activity = (AppCompatActivity)getActivity();
        final ActionBar actionBar = activity.getSupportActionBar();
        // getSupportActionBar can return null when the activity has no action bar; then only the
        // menu is inflated.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.home_actionbar_layout);
        }
    }

    @Override
    public void addHeader(ListView listView) {
        // Inflated with the list as parent but not attached, so its layout params suit the list
        // without adding it twice.
        LinearLayout moreHome = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.more_home_parallaxheader, listView, false);

        moreHome.findViewById(R.id.viewflipper_clickbox).setOnClickListener(this);
        RelativeLayout viewOne = (RelativeLayout) moreHome.findViewById(R.id.home_flip_view_one);
        RelativeLayout viewTwo = (RelativeLayout) moreHome.findViewById(R.id.home_flip_view_two);
        Map<String, Destination> destinationMap = DestinationDAO.getAllItems();
        // Without a destination map there is no flipper and no parallax header, but
        // super.addHeader still runs.
        if (destinationMap != null) {

            // The map values are copied into a new list, so later changes to the DAO map do not
            // reach the flipper.
            mCustomImageFlipper = new CustomImageFlipper(
                    getActivity(),
                    viewOne,
                    viewTwo,
                    new ArrayList<>(destinationMap.values()));

            ((ParallaxListView)listView).addParallaxedHeaderView(moreHome);
        }

        super.addHeader(listView);
        // Set after super.addHeader, so it replaces any value the superclass assigned there.
        mHeaderCount = 2;
        if (mCustomImageFlipper != null) {
            // Starts the loop as soon as the header exists; onResume also calls startFlipping.
            mCustomImageFlipper.startFlipping();
        }
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_home_fragment;
    }

    @Override
    public void addFooter(ListView listView) {
        // Do nothing.
    }

    @Override
    public void onResume() {
        // Resumes the loop that onPause stopped.
        if (mCustomImageFlipper != null) {
            mCustomImageFlipper.startFlipping();
        }
        super.onResume();
    }

    @Override
    public void onPause() {

        if (mCustomImageFlipper != null) {
            // Only raises a flag; the loop ends at its next run, after any load or fade in
            // progress finishes.
            mCustomImageFlipper.stopFlipping();
        }

        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewflipper_clickbox:
                if(mCustomImageFlipper != null ) {
                    // This is the destination last picked by run, whose image may still be
                    // loading.
                    Destination destination = mCustomImageFlipper.getCurrentDestination();

                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    // Extras passed to DetailsActivity: a detailsChoice of 1 and the destination's
                    // station code.
                    intent.putExtra("detailsChoice", 1);
                    intent.putExtra("stationcode", destination.stationCode);
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted. On RESULT_OK the returned extras go to
        // MainActivity.showDeal, so the host activity must be a MainActivity.
        if (resultCode == Activity.RESULT_OK) {
            ((MainActivity)getActivity()).showDeal(data.getExtras());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
