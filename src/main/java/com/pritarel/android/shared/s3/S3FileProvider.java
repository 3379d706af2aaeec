/*
 * Opens a file by relative path, preferring the synced copy under the app's files directory and
 * otherwise the bundled asset of the same path.
 */
package com.pritarel.android.shared.s3;

import android.content.Context;
import android.util.Log;

import com.pritarel.android.shared.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * S3FileProvider Provide file objects with fall back to local assets
 */
public class S3FileProvider {
    private static final String TAG = "S3FileProvider";

    public static InputStream openFile(String filePath, Context context) throws IOException {
        // Open file from S3 directory - fallback to local assets;
        File file = new File(context.getFilesDir(), filePath);

        Log.v(TAG, "trying to access: " + file.getAbsolutePath());

        if (file.exists()) {
            // The synced file is used only when sync_active equals "true", ignoring case; any
            // other value opens the asset.
            if (context.getString(R.string.sync_active).equalsIgnoreCase("true")) {
                Log.v(TAG, "found!");
                return new FileInputStream(file);
            } else {
                Log.v(TAG, "found (Sync not active), opening bundled asset.");
                return context.getAssets().open(filePath);
            }
        } else {
            Log.v(TAG, "not found!"
                    + " opening bundled asset.");
            // A missing asset makes AssetManager.open throw IOException to the caller.
            return context.getAssets().open(filePath);
        }
    }
}
