/*
 * Tests the jobs that run at app start against a per-test bucket folder that begins as a copy of
 * the bundled files. The @Before method copies the files into a temporary "json" folder, serves
 * that folder and resets the per-process state. The @After method withdraws the folder, deletes
 * the copies synced into the app's files directory, resets again and reloads the deal locations,
 * so later tests see the bundled data. A test changes a file with write() before a splash start,
 * and that start syncs it. Session tests back-date the booking session and then start the session
 * handler.
 */
package com.pribenix.android;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.booking.AccountSession;
import com.pribenix.android.dao.BlackBoxDAO;
import com.pribenix.android.dao.DealLocationDAO;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.dialog.TigerDualButtonAlertDialog;
import com.pribenix.android.dialog.blackbox.BlackBoxDialog;
import com.pribenix.android.fragments.account.AccountHelper;
import com.pribenix.android.fragments.booking.BookingFlowFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;

import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs that run when the app starts: the silent login and the session keep-alive of
 * MainActivity, a file changed on S3 used at the next start, the version check
 * and the blackbox message. The S3 stand-in serves a copy of the bundled files that each
 * test may change.
 */
public class StartUpJobsTest extends AppTestBase {
    /**
     * The Play Store URI for the app's own package; both update dialogs are expected to start an
     * activity with exactly this data.
     */
    private static final String MARKET = "market://details?id=com.pribenix.android";

    /**
     * TemporaryFolder gives each test a new folder and deletes it afterwards, so one test's file
     * changes never reach another.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The folder being served; read(String) and write() act on it, which is the side the app syncs
     * from.
     */
    private File bucket;

    @Before
    public void serveACopyOfTheFiles() throws IOException {
        bucket = temp.newFolder("json");
        // Only the top-level files are copied. The target folder is new, so Files.copy, which
        // fails on an existing target, meets no clash.
        for (File file : StandIns.S3_FOLDER.listFiles()) {
            Files.copy(file.toPath(), new File(bucket, file.getName()).toPath());
        }
        StandIns.serveS3From(bucket);
        // Each test begins logged out and with the blackbox read afresh.
        newProcess();
    }

    @After
    public void restore() throws IOException {
        StandIns.serveS3From(null);
        // what the next tests' process reads: the bundled files
        File[] synced = new File(RuntimeEnvironment.getApplication().getFilesDir(), "json").listFiles();
        // listFiles returns null when the folder was never created, for example in a test that
        // never started from the splash screen; the null check in the loop condition then skips
        // the deletes.
        for (int i = 0; synced != null && i < synced.length; i++) {
            synced[i].delete();
        }
        newProcess();
        // Reloading after the synced files are gone drops anything a test changed from the cached
        // deal locations, such as the renamed station of aFileChangedOnS3IsUsedAtTheNextStart.
        new DealLocationDAO().loadData();
    }

    @Test
    public void savedCredentialsLogInInTheBackground() {
        // The credentials are saved before MainActivity starts so that its start-up login finds
        // them; it runs in the background, hence the wait on AccountSession.user.
        AccountHelper.saveAccountCredentials("jane.tan@example.com", "Tiger2024!");
        MainActivity main = startMain();
        waitFor("the background login", () -> AccountSession.user != null);
        click(main, R.id.drawer_profile_button);
        assertEquals(View.VISIBLE, main.findViewById(R.id.profile_account_layout).getVisibility());
        assertEquals("Jane Tan", text(main.findViewById(R.id.profile_account_name)));
    }

