/*
 * Shows a world route map with one marker per station in RoutesDAO's coordinate map. Tapping a
 * marker draws curved lines from that station to its available markets. Tapping its info window
 * opens the destination details, or, when those are incomplete, hands the station to
 * MainActivity.showDeal. Coordinates are read in onActivityCreated, while the map is created 1200
 * ms after the view and delivered through getMapAsync. Markers are added in a later main-thread
 * post, so mCoords has normally been read by then. mMarkerMap maps each marker back to its station
 * code for both click handlers, and initialized gates lifecycle forwarding to the MapView.
 */
package com.pribenix.android.fragments.destinations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.pritarel.android.shared.listener.AsyncJsonCallbackListener;
import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.dao.DestinationDAO;
import com.pribenix.android.dao.RoutesDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.helpers.MapCurveHelper;
import com.pribenix.android.models.json.Destination;
import com.pribenix.android.models.json.Station;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteMapFragment extends Fragment implements GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, AsyncJsonCallbackListener {

    private GoogleMap mMap;
    private View root;
    /**
     * Maps station code to position. While it is null, placeMarkers adds nothing.
     */
    private Map<String, LatLng> mCoords;
    /**
     * Filled only by placeMarkers. Both click handlers look up station codes here.
     */
    private Map<Marker, String> mMarkerMap;
    private boolean initialized = false;
    private MapView mMapView;
    /**
     * Lines drawn for tapped markers. drawLines removes each one from the map before drawing the
     * next set.
     */
    private List<Polyline> polyLines = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.more_destination_guides_tab_routemap, container, false);

        // Map setup is posted 1200 ms later on the main thread, carrying the saved state for the
        // MapView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initializeMap(root, savedInstanceState);
            }
        }, 1200);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null && !getActivity().isFinishing()) {
            // Reads the coordinates whether or not the map exists yet. placeMarkers uses them
            // later.
            mCoords = RoutesDAO.getCoords();
        }
    }

    public void initializeMap(View root, Bundle savedInstanceState) {
        // The delayed call may arrive after detach or while the activity is finishing. In that
        // case nothing is set up.
        if (getActivity() != null && !getActivity().isFinishing()) {
            MapsInitializer.initialize(getActivity());


            int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
            switch(playServicesStatus) {
                case ConnectionResult.SUCCESS:
                    mMapView = (MapView) root.findViewById(R.id.more_routemap_mapview);
                    // The MapView needs onCreate with the saved state before its map can be
                    // requested.
                    mMapView.onCreate(savedInstanceState);

                    mMapView.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            mMap = googleMap;
                            mMap.getUiSettings().setZoomControlsEnabled(false);
                            mMap.setMyLocationEnabled(false);
                            mMap.getUiSettings().setCompassEnabled(false);

                            // Starts centred at latitude 13 and longitude 115, at zoom 2, which
                            // shows most of the globe.
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(13.0, 115.0), 2);
                            mMap.moveCamera(cameraUpdate);
                            // Must be set before onResume below so that call reaches the MapView.
                            initialized = true;

                            // Ask for re-painting
                            onResume();
                            // Posted so the markers are added after this callback returns rather
                            // than during it.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    placeMarkers();
                                }
                            });
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    public void placeMarkers() {
        if (mMap != null && mCoords != null) {
            // A fresh map is created on each call, so markers from earlier calls no longer resolve
            // to station codes.
            mMarkerMap = new HashMap<Marker, String>();
            // Both listeners are registered only here, so marker taps do nothing before
            // placeMarkers has run with coordinates.
            mMap.setOnInfoWindowClickListener(this);
            mMap.setOnMarkerClickListener(this);
            for (String stationCode : mCoords.keySet()) {
                Marker m = mMap.addMarker(new MarkerOptions().position(mCoords.get(stationCode))
                        .title(StationDAO.getName(stationCode))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_destination_map_annotation)));

                mMarkerMap.put(m, stationCode);
            }
        }
    }

    public void drawLines(String stationDep) {
        if (polyLines != null && polyLines.size() > 0) {
            for (Polyline po : polyLines) {
                po.remove();
            }
        }

        // An unknown code gives no station, and the call then only removes the old lines.
        Station from = StationDAO.getStation(stationDep);

        if (from != null) {
            List<Station> markets = StationDAO.getAvailableMarkets(from);

            for (Station to : markets) {
                // Only allowed stations with a non-empty markets string get a line.
                if (to.allowed && to.markets != null && to.markets.length() > 0) {

                    // Builds a curve between the two stations' parsed coordinates, passing the
                    // shape arguments exactly as given.
                    List<LatLng> curve = MapCurveHelper.getBezierCurve(
                            new LatLng(Double.parseDouble(from.lat), Double.parseDouble(from.lng)),
                            new LatLng(Double.parseDouble(to.lat), Double.parseDouble(to.lng)), 5.0, 2.0, false);

                    // Each curve becomes a 2-pixel polyline. It is kept so the next marker tap can
                    // remove it.
                    Polyline line = mMap.addPolyline(new PolylineOptions()
                            .addAll(curve)
                            .width(2));

                    polyLines.add(line);
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (initialized) {
            // Forwarded only once the map is ready, because the MapView has not been created
            // before then.
            mMapView.onResume();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        if (initialized) {
            mMapView.onPause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (initialized) {
            mMapView.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (initialized) {
           mMapView.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Draws the routes for the tapped station. Returning false keeps the default marker
        // behaviour, so its info window still opens.
        drawLines(mMarkerMap.get(marker));
        onResume();
        return false;
    }

    @Override
    public void asyncCallBack() {
        // Refreshes the coordinates only. Markers already on the map are not re-placed here.
        mCoords = RoutesDAO.getCoords();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        // OK results from the details screen have their extras handed to MainActivity.showDeal.
        if (resultCode == Activity.RESULT_OK) {
            ((MainActivity)getActivity()).showDeal(intent.getExtras());
        }
        super.onActivityResult(reqCode, resultCode, intent);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        String stationCode = mMarkerMap.get(marker);
        Destination d = DestinationDAO.getItem(stationCode);
        // Applies the same three-value rule as DestinationDetailsFragment.onCreate, so the details
        // page is opened only when it will not close itself.
        if (d != null && d.imageURL != null && d.description != null) {
            Intent intent = new Intent(getActivity(), DetailsActivity.class);
            intent.putExtra("detailsChoice", 1);
            intent.putExtra("stationcode", stationCode);
            startActivityForResult(intent, 0);
        } else {
            Bundle args = new Bundle();
            // Stations without full details skip the details screen. The code goes straight to
            // showDeal under "depstation", the key DestinationDetailsFragment returns.
            args.putString("depstation", mMarkerMap.get(marker));
            ((MainActivity)getActivity()).showDeal(args);
        }
    }
}
