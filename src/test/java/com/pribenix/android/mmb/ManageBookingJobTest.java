/*
 * Runs the My Flights retrieval and the manage-booking screens under Robolectric. startMainScreen
 * builds MainActivity and keeps its controller in mainScreen, so later steps can pause, stop,
 * restart, resume or recreate it. Robolectric only records a started activity and does not launch
 * it, so retrieve waits for MainActivity's started intent, stops the main screen and builds
 * MMBActivity from that intent. Screen state is read as plain text through allText, which joins
 * every visible TextView under a view. Because replies arrive asynchronously, each step is polled
 * with waitFor until the expected text or view appears. cards, dialog and cartTotal locate the
 * overview cards, the shown dialog fragment and the cart balance.
 */
package com.pribenix.android.mmb;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pribenix.android.AppTestBase;
import com.pribenix.android.R;
import com.pribenix.android.activities.MMBActivity;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.models.booking.LocSSR;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the My Flights drawer item, against the stand-ins' seeded bookings: a booking
 * retrieved by name and record locator and managed in MMBActivity, then checked in (ICTS document
 * check, a bag and its payment, dangerous goods declaration) down to its stored boarding pass.
 */
public class ManageBookingJobTest extends AppTestBase {
    /**
     * Set by startMainScreen in each test; the lifecycle calls made on it stand in for the main
     * screen being covered, returned to or rebuilt.
     */
    private ActivityController<MainActivity> mainScreen;

