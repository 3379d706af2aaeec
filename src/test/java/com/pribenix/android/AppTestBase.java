package com.pribenix.android;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.activities.SplashActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric with every stand-in up, the way a user drives it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * StandIns.startAll runs once per test class, before any test opens a screen.
     */
    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.startAll();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stopAll();
    }

    /** Lets the main looper (its clock moving on) and the background tasks run until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A 15 s wall-clock limit. The looper's own clock advances 100 ms per round, separately
        // from this limit.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Advances the paused main looper by 100 ms and runs whatever falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Gives background threads real time to run; idleFor only moves the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and goes on looping; the deadline still ends the
                // wait.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets pending work settle for a moment of the app's clock. */
    protected static void settle() {
        // The condition is always true, so each round idles once. Ten rounds of 100 ms move the
        // app's clock about one second.
        for (int i = 0; i < 10; i++) {
            waitFor("nothing", () -> true);
        }
    }

    protected static MainActivity startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Recorded so that closeStartedScreens destroys it after the test.
        STARTED.add(controller);
        settle();
        return controller.get();
    }

    /** The screens startMain opened; each test closes them, so no test's screens stay on the app's event bus. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @After
    public void closeStartedScreens() {
        // Pause, stop, destroy is the lifecycle order. Skipping destroy would leave the screen
        // registered on the event bus.
        for (ActivityController<?> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        // A static list shared across tests; clearing it keeps a screen from being closed twice.
        STARTED.clear();
    }

    /**
     * The program's start: SplashActivity loads the data and starts the S3 sync (the started
     * services run), then opens MainActivity, which is set up and settled.
     */
    protected static MainActivity startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the sync the splash started, so the splash can go on to open MainActivity.
        runStartedServices();
        waitFor("the splash to open MainActivity", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // Built from the splash's own intent, so its extras reach MainActivity. It is not added to
        // STARTED, so closeStartedScreens never closes it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();
        return activity;
    }

    /** Runs the services the app has started, one after another, as the system would. */
    protected static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the queue until it is empty, so a service started by a running one also runs.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Service service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create().get();
                if (service instanceof IntentService) {
                    // IntentService normally runs onHandleIntent on a worker thread; calling it
                    // directly runs the work here, synchronously.
                    Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(service, intent);
                } else {
                    service.onStartCommand(intent, 0, 1);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Installs Google Play services and the Play Store, signed as the Play services library expects, so
     * that GooglePlayServicesUtil finds them (a fact of the host device, for push and maps).
     */
    protected static void installPlayServices() throws ReflectiveOperationException {
        // Takes the first certificate the Play services library holds, by that library's own class
        // and field names.
        Field certificates = Class.forName("com.google.android.gms.common.zzd$zzd").getDeclaredField("zzafK");
        certificates.setAccessible(true);
        Object certificate = ((Object[]) certificates.get(null))[0];
        Method bytes = Class.forName("com.google.android.gms.common.zzd$zza").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // The highest possible version, so no minimum-version check can fail.
            info.versionCode = Integer.MAX_VALUE;
            // Signed with the library's own certificate, so its signature check matches.
            info.signatures = new Signature[]{new Signature((byte[]) bytes.invoke(certificate))};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Runs the service that the app started last, as the system would. */
    protected static void runStartedService(Class<? extends Service> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Fails if no service was started or if another service comes first in the queue.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** The message of the alert dialog on screen, or null. */
    protected static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as no dialog.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            // fail throws, so performClick is never reached with a null view.
            fail("no view " + activity.getResources().getResourceEntryName(id) + " on screen");
        }
        view.performClick();
        settle();
    }
}
