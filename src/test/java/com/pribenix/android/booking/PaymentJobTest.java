/*
 * Drives the app through a one-way, one-adult booking with the BookingSteps helper and checks what
 * happens at the card payment step: a paid booking, a DCC offer, a declined card followed by 3-D
 * Secure, and a 3-D Secure page that fails to load. Each test starts with toPayment, which leaves
 * the app on PaymentFragment; the payment outcome is then checked on the confirmation screen with
 * assertBooked and BookingSteps.assertPaid. assertBooked looks the booking up in
 * StandIns.backend() by the shown record locator.
 */
package com.pribenix.android.booking;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pribenix.android.AppTestBase;
import com.pribenix.android.BookingSteps;
import com.pribenix.android.R;
import com.pribenix.android.fragments.booking.addon.AddonFragment;
import com.pribenix.android.fragments.booking.confirmation.ConfirmationFragment;
import com.pribenix.android.fragments.booking.passenger.PassengersFragment;
import com.pribenix.android.fragments.booking.payment.DCCDialogFragment;
import com.pribenix.android.fragments.booking.payment.PaymentFragment;
import com.pribenix.android.fragments.booking.payment.TDSDialogFragmentNew;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;
import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying by card on the Navitaire stand-in (its DCC offer, its 3-D Secure issuer page, a
 * card it declines) and the confirmation with the record locator, whose itinerary is e-mailed.
 */
public class PaymentJobTest extends AppTestBase {
    /**
     * Computed once when the class loads, so every test searches the same day, and pickDate fails
     * if that day cannot be picked in the calendar.
     */
    private static final LocalDate DEPARTURE = LocalDate.now().plusDays(12);

    @Test
    public void aCardPaymentEndsOnTheConfirmationWithTheRecordLocator() {
        BookingSteps steps = toPayment("Beth", "Lim");
        steps.enterCard("4111111111111111", "Beth Lim", "123");
        // In the price panel the fee label is followed by its amount text, so index + 1 of the
        // label gives that amount.
        List<String> price = rows(steps.view(R.id.pay_price_panel));
        assertTrue(price.toString(), price.contains("Visa card processing fee"));
        List<String> cart = steps.cartLines();
        // cartLines joins a horizontal row's texts with spaces, so the cart row reads as the
        // label, a space, then the same amount the payment panel shows.
        assertTrue(cart.toString(), cart.contains("Visa card processing fee " + price.get(price.indexOf("Visa card processing fee") + 1)));
        String shown = steps.text(R.id.pay_price_group_price);
        // Both sides go through amount, which keeps only digits and dots, so differing currency
        // prefixes or formats still compare; the cart's last row is taken as its total.
        assertEquals(amount(cart.get(cart.size() - 1)), amount(shown), 0.001);

        steps.click(R.id.btn_next);
        steps.waitForStep(ConfirmationFragment.class);
        assertBooked(steps, "Lim");
        steps.assertPaid(shown);

        steps.click(R.id.btn_email_pdf_itinerary);
        // The itinerary mail finishes in the background, so the test waits for the alert before
        // reading its message.
        waitFor("the itinerary mailed", () -> alertMessage() != null);
        assertEquals("Your itinerary has been sent to your email address.", alertMessage());
    }

    @Test
    public void aDccOfferIsShownAndPaidInTheCardsCurrency() {
        BookingSteps steps = toPayment("Carl", "Ong");
        steps.enterCard("4111111111134444", "Carl Ong", "123");
        String shown = steps.text(R.id.pay_price_group_price);
        steps.click(R.id.btn_next);

        View offer = steps.dialog(DCCDialogFragment.class).getView();
        assertEquals("Pay in AUD", ((TextView) offer.findViewById(R.id.dcc_pay_in_1)).getText().toString());
        assertEquals("Pay in USD", ((TextView) offer.findViewById(R.id.dcc_pay_in_2)).getText().toString());
        assertTrue(((TextView) offer.findViewById(R.id.dcc_message)).getText().toString().startsWith("Exchange rate: 1.00 AUD = "));
        // Tapping the second option pays in USD; assertPaid then still compares only the digits of
        // the total shown before the offer.
        steps.click(offer.findViewById(R.id.dcc_pay_in_2));

        steps.waitForStep(ConfirmationFragment.class);
        assertBooked(steps, "Ong");
        steps.assertPaid(shown);
    }

