package com.pritarel.tma.android.shared.lib.customtabs;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

/**
 * Opens URLs in a Custom Tab; where no browser supports Custom Tabs the view intent opens the URL
 * in the default browser.
 */
public class CustomTabActivityHelper {

    public static void openCustomTab(Activity activity, String url, int toolBarColor) {
        // toolBarColor is a color int, not a resource id.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(toolBarColor)
                .build();
        // Uri.parse does not validate, so a malformed url reaches the browser as it is.
        customTabsIntent.launchUrl(activity, Uri.parse(url));
    }
}
