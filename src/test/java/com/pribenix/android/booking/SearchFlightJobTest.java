/*
 * Drives the booking search screen through BookingSteps from a freshly started main screen, then
 * reads back what the results, the flight info dialog, the cart and the passenger step show. Each
 * result row is read as one string from steps.journeys, so the regular expressions and price()
 * rely on a row format such as "SIN 08:15 - BKK 09:40 | 05 Mon, TR123 | SGD120.00 was SGD133.33".
 * Two tests reach into JourneyListAdapter and empty a journey's fares in place, which exercises
 * sold-out rows and re-sorting. The remaining tests check the form on its own: a missing arrival
 * airport, a promotion code dropped for a route, a saved search restored, and calendar marking.
 */
package com.pribenix.android.booking;

import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Fare;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.AppTestBase;
import com.pribenix.android.BookingSteps;
import com.pribenix.android.R;
import com.pribenix.android.booking.form.SearchFlightForm;
import com.pribenix.android.dialog.flightinfo.FlightInfoDialogFragment;
import com.pribenix.android.fragments.booking.passenger.PassengersFragment;
import com.pribenix.android.fragments.booking.selectflight.JourneyListAdapter;
import com.pribenix.android.fragments.booking.searchflight.SearchFlightFragment;
import com.pribenix.android.widgets.calendar.CalendarView;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Book drawer item's search (stations, dates, passengers, a promotion code) and the
 * flights it finds on the Navitaire stand-in, then choosing one; and the search form's own checks.
 */
public class SearchFlightJobTest extends AppTestBase {
    /**
     * Set relative to today so the search date is always in the future; the first test also builds
     * its day-of-month pattern from this value.
     */
    private static final LocalDate DEPARTURE = LocalDate.now().plusDays(12);

    @Test
    public void searchListsTheAskedRouteWithThePromotionApplied() {
        BookingSteps steps = new BookingSteps(startMain()).openBooking();
        // A return search, coming back four days after departure, with the promotion code; the
        // meaning of the three counts lies in BookingSteps.search.
        steps.search("SIN", "BKK", DEPARTURE, DEPARTURE.plusDays(4), 2, 0, 0, "SAVE10");

        assertEquals("Promo code SAVE10 applied", steps.text(R.id.txt_promo_code_applied));
        assertEquals("Singapore - Bangkok", steps.text(R.id.txt_departing_flight_header));
        assertEquals("Bangkok - Singapore", steps.text(R.id.txt_arriving_flight_header));
        List<String> outbound = steps.journeys(R.id.departure_list);
        List<String> inbound = steps.journeys(R.id.return_list);
        assertFalse(outbound.isEmpty());
        assertFalse(inbound.isEmpty());
        // Zero-pads the day to two digits, so day 5 becomes "05", to match the rows' two-digit
        // day.
        String day = String.format("%02d", DEPARTURE.getDayOfMonth());
        for (String journey : outbound) {
            // Every outbound row must show the outbound day, a flight number of the form TR plus
            // digits, and a price followed by "was" and an earlier price, which is how a promoted
            // fare shows.
            assertTrue(journey, journey.matches("SIN \\d\\d:\\d\\d - BKK \\d\\d:\\d\\d \\| " + day + " \\w+, TR\\d+ \\| SGD[\\d,.]+ was SGD[\\d,.]+"));
        }
        for (String journey : inbound) {
            // Return rows are checked only for direction and an earlier price; their day differs
            // from DEPARTURE, so it is not matched.
            assertTrue(journey, journey.matches("BKK \\d\\d:\\d\\d - SIN .*was.*"));
        }
    }

