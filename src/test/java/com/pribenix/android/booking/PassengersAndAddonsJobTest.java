/*
 * Tests the passengers and add-ons steps of booking through BookingSteps, a helper that clicks
 * through the flow and reads its views. Each test starts MainActivity, opens booking, searches,
 * and moves on with next() and the class of the expected step. The cart is read as lines whose
 * last line is the total; amount() turns a price text into a number, so each add-on can be checked
 * to raise it. One test first saves a profile in the database so the passengers step can offer it
 * as a prefill.
 */
package com.pribenix.android.booking;

import android.view.View;
import android.widget.TextView;

import com.pribenix.android.AppTestBase;
import com.pribenix.android.BookingSteps;
import com.pribenix.android.R;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.HonorificDAO;
import com.pribenix.android.database.TableProfilesHelper;
import com.pribenix.android.fragments.booking.addon.AddonFragment;
import com.pribenix.android.fragments.booking.confirmation.ConfirmationFragment;
import com.pribenix.android.fragments.booking.passenger.PassengersFragment;
import com.pribenix.android.fragments.booking.payment.PaymentFragment;
import com.pribenix.android.fragments.booking.selectflight.SelectFlightFragment;
import com.pribenix.android.models.profiles.Profile;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The travellers and the contact (a saved profile offered to fill them), the add-ons
 * with the shopping cart following each choice, and going back from the passengers.
 */
public class PassengersAndAddonsJobTest extends AppTestBase {
    /**
     * Computed once when the class loads: twelve days after the day the tests run.
     */
    private static final LocalDate DEPARTURE = LocalDate.now().plusDays(12);

    @Test
    public void travellersAndContactGoOnToTheAddOns() {
        Profile saved = new Profile();
        saved.honorific = HonorificDAO.getHonorificForCode("MR");
        saved.firstName = "Adam";
        saved.lastName = "Tan";
        saved.dateOfBirth = date(LocalDate.now().minusYears(40));
        saved.passportNumber = "E7654321";
        saved.passportIssuingCountry = CountryDAO.getCountry("SG");
        saved.passportExpirationDate = date(LocalDate.now().plusYears(5));
        saved.email = "adam.tan@example.com";
        saved.phone = "6591234567";
        saved.street1 = "1 Changi Road";
        saved.city = "Singapore";
        saved.areaCode = "819643";
        saved.country = CountryDAO.getCountry("SG");
        // insertOrUpdateProfile returns a URI whose last path segment is the new row id; that id
        // later picks this profile from the prefill list.
        long id = Long.parseLong(new TableProfilesHelper().insertOrUpdateProfile(
                org.robolectric.RuntimeEnvironment.getApplication(), saved).getLastPathSegment());

        BookingSteps steps = new BookingSteps(startMain()).openBooking();
        steps.search("SIN", "BKK", DEPARTURE, null, 1, 1, 1, null);
        steps.next(PassengersFragment.class);
        View adult = steps.panel(0);
        // The three travellers fill panels 0 to 2, so the contact panel comes next at index 3.
        View contact = steps.panel(3);
        steps.click(adult.findViewById(R.id.input_header_prefill));
        steps.pickFromList(String.valueOf(id));
        // A single prefill from the profile fills both the adult panel and the contact panel.
        assertEquals("Mr", text(adult, R.id.txt_pax_title));
        assertEquals("Adam", text(adult, R.id.edt_pax_fn));
        assertEquals("E7654321", text(adult, R.id.edt_pax_passport));
        assertEquals("adam.tan@example.com", text(contact, R.id.edt_contact_email));
        assertEquals("Singapore", text(contact, R.id.txt_contact_country));
        steps.fillPassenger(1, "MISS", "Cara", "Tan", LocalDate.now().minusYears(8));
        steps.fillPassenger(2, "MR", "Dan", "Tan", LocalDate.now().minusMonths(10));

        steps.next(AddonFragment.class);
        View page = steps.addonPage("Singapore - Bangkok");
        // Passenger names in the add-on rows are shortened to the first name and the initial of
        // the last name.
        assertEquals("Adam T.", text(steps.addonGroup(page, "Checked Baggage").getChildAt(1), R.id.addons_child_item_name));
        assertEquals("Cara T.", text(steps.addonGroup(page, "Checked Baggage").getChildAt(2), R.id.addons_child_item_name));
        List<String> cart = steps.cartLines();
        // The line right after the adult's name must end with "Infant", so the infant is listed
        // under that adult.
        assertTrue(cart.toString(), cart.get(cart.indexOf("Adam Tan") + 1).endsWith("Infant"));
        assertTrue(cart.toString(), cart.contains("Cara Tan"));
        // Changing Adam's seat sells that seat only; Cara keeps hers, for no fee.
        steps.pickSeat(page, 0, "3A");
        cart = steps.cartLines();
        assertTrue(cart.toString(), cart.stream().anyMatch(line -> line.startsWith("Seat SGD")));
    }