    @Test
    public void retrievesABookingListsItAndShowsItsItinerary() {
        MainActivity main = startMainScreen();
        MMBActivity mmb = retrieve(main, "Tom", "Lee", "PBX7AU");
        assertTrue(allText(mmb, R.id.mmb_overview_container).contains("Sydney - Melbourne"));

        // The first overview card opens the itinerary.
        cards(mmb).getChildAt(0).performClick();
        waitFor("the itinerary", () -> allText(mmb, R.id.detail_container).contains("Tom Lee"));
        assertTrue(allText(mmb, R.id.detail_container).contains("SYD - MEL"));
        mmb.onBackPressed();
        // Pressing Back leaves the itinerary and shows the overview again in the same activity.
        waitFor("the overview again", () -> allText(mmb, R.id.mmb_overview_container).contains("PBX7AU"));

        // Back on My Flights (each time the booking's overview closes) the booking is listed;
        // tapping it fetches it afresh before opening it.
        ViewGroup list = main.findViewById(R.id.myflights_retrieved_bookings_container);
        // Starts as the retrieved screen; each round finishes the current overview, returns to My
        // Flights, taps the listed booking and builds the newly started MMBActivity, so the second
        // round checks a booking reopened from the list.
        Activity overview = mmb;
        for (int back = 0; back < 2; back++) {
            overview.finish();
            // Restarting and resuming the main screen brings My Flights back into the foreground,
            // where the list refreshes.
            mainScreen.restart().resume();
            waitFor("the listed booking", () -> allText(list).contains("PBX7AU"));
            assertTrue(allText(list).contains("Sydney - Melbourne"));
            list.getChildAt(0).performClick();
            // peekNextStartedActivity does not consume the intent, so the assertion below can read
            // it again.
            waitFor("the refreshed booking", () -> shadowOf(main).peekNextStartedActivity() != null);
            mainScreen.pause().stop();
            assertEquals(MMBActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
            // getNextStartedActivity consumes the intent, so in the next round peek sees only the
            // next start.
            overview = Robolectric.buildActivity(MMBActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        }
    }

    /** A listed booking is tapped, then My Flights is rebuilt (as on a rotation) before the failed refresh answers. */
    @Test
    public void aRefreshAnsweringAfterMyFlightsWasRebuiltShowsNothing() throws IOException {
        MainActivity main = startMainScreen();
        // Finishing right after retrieval leaves the booking listed on My Flights.
        retrieve(main, "Tom", "Lee", "PBX7AU").finish();
        mainScreen.restart().resume();
        ViewGroup list = main.findViewById(R.id.myflights_retrieved_bookings_container);
        waitFor("the listed booking", () -> allText(list).contains("PBX7AU"));
        // Stopping the StandIns servers makes the refresh triggered by the tap fail.
        StandIns.stopAll();
        try {
            list.getChildAt(0).performClick();
            // The activity is rebuilt before the failed reply is handled.
            mainScreen.recreate();
            // Lets pending work run, so the failed refresh has answered by the time of the check.
            settle();
        } finally {
            // Done in finally so the servers are running again even if a step above throws.
            StandIns.startAll();
        }
        // mainScreen.get() is the rebuilt instance, and it must not have started the MMB screen.
        assertNull(shadowOf(mainScreen.get()).peekNextStartedActivity());
        mainScreen.pause().stop().destroy();
    }

    @Test
    public void aBookingWhoseStoredCopyIsLostIsDeleted() {
        MainActivity main = startMainScreen();
        MMBActivity mmb = retrieve(main, "Tom", "Lee", "PBX7AU");
        // Deletes every file in the app's private storage whose name starts with the record
        // locator and an underscore.
        for (String file : mmb.fileList()) {
            if (file.startsWith("PBX7AU_")) {
                mmb.deleteFile(file);
            }
        }
        // Opening the first card then finds no stored copy, and the MMB screen finishes.
        cards(mmb).getChildAt(0).performClick();
        waitFor("the MMB screen to close", mmb::isFinishing);
        mainScreen.restart().resume();
        // The record locator must then be gone from the My Flights list.
        waitFor("the deleted booking to leave My Flights", () -> !allText(main, R.id.myflights_retrieved_bookings_container).contains("PBX7AU"));
    }

    @Test
    public void anEmptyFieldOrAWrongRecordLocatorFindsNoBooking() {
        MainActivity main = startMainScreen();
        // A last name of a single space counts as empty.
        enterBooking(main, "Tom", " ", "PBX7AU");
        assertEquals("Please fill in the first name, last name and booking reference.", alertMessage());
        // Closes the alert with its OK button before trying again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The record locator differs in its last character, so the lookup answers that no
        // itinerary exists.
        enterBooking(main, "Tom", "Lee", "PBX7AX");
        waitFor("the answer", () -> alertMessage() != null);
        assertEquals(main.getString(R.string.v012_text_itinerary_does_not_exist), alertMessage());
        // Neither attempt may start the MMB screen.
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);
    }

    @Test
    public void checksInWithABagAndShowsTheStoredBoardingPass() {
        MainActivity main = startMainScreen();
        MMBActivity mmb = retrieve(main, "Jane", "Tan", "PBX4SG");
        // The overview shows check-in as open only after the document check has answered.
        waitFor("the document check", () -> allText(mmb, R.id.mmb_overview_container)
                .contains(main.getString(R.string.check_in_status_open)));
        assertTrue(allText(mmb, R.id.mmb_overview_container).contains("Jane Tan"));

        // The second overview card starts check-in.
        cards(mmb).getChildAt(1).performClick();
        waitFor("the passengers", () -> allText(mmb, R.id.detail_container).contains("Jane Tan"));
        click(mmb, R.id.btn_next);

        // A 20 kg bag leaves a balance, so the flow asks for payment.
        waitFor("the add-ons", () -> mmb.findViewById(R.id.addons_group_layout) != null);
        // Expands the add-ons group so its passenger rows exist.
        click(mmb, R.id.addons_group_layout);
        View passenger = mmb.findViewById(R.id.addons_child_item_name);
        // Walks up from the passenger's name view to the first ancestor with a click listener,
        // which is the row that opens the bag dialog.
        while (!passenger.hasOnClickListeners()) {
            passenger = (View) passenger.getParent();
        }
        passenger.performClick();
        settle();
        // The list's items are not all LocSSR; only LocSSR items whose name contains "20 kg" are
        // clicked.
        ListView bags = dialog(mmb).getDialog().findViewById(R.id.list_baggages);
        for (int i = 0; i < bags.getCount(); i++) {
            if (bags.getItemAtPosition(i) instanceof LocSSR && ((LocSSR) bags.getItemAtPosition(i)).name.contains("20 kg")) {
                bags.performItemClick(null, i, i);
            }
        }
        dialog(mmb).dismiss();
        // Polls until the cart's balance shows the bag's price of 25.00.
        waitFor("the bag in the cart", () -> cartTotal(mmb).contains("25.00"));
        click(mmb, R.id.btn_next);

        waitFor("the payment", () -> mmb.findViewById(R.id.txt_pay_card_number) != null);
        ((EditText) mmb.findViewById(R.id.txt_pay_card_number)).setText("4111111111111111");
        ((EditText) mmb.findViewById(R.id.txt_pay_card_holder)).setText("Jane Tan");
        ((EditText) mmb.findViewById(R.id.txt_pay_card_cvv)).setText("123");
        // Opens the expiry date dialog; the date set in it below is three years ahead, so the card
        // is not expired.
        click(mmb, R.id.layout_expiration);
        DialogFragment expiry = dialog(mmb);
        ((DatePicker) expiry.getDialog().findViewById(R.id.datePicker)).updateDate(Calendar.getInstance().get(Calendar.YEAR) + 3, 5, 15);
        expiry.dismiss();
        // The billing country comes from the booking contact; the address is typed in.
        click(mmb, R.id.pay_bill_group);
        ((EditText) mmb.findViewById(R.id.edt_contact_street)).setText("1 Orchard Road");
        ((EditText) mmb.findViewById(R.id.edt_contact_city)).setText("Singapore");
        ((EditText) mmb.findViewById(R.id.edt_contact_zip)).setText("238801");
        // The terms must be accepted before Next continues to the declaration.
        click(mmb, R.id.checkbox_terms);
        click(mmb, R.id.btn_next);

        // Waits until the declaration view exists and has been given its content through
        // loadDataWithBaseURL.
        waitFor("the declaration", () -> mmb.findViewById(R.id.hazmat_webview) != null
                && shadowOf((WebView) mmb.findViewById(R.id.hazmat_webview)).getLastLoadDataWithBaseURL() != null);
        // Robolectric's WebView draws nothing: the page is reported loaded, as a device's WebView does.
        WebView declaration = mmb.findViewById(R.id.hazmat_webview);
        // Calls onPageFinished on the view's own WebViewClient with the asset base URL, so the
        // flow acts as if the page had loaded.
        shadowOf(declaration).getWebViewClient().onPageFinished(declaration, "file:///android_asset/");
        click(mmb, R.id.hazmat_term_layout_1);
        // Both declaration terms are ticked before Next.
        click(mmb, R.id.hazmat_term_layout_2);
        click(mmb, R.id.btn_next);

        // The barcode view appears once check-in has completed.
        waitFor("the boarding pass", () -> mmb.findViewById(R.id.mmb_boarding_pass_barcode) != null);
        assertBoardingPass(mmb);
        mmb.onBackPressed();
        waitFor("the checked-in overview", () -> allText(mmb, R.id.mmb_overview_container)
                .contains(main.getString(R.string.manage_my_booking_checked_in)));
        // The open check-in status must be gone once the overview shows the booking as checked in.
        assertFalse(allText(mmb, R.id.mmb_overview_container).contains(main.getString(R.string.check_in_status_open)));

        // The pass was stored: the boarding pass card shows it again from the database.
        cards(mmb).getChildAt(cards(mmb).getChildCount() - 1).performClick();
        // The last card opens the stored pass, which must carry the same text and barcode as
        // before.
        waitFor("the stored boarding pass", () -> mmb.findViewById(R.id.mmb_boarding_pass_barcode) != null);
        assertBoardingPass(mmb);
        // And the paid bag is in the itinerary.
        mmb.onBackPressed();
        // Waits until the overview has rebuilt its cards before tapping one.
        waitFor("the overview", () -> cards(mmb) != null && cards(mmb).getChildCount() > 0);
        cards(mmb).getChildAt(0).performClick();
        // The itinerary must list the 20 kg bag that was paid for.
        waitFor("the itinerary", () -> allText(mmb, R.id.detail_container).contains("20 kg"));
    }

    @Test
    public void anExpiredPassportStopsCheckIn() {
        MainActivity main = startMainScreen();
        MMBActivity mmb = retrieve(main, "Ana", "Reyes", "PBX2PH");
        waitFor("the document check", () -> allText(mmb, R.id.mmb_overview_container)
                .contains(main.getString(R.string.check_in_status_not_allowed_restrictions)));
        // With check-in not allowed, the second card, which starts check-in, is disabled.
        assertFalse(cards(mmb).getChildAt(1).isEnabled());
    }

    /**
     * Checks the pass text for the passenger, the route and a seat such as "Seat 12C", a row
     * number and a letter from A to F, and requires a drawn barcode image.
     */
    private static void assertBoardingPass(MMBActivity mmb) {
        String pass = allText(mmb, R.id.detail_container);
        // (?s) lets .* run across the newlines that allText puts between views.
        assertTrue(pass, pass.contains("Jane Tan") && pass.contains("Singapore - Bangkok") && pass.matches("(?s).*Seat \\d+[A-F].*"));
        assertNotNull(((ImageView) mmb.findViewById(R.id.mmb_boarding_pass_barcode)).getDrawable());
    }

    /** The balance due that the shopping cart shows when it is opened. */
    private static String cartTotal(MMBActivity mmb) {
        ViewGroup cart = mmb.findViewById(R.id.cart_inner_container);
        // Returns an empty string while the cart is missing or has no rows, so waitFor keeps
        // polling instead of failing; the balance is the last row's cart_price.
        View total = cart == null || cart.getChildCount() == 0 ? null : cart.getChildAt(cart.getChildCount() - 1).findViewById(R.id.cart_price);
        return total == null ? "" : ((TextView) total).getText().toString();
    }

    /** The dialog fragment shown over the screen. */
    private static DialogFragment dialog(MMBActivity mmb) {
        // A copy of the fragment list that grows while it is scanned: each fragment's child
        // fragments are appended, so nested dialog fragments are reached in breadth-first order.
        List<Fragment> fragments = new ArrayList<>(mmb.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            // Only a fragment whose dialog currently exists counts as shown.
            if (fragments.get(i) instanceof DialogFragment && ((DialogFragment) fragments.get(i)).getDialog() != null) {
                return (DialogFragment) fragments.get(i);
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        // Reached only after every fragment at every depth has been checked.
        throw new AssertionError("no dialog shown");
    }

    private static void enterBooking(MainActivity main, String first, String last, String recordLocator) {
        // Opens the My Flights drawer item each time, so the form is reached again after an alert.
        click(main, R.id.item_myflights);
        ((EditText) main.findViewById(R.id.txt_myflights_fn)).setText(first);
        ((EditText) main.findViewById(R.id.txt_myflights_ln)).setText(last);
        ((EditText) main.findViewById(R.id.txt_myflights_reference)).setText(recordLocator);
        click(main, R.id.btn_myflights_retrieve);
    }

    private MainActivity startMainScreen() {
        // setup takes the activity through create, start and resume.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return mainScreen.get();
    }

    /** Retrieves the booking from My Flights and opens the MMB screen that the app starts for it over My Flights. */
    private MMBActivity retrieve(MainActivity main, String first, String last, String recordLocator) {
        enterBooking(main, first, last, recordLocator);
        // Waits for the start request, which Robolectric records without launching the activity.
        waitFor("the MMB screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The main screen goes to the background before the MMB screen is built, as it would when
        // a new screen covers it.
        mainScreen.pause().stop();
        MMBActivity mmb = Robolectric.buildActivity(MMBActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The overview is ready once it shows the record locator.
        waitFor("the overview", () -> allText(mmb, R.id.mmb_overview_container).contains(recordLocator));
        return mmb;
    }

    private static ViewGroup cards(MMBActivity mmb) {
        // The overview container's children are the cards, indexed in the order the tests use:
        // itinerary first, check-in second, boarding pass last.
        return mmb.findViewById(R.id.mmb_overview_container);
    }

    private static String allText(Activity activity, int id) {
        return allText(activity.findViewById(id));
    }

    /** The text of every shown TextView under the view, one a line. */
    private static String allText(View view) {
        // Hidden or missing views contribute nothing, so text in GONE views never satisfies a
        // contains check.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Buttons are TextViews too, so their labels are included; a view that is neither a
            // TextView nor a ViewGroup contributes nothing.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