    @Test
    public void aDeclinedCardIsReportedAndAnotherPassesThreeDSecure() throws Exception {
        BookingSteps steps = toPayment("Dana", "Koh");
        steps.enterCard("4111111111150002", "Dana Koh", "123");
        steps.click(R.id.btn_next);
        waitFor("the decline", () -> alertMessage() != null);
        assertEquals("Your payment was declined. Please check your card details or use another card.", alertMessage());
        // Closing the decline alert must return to PaymentFragment, where enterCard fills the form
        // again and taps the terms checkbox only if it is not already selected.
        BookingSteps.closeAlert();
        steps.waitForStep(PaymentFragment.class);

        steps.enterCard("378282246343220", "Dana Koh", "123");
        assertTrue(rows(steps.view(R.id.pay_price_panel)).contains("American Express card processing fee"));
        String shown = steps.text(R.id.pay_price_group_price);
        steps.click(R.id.btn_next);
        steps.passThreeDSecure();

        steps.waitForStep(ConfirmationFragment.class);
        assertBooked(steps, "Koh");
        steps.assertPaid(shown);
    }

    /** The 3-D Secure page fails to load twice: the dialog closes on the first error, and the user is told once. */
    @Test
    public void aThreeDSecurePageThatFailsTwiceIsReportedOnce() {
        BookingSteps steps = toPayment("Eve", "Sim");
        steps.enterCard("378282246343220", "Eve Sim", "123");
        steps.click(R.id.btn_next);
        WebView web = steps.dialog(TDSDialogFragmentNew.class).getView().findViewById(R.id.tds_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Two load errors are sent with idle() between them, so the second error arrives after the
        // app has handled the first one.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", "http://localhost/acs");
        BookingSteps.idle();
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", "http://localhost/acs.css");
        BookingSteps.idle();

        assertEquals(steps.main.getString(R.string.tds_error_msg), alertMessage());
        steps.waitForStep(PaymentFragment.class);
    }

    /** A one-way flight for one adult, with the passenger and the contact entered: the payment step. */
    private static BookingSteps toPayment(String firstName, String lastName) {
        BookingSteps steps = new BookingSteps(startMain()).openBooking();
        steps.search("SYD", "MEL", DEPARTURE, null, 1, 0, 0, null);
        steps.next(PassengersFragment.class);
        // The lone adult's panel is index 0, so the contact panel that follows it is index 1 in
        // fillContact.
        steps.fillPassenger(0, "MS", firstName, lastName, LocalDate.now().minusYears(30));
        steps.fillContact(1, "MS", firstName, lastName, firstName.toLowerCase() + "@example.com");
        // No add-ons are picked; Next moves straight on to payment.
        steps.next(AddonFragment.class);
        steps.next(PaymentFragment.class);
        return steps;
    }

    /** The confirmation shows the record locator the stand-in committed, for the passenger and the flight. */
    private static void assertBooked(BookingSteps steps, String lastName) {
        List<String> rows = rows(steps.step().getView());
        // The locator is the text right after the "Booking reference" label; if the label were
        // missing, indexOf gives -1, row 0 is read, and the lookup below should find no booking,
        // failing assertNotNull.
        String recordLocator = rows.get(rows.indexOf("Booking reference") + 1);
        BackendStandIn.Booking booking = StandIns.backend().bookings.get(recordLocator);
        assertNotNull(rows.toString(), booking);
        assertEquals(lastName, booking.names().get(0).lastName());
        assertEquals("SYD", booking.origin());
        assertTrue(rows.toString(), rows.contains("SYD - MEL"));
    }

    private static double amount(String price) {
        // Keeps only digits and dots, e.g. "SGD434.70" becomes 434.7; text with no digits makes
        // parseDouble throw.
        return Double.parseDouble(price.replaceAll("[^\\d.]", ""));
    }

    /** The texts shown under the view, in order. */
    private static List<String> rows(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Unlike BookingSteps.rows, this walk is depth-first and keeps hidden views too, and a
        // Button counts because it is a TextView.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
