package com.pribenix.android.widgets.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links tapped in a content page with the app that handles them (browser, mail, phone)
 * instead of inside the page's WebView.
 */
public class CustomWebViewClient extends WebViewClient {

    private final Activity mActivity;

    public CustomWebViewClient(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns false, so the WebView loads the link itself, when no app handles it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Every link, web pages included, goes to an outside app; the WebView itself never
            // follows a link that some app handles.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