    @Test
    public void aChosenJourneyIsPricedInTheCartAndSold() {
        BookingSteps steps = new BookingSteps(startMain()).openBooking();
        steps.search("SYD", "MEL", DEPARTURE, null, 1, 0, 0, null);
        // A null return date makes the search one-way, so the return list's container stays gone.
        assertEquals(View.GONE, steps.view(R.id.arriving_flight_container).getVisibility());

        steps.click(R.id.depart_sort);
        // After sorting by fare, each row's price must be no higher than the next one's; price()
        // reads the amount before any "was".
        steps.pickFromList("fare");
        List<String> journeys = steps.journeys(R.id.departure_list);
        for (int i = 1; i < journeys.size(); i++) {
            assertTrue(journeys.toString(), price(journeys.get(i - 1)) <= price(journeys.get(i)));
        }

        // getChildAt(1) is the second child view of the list, which matches journeys.get(1) only
        // while the list is scrolled to the top.
        steps.click(((android.view.ViewGroup) steps.view(R.id.departure_list)).getChildAt(1).findViewById(R.id.btn_flight_info));
        View info = steps.dialog(FlightInfoDialogFragment.class).getView();
        // From "… | 05 Mon, TR123 | …" the middle part is "05 Mon, TR123" and the text after ", "
        // is "TR123".
        String flight = journeys.get(1).split(" \\| ")[1].split(", ")[1];
        // The dialog title splits the designator after two characters: "TR123" must appear as
        // "Flight TR 123".
        assertEquals("Flight " + flight.substring(0, 2) + " " + flight.substring(2),
                ((TextView) info.findViewById(R.id.info_title)).getText().toString().trim());
        assertTrue(((TextView) info.findViewById(R.id.info_departure_text)).getText().toString().startsWith("Sydney"));
        steps.dialog(FlightInfoDialogFragment.class).dismiss();

        // Picks the same row whose info was shown, so the cart must name that flight.
        steps.pickJourney(R.id.departure_list, 1);
        List<String> cart = steps.cartLines();
        assertTrue(cart.toString(), cart.get(0).startsWith("Sydney - Melbourne " + flight));
        // The cart's last line is the total, in the route's currency.
        assertTrue(cart.toString(), cart.get(cart.size() - 1).matches("AUD[\\d,.]+"));

        // Moving to the passengers step must keep the cart and show one passenger panel.
        steps.next(PassengersFragment.class);
        assertEquals("Passenger 1 of 1", ((TextView) steps.panel(0).findViewById(R.id.input_header_title)).getText().toString());
        assertTrue(steps.cartLines().get(0).startsWith("Sydney - Melbourne " + flight));
    }

