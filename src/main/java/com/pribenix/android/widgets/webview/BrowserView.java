/*
 * Enables JavaScript and installs a WebViewClient that forwards page start and page finish to an
 * optional listener. An asset page loads either straight from its file URL or, when styled, is
 * read into a string, gets a link to css/disclaimer.css inserted before </head>, and is loaded as
 * data with the asset root as base URL.
 */
package com.pribenix.android.widgets.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * WebView of the in-app browser: loads URLs or bundled HTML pages and reports page loads to its
 * listener.
 */
public class BrowserView extends WebView {

    private static final String ASSET_BASE_URL = "file:///android_asset/";
    private static final String STYLESHEET = "<link rel='stylesheet' href='css/disclaimer.css'/>";

    public interface OnLoadListener {
        void onPageLoading();

        void onPageFinished();
    }

    /**
     * May stay null, since both callbacks check for it; setting a listener again replaces the
     * previous one.
     */
    private OnLoadListener mOnLoadListener;

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mOnLoadListener != null) {
                    mOnLoadListener.onPageLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mOnLoadListener != null) {
                    mOnLoadListener.onPageFinished();
                }
            }
        });
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /**
     * Loads an HTML file from the assets, e.g. "html/faq.html". Styled pages get the app's
     * stylesheet linked into their head.
     */
    public void loadStyledPage(String assetPath, boolean styled) {
        if (!styled) {
            loadUrl(ASSET_BASE_URL + assetPath);
            return;
        }
        String html;
        try {
            html = readAsset(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
            loadUrl(ASSET_BASE_URL + assetPath);
            return;
        }
        // The search is case-sensitive: "<head></head>" gets the link just before "</head>", while
        // a page without a lower-case "</head>" gets it prepended.
        int head = html.indexOf("</head>");
        html = head >= 0
                ? html.substring(0, head) + STYLESHEET + html.substring(head)
                : STYLESHEET + html;
        loadDataWithBaseURL(ASSET_BASE_URL, html, "text/html", "UTF-8", null);
    }

    private String readAsset(String assetPath) throws IOException {
        InputStream in = getContext().getAssets().open(assetPath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decodes as UTF-8, the same encoding handed to loadDataWithBaseURL.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
