/*
 * Shows a PDF inside a fixed-size dialog by loading a hosted viewer page for the given document
 * URL in a WebView. show() stores the title and URL as fragment arguments, onCreate copies them
 * into fields, onCreateView builds the WebView and starts the frame-animated loader, and onStart
 * loads the page. The inner WebViewClient hides the loader when the page reports it has finished,
 * so the loader views are shared between the fragment and that client.
 */
package com.pribenix.android.dialog.pdfdialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribenix.android.R;
import com.pribenix.android.dialog.BaseDialogFragmentFixedSize;
import com.pribenix.android.helpers.Logger;

public class PdfDialogFragment extends BaseDialogFragmentFixedSize {

    private WebView mWebView;
    private View mProgressbar;
    private AnimationDrawable mFrameAnimation;

    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";

    private String mUrl;
    private String mTitle;

    /**
     * Title and URL are kept in arguments and read back in onCreate, so a fragment recreated by
     * the system gets both back.
     */
    public static void show(FragmentManager manager, String title, String url){
        PdfDialogFragment fragment = new PdfDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        showBookingDialogFragment(manager, fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so mUrl and mTitle are already set when the
        // base class runs its own creation; with no arguments both stay null.
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
            mTitle = getArguments().getString(ARG_TITLE);
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_webview, container, false);

        mProgressbar = rootView.findViewById(R.id.loader_layout);
        // The progress view's background must be an AnimationDrawable for this cast to hold; this
        // same drawable is started by showLoader and stopped by hideLoader.
        mFrameAnimation = (AnimationDrawable) mProgressbar.findViewById(R.id.progress).getBackground();

        mWebView =(WebView)rootView.findViewById(R.id.browser_webview);

        // Installing this client is what ties page completion to hideLoader; without it the loader
        // would keep running over the loaded page.
        mWebView.setWebViewClient(new DialogWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        showLoader();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d("","https://drive.google.com/viewerng/viewer?url="+mUrl+"&embedded=true");

        // The document URL goes in as the viewer's url query parameter with embedded=true; this
        // runs on every onStart, so the page is requested again each time the dialog starts.
        mWebView.loadUrl("https://drive.google.com/viewerng/viewer?url="+mUrl+"&embedded=true");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected String getTitleText() {
        return mTitle;
    }

    private void showLoader() {
        mProgressbar.setVisibility(View.VISIBLE);
        mFrameAnimation.start();
    }

    private void hideLoader() {
        mProgressbar.setVisibility(View.GONE);
        mFrameAnimation.stop();
    }

    /**
     * An inner, non-static class so it can call the enclosing fragment's hideLoader; if
     * onPageFinished fires more than once, hideLoader just sets GONE and stops the animation
     * again.
     */
    class DialogWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoader();
            super.onPageFinished(view, url);
        }

    }
}
