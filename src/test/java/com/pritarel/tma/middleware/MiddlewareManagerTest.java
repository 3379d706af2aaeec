/*
 * Runs MiddlewareManager's account, message and push calls against a local backend server on
 * StandIns.BACKEND_PORT. The server starts once before all tests and stops after them. Each test
 * builds a fresh manager, so only the server's stored data carries from test to test. To keep that
 * shared data from mixing, each test works on its own account or device id. Login results feed the
 * later calls: the auth token and the person id are passed into the profile and payment updates.
 */
package com.pritarel.tma.middleware;

import com.google.gson.Gson;
import com.pritarel.tma.middleware.account.Fop;
import com.pritarel.tma.middleware.account.LoginResponse;
import com.pritarel.tma.middleware.account.TMAProfile;
import com.pritarel.tma.middleware.message.MessageWrap;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import standin.BackendStandIn;
import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MiddlewareManager's calls against the middleware stand-in, as the app's middleware service makes them (OkHttp runs on Android). */
@RunWith(RobolectricTestRunner.class)
public class MiddlewareManagerTest {
    /**
     * Media type for the raw JSON request bodies that the push registration and unsubscribe calls
     * take.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static, so that one server holds state for every test in the class.
     */
    private static BackendStandIn backend;
    private MiddlewareManager manager;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendStandIn(StandIns.BACKEND_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        manager = new MiddlewareManager();
        // The last argument is the base URL, so every call in these tests goes to the local
        // server.
        manager.initManager(new OkHttpClient(), new Gson(), "Pribenix/1.0", "app-token", "http://localhost:" + StandIns.BACKEND_PORT);
    }

    @Test
    public void userLogsInAndUpdatesProfileAndCard() {
        LoginResponse login = manager.accountLogin("jane.tan@example.com", "Tiger2024!");
        // personID is numeric, but the update calls take the user id as a string.
        String userId = String.valueOf(login.user.personID);
        TMAProfile profile = login.user.profiles.get(0);
        profile.lastName = "Tan-Wong";
        profile.passportNumber = "E7654321B";
        assertTrue(manager.updateAccountProfile(login.authToken, userId, profile));
        Fop card = login.user.fop.get(0);
        card.accountNumber = "5500000000000004";
        card.paymentMethodCode = "MT";
        assertTrue(manager.updateAccountPayment(login.authToken, userId, card));

        // logging in again, as the update tasks do, brings the changed user
        LoginResponse again = manager.accountLogin("jane.tan@example.com", "Tiger2024!");
        // A second login reads the user back from the server, so these checks show the updates
        // were stored, not just the local objects changed.
        assertEquals("Tan-Wong", again.user.profiles.get(0).lastName);
        assertEquals("E7654321B", again.user.profiles.get(0).passportNumber);
        assertEquals("MT", again.user.fop.get(0).paymentMethodCode);
        assertEquals("5500000000000004", again.user.fop.get(0).accountNumber);
    }

    @Test
    public void wrongPasswordOrUnknownIdFails() {
        // This password differs from the working one only in letter case: the check is
        // case-sensitive, and a failed login gives null rather than an exception.
        assertNull(manager.accountLogin("tom.lee@example.com", "kangaroo#7"));
        LoginResponse login = manager.accountLogin("tom.lee@example.com", "Kangaroo#7");
        TMAProfile profile = login.user.profiles.get(0);
        String userId = String.valueOf(login.user.personID);
        assertFalse(manager.updateAccountProfile("not-a-token", userId, profile));
        profile.profileID = 999L;
        // A profile id that isn't the user's is rejected even with a valid token.
        assertFalse(manager.updateAccountProfile(login.authToken, userId, profile));
        // An unknown user id fails too.
        assertFalse(manager.updateAccountProfile(login.authToken, "999", login.user.profiles.get(0)));
        assertNull(manager.getSingleMessage("999", "en-SG"));
    }

    @Test
    public void messagesComeInTheAskedLanguageNewestFirst() {
        List<MessageWrap> english = manager.getMessageList("en-SG");
        assertEquals(2, english.size());
        // Newest first means dateCreated strictly decreases down the list.
        assertTrue(english.get(0).dateCreated > english.get(1).dateCreated);
        assertEquals("Check in online", english.get(0).translations.get(0).title);
        List<MessageWrap> chinese = manager.getMessageList("zh-TW");
        assertEquals(1, chinese.size());
        assertEquals("zh-TW", chinese.get(0).translations.get(0).languageCode);
        assertNotNull(manager.getSingleMessage("5001", "zh-TW"));
        // Message 5002 exists in en-SG but has no zh-TW version, so asking for it in zh-TW gives
        // null.
        assertNull(manager.getSingleMessage("5002", "zh-TW"));
    }

    @Test
    public void deviceRegistersAndUnsubscribesOnce() {
        String device = "{\"deviceId\" : \"device-42\",\"token\" : \"push-token\",\"language\" : \"en-SG\",\"platform\" : \"2\"}";
        assertTrue(manager.registerPush(RequestBody.create(JSON, device)));
        RequestBody unsubscribe = RequestBody.create(JSON, "{\"deviceId\" : \"device-42\"}");
        assertTrue(manager.unSubscribePush(unsubscribe));
        // The first unsubscribe removed device-42, so a repeat of the same body fails.
        assertFalse(manager.unSubscribePush(RequestBody.create(JSON, "{\"deviceId\" : \"device-42\"}")));
    }
}
