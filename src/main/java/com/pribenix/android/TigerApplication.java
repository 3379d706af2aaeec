package com.pribenix.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pritarel.android.shared.interfaces.LocationApplication;
import com.pribenix.android.dependencies.modules.GlobalModule;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.models.Language;

import java.util.Locale;
import java.util.TimeZone;

import dagger.ObjectGraph;

/**
 * The application: keeps the instance and its context, the preferences, the environment, the
 * selected language and the last known location, owns the analytics tracker and builds the Dagger
 * graph from the host settings.
 */
public class TigerApplication extends Application implements LocationApplication {

    public enum Environment {
        PRODUCTION,
        TEST
    }

    public static final TimeZone TIMEZONE_UTC = TimeZone.getTimeZone("UTC");

    /**
     * Selects credentials, the load server and the stored bookings; SplashActivity sets it.
     */
    public static Environment ENV = Environment.PRODUCTION;

    private static final String PREF_LANGUAGE = "language";

    private static TigerApplication sInstance;

    private ObjectGraph mApplicationGraph;
    private Tracker mTracker;
    private Location mLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before anything else here, because getSelectedLang reaches the preferences
        // through getAppContext, which reads sInstance.
        sInstance = this;

        applyLanguage(getSelectedLang());

        mApplicationGraph = ObjectGraph.create(new GlobalModule(
                getString(R.string.middleware_base_url),
                buildUserAgent(),
                getString(R.string.icts_base_url)));
    }

    public static TigerApplication getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has set sInstance.
        return sInstance.getApplicationContext();
    }

    public static SharedPreferences getApplicationPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getAppContext());
    }

    /**
     * The stored language, or the device language when none was chosen yet.
     */
    public static Language getSelectedLang() {
        String stored = getApplicationPreferences().getString(PREF_LANGUAGE, null);
        if (stored != null) {
            // valueOf throws IllegalArgumentException when the stored name no longer matches a
            // Language constant.
            return Language.valueOf(stored);
        }
        // Any device language other than Chinese falls back to English.
        return Locale.getDefault().getLanguage().equals("zh") ? Language.ZH : Language.EN;
    }

    public static void changeLanguageTo(Language language) {
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value, so getSelectedLang sees it right away.
        getApplicationPreferences().edit().putString(PREF_LANGUAGE, language.name()).apply();
        sInstance.applyLanguage(language);
    }

    /**
     * Sets the locale of the resources and rebuilds the date formatters for it.
     */
    private void applyLanguage(Language language) {
        // This changes the default locale of the whole process, so all default-locale formatting
        // follows the chosen language.
        Locale.setDefault(language.locale);
        DateTimeHelper.onLanguageUpdate(language.locale);
        Resources resources = getResources();
        // Works on a copy so the configuration the resources hand out is not changed in place.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(language.locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public void setEnvironment(Environment environment) {
        ENV = environment;
    }

    public ObjectGraph getApplicationGraph() {
        return mApplicationGraph;
    }

    /**
     * Hits stay on the device while the ga_dry_run setting is true.
     */
    public synchronized Tracker getTracker() {
        // The method is synchronized, so concurrent first calls still create only one tracker.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setDryRun(getResources().getBoolean(R.bool.ga_dry_run));
            mTracker = analytics.newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }

    /**
     * Empty when the package info cannot be read.
     */
    public String getAppVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // With an empty version the user agent reads like "Name/ (Android 7.0; Model)".
            return "";
        }
    }

    private String buildUserAgent() {
        // For example, version 2.3 on Android 8.1 gives "Name/2.3 (Android 8.1; Model)".
        return getString(R.string.app_name) + "/" + getAppVersionName()
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    @Override
    public Location getLocation() {
        return mLocation;
    }

    @Override
    public void setLocation(Location location) {
        mLocation = location;
    }
}
