/*
 * Holds update-check fields as strings and compares the parsed version code, or the parsed minimum
 * version code, with the caller's installed version code.
 */
package com.pritarel.android.shared.models;

import android.os.Build;

/**
 * ApplicationVersion holds version information used to check for updates
 */
public class ApplicationVersion {

    public final int currentApiVersion = Build.VERSION.SDK_INT;

    public String deviceType;

    public String applicationUrl;
    public String downloadUrl;
    public String versionCode;
    public String versionName;

    public String minimumVersionCode;
    public String minimumVersionName;
    public String minimumSystemVersion;


    public boolean isUpdateAvailable(Integer versionCode){
        // Parses on every call, so a null or non-numeric field makes this throw; "12" against 11
        // gives true, against 12 false.
        return (Integer.parseInt(this.versionCode) > versionCode);
    }

    public boolean isUpdateRequired(Integer versionCode){
        return (Integer.parseInt(this.minimumVersionCode) > versionCode);
    }
}
