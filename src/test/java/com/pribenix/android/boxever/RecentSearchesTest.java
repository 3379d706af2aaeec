/*
 * Drives the main activity under Robolectric against a local Boxever server to check two
 * behaviours. First, a flight search is reported as a SearchJourney event, then listed with its
 * route and passenger count in the recent-searches dialog, and picking that row restarts the
 * booking prefilled. Second, urgency croutons appear on the select-flight and passenger steps once
 * another browser has searched the same route. Helpers build list rows straight from adapters,
 * walk the view tree for a text prefix, and post form-encoded JSON to the server's v1.2 API under
 * a separate client key.
 */
package com.pribenix.android.boxever;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pribenix.android.AppTestBase;
import com.pribenix.android.BookingSteps;
import com.pribenix.android.R;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.dialog.recentsearchpicker.RecentSearchDialogFragment;
import com.pribenix.android.fragments.booking.passenger.PassengersFragment;
import com.pribenix.android.fragments.booking.searchflight.SearchFlightFragment;
import com.pribenix.android.fragments.booking.selectflight.SelectFlightFragment;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import standin.BoxeverStandIn;
import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recent searches from Boxever, and the urgency messages of the booking flow. */
public class RecentSearchesTest extends AppTestBase {

    /** Boxever holds no events yet (the app keeps its browser), and no crouton of an earlier test waits its turn. */
    @Before
    public void freshBoxever() throws IOException {
        BoxeverStandIn.start(StandIns.BOXEVER_PORT);
        // Croutons are queued, so one left from an earlier test could delay or cover the urgency
        // message that theFlowTellsHowBusyTheRouteIs waits for.
        Crouton.cancelAllCroutons();
    }

    @Test
    public void aRecentSearchPickedOpensTheBookingPrefilled() {
        MainActivity main = startMain();
        // before any search the list is empty: every row stays hidden
        ListView list = openRecentSearches(main);
        settle();
        // row asks the adapter for position 0 even when nothing has been searched, so the adapter
        // must still return a view there, hidden as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, row(list, 0).getVisibility());
        ((RecentSearchDialogFragment) main.getSupportFragmentManager().findFragmentByTag(RecentSearchDialogFragment.TAG)).dismiss();

        // Dates are relative to today, so the searched journey stays in the future whenever the
        // test runs.
        new BookingSteps(main).openBooking().search("SIN", "BKK", LocalDate.now().plusDays(7), LocalDate.now().plusDays(10), 2, 0, 0, null);
        // Only after the app has sent this event to the server is there anything for the
        // recent-searches list to show.
        waitFor("the search reported", () -> BoxeverStandIn.received().stream()
                .anyMatch(event -> "SearchJourney".equals(event.get("page").getAsString())));

        ListView recent = openRecentSearches(main);
        // The list may fill after the dialog opens, so the first row is polled until it turns
        // visible.
        waitFor("the search listed", () -> row(recent, 0).getVisibility() == View.VISIBLE);
        // The title is both station names from StationDAO joined by " - ", in search order.
        assertEquals(StationDAO.getName("SIN") + " - " + StationDAO.getName("BKK"), text(row(recent, 0), R.id.recent_search_title));
        assertEquals("2 " + main.getString(R.string.v000_text_adult), text(row(recent, 0), R.id.recent_search_pax));
        // The click goes to a freshly built row view, with position 0 and id 0.
        recent.performItemClick(row(recent, 0), 0, 0);
        settle();
        // the booking under way is given up first
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        SearchFlightFragment prefilled = new BookingSteps(main).waitForStep(SearchFlightFragment.class);
        assertTrue(text(prefilled.getView(), R.id.txt_departure_airport).startsWith("SIN"));
        assertTrue(text(prefilled.getView(), R.id.txt_arrival_airport).startsWith("BKK"));
        // The two adults searched come back as the adult counter text "x 2".
        assertEquals("x 2", text(prefilled.getView(), R.id.adultsAmount));
    }

    @Test
    public void theFlowTellsHowBusyTheRouteIs() throws IOException {
        // Runs before startMain, so the other browser's search is already on the server when this
        // app searches the same route.
        anotherTravellerSearches("SIN", "TPE");
        MainActivity main = startMain();
        BookingSteps steps = new BookingSteps(main).openBooking();
        steps.pickStation(R.id.row_departure_station, "SIN");
        steps.pickStation(R.id.row_arrival_station, "TPE");
        steps.pickDate(R.id.row_departure_date, LocalDate.now().plusDays(7));
        steps.click(R.id.chb_roundtripbox);
        // an urgency crouton shows for a few seconds only: watched for from the tap on
        steps.view(R.id.btn_next).performClick();
        // shows matches by prefix anywhere in the window, so the crouton only has to be on screen
        // during one poll.
        waitFor("the select-flight urgency", () -> shows(main, main.getString(R.string.boxever_urgency_selectflight, "2")));

        steps.waitForStep(SelectFlightFragment.class);
        steps.pickJourney(R.id.departure_list, 0);
        steps.view(R.id.btn_next).performClick();
        // Formatted with an empty argument and matched by prefix, so any value the app puts in the
        // placeholder is accepted as long as the placeholder ends the string. The step check makes
        // sure the crouton is seen on the passengers screen.
        waitFor("the passengers urgency", () -> steps.step() instanceof PassengersFragment
                && shows(main, main.getString(R.string.boxever_urgency_passenger, "")));
    }

    private static ListView openRecentSearches(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_recent_searches);
        settle();
        // settle lets the menu's fragment transaction run, so the dialog can be found by its TAG
        // and already has a view; if it is missing, this line throws a NullPointerException.
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag(RecentSearchDialogFragment.TAG);
        return dialog.getView().findViewById(R.id.recent_search_list);
    }

    private static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // With no convertView, each call inflates a new, detached row, so checks and clicks act on
        // that copy rather than on a row on screen.
        return adapter.getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether a view on the screen shows a text that starts with this one, e.g. an urgency crouton. */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first walk that stops at the first TextView whose text starts with the given one.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Another traveller's app searches the route (its own browser and event, sent to Boxever). */
    private static void anotherTravellerSearches(String from, String to) throws IOException {
        // The greedy leading ".*" keeps the last "ref" value in the reply, e.g. {"ref":"abc"}
        // gives abc. Because "." skips newlines, the reply must be on one line; if nothing
        // matches, the whole reply is returned unchanged.
        String browser = post("browser/create", "{}").replaceAll(".*\"ref\":\"([^\"]+)\".*", "$1");
        post("event/create", "{\"browser_id\":\"" + browser + "\",\"type\":\"SEARCH\",\"page\":\"SearchJourney\",\"origin\":\""
                + from + "\",\"destination\":\"" + to + "\"}");
    }

    private static String post(String path, String message) throws IOException {
        // The literal key and token "other" make the request come from a client separate from the
        // app under test.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + StandIns.BOXEVER_PORT
                + "/v1.2/" + path + ".json?client_key=other&api_token=other").openConnection();
        // Turning on output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The body is a single form field, message, holding the URL-encoded JSON.
            out.write(("message=" + URLEncoder.encode(message, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response completes the request; an error status makes getInputStream throw
        // IOException.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