    /** A row that showed a discounted fare, reused for a journey that is sold out (no fares), shows no earlier price. */
    @Test
    public void aSoldOutJourneyShowsNoStruckThroughPrice() {
        BookingSteps steps = new BookingSteps(startMain()).openBooking();
        steps.search("SIN", "BKK", DEPARTURE, null, 1, 0, 0, "SAVE10");
        ListView list = (ListView) steps.view(R.id.departure_list);
        JourneyListAdapter adapter = (JourneyListAdapter) list.getAdapter();
        // Empties the fares of every segment of the second journey directly on the adapter's
        // model, so the adapter renders it as sold out.
        for (Segment segment : adapter.getItem(1).Segments) {
            segment.Fares = new Fare[0];
        }
        // Row 0 is built without a view to reuse, and with the promotion applied it shows its
        // earlier price.
        View row = adapter.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.original_price).getVisibility());

        // Binds journey 1 into the same row view, so the adapter must hide the earlier price
        // itself rather than leave it from the previous bind.
        adapter.getView(1, row, list);
        assertEquals("Sold out", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.original_price).getVisibility());
    }

    /** With the first flight sold out (no fares), sorting by fare moves every journey; the chosen one stays chosen. */
    @Test
    public void sortingKeepsTheChosenJourney() {
        BookingSteps steps = new BookingSteps(startMain()).openBooking();
        steps.search("SYD", "MEL", DEPARTURE, null, 1, 0, 0, null);
        ListView list = (ListView) steps.view(R.id.departure_list);
        JourneyListAdapter adapter = (JourneyListAdapter) list.getAdapter();
        // The first journey loses its fares, so sorting by fare is expected to move it and shift
        // the rows after it.
        for (Segment segment : adapter.getItem(0).Segments) {
            segment.Fares = new Fare[0];
        }
        // The row text is recorded before picking, so it can be found again after the list
        // reorders.
        String chosen = steps.journeys(R.id.departure_list).get(1);
        steps.pickJourney(R.id.departure_list, 1);

        steps.click(R.id.depart_sort);
        steps.pickFromList("fare");
        // getSelectedIndex must follow the chosen journey to its new position, so the row there
        // must still read as the recorded one.
        assertEquals(chosen, steps.journeys(R.id.departure_list).get(adapter.getSelectedIndex()));
    }

    @Test
    public void aSearchWithoutArrivalAsksForOne() {
        BookingSteps steps = new BookingSteps(startMain()).openBooking();
        steps.pickStation(R.id.row_departure_station, "SIN");
        steps.pickDate(R.id.row_departure_date, DEPARTURE);
        // Only the departure station and date are set before Next.
        steps.click(R.id.btn_next);

        assertEquals("Please select an arrival airport.", alertMessage());
        BookingSteps.closeAlert();
        // Once the alert is closed, the flow must still be on the search step.
        steps.waitForStep(SearchFlightFragment.class);
    }

    @Test
    public void aPromotionCodeIsDroppedOnARouteWithoutPromotions() {
        BookingSteps steps = new BookingSteps(startMain()).openBooking();
        steps.enterPromoCode("SAVE10");
        // Before any station is chosen, the entered code shows on the btn_previous view.
        assertEquals("SAVE10", steps.text(R.id.btn_previous));
        steps.pickStation(R.id.row_departure_station, "SIN");
        steps.pickStation(R.id.row_arrival_station, "PER");
        // Choosing a route from SIN to PER hides the code; "not visible" allows either GONE or
        // INVISIBLE.
        assertNotEquals(View.VISIBLE, steps.view(R.id.btn_previous).getVisibility());

        steps.pickDate(R.id.row_departure_date, DEPARTURE);
        // Toggles the round-trip box; only a departure date has been picked.
        steps.click(R.id.chb_roundtripbox);
        steps.click(R.id.btn_next);
        steps.waitForStep(com.pribenix.android.fragments.booking.selectflight.SelectFlightFragment.class);
        assertNotEquals(View.VISIBLE, steps.view(R.id.txt_promo_code_applied).getVisibility());
        for (String journey : steps.journeys(R.id.departure_list)) {
            // No row may show an earlier price once the code has been dropped.
            assertFalse(journey, journey.contains("was"));
        }
    }

    @Test
    public void aSavedSearchKeepsTwoInfants() {
        SearchFlightForm saved = new SearchFlightForm();
        saved.numAdults = 2;
        saved.numInfants = 2;
        // Writes the form to preferences before the main screen starts, so opening the booking
        // flow restores it.
        saved.saveToPreferences();

        BookingSteps steps = new BookingSteps(startMain()).openBooking();
        // Two infants with two adults must come back as two, not capped lower.
        assertEquals(2, ((NumberPicker) steps.view(R.id.numberPickerInfants)).getValue());
    }

    @Test
    public void theCalendarMarksTheChosenDayOnlyInItsYear() {
        BookingSteps steps = new BookingSteps(startMain()).openBooking();
        steps.pickDate(R.id.row_departure_date, DEPARTURE);

        // Opens the departure calendar a year after the chosen date.
        CalendarView nextYear = steps.openCalendarAt(R.id.row_departure_date, DEPARTURE.plusYears(1));
        // The same day of the month one year on must use the plain cell class named MyCell rather
        // than the class for a chosen day.
        assertEquals("MyCell", BookingSteps.dayCell(nextYear, DEPARTURE.getDayOfMonth()).getClass().getSimpleName());
    }

    /**
     * For "SYD 07:00 - MEL 08:30 | 05 Mon, JQ501 | AUD1,234.50", the third part is "AUD1,234.50";
     * nothing follows " was ", so the whole part is kept; stripping everything except digits and
     * dots gives "1234.50", which is 1234.5.
     */
    private static double price(String journey) {
        return Double.parseDouble(journey.split(" \\| ")[2].split(" was ")[0].replaceAll("[^\\d.]", ""));
    }
}
