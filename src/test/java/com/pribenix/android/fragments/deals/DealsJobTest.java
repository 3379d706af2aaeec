/*
 * Checks the deal lists of the home and Deals screens under Robolectric. Deals load for a
 * departure country: Singapore by default, a picked country, or the one nearest a simulated GPS
 * fix. They sort by price or destination, and open the booking search screen with the deal's
 * route, after a confirm dialog if a booking is already under way. Other tests follow the home
 * header's city guide into DetailsActivity and back, and stop all local servers to check that a
 * failed load empties the list. Helpers turn adapter rows into "to|from|price" strings, map
 * station names to codes, and pick entries in an open SimpleListPicker.
 */
package com.pribenix.android.fragments.deals;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pribenix.android.AppTestBase;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.DestinationDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.dialog.defaultpicker.SimpleListPicker;
import com.pribenix.android.models.json.Station;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and Deals: the fare list of the chosen location, read from the back end, and a deal opening the booking. */
public class DealsJobTest extends AppTestBase {

    /** The deal rows as the user reads them: "to|from|price". */
    private static List<String> dealRows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A missing adapter yields an empty list, which the waitFor calls treat as deals not
        // loaded yet.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Positions with a negative view type, such as Adapter.IGNORE_ITEM_VIEW_TYPE, are
            // skipped, so only rows carrying the three deal fields are read.
            if (adapter.getItemViewType(i) >= 0) {
                View row = adapter.getView(i, null, list);
                rows.add(text(row, R.id.deal_list_to) + "|" + text(row, R.id.deal_list_from) + "|" + text(row, R.id.deal_list_price));
            }
        }
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String code(String stationName) {
        // Names match case-insensitively, and the code is lowercased to compare with the
        // lowercased text in assertSearchShows. An unknown name fails the test.
        for (Station station : StationDAO.getStations()) {
            if (station.name.equalsIgnoreCase(stationName)) {
                return station.code.toLowerCase(Locale.US);
            }
        }
        throw new AssertionError("no station " + stationName);
    }

    /** The city over the picture the home header shows: the second slide's once it has faded in. */
    private static String headerTitle(MainActivity main) {
        return text(main, main.findViewById(R.id.home_flip_view_two).getVisibility() == View.VISIBLE
                ? R.id.home_image_text_two : R.id.home_image_text_one);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the row with this name in the open list picker. */
    private static void pick(MainActivity main, String name) {
        // Searches every attached fragment for a SimpleListPicker and clicks the first row whose
        // station_name text equals the name exactly, passing i as both position and id.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SimpleListPicker) {
                ListView list = f.getView().findViewById(R.id.simple_picker_list);
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    if (text(row, R.id.station_name).equals(name)) {
                        list.performItemClick(row, i, i);
                        settle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no " + name + " in an open picker");
    }

    /** The booking's search screen shows these stations, each as its code over its name, or nothing. */
    private static void assertSearchShows(MainActivity main, String departure, String arrival) {
        waitFor("search screen", () -> main.findViewById(R.id.txt_departure_airport) != null);
        // Both fields are lowercased, so callers pass lowercase expectations; an empty arrival
        // means no arrival station is set.
        assertEquals(departure, text(main, R.id.txt_departure_airport).toLowerCase(Locale.US));
        assertEquals(arrival, text(main, R.id.txt_arrival_airport).toLowerCase(Locale.US));
    }

    @Test
    public void homeShowsTheDealsOfSingaporeAndItsHeaderACityGuideToBookFrom() {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.deals_listview);
        waitFor("deals", () -> !dealRows(list).isEmpty());
        // With no location and no saved country, the departure shown is Singapore, displayed in
        // lower case.
        assertEquals("singapore", text(main, R.id.deals_departing_from));
        List<String> rows = dealRows(list);
        // Passing rows.toString() as the message prints every row on failure. More than three rows
        // are required, each from Singapore with an "sgd " price.
        assertTrue(rows.toString(), rows.size() > 3 && rows.stream().allMatch(row -> row.contains("|From singapore|sgd ")));

        waitFor("a city in the header", () -> !headerTitle(main).isEmpty());
        String city = headerTitle(main);
        // Tapping the header starts DetailsActivity for a result, with the station code as the
        // "stationcode" extra.
        click(main, R.id.viewflipper_clickbox);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        String station = request.intent.getStringExtra("stationcode");
        // The header reads "<station name>, <country name>" in lower case, so the city shown must
        // be the station sent.
        assertEquals(city, (StationDAO.getName(station) + ", " + CountryDAO.getName(StationDAO.getStation(station).countryCode)).toLowerCase(Locale.US));
        // Robolectric only records the started intent, so the details screen is built here from
        // that intent.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, request.intent).setup().get();
        settle();
        assertEquals(DestinationDAO.getDescription(DestinationDAO.getItem(station)), text(details, R.id.destination_details_content));
        click(details, R.id.destination_book_button);
        assertTrue(details.isFinishing());
        // The result is handed back by hand with the recorded request code, as the real system
        // would after the finish checked above.
        main.onActivityResult(request.requestCode, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        settle();
        // The departure shows the station code, a newline, then its name; no arrival is set.
        assertSearchShows(main, (station + "\n" + StationDAO.getName(station)).toLowerCase(Locale.US), "");
    }

    @Test
    public void dealsFollowTheChosenLocationAndADealOpensTheBookingWithItsRoute() {
        MainActivity main = startMain();
        click(main, R.id.item_deals);
        ListView list = main.findViewById(R.id.deals_listview);
        waitFor("deals", () -> !dealRows(list).isEmpty());

        click(main, R.id.deals_departing_from);
        pick(main, "Australia");
        waitFor("Australian deals", () -> dealRows(list).stream().allMatch(row -> row.contains("|aud ")));
        // The pick is saved in the application preferences as the country code.
        assertEquals("AU", TigerApplication.getApplicationPreferences().getString("deals_selected_country", null));

        String[] deal = dealRows(list).get(0).split("\\|");
        // The first deal read is clicked at adapter position 1, so the list is expected to hold
        // one skipped row before it.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        settle();
        // E.g. "From Sydney" gives "Sydney", the name code looks up.
        String from = deal[1].substring("From ".length());
        assertSearchShows(main, code(from) + "\n" + from, code(deal[0]) + "\n" + deal[0]);
    }

    @Test
    public void theDealsSortAsTheUserPicks() {
        MainActivity main = startMain();
        click(main, R.id.item_deals);
        ListView list = main.findViewById(R.id.deals_listview);
        waitFor("deals", () -> !dealRows(list).isEmpty());
        // Everything up to "|sgd " is stripped to leave the price, e.g. "Bangkok|From
        // singapore|sgd 89" gives 89. A decimal or separator in the price makes Integer.valueOf
        // throw. The default order is ascending by price.
        List<Integer> prices = dealRows(list).stream().map(row -> Integer.valueOf(row.replaceAll(".*\\|sgd ", ""))).collect(Collectors.toList());
        assertEquals(prices.stream().sorted().collect(Collectors.toList()), prices);

        click(main, R.id.deals_sort);
        pick(main, "Destination");
        List<String> cities = dealRows(list).stream().map(row -> row.substring(0, row.indexOf('|'))).collect(Collectors.toList());
        // Destinations compare in String natural order, which is case-sensitive.
        assertEquals(cities.stream().sorted().collect(Collectors.toList()), cities);
        // Resorting must keep every deal, not just reorder some.
        assertEquals(prices.size(), cities.size());
    }

    @Test
    public void theDealsOfTheNearestLocationShowFirstAndAFailedLoadEmptiesTheList() {
        // Permission, an enabled GPS provider and a fix in Sydney are all set before the app
        // starts, so its first location lookup already sees Australia.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location sydney = new Location(LocationManager.GPS_PROVIDER);
        sydney.setLatitude(-33.87);
        sydney.setLongitude(151.21);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(sydney);

        MainActivity main = startFromSplash();
        ListView list = main.findViewById(R.id.deals_listview);
        waitFor("deals", () -> !dealRows(list).isEmpty());
        assertEquals("australia", text(main, R.id.deals_departing_from));
        assertTrue(dealRows(list).stream().allMatch(row -> row.contains("|aud ")));

        // With every server down, the next load fails.
        StandIns.stopAll();
        try {
            click(main, R.id.deals_departing_from);
            pick(main, "Philippines");
            waitFor("an empty list", () -> dealRows(list).isEmpty());
            // After the failure the pull-to-refresh spinner must have been stopped, not left
            // running.
            assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
        } finally {
            try {
                // Servers are restarted even if an assertion fails, so later tests have them. The
                // checked IOException is wrapped because the test method declares none.
                StandIns.startAll();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void aDealTappedDuringABookingAsksBeforeCancellingIt() {
        MainActivity main = startMain();
        ListView home = main.findViewById(R.id.deals_listview);
        waitFor("deals", () -> !dealRows(home).isEmpty());
        // Adapter position 2 is the second deal, given the one skipped row noted above; its
        // round-trip toggle and Next start a booking.
        home.performItemClick(home.getAdapter().getView(2, null, home), 2, 2);
        settle();
        click(main, R.id.chb_roundtripbox);
        click(main, R.id.btn_next);
        waitFor("flights", () -> main.isDuringBooking());

        click(main, R.id.item_deals);
        ListView deals = main.findViewById(R.id.deals_listview);
        waitFor("deals", () -> !dealRows(deals).isEmpty());
        // dealRows index 1 matches adapter position 2, the row clicked next.
        String[] deal = dealRows(deals).get(1).split("\\|");
        deals.performItemClick(deals.getAdapter().getView(2, null, deals), 2, 2);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.v000_text_cancel_current_booking), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // btn_right confirms the cancellation, after which the booking ends and the tapped deal's
        // route is shown.
        dialog.findViewById(R.id.btn_right).performClick();
        settle();
        assertFalse(main.isDuringBooking());
        String from = deal[1].substring("From ".length());
        assertSearchShows(main, code(from) + "\n" + from, code(deal[0]) + "\n" + deal[0]);
    }
}
