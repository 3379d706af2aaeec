/*
 * Syncs a configured set of S3 objects into the app's files directory. A check intent lists the
 * bucket and queues a download intent back to this same service for each listed key that is in
 * files_to_sync and whose local file is missing or whose stored MD5 differs. The stored MD5 lives
 * in shared preferences under "files:" plus the absolute path. Each download goes to a .tmp file,
 * is MD5-checked, renamed over the target and recorded, then announced by a local broadcast.
 */
package com.pritarel.android.shared.s3;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.pritarel.s3.core.ObjectClient;
import com.pritarel.s3.core.RestObjectClient;
import com.pritarel.s3.core.ServiceErrorException;
import com.pritarel.s3.core.ServiceException;
import com.pritarel.s3.core.model.ObjectListing;
import com.pritarel.s3.core.model.ObjectMetadata;
import com.pritarel.s3.core.model.ObjectSummary;
import com.pritarel.android.shared.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * AmazonS3SyncService
 * Service that syncs files from an S3 bucket into the app's files directory
 */
public class AmazonS3SyncService extends IntentService {
    private static final String TAG = "AmazonS3SyncService";

    private static final String ACTION_CHECK_FOR_UPDATES = "S3_UPDATE";
    private static final String ACTION_DOWNLOAD_FILE = "S3_DOWNLOAD_FILE";

    /**
     * Rebuilt from the resource array at each check and matched against whole keys, directory part
     * included.
     */
    private static Set<String> FILES_TO_SYNC;

    /**
     * Listeners register for ACTION_BROADCAST locally, read EXTRA_EVENT, and on success read
     * EXTRA_FILE_KEY and EXTRA_FILE_PATH.
     */
    public static final String ACTION_BROADCAST = "S3_BROADCAST";
    public static final String EXTRA_EVENT = "S3_EVENT";
    public static final String EVENT_DOWNLOAD_COMPLETED = "S3_DOWNLOAD_COMPLETED";
    public static final String EVENT_DOWNLOAD_FAILED = "S3_DOWNLOAD_FAILED";
    public static final String EXTRA_FILE_KEY = "S3_FILE_KEY";
    public static final String EXTRA_FILE_PATH = "S3_FILE_PATH";

    private ObjectClient mClient;
    private SharedPreferences mPreferences;
    private LocalBroadcastManager mBroadcastManager;

