/*
 * Runs AmazonS3SyncService by hand against an S3StandIn that serves a temporary folder under the
 * json prefix. A sync intent lists the bucket and queues one download service intent per file. The
 * test then hands each queued intent back to onHandleIntent, as the service's worker would. A
 * local broadcast receiver registered in setUp records the event and key of each finished
 * download, and S3FileProvider reads the stored copies. Logs under the service tag reveal error
 * replies, and tearDown stops the server after each test.
 */
package com.pritarel.android.shared.s3;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.pritarel.android.shared.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.S3StandIn;
import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The S3 sync that SplashActivity starts, against the S3 stand-in, and S3FileProvider reading its result. */
@RunWith(RobolectricTestRunner.class)
public class AmazonS3SyncServiceTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Application app;
    private File bucket;
    private S3StandIn s3;
    /**
     * The receiver fills this list on the main looper, so it is read only after that looper has
     * been idled.
     */
    private final List<String> completed = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        bucket = temp.newFolder("json");
        write("stations.json", "[{\"code\":\"SIN\"}]");
        write("countries.json", "[{\"code\":\"SG\"}]");
        // unlisted.json sits in the bucket but no sync below fetches it, so being in the bucket
        // alone does not get a file downloaded.
        write("unlisted.json", "[]");
        // The bucket name comes from the app's resources, so the service's requests reach this
        // server.
        s3 = new S3StandIn(StandIns.S3_PORT, app.getString(R.string.s3_bucket), bucket);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each entry joins the event and the key, for example S3_DOWNLOAD_COMPLETED
                // json/stations.json.
                completed.add(intent.getStringExtra(AmazonS3SyncService.EXTRA_EVENT) + " " + intent.getStringExtra(AmazonS3SyncService.EXTRA_FILE_KEY));
            }
        }, new IntentFilter(AmazonS3SyncService.ACTION_BROADCAST));
    }

    @After
    public void tearDown() {
        s3.stop();
    }

    @Test
    public void syncDownloadsListedFilesAgainOnlyWhenChanged() throws IOException {
        // Keys come back in the order they were queued, countries before stations.
        assertEquals(Arrays.asList("json/countries.json", "json/stations.json"), sync());
        assertEquals(Arrays.asList("S3_DOWNLOAD_COMPLETED json/countries.json", "S3_DOWNLOAD_COMPLETED json/stations.json"), completed);
        assertEquals("[{\"code\":\"SIN\"}]", read("json/stations.json"));

        write("stations.json", "[{\"code\":\"SIN\"},{\"code\":\"TPE\"}]");
        // Only the changed file is fetched a second time, and the unchanged countries.json is
        // skipped.
        assertEquals(Arrays.asList("json/stations.json"), sync());
        assertEquals("[{\"code\":\"SIN\"},{\"code\":\"TPE\"}]", read("json/stations.json"));
    }

    @Test
    public void errorRepliesAreReportedAndNothingIsWritten() throws IOException {
        // the object is gone by the time its download runs
        AmazonS3SyncService service = Robolectric.setupService(AmazonS3SyncService.class);
        service.onHandleIntent(AmazonS3SyncService.newSyncFilesIntent(app));
        new File(bucket, "countries.json").delete();
        // The first queued download is for countries.json, which now fails with NoSuchKey, while
        // the stations.json download stays queued.
        service.onHandleIntent(shadowOf(app).getNextStartedService());
        assertTrue(logged("Error NoSuchKey"));
        assertFalse(new File(app.getFilesDir(), "json/countries.json").exists());

        // the bucket is gone: the listing fails and nothing is queued
        for (File file : bucket.listFiles()) {
            file.delete();
        }
        bucket.delete();
        // Dropping the remaining queued download makes the null check below reflect only the new
        // sync.
        shadowOf(app).clearStartedServices();
        service.onHandleIntent(AmazonS3SyncService.newSyncFilesIntent(app));
        assertTrue(logged("Error NoSuchBucket"));
        assertNull(shadowOf(app).getNextStartedService());
        // Idling the main looper delivers any pending broadcast, so an empty list shows that none
        // was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(completed.isEmpty());
    }

    /** Runs the sync, then each download it queues, as the service's worker does; returns the keys fetched. */
    private List<String> sync() {
        AmazonS3SyncService service = Robolectric.setupService(AmazonS3SyncService.class);
        service.onHandleIntent(AmazonS3SyncService.newSyncFilesIntent(app));
        List<String> keys = new ArrayList<>();
        // Runs each queued download in turn until no started service is left.
        for (Intent download; (download = shadowOf(app).getNextStartedService()) != null; ) {
            keys.add(download.getStringExtra("key"));
            service.onHandleIntent(download);
        }
        // Broadcasts are delivered only when the main looper runs, so completed is filled only
        // after this.
        shadowOf(Looper.getMainLooper()).idle();
        return keys;
    }

    private String read(String path) throws IOException {
        try (InputStream in = S3FileProvider.openFile(path, app)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void write(String name, String content) throws IOException {
        Files.write(new File(bucket, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean logged(String start) {
        // Matches by prefix because the logged message can continue after the error code.
        return ShadowLog.getLogsForTag("AmazonS3SyncService").stream().anyMatch(item -> item.msg.startsWith(start));
    }
}
