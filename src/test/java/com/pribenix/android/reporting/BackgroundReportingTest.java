package com.pribenix.android.reporting;

import android.support.v4.app.Fragment;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.pribenix.android.AppTestBase;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.fragments.booking.searchflight.SearchFlightFragment;
import com.pribenix.android.fragments.booking.selectflight.SelectFlightFragment;

import org.junit.Test;

import java.util.Date;

import standin.BoxeverStandIn;

import static org.junit.Assert.assertEquals;

/** J26: what the booking flow reports in the background, to Boxever, analytics and the load server. */
public class BackgroundReportingTest extends AppTestBase {

    @Test
    public void aSearchIsReportedToBoxeverAndAnalytics() {
        MainActivity main = startMain();
        search(main, "SIN", "HKG");
        JsonObject[] event = new JsonObject[1];
        waitFor("the search reported", () -> (event[0] = BoxeverStandIn.received().stream()
                .filter(received -> "SearchJourney".equals(received.get("page").getAsString())).findFirst().orElse(null)) != null);
        assertEquals("SEARCH", event[0].get("type").getAsString());
        assertEquals("SIN", event[0].get("origin").getAsString());
        assertEquals("HKG", event[0].get("destination").getAsString());
        assertEquals("RT", event[0].get("flight_type").getAsString());
        assertEquals("1-0-0", event[0].get("pax").getAsString());
        assertEquals("SGD", event[0].get("currency").getAsString());
        assertEquals(main.getString(R.string.ga_selectflightfragment),
                ((TigerApplication) main.getApplication()).getTracker().get("&cd"));
    }

    private static void search(MainActivity main, String from, String to) {
        click(main, R.id.item_book);
        SearchFlightFragment search = waitForStep(main, SearchFlightFragment.class);
        search.onStationSelected(StationDAO.getStation(from), SearchFlightFragment.REQ_DEP_STATION);
        search.onStationSelected(StationDAO.getStation(to), SearchFlightFragment.REQ_ARR_STATION);
        search.onDateSelected(new Date(System.currentTimeMillis() + 7 * 86_400_000L), SearchFlightFragment.REQ_DEP_DATE);
        click(main, R.id.btn_next);
        waitForStep(main, SelectFlightFragment.class);
    }

    private static <T extends Fragment> T waitForStep(MainActivity main, Class<T> type) {
        Fragment[] step = new Fragment[1];
        waitFor(type.getSimpleName(), () -> {
            Fragment flow = main.getSupportFragmentManager().findFragmentById(R.id.container);
            step[0] = flow == null ? null : flow.getChildFragmentManager().findFragmentById(R.id.container_booking);
            return type.isInstance(step[0]) && step[0].getView() != null;
        });
        return type.cast(step[0]);
    }
}
