/*
 * Shows a single destination's station on a map with one marker, for the station code in the
 * fragment arguments. onCreate resolves the destination and parses the station's latitude and
 * longitude into mThisCoord. The map is set up 300 ms after the view is created, and only when
 * Google Play services report success. mInitialized guards every lifecycle call forwarded to the
 * MapView, so callbacks that arrive before setup leave it alone. In the menu, the map action is
 * drawn as active and works as back navigation.
 */
package com.pribenix.android.fragments.destinations;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.dao.DestinationDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.models.json.Destination;
import com.pribenix.android.models.json.Station;

public class RouteMapDetailsFragment extends BaseFragment {
    public static final String TAG = "RouteMapDetailsFragment";

    private GoogleMap mMap;
    private View mRoot;
    /**
     * Stays null when the station's coordinates could not be parsed. The camera then keeps its
     * default position and no marker is placed.
     */
    private LatLng mThisCoord;
    private Destination mDestination;
    private MenuItem mMenuItem;
    private MapView mMapView;
    /**
     * Becomes true only after the MapView was created and its map obtained. Until then, onResume,
     * onPause, onDestroy and onLowMemory do not touch the MapView.
     */
    private boolean mInitialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDestination = DestinationDAO.getItem(getArguments().getString(DestinationDetailsFragment.BUNDLE_KEY_STATIONCODE));

        // Only a missing destination closes the activity here. Unlike the details page, no image
        // or description is required.
        if (mDestination == null) {
            getActivity().finish();
        } else {
            Station ts = StationDAO.getStation(mDestination.stationCode);
            // Any exception is caught, including a station that is not found (a null ts) or
            // lat/lng text that is not numeric. In those cases mThisCoord stays null instead of
            // the fragment failing.
            try {
                double lat = Double.parseDouble(ts.lat);
                double lng = Double.parseDouble(ts.lng);
                mThisCoord = new LatLng(lat, lng);
            } catch (Exception e) {
                // Do nothing
            }
            setHasOptionsMenu(true);
            ((DetailsActivity) getActivity()).setPageTitle(StationDAO.getName(mDestination.stationCode));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.more_destination_guides_tab_routemap, container, false);

        // Setup is posted 300 ms later on the main thread. The saved state is captured in the
        // final parameter so it can still be handed to the MapView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initializeMap(mRoot, savedInstanceState);
            }
        }, 300);

        return mRoot;
    }

    public void initializeMap(View root, Bundle savedInstanceState) {
        // The delayed call can arrive after the fragment is detached. Then getActivity is null and
        // no setup happens.
        if (getActivity() != null) {
            MapsInitializer.initialize(getActivity());


            int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
            // Any status other than SUCCESS leaves mInitialized false, so the map stays unset and
            // no lifecycle calls are forwarded.
            switch(playServicesStatus) {
                case ConnectionResult.SUCCESS:
                    mMapView = (MapView) root.findViewById(R.id.more_routemap_mapview);
                    // The MapView must receive onCreate with the saved state before its map is
                    // used.
                    mMapView.onCreate(savedInstanceState);
                    if (mMapView != null) {
                        // The map is obtained synchronously here, whereas RouteMapFragment waits
                        // for getMapAsync.
                        mMap = mMapView.getMap();
                        mMap.getUiSettings().setZoomControlsEnabled(false);
                        mMap.setMyLocationEnabled(false);
                        if (mThisCoord != null) {
                            // Centres on the station at zoom level 6.
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mThisCoord, 6);
                            mMap.moveCamera(cameraUpdate);
                        }
                        // Must be set before the onResume call below, or that call would not reach
                        // the MapView.
                        mInitialized = true;

                        // Adds the station marker now that mMap is set.
                        placeMarker();

                        // Ask for re-painting
                        onResume();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        if (mInitialized) {
            // Forwarded only after setup. Before that, the MapView has not received onCreate.
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mInitialized) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mInitialized) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (mInitialized) {
            mMapView.onLowMemory();
        }
        super.onLowMemory();
    }

    /**
     * Needs both the map and a parsed coordinate. The marker is titled with the station name.
     */
    public void placeMarker() {
        if (mMap != null && mThisCoord != null) {
            mMap.addMarker(new MarkerOptions()
                    .position(mThisCoord)
                    .title(StationDAO.getName(mDestination.stationCode))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_destination_map_annotation)));
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_destination, menu);

        ShareActionProvider mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.action_share));

        mMenuItem = menu.findItem(R.id.action_map);
        // The custom action view does not trigger onOptionsItemSelected on its own, so the click
        // is forwarded.
        mMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(mMenuItem);
            }
        });
        ((ImageView)mMenuItem.getActionView()).setImageResource(R.drawable.ic_action_map_active);

        // Set the share intent
        Intent share = new Intent();

        share.setAction(Intent.ACTION_SEND);
        // Uses the same fixed share text as the details page.
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.facebook_share_text));
        share.setType("text/plain");
        mShareActionProvider.setShareIntent(share);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_map) {
            // The map action on this screen goes back rather than opening another map.
            getActivity().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getTitleForActionBar() {
        return "";
    }

    @Override
    public int getGAScreenName() {
        // Uses its own analytics screen name, separate from the details page.
        return R.string.ga_city_guide_details_map;
    }
}
