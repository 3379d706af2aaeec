package com.pribenix.android.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.models.ApplicationVersion;
import com.pritarel.android.shared.s3.S3FileProvider;

import java.io.IOException;
import java.io.InputStream;

/**
 * Compares the installed version with json/app_version.json, which the S3 sync keeps current.
 */
public class TigerApplicationVersionHelper {
    private static final int UPDATE_REQUIRED = 0;
    private static final int UPDATE_AVAILABLE = 1;
    private static final int UP_TO_DATE = 2;

    private final Activity mActivity;
    private ApplicationVersion mVersion;

    public TigerApplicationVersionHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns UPDATE_REQUIRED below the minimum version code, UPDATE_AVAILABLE below the latest
     * one, else UP_TO_DATE; also UP_TO_DATE when the file is unreadable or the device is older
     * than the minimum system version the update needs.
     */
    public int checkApplicationVersion() {
        // The version is kept for getLatestVersion and updateApplication; a failed load resets it
        // to null.
        mVersion = loadVersion();
        if (mVersion == null) {
            return UP_TO_DATE;
        }
        // A missing or empty minimum system version puts no limit on the device.
        if (!TextUtils.isEmpty(mVersion.minimumSystemVersion)
                && mVersion.currentApiVersion < Integer.parseInt(mVersion.minimumSystemVersion)) {
            return UP_TO_DATE;
        }
        int installed;
        try {
            // Flag 0 asks for no extra package details; only versionCode is read.
            installed = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return UP_TO_DATE;
        }
        // Required is tested before available, so a forced update wins over an optional one.
        if (mVersion.isUpdateRequired(installed)) {
            return UPDATE_REQUIRED;
        }
        return mVersion.isUpdateAvailable(installed) ? UPDATE_AVAILABLE : UP_TO_DATE;
    }

    /**
     * The version name of the last check, empty before a check or when the file was unreadable.
     */
    public String getLatestVersion() {
        return mVersion != null && mVersion.versionName != null ? mVersion.versionName : "";
    }

    /**
     * Opens the store page of the app, or the file's application URL when no store app is there.
     */
    public void updateApplication() {
        try {
            // The market: scheme needs a store app and throws ActivityNotFoundException without
            // one.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + mActivity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Without a loaded version or URL nothing opens.
            if (mVersion != null && !TextUtils.isEmpty(mVersion.applicationUrl)) {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mVersion.applicationUrl)));
            }
        }
    }

    private ApplicationVersion loadVersion() {
        InputStream json = null;
        try {
            json = S3FileProvider.openFile("json/app_version.json", mActivity);
            ObjectMapper mapper = new ObjectMapper();
            // Unknown fields in the file are ignored instead of failing the parse.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            return mapper.readValue(json, ApplicationVersion.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (json != null) {
                    json.close();
                }
            } catch (IOException e) {/* NOP */}
        }
    }
}
