/*
 * Books a one-way flight for one adult through BookingSteps up to the confirmation. It then checks
 * three reports the flow makes on the side: the page events received, the screen name last set on
 * the application's tracker, and the purchase reports LoadServerStandIn collects. Prices are read
 * on the payment screen before and after the card is entered, because the two load-server reports
 * carry different amounts. pages and summary turn the received data into a set and strings for the
 * assertions to compare.
 */
package com.pribenix.android.reporting;

import com.google.gson.JsonObject;
import com.pribenix.android.AppTestBase;
import com.pribenix.android.BookingSteps;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.fragments.booking.addon.AddonFragment;
import com.pribenix.android.fragments.booking.confirmation.ConfirmationFragment;
import com.pribenix.android.fragments.booking.passenger.PassengersFragment;
import com.pribenix.android.fragments.booking.payment.PaymentFragment;
import com.pritarel.navitaire.booking.Booking;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import standin.BoxeverStandIn;
import standin.LoadServerStandIn;

import static org.junit.Assert.assertEquals;

/** What the booking flow reports in the background, to Boxever, analytics and the load server. */
public class BackgroundReportingTest extends AppTestBase {

    @Test
    public void aPaidBookingIsReportedToBoxeverAnalyticsAndTheLoadServer() throws InterruptedException {
        BookingSteps steps = new BookingSteps(startMain()).openBooking();
        // A null second date and the counts 1, 0, 0 are what the search event later reports as OW
        // and 1-0-0.
        steps.search("SIN", "KUL", LocalDate.now().plusDays(9), null, 1, 0, 0, null);
        steps.pickJourney(R.id.departure_list, 0);
        steps.next(PassengersFragment.class);
        steps.fillPassenger(0, "MR", "Adam", "Tan", LocalDate.now().minusYears(40));
        steps.fillContact(1, "MR", "Adam", "Tan", "adam.tan@example.com");
        steps.next(AddonFragment.class);
        steps.next(PaymentFragment.class);
        // The due amount must be read before the card is entered, because entering it changes the
        // shown total that the second report carries.
        String due = steps.text(R.id.pay_price_group_price);
        steps.enterCard("4111111111111111", "Adam Tan", "123");
        String shown = steps.text(R.id.pay_price_group_price);
        steps.next(ConfirmationFragment.class);
        Booking booking = steps.flow().getBookingSession().getBooking();

        Set<String> flow = Set.of("SearchJourney", "SelectFlight", "Passengers", "Addons", "ChargeCardPayment", "Confirmation");
        // waitFor is needed because the events arrive in the background. The exact equality after
        // it also rules out any extra page.
        waitFor("each step reported to Boxever", () -> pages().containsAll(flow));
        assertEquals(flow, pages());
        JsonObject search = BoxeverStandIn.received().stream().filter(event -> "SearchJourney".equals(event.get("page").getAsString())).findFirst().get();
        // With the search above, the joined fields read SIN-KUL OW 1-0-0.
        assertEquals("SIN-KUL OW 1-0-0", search.get("origin").getAsString() + "-" + search.get("destination").getAsString()
                + " " + search.get("flight_type").getAsString() + " " + search.get("pax").getAsString());

        assertEquals(steps.main.getString(R.string.ga_orderconfirmationfragment),
                ((TigerApplication) steps.main.getApplication()).getTracker().get("&cd"));

        // The size check fails if fewer than two reports arrived before awaitReports gave up.
        List<Map<String, String>> reports = LoadServerStandIn.awaitReports(2, 10000);
        assertEquals(2, reports.size());
        // Before the payment the booking's total; after it what the card paid, the total shown with the card fee.
        assertEquals("true SIN KUL " + due.replaceAll("[^\\d.]", ""), summary(reports.get(0)));
        assertEquals("false SIN KUL " + shown.replaceAll("[^\\d.]", ""), summary(reports.get(1)));
        // The second report is tied to the committed booking by both its record locator and its
        // booking id.
        assertEquals(booking.getRecordLocator(), reports.get(1).get("recordLocator"));
        assertEquals(String.valueOf(booking.getBookingID()), reports.get(1).get("transactionId"));
    }

    /** The pages of the Boxever events received. */
    private static Set<String> pages() {
        // Collecting into a set drops repeated pages, so a step reported twice still compares
        // equal to the expected set.
        return BoxeverStandIn.received().stream().map(event -> event.get("page").getAsString()).collect(Collectors.toSet());
    }

    private static String summary(Map<String, String> report) {
        // For example, a pending report from SIN to KUL for 123.45 reads true SIN KUL 123.45. The
        // expected side strips everything but digits and dots from the shown price so that it
        // matches.
        return report.get("pending") + " " + report.get("fromAirport") + " " + report.get("toAirport") + " " + report.get("purchaseAmount");
    }
}