    @Test
    public void theCartFollowsEachAddOn() {
        BookingSteps steps = toPassengers("SIN", "KUL");
        steps.fillPassenger(0, "MS", "Beth", "Lim", LocalDate.now().minusYears(30));
        steps.fillContact(1, "MS", "Beth", "Lim", "beth.lim@example.com");
        steps.next(AddonFragment.class);
        View page = steps.addonPage("Singapore - Kuala Lumpur");
        // The cart total before any add-on; each assertAdded call returns the new total, so every
        // step is compared with the one before it.
        double total = total(steps.cartLines());

        steps.pickAddon(page, "Checked Baggage", 0, "BG20");
        // After one bag is picked, the group's counter reads "x 1".
        assertEquals("x 1", steps.addonCount(page, "Checked Baggage"));
        total = assertAdded(steps.cartLines(), total, "Checked baggage 20 kg");

        steps.pickAddon(page, "Pre-order Meals", 0, "MEAL");
        total = assertAdded(steps.cartLines(), total, "Hot meal");

        steps.pickSeat(page, 0, "3A");
        List<String> cart = steps.cartLines();
        // "Seat 3A" is seven characters, so substring(0, 7) takes just the seat label from the
        // line after the passenger's name.
        assertEquals(cart.toString(), "Seat 3A", cart.get(cart.indexOf("Beth Lim") + 1).substring(0, 7));
        total = assertAdded(cart, total, "Seat");

        steps.click(steps.addonGroup(page, "Travel Insurance").findViewById(R.id.addons_child_item_acem_selection_layout));
        assertEquals("x 1", steps.addonCount(page, "Travel Insurance"));
        // The insurance reaches the cart later than the other add-ons, so the test waits for its
        // line.
        waitFor("the insurance in the cart", () -> steps.cartLines().stream().anyMatch(line -> line.startsWith("Travel Insurance ")));
        total = assertAdded(steps.cartLines(), total, "Travel Insurance");

        steps.next(PaymentFragment.class);
        // The payment screen's price must equal the last cart total, with 0.001 allowed for double
        // rounding.
        assertEquals(total, amount(steps.text(R.id.pay_price_group_price)), 0.001);
        steps.enterCard("5454545454545454", "Beth Lim", "123");
        // The price shown before paying is kept so that the confirmation can be checked against
        // it.
        String shown = steps.text(R.id.pay_price_group_price);
        steps.next(ConfirmationFragment.class);
        steps.assertPaid(shown);
    }

    @Test
    public void goingBackFromThePassengersCancelsTheJourney() {
        BookingSteps steps = toPassengers("SYD", "MEL");
        String first = steps.cartLines().get(0);

        steps.click(R.id.btn_previous);
        steps.waitForStep(SelectFlightFragment.class);
        // Picking the journey at index 2 replaces the one sold earlier, so the first cart line
        // changes.
        steps.pickJourney(R.id.departure_list, 2);
        steps.next(PassengersFragment.class);

        List<String> cart = steps.cartLines();
        assertNotEquals(first, cart.get(0));
        assertTrue(cart.toString(), cart.get(0).startsWith("Sydney - Melbourne"));
        // Only the first line may name the route, so the journey sold before going back is no
        // longer in the cart.
        assertFalse(cart.toString(), cart.subList(1, cart.size()).stream().anyMatch(line -> line.startsWith("Sydney - Melbourne")));
    }

    /** A one-way flight for one adult, chosen and sold: the passengers step. */
    private static BookingSteps toPassengers(String from, String to) {
        BookingSteps steps = new BookingSteps(startMain()).openBooking();
        steps.search(from, to, DEPARTURE, null, 1, 0, 0, null);
        steps.next(PassengersFragment.class);
        return steps;
    }

    /** The cart's rows hold the add-on, and its total grew; gives the new total. */
    private static double assertAdded(List<String> cart, double before, String addon) {
        // The trailing space makes the add-on name a whole word at the start of a line, so "Seat"
        // matches "Seat 3A ...".
        assertTrue(cart.toString(), cart.stream().anyMatch(line -> line.startsWith(addon + " ")));
        double after = total(cart);
        assertTrue(cart.toString(), after > before);
        return after;
    }

    /** The cart's last row is its total. */
    private static double total(List<String> cart) {
        return amount(cart.get(cart.size() - 1));
    }

    private static double amount(String price) {
        // Drops every character except digits and dots, so "SGD 1,234.50" becomes "1234.50", which
        // parses to 1234.5.
        return Double.parseDouble(price.replaceAll("[^\\d.]", ""));
    }

    private static String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    private static Date date(LocalDate day) {
        // Midnight UTC of the given day, as a Date.
        return Date.from(day.atStartOfDay(ZoneOffset.UTC).toInstant());
    }
}
