/*
 * Shows one destination's details: it looks up the destination by the station code in the fragment
 * arguments, shows its image in a pager with the description below, and offers share and map
 * actions in the options menu. onCreate must succeed first. When the destination, its image URL or
 * its description is missing, it finishes the host activity and leaves mImageURLs null, and
 * onCreateView then skips all view wiring. The book button sets picked and calls onDestroy, which
 * returns the station code as "depstation" with RESULT_OK. Any other teardown reports
 * RESULT_CANCELED.
 */
package com.pribenix.android.fragments.destinations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.dao.DestinationDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.fragments.destinations.adapters.DestinationImageViewPagerAdapter;
import com.pribenix.android.models.json.Destination;
import com.pribenix.android.widgets.viewpager.IndicatorListener;

import java.util.ArrayList;
import java.util.List;

public class DestinationDetailsFragment extends BaseFragment {
    public static final String TAG = "DestinationDetailsFragment";
    public static final String BUNDLE_KEY_STATIONCODE = "stationcode";

    /**
     * Holds the one resolved image URL. It stays null when onCreate closed the activity, and
     * onCreateView treats that null as the signal to skip setup.
     */
    private List<String> mImageURLs;
    private ViewPager mViewPager;
    private Destination mDestination;
    private MenuItem mMenuItem;
    /**
     * Set only by the book button. It decides whether onDestroy returns OK with the station code
     * or CANCELED.
     */
    private boolean picked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The station code under BUNDLE_KEY_STATIONCODE is required, and it is resolved through
        // DestinationDAO. RouteMapDetailsFragment reads the same key.
        mDestination = DestinationDAO.getItem(getArguments().getString(BUNDLE_KEY_STATIONCODE));

        // All three values are needed to show the page, so a destination missing any of them
        // closes the host activity instead of showing a partial page.
        if (mDestination == null || mDestination.imageURL == null || mDestination.description == null) {
            getActivity().finish();
        } else {
            // Capacity is 1 because exactly one URL is added, so the pager and its indicator get
            // one page.
            mImageURLs = new ArrayList<>(1);
            mImageURLs.add(DestinationDAO.getImageUrl(mDestination.imageURL));
            ((DetailsActivity) getActivity()).setPageTitle(StationDAO.getName(mDestination.stationCode));
            // Only the valid branch asks for the menu built in onCreateOptionsMenu, which reads
            // mDestination through showMap.
            setHasOptionsMenu(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_destination_details, container, false);

        mViewPager = (ViewPager) view.findViewById(R.id.destination_details_image);
        // Repeats the onCreate check. A non-null mImageURLs means onCreate took the valid branch.
        if (mImageURLs != null && mDestination.imageURL != null && mDestination.description != null) {
            DestinationImageViewPagerAdapter destinationImageViewPagerAdapter = new DestinationImageViewPagerAdapter(getActivity(), mImageURLs, mDestination);
            mViewPager.setAdapter(destinationImageViewPagerAdapter);
            int countPKs = mImageURLs.size();
            // The indicator is sized from the URL list, so it shows one dot here.
            mViewPager.addOnPageChangeListener(new IndicatorListener(countPKs, getActivity(), view));

            TextView body = (TextView) view.findViewById(R.id.destination_details_content);
            body.setText(DestinationDAO.getDescription(mDestination));
            mViewPager.invalidate();
            // Redraw the pager again once the images had time to load
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.invalidate();
                }
            }, 5000);

            view.findViewById(R.id.destination_book_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag must be set before the direct onDestroy call so that method takes
                    // the OK branch, stores "depstation" as the result and finishes the activity.
                    picked = true;
                    onDestroy();
                }
            });
        }
        return view;
    }

    public void showMap() {
        // Reopens DetailsActivity with detailsChoice 2 for the same station code.
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        intent.putExtra("detailsChoice", 2);
        intent.putExtra("stationcode", mDestination.stationCode);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_destination, menu);

        ShareActionProvider mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.action_share));

        mMenuItem = menu.findItem(R.id.action_map);
        // A custom action view does not route clicks to onOptionsItemSelected by itself, so the
        // click is forwarded by hand.
        mMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(mMenuItem);
            }
        });

        // Set the share intent
        Intent share = new Intent();

        share.setAction(Intent.ACTION_SEND);
        // The shared text is a fixed string resource and does not depend on the destination.
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.facebook_share_text));
        share.setType("text/plain");
        mShareActionProvider.setShareIntent(share);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Only the map item is handled here. Every item is still passed on to the superclass.
        if (id == R.id.action_map) {
            showMap();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        if (picked) {
            Intent intent = new Intent();
            intent.putExtra("depstation", mDestination.stationCode);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            // Back navigation or any other teardown without booking reports cancellation to the
            // caller.
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        super.onDestroy();
    }

    @Override
    protected String getTitleForActionBar() {
        // The action bar title is left empty because onCreate already set the station name as the
        // page title on DetailsActivity.
        return "";
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_city_guide_details;
    }
}
