/*
 * Static helpers that map the selected application language to the codes used for file names,
 * analytics and the backend. Others test EditText emptiness, build the deals terms URL, read
 * manifest metadata and check connectivity. Each language method treats Language.ZH as Chinese
 * (Taiwan) and every other language as English.
 */
package com.pribenix.android.helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.pribenix.android.TigerApplication;
import com.pribenix.android.models.Language;

import java.util.Locale;

/**
 * Contains useful helper methods
 */
public class Helpers {

    /**
     * Return the file ending specific to the selected language
     * e.g. _zh_TW
     *
     * @return The file ending.
     */
    public static String getFileLanguageFileEnding() {
        // Relies on getLanguageCode, so only Language.ZH gets the "_zh_TW" suffix.
        if (getLanguageCode().equals("zh_TW")) {
            return "_zh_TW";
        }
        return "";
    }

    public static String getLanguageCode() {
        if (TigerApplication.getSelectedLang() == Language.ZH) {
            return "zh_TW";
        }

        return "en";
    }

    /**
     * Uses a hyphen, and English falls back to the Singapore variant, unlike getLanguageCode.
     */
    public static String getLanguageCodeForBackend() {
        if (TigerApplication.getSelectedLang() == Language.ZH) {
            return "zh-TW";
        }

        return "en-SG";
    }

    public static String getLanguageCodeShort() {
        if (TigerApplication.getSelectedLang() == Language.ZH) {
            return "zh";
        }

        return "en";
    }

    public static boolean isEditTextEmpty(EditText editText) {
        // The text is trimmed first, so text made only of spaces counts as empty.
        return editText.getText().toString().trim().length() == 0;
    }

    public static String getTermsUrl(String countryName, String lang, String regionCode) {
        String conditionsUrl = "https://www.airline.example/svc/menuboard/real_deals_fare_conditions.php?lang={lang}";

        // countryName and regionCode must be non-null. For country "au", region "syd" and lang
        // "au" the type is "ausyd" plus "dm", giving lang=ausyddm. Any other lang adds "in"
        // instead, and countries other than AU get no suffix.
        String type = countryName.toLowerCase(Locale.US) + regionCode.toLowerCase(Locale.US);
        if (countryName.toUpperCase(Locale.US).equals("AU")) {
            if (lang.toUpperCase(Locale.US).equals("AU")) {
                type += "dm";
            } else {
                type += "in";
            }
        }

        return conditionsUrl.replace("{lang}", type);
    }

    public static Object getMetadata(Context context, String name) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the manifest has no meta-data, the key is missing or the package
            // lookup fails.
            if (ai.metaData != null) {
                return ai.metaData.get(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not found!
        }
        return null;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) TigerApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no connection.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
