/*
 * Drives the account screen of MainActivity through the helpers of AppTestBase. openAccount taps
 * the drawer's account button, logIn fills and submits the login form, and waitForAccount polls
 * until the account layout shows a name. Pages reached from the account rows are built as
 * DetailsActivity from the intent MainActivity last started, so openPage must follow a click that
 * starts one. A save goes through the page's menu item and counts as done once a snackbar appears.
 */
package com.pribenix.android.jobs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribenix.android.AppTestBase;
import com.pribenix.android.BookingSteps;
import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.booking.AccountSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log in from the drawer's account button, update the profile and the card, log out. */
public class AccountJobTest extends AppTestBase {

    /** The account session is the app's static state: each test begins logged out. */
    @Before
    public void logOut() {
        AccountSession.clearSession();
    }

    private static MainActivity openAccount() {
        MainActivity main = startMain();
        click(main, R.id.drawer_profile_button);
        return main;
    }

    private static void logIn(MainActivity main, String email, String password) {
        ((EditText) main.findViewById(R.id.profile_login_email)).setText(email);
        ((EditText) main.findViewById(R.id.profile_login_password)).setText(password);
        click(main, R.id.profile_login_button);
    }

    private static void waitForAccount(MainActivity main, String name) {
        // Both conditions must hold: the account layout is visible and shows the name. startsWith
        // lets a first name alone, as changeTheCard passes, match the longer full name on screen.
        waitFor("the account of " + name, () -> main.findViewById(R.id.profile_account_layout).getVisibility() == View.VISIBLE
                && ((TextView) main.findViewById(R.id.profile_account_name)).getText().toString().startsWith(name));
    }

    /** Opens the account page on the given tab, as the account screen's rows do. */
    private static DetailsActivity openPage(MainActivity main, int row) {
        click(main, row);
        // getNextStartedActivity returns the intent the click queued, and setup takes the page
        // through create, start and resume. settle is called before the page is returned, so
        // callers see it after its pending work.
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return page;
    }

    private static void save(DetailsActivity page, String what) {
        shadowOf(page).clickMenuItem(R.id.action_account_save);
        // A snackbar is the only success signal. aProfileUpdateTheMiddlewareRefusesShowsNoSuccess
        // relies on its absence to detect a refused save.
        waitFor(what + " saved", () -> page.findViewById(R.id.snackbar_text) != null);
    }

    @Test
    public void logInChangeTheProfileLogOutAndInAgain() {
        MainActivity main = openAccount();
        logIn(main, "jane.tan@example.com", "Tiger2024!");
        waitForAccount(main, "Jane Tan");

        DetailsActivity profile = openPage(main, R.id.profile_account_profile);
        ((EditText) profile.findViewById(R.id.edt_pax_ln)).setText("Tan-Wong");
        save(profile, "the profile");

        click(main, R.id.profile_logout_button);
        assertEquals(View.VISIBLE, main.findViewById(R.id.profile_login_layout).getVisibility());
        // Logging in again must show the changed surname, which proves the update outlived the
        // session that saved it.
        logIn(main, "jane.tan@example.com", "Tiger2024!");
        waitForAccount(main, "Jane Tan-Wong");
    }

    @Test
    public void changeTheCard() {
        MainActivity main = openAccount();
        logIn(main, "jane.tan@example.com", "Tiger2024!");
        waitForAccount(main, "Jane");

        DetailsActivity payment = openPage(main, R.id.profile_account_payment);
        EditText number = payment.findViewById(R.id.account_payment_card_number);
        // This number differs only in its last digit from the one accepted below. The save is
        // refused with an alert rather than a snackbar.
        number.setText("5555555555554445");
        shadowOf(payment).clickMenuItem(R.id.action_account_save);
        assertEquals(payment.getString(R.string.v000_invalid_credit_card_number), alertMessage());
        number.setText("5555555555554444");
        save(payment, "the card");

        // Opening the payment page afresh reads the card back, which shows that the saved number
        // was kept.
        DetailsActivity again = openPage(main, R.id.profile_account_payment);
        assertEquals("5555555555554444", ((EditText) again.findViewById(R.id.account_payment_card_number)).getText().toString());
    }

    @Test
    public void aProfileUpdateTheMiddlewareRefusesShowsNoSuccess() {
        MainActivity main = openAccount();
        logIn(main, "jane.tan@example.com", "Tiger2024!");
        waitForAccount(main, "Jane Tan");

        DetailsActivity profile = openPage(main, R.id.profile_account_profile);
        ((EditText) profile.findViewById(R.id.edt_pax_ln)).setText("Tan-Wong");
        // Replacing the static token makes the save go out with a session the middleware refuses.
        AccountSession.token = "expired-token";
        shadowOf(profile).clickMenuItem(R.id.action_account_save);
        // Idling lets the request finish, so a missing snackbar means a refusal and not a save
        // still in flight.
        BookingSteps.idle();
        assertNull(profile.findViewById(R.id.snackbar_text));
    }

    @Test
    public void theSavedLoginSignsInAgainAtTheNextStart() {
        logIn(openAccount(), "tom.lee@example.com", "Kangaroo#7");
        waitFor("the login", () -> AccountSession.user != null);
        // Only the in-memory session is cleared and the saved login stays, so the next start of
        // MainActivity signs in by itself.
        AccountSession.clearSession();

        MainActivity next = openAccount();
        waitForAccount(next, "Tom Lee");
    }

    @Test
    public void anEmptyEmailOrAWrongPasswordIsRefused() {
        MainActivity main = openAccount();
        logIn(main, "", "Kangaroo#7");
        assertEquals(main.getString(R.string.v000_invalid_email_address_missing), alertMessage());
        // The password differs only in case from the one accepted in the previous test, so the
        // refusal comes from the login check and not from an empty field.
        logIn(main, "tom.lee@example.com", "kangaroo#7");
        waitFor("the refusal", () -> main.getString(R.string.account_login_failed).equals(alertMessage()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.profile_login_layout).getVisibility());
    }
}
