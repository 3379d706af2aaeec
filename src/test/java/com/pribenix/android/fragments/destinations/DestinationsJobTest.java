/*
 * Checks the Destinations screen: the city-guide list grouped under sticky country headers, a
 * guide's DetailsActivity with its map screen and booking button, and the route-map tab. Map
 * markers, polylines and taps are read and driven through MapTaps. Positions are compared as
 * strings rounded to four decimals, so coordinates parsed from station text match map LatLngs.
 * Tests that expect markers call installPlayServices first; the last test leaves it out and
 * expects an empty map.
 */
package com.pribenix.android.fragments.destinations;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapTaps;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.pribenix.android.AppTestBase;
import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.models.json.Station;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Destinations: the city guides under country headers, a guide's details and map, and the route map. */
public class DestinationsJobTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The guide rows as shown: "Header: City", the header only where a country's rows begin. */
    private static List<String> guideRows(StickyListHeadersListView sticky) {
        // Rows come from the wrapped ListView, where each view is a WrapperView.
        ListView list = sticky.getWrappedList();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            WrapperView row = (WrapperView) list.getAdapter().getView(i, null, list);
            // Only the first row of a country's section carries a header, e.g. "Australia: Sydney"
            // followed by "Perth".
            rows.add((row.hasHeader() ? text(row.getHeader(), R.id.more_destinations_header_text) + ": " : "")
                    + text(row, R.id.destination_list_title));
        }
        return rows;
    }

    private static MainActivity openDestinations() {
        MainActivity main = startMain();
        click(main, R.id.item_destinations);
        return main;
    }

    private static MapView openRouteMap(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        MapView map = main.findViewById(R.id.more_routemap_mapview);
        // A width above zero means the map view has been laid out.
        waitFor("the route map", () -> map.getWidth() > 0);
        return map;
    }

    private static String position(Station station) {
        return position(new LatLng(Double.parseDouble(station.lat), Double.parseDouble(station.lng)));
    }

    private static String position(LatLng point) {
        // Locale.US keeps "." as the decimal mark whatever the default locale; e.g. -33.87 gives
        // "-33.8700".
        return String.format(Locale.US, "%.4f,%.4f", point.latitude, point.longitude);
    }

    private static Marker marker(MapView map, String title) {
        // Takes the first marker with this title; if none has it, get throws
        // NoSuchElementException.
        return MapTaps.markers(map).stream().filter(m -> m.getTitle().equals(title)).findFirst().get();
    }

    private static void assertSearchShows(MainActivity main, String departure) {
        waitFor("search screen", () -> main.findViewById(R.id.txt_departure_airport) != null);
        // Unlike the deals check, the text is compared as shown: code, newline, station name.
        assertEquals(departure + "\n" + StationDAO.getName(departure), text(main.getWindow().getDecorView(), R.id.txt_departure_airport));
    }

    private static DetailsActivity details(Intent request) {
        // setup runs the activity through create, start and resume, and settle lets posted work
        // finish.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, request).setup().get();
        settle();
        return details;
    }

    @Test
    public void cityGuidesShowUnderCountryHeadersAndOneOpensItsDetailsMapAndBooking() throws ReflectiveOperationException {
        installPlayServices();
        MainActivity main = openDestinations();
        StickyListHeadersListView sticky = main.findViewById(R.id.more_destinations_listview);
        waitFor("city guides", () -> sticky.getAdapter() != null);
        List<String> rows = guideRows(sticky);
        assertEquals(List.of("Australia: Sydney", "Perth", "Hong Kong: Hong Kong", "Indonesia: Bali (Denpasar)",
                "Malaysia: Kuala Lumpur", "Philippines: Manila", "Taiwan: Taipei", "Thailand: Bangkok"), rows);
        int bangkok = rows.indexOf("Thailand: Bangkok");
        // The index in rows equals the adapter position, because guideRows reads every position.
        sticky.getWrappedList().performItemClick(sticky.getWrappedList().getAdapter().getView(bangkok, null, sticky.getWrappedList()), bangkok, bangkok);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        DetailsActivity details = details(request.intent);
        assertEquals("Bangkok", details.getSupportActionBar().getTitle().toString());
        assertTrue(text(details.getWindow().getDecorView(), R.id.destination_details_content).startsWith("Street food on every corner"));

        shadowOf(details).clickMenuItem(R.id.action_map);
        // The map is started as a plain activity, not for a result, and its intent builds a second
        // DetailsActivity.
        Intent mapRequest = shadowOf(details).getNextStartedActivity();
        DetailsActivity mapScreen = details(mapRequest);
        MapView map = mapScreen.findViewById(R.id.more_routemap_mapview);
        waitFor("the guide's map", () -> !MapTaps.markers(map).isEmpty());
        assertEquals(List.of("Bangkok"), MapTaps.markers(map).stream().map(Marker::getTitle).collect(Collectors.toList()));
        // The single marker sits on Bangkok's station coordinates, to four decimals.
        assertEquals(position(StationDAO.getStation("BKK")), position(MapTaps.markers(map).get(0).getPosition()));

        // The book button is on the guide's details screen, whose result is forwarded to main.
        click(details, R.id.destination_book_button);
        main.onActivityResult(request.requestCode, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        settle();
        assertSearchShows(main, "BKK");
    }

    @Test
    public void theRouteMapDrawsTheStationsAndTheRoutesOfATappedOne() throws ReflectiveOperationException {
        installPlayServices();
        MainActivity main = openDestinations();
        MapView map = openRouteMap(main);
        waitFor("stations", () -> !MapTaps.markers(map).isEmpty());
        // Stations counted as served are allowed and have at least one market. The TreeSets
        // compare names without order or duplicates.
        Set<String> served = StationDAO.getStations().stream().filter(s -> s.allowed && s.markets != null && !s.markets.isEmpty())
                .map(s -> s.name).collect(Collectors.toCollection(TreeSet::new));
        assertEquals(served, MapTaps.markers(map).stream().map(Marker::getTitle).collect(Collectors.toCollection(TreeSet::new)));

        MapTaps.tap(map, marker(map, "Sydney"));
        settle();
        String sydney = position(StationDAO.getStation("SYD"));
        Set<String> ends = new TreeSet<>();
        for (Polyline line : MapTaps.lines(map)) {
            // Only each line's first and last points are checked, and one of them must be Sydney.
            List<String> points = List.of(position(line.getPoints().get(0)), position(line.getPoints().get(line.getPoints().size() - 1)));
            assertTrue(points.contains(sydney));
            ends.add(points.get(0).equals(sydney) ? points.get(1) : points.get(0));
        }
        // The far ends must be exactly the positions of Sydney's available markets; duplicate ends
        // collapse in the set.
        assertEquals(StationDAO.getAvailableMarkets(StationDAO.getStation("SYD")).stream().map(DestinationsJobTest::position)
                .collect(Collectors.toCollection(TreeSet::new)), ends);

        // The tapped marker's info window opens the station's details for a result.
        MapTaps.tapInfoWindow(map);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("SYD", request.intent.getStringExtra("stationcode"));
    }

    @Test
    public void aStationWithoutACityGuideOpensTheBookingFromTheMap() throws ReflectiveOperationException {
        installPlayServices();
        MainActivity main = openDestinations();
        MapView map = openRouteMap(main);
        waitFor("stations", () -> !MapTaps.markers(map).isEmpty());
        MapTaps.tap(map, marker(map, "Singapore"));
        settle();
        // For Singapore, the info-window tap goes straight to the search screen instead of
        // starting an activity.
        MapTaps.tapInfoWindow(map);
        settle();
        assertSearchShows(main, "SIN");
    }

    @Test
    public void withoutPlayServicesTheRouteMapDrawsNothing() {
        MainActivity main = openDestinations();
        MapView map = openRouteMap(main);
        settle();
        // settle runs twice to give any delayed map callback its chance; the map must still have
        // no markers.
        settle();
        assertTrue(MapTaps.markers(map).isEmpty());
    }
}