    @Test
    public void theSessionIsKeptAliveFromItsWarning() throws Exception {
        MainActivity main = startMain();
        // 9 * 60 + 10 = 550 seconds of idle time is expected to bring the expiry warning. The next
        // test uses 610 seconds and expects the session to have expired instead.
        BookingSession session = loggedOnSession(main, Duration.ofSeconds(9 * 60 + 10));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.v000_text_session_will_expire), text(warning.findViewById(R.id.message)));

        // The refresh is detected by the session timestamp moving past this value after OK is
        // clicked.
        long before = session.getTimestamp();
        warning.findViewById(R.id.btn_ok).performClick();
        waitFor("the session refresh", () -> session.getTimestamp() > before);
        assertFalse(warning.isShowing());
        assertTrue(session.isLoggedOn());
    }

    @Test
    public void anExpiredSessionRestartsTheBooking() throws Exception {
        MainActivity main = startMain();
        BookingSession session = loggedOnSession(main, Duration.ofSeconds(10 * 60 + 10));
        String expired = main.getString(R.string.v000_text_session_expired);
        // Every dialog shown is searched, not only the latest, for a TigerAlertDialog carrying the
        // expiry text.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof TigerAlertDialog
                && expired.equals(text(dialog.findViewById(R.id.message)))));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BookingFlowFragment);
        assertFalse(session.isLoggedOn());
    }

    @Test
    public void aFileChangedOnS3IsUsedAtTheNextStart() throws IOException {
        // The first start syncs the unchanged files. After the edit, the second start downloads
        // the changed file into files/json, and only the third start, whose Home is checked, reads
        // it.
        startFromSplash();
        // replaceFirst changes only the first quoted "Singapore" value in the bucket copy.
        write("deal_locations.json", read("deal_locations.json").replaceFirst("\"Singapore\"", "\"Singapore Changi\""));
        startFromSplash();
        assertTrue(read(new File(RuntimeEnvironment.getApplication().getFilesDir(), "json/deal_locations.json")).contains("Singapore Changi"));
        MainActivity main = startFromSplash();
        // Home shows the departure name in lower case, so the changed "Singapore Changi" is
        // expected as "singapore changi".
        assertEquals("singapore changi", text(main.findViewById(R.id.deals_departing_from)));
    }

    @Test
    public void aNewerVersionOffersTheUpdate() throws IOException {
        // version(2, 1) offers version name "2.0" with a minimum of 1. This gives the two-button
        // dialog, while version(3, 2) in the next test forces the update.
        write("app_version.json", version(2, 1));
        MainActivity main = startFromSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TigerDualButtonAlertDialog);
        assertEquals(main.getString(R.string.v000_text_application_update_available, main.getString(R.string.app_name), "2.0"),
                text(dialog.findViewById(R.id.message)));
        // The right button is the one expected to open the store listing.
        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aVersionBelowTheMinimumMustUpdate() throws IOException {
        write("app_version.json", version(3, 2));
        MainActivity main = startFromSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TigerAlertDialog);
        // The forced update dialog cannot be cancelled, so its OK button is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aDismissableMessageShowsOnce() throws IOException {
        // The message is valid from one day before now to one day after, so it is current whenever
        // the test runs.
        write("blackbox.json", blackBox("runway-1", true));
        startFromSplash();
        // The first start only syncs blackbox.json. Reloading the blackbox lets the start after it
        // read the synced file and show the message.
        newProcess();
        MainActivity main = startFromSplash();
        BlackBoxDialog dialog = blackBoxDialog(main);
        // The title in the file is wrapped in <b> tags, but the shown text is expected without
        // them.
        assertEquals("Runway works", text(dialog.getDialog().findViewById(R.id.message_title)));
        // The content goes to a WebView, so it is checked through the data Robolectric recorded
        // for the last loadDataWithBaseURL call.
        assertTrue(shadowOf((WebView) dialog.getDialog().findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("closed on Sunday"));
        dialog.getDialog().findViewById(R.id.btn_continue).performClick();
        settle();
        // Continue removes the dialog fragment, so the lookup by tag finds nothing.
        assertNull(blackBoxDialog(main));

        newProcess();
        // Even after a fresh read of the blackbox, a dismissed message stays hidden at the next
        // start.
        assertNull(blackBoxDialog(startFromSplash()));
    }

    @Test
    public void aMessageThatCannotBeDismissedShowsAtEachStart() throws IOException {
        write("blackbox.json", blackBox("closure-1", false));
        startFromSplash();
        // Two more starts, each in a new process, must both show the message without a cancel
        // option and without the continue button.
        for (int start = 0; start < 2; start++) {
            newProcess();
            BlackBoxDialog dialog = blackBoxDialog(startFromSplash());
            assertFalse(dialog.isCancelable());
            assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.btn_continue).getVisibility());
        }
    }

    /** A new process of the app: no one is logged in, and the blackbox, kept for the life of the process, is read again. */
    private static void newProcess() {
        AccountSession.clearSession();
        new BlackBoxDAO().loadData();
    }

    /**
     * A Navitaire session, logged on as a flight search does, whose last request was the given
     * time ago (the app's clock is the machine's), then a tick of the session handler.
     */
    private static BookingSession loggedOnSession(MainActivity main, Duration idle) throws Exception {
        BookingSession session = main.getBookingSession();
        main.getBookingService().logon(session);
        session.setTimestamp(System.currentTimeMillis() - idle.toMillis());
        // The back-dating comes after the logon, and the handler starts only then, so its first
        // tick sees the full idle time.
        main.startSessionHandler();
        settle();
        return session;
    }

    private static BlackBoxDialog blackBoxDialog(MainActivity main) {
        // Casting null gives null, so a missing dialog comes back as null, which assertNull relies
        // on.
        return (BlackBoxDialog) main.getSupportFragmentManager().findFragmentByTag(BlackBoxDialog.TAG);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String version(int versionCode, int minimumVersionCode) {
        // For example, version(2, 1) gives versionCode "2", versionName "2.0", minimumVersionCode
        // "1", minimumVersionName "1.0" and minimumSystemVersion "21", all as JSON strings.
        return "{\"deviceType\": \"android\", \"versionCode\": \"" + versionCode + "\", \"versionName\": \"" + versionCode + ".0\","
                + " \"minimumVersionCode\": \"" + minimumVersionCode + "\", \"minimumVersionName\": \"" + minimumVersionCode + ".0\","
                + " \"minimumSystemVersion\": \"21\"}";
    }

    private static String blackBox(String id, boolean dismissable) {
        Instant now = Instant.now();
        // The dates come from Instant.toString, ISO-8601 instants in UTC ending in "Z".
        return "{\"id\": \"" + id + "\", \"title\": {\"en-SG\": \"<b>Runway works</b>\"},"
                + " \"content\": {\"en-SG\": \"<p>Runway 2 is closed on Sunday.</p>\"},"
                + " \"beginDate\": \"" + now.minus(Duration.ofDays(1)) + "\", \"endDate\": \"" + now.plus(Duration.ofDays(1)) + "\","
                + " \"dismissable\": " + dismissable + ", \"logoURL\": \"runway.png\"}";
    }

    private String read(String name) throws IOException {
        return read(new File(bucket, name));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private void write(String name, String content) throws IOException {
        // Files.write with no options creates the file or truncates an existing one, so the
        // content fully replaces the bucket copy.
        Files.write(new File(bucket, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