    public AmazonS3SyncService() {
        super("AmazonS3SyncService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mClient = new RestObjectClient(this.getString(R.string.s3_endpoint), null, null);
        mPreferences = this.getSharedPreferences(this.getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mClient = new RestObjectClient(this.getString(R.string.s3_endpoint), null, null);
        mPreferences = this.getSharedPreferences(this.getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);

        // IntentService runs intents one at a time on a worker thread, so downloads queued by a
        // check run after it returns; unknown actions are ignored.
        final String action = intent.getAction();
        if (ACTION_CHECK_FOR_UPDATES.equals(action)) {
            checkForUpdates();
        } else if (ACTION_DOWNLOAD_FILE.equals(action)) {
            downloadFile(intent.getStringExtra("key"), intent.getStringExtra("filePath"));
        }
    }

    private void checkForUpdates() {
        final File rootPath = this.getFilesDir();
        FILES_TO_SYNC = new HashSet<>(Arrays.asList(this.getResources()
                .getStringArray(R.array.files_to_sync)));

        Log.v(TAG, "Checking for all updates");
        // A listing failure ends the check without any broadcast.
        ObjectListing objectListing = null;
        try {
            objectListing = mClient.listObjects(this.getString(R.string.s3_bucket));
        } catch (ServiceErrorException e) {
            Log.e(TAG, "Error " + e.getErrorCode() + ": " + e.getMessage(), e);
            return;
        } catch (ServiceException e) {
            Log.e(TAG, e.getMessage(), e);
            return;
        }
        Log.v(TAG, "Retrieved listing from bucket " + objectListing.getBucketName());

        // scan for files to update
        int numberUpdated = 0;
        for (ObjectSummary objectSummary : objectListing.getObjectSummaries()) {
            // Objects without an MD5 cannot be compared and are never synced.
            if (objectSummary.getMd5() == null) {
                continue;
            }

            final String key = objectSummary.getKey();

            // drop the file name
            final int slashIndex = key.lastIndexOf("/");
            // A key with no slash ends the whole scan, so later objects are skipped and no summary
            // is logged.
            if (slashIndex == -1) {
                Log.v(TAG, "File is without a directory. File = " + key);
                return;
            }

            // For key "data/a.json", dir is "data/" and fileName "a.json", giving
            // filesDir/data/a.json.
            final String dir = key.substring(0, slashIndex + 1);
            final String fileName = key.substring(slashIndex + 1);
            if (FILES_TO_SYNC.contains(key)) {
                // make dir
                File d = new File(rootPath, dir);
                // mkdirs returns false when the directory already exists, hence the isDirectory
                // check.
                if (!d.mkdirs() && !d.isDirectory()) {
                    Log.v(TAG, "Unable to access dir: " + dir);
                    continue;
                }

                File f = new File(d, fileName);
                // Same preference key form that downloadFile writes after a verified download.
                String index = "files:" + f.getAbsolutePath();
                // numberUpdated counts queued downloads, not completed ones.
                if (!f.exists() || !objectSummary.getMd5().equals(mPreferences.getString(index, null))) {
                    Intent downloadFile = AmazonS3SyncService.newDownloadFileIntent(this, key,
                            f.getAbsolutePath());
                    startService(downloadFile);
                    numberUpdated++;
                }
                Log.v(TAG, index);
            }
        }

        if (numberUpdated == 0) {
            Log.v(TAG, "All files are up to date.");
        } else {
            Log.v(TAG, "Queued update of " + numberUpdated + " files.");
        }
    }

    private void downloadFile(String key, String filePath) {
        Log.v(TAG, "Downloading file " + key + " to " + filePath);
        final File destFile = new File(filePath);
        // The target stays intact until the new content is verified; a leftover temp file is
        // deleted first.
        final File tempDestFile = new File(filePath + ".tmp");

        if (tempDestFile.exists()) {
            tempDestFile.delete();
        }

        // A download error returns before any broadcast, so listeners get no failed event.
        ObjectMetadata objectMetadata = null;
        try {
            objectMetadata = mClient.downloadObject(this.getString(R.string.s3_bucket), key,
                    tempDestFile);
        } catch (ServiceErrorException e) {
            Log.e(TAG, "Error " + e.getErrorCode() + ": " + e.getMessage(), e);
            return;
        } catch (ServiceException e) {
            Log.e(TAG, e.getMessage(), e);
            return;
        }

        // build broadcast intent
        Intent intent = new Intent(ACTION_BROADCAST);

        // Stays false when verification or the rename fails; the broadcast then carries only the
        // failed event.
        boolean isSuccessful = false;
        // check md5 from metadata
        String md5 = objectMetadata.getMd5();
        if (verifyMD5(md5, tempDestFile)) {
            // delete existing file and replace with new file
            if (destFile.exists()) {
                // renameTo is not guaranteed to replace an existing file, so the old one is
                // removed first.
                destFile.delete();
            }
            if (tempDestFile.renameTo(destFile)) {
                // set pref
                mPreferences.edit().putString("files:" + destFile.getAbsolutePath(), md5).commit();
                isSuccessful = true;
                intent.putExtra(EXTRA_FILE_KEY, key);
                intent.putExtra(EXTRA_FILE_PATH, filePath);
            }
        } else {
            Log.e(TAG, "MD5 verification failed.");
        }

        Log.v(TAG, "Download completed. Sending broadcast");
        intent.putExtra(EXTRA_EVENT, isSuccessful ? EVENT_DOWNLOAD_COMPLETED : EVENT_DOWNLOAD_FAILED);
        mBroadcastManager.sendBroadcast(intent);
    }

    public static Intent newSyncFilesIntent(Context context) {
        Intent intent = new Intent(context, AmazonS3SyncService.class);
        intent.setAction(ACTION_CHECK_FOR_UPDATES);
        return intent;
    }

    public static Intent newDownloadFileIntent(Context context, String key, String filePath) {
        Intent intent = new Intent(context, AmazonS3SyncService.class);
        intent.setAction(ACTION_DOWNLOAD_FILE);
        intent.putExtra("key", key);
        intent.putExtra("filePath", filePath);
        return intent;
    }

    /**
     * Returns false on a null expected MD5 or any exception; otherwise digests the whole file.
     */
    private boolean verifyMD5(String md5, File file) {

        if (md5 == null) {
            return false;
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream f = new FileInputStream(file);
            try {
                f = new DigestInputStream(f, md);

                // read through digest stream
                while (f.read() != -1)
                    ;
            } finally {
                f.close();
            }

            byte[] digest = md.digest();

            Formatter formatter = new Formatter();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits (0x0A gives "0a", -1 gives "ff"), 32
                // characters in all; the comparison is case-sensitive.
                formatter.format("%02x", b);
            }
            String digestString = formatter.toString();
            formatter.close();

            return md5.equals(digestString);
        } catch (Exception e) {
            return false;
        }
    }
}
