/*
 * Exercises push registration from app start. startMain queues RegistrationIntentService and
 * runStartedService runs it. Success shows when the token stored under pushRegId in the default
 * preferences equals the one PushHelper reads. The same test then clears the stored id, triggers a
 * token refresh through MyInstanceIDListenerService and expects registration again. Finally it
 * feeds a push to MyGcmListenerService and opens the notification's intent. setUp calls
 * installPlayServices before any test starts the app.
 */
package com.pribenix.android.jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.pribenix.android.AppTestBase;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.push.MyGcmListenerService;
import com.pribenix.android.push.MyInstanceIDListenerService;
import com.pribenix.android.push.PushHelper;
import com.pribenix.android.push.RegistrationIntentService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push registration through the GCM/InstanceID stand-ins and the middleware, token refresh, a received push. */
public class PushJobTest extends AppTestBase {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        installPlayServices();
    }

    private String registeredToken() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pushRegId", "");
    }

    @Test
    public void startRegistersRefreshesAndOpensAReceivedMessage() throws Exception {
        startMain();
        runStartedService(RegistrationIntentService.class);
        String token = PushHelper.getTokenFromInstanceID(context);
        waitFor("the registration", () -> registeredToken().equals(token));

        PushHelper.clearRegistrationId();
        // Starting the refresh listener queues RegistrationIntentService again, and the next line
        // runs it. Because the id was cleared just before, the wait can only pass if registration
        // really ran again.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        runStartedService(RegistrationIntentService.class);
        waitFor("the registration after a token refresh", () -> registeredToken().equals(token));

        Intent push = new Intent().putExtra("title", "Route news").putExtra("msg", "Fly to Taipei").putExtra("id", "5001").putExtra("type", "0");
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Route news", shadowOf(notification).getContentTitle().toString());
        // The saved intent is the one a tap on the notification would start. Building
        // DetailsActivity from it shows the page the push leads to.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // the page fetches the message by its id
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, tap).setup().get();
        waitFor("the message", () -> details.getSupportActionBar().getTitle() != null
                && details.getSupportActionBar().getTitle().toString().equals("New routes"));
    }

    @Test
    public void pushTurnedOffRegistersNothing() {
        // With pushOpted set to false before start, MainActivity starts no service, so the next
        // started service is null.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pushOpted", false).commit();
        startMain();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
