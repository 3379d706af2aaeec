/*
 * Holds the route list read from json/routes.json and builds a map from station codes to LatLng
 * coordinates. loadData fills the static list once, while getCoords ignores routes and works from
 * StationDAO's station list instead.
 */
package com.pribenix.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.model.LatLng;
import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.s3.S3FileProvider;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.models.json.Route;
import com.pribenix.android.models.json.Station;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoutesDAO implements LoadableDAO {

    /**
     * Null until loadData succeeds, and a failed load keeps it null so a later loadData call
     * retries.
     */
    private static List<Route> mRoutes;

    @Override
    public void loadData() {
        if (mRoutes == null) {
            InputStream inputStream = null;
            try {
                inputStream = S3FileProvider.openFile("json/routes.json", TigerApplication.getAppContext());
                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                mRoutes  = mapper.readValue(inputStream, new TypeReference<List<Route>>() { });
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    // failed to close stream
                }
            }
        }
    }

    /**
     * Does not trigger a load, so it returns null unless loadData has run successfully.
     */
    public static List<Route> getAllItems() {

        return mRoutes;
    }

    /**
     * Only stations that are allowed and have a non-empty markets string get an entry. Entries are
     * keyed by station code, so a repeated code keeps the last coordinates, and a new map is built
     * on each call.
     */
    public static Map<String, LatLng> getCoords() {
        Map<String, LatLng> out = new HashMap<String, LatLng>();

        List<Station> stations = StationDAO.getStations();
        for (Station stat : stations) {
            if(stat.allowed && stat.markets!=null && stat.markets.length()>0) {
                // lat and lng are stored as strings, and a value that is not a number makes
                // parseDouble throw, which is not caught here.
                double lat = Double.parseDouble(stat.lat);
                double lng = Double.parseDouble(stat.lng);

                LatLng coords = new LatLng(lat, lng);
                out.put(stat.code, coords);
            }

        }
        return out;
    }
}
