package com.pribenix.android.fragments.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.widgets.webview.BrowserView;

/**
 * Full-screen web page shown inside DetailsActivity; it reads its settings from the fragment
 * arguments and keeps a loader visible until BrowserView reports the page finished.
 */
public class BrowserFragment extends BaseFragment implements View.OnClickListener, BrowserView.OnLoadListener {
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_STYLED = "styled";
    public static final String KEY_FROM_ASSETS = "fromAssets";
    public static final String KEY_CONTROLS = "menu";
    public static final String TAG = "MyFlightsDetailsFragment";
    private boolean mStyled;
    private String mUrl;
    private String mTitle;
    private View mProgressbar;
    private AnimationDrawable mFrameAnimation;
    private boolean mFromAssets;
    private boolean mShowActionMenu;
    private boolean mPageLoading;

    private BrowserView mBrowser;

    /**
     * Shows the simple web browser without a title
     *
     * @param url        the URL to load or an asset file name
     * @param styled     if true, asset file will be opened in browser as template html
     * @param fromAssets if true, url will be opened from assets (an asset file name is expected instead of a URL)
     */
    public static void showBrowser(Context context, String url, boolean styled, boolean fromAssets) {
        showBrowser(context, url, "", styled, fromAssets, false);
    }

    /**
     * Shows the simple web browser
     *
     * @param url        the URL to load or an asset file name
     * @param title      title of the browser page.
     * @param styled     if true, asset file will be opened in browser as template html
     * @param fromAssets if true, url will be opened from assets (an asset file name is expected instead of a URL)
     */
    public static void showBrowser(Context context, String url, String title, boolean styled, boolean fromAssets) {
        showBrowser(context, url, title, styled, fromAssets, false);
    }

    /**
     * Shows the simple web browser, optionally with back/forward controls
     *
     * @param url        the URL to load or an asset file name
     * @param title      title of the browser page.
     * @param styled     if true, asset file will be opened in browser as template html
     * @param from       if true, content will get from assets (an asset file name is expected instead of a URL)
     * @param menu       if true, browser controls are shown
     */
    public static void showBrowser(Context context, String url, String title, boolean styled, boolean from, boolean menu) {
        Intent intent = new Intent(context, DetailsActivity.class);
        // DetailsActivity uses this choice value to pick which details screen to host; 0 selects
        // this browser.
        intent.putExtra("detailsChoice", 0);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_STYLED, styled);
        intent.putExtra(KEY_FROM_ASSETS, from);
        intent.putExtra(KEY_CONTROLS, menu);
        // The title extra is left out when empty, so onCreate reads its default "" and keeps the
        // activity's own title.
        if(!TextUtils.isEmpty(title)) { intent.putExtra(KEY_TITLE, title); }
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mUrl = args.getString(KEY_URL, "");
        mTitle= args.getString(KEY_TITLE, "");
        mStyled = args.getBoolean(KEY_STYLED, false);
        mFromAssets = args.getBoolean(KEY_FROM_ASSETS, false);
        mShowActionMenu = args.getBoolean(KEY_CONTROLS, false);
        // getActivity() is cast to DetailsActivity, so this fragment must only be hosted there.
        if(!TextUtils.isEmpty(mTitle)) {
            ((DetailsActivity) getActivity()).setPageTitle(mTitle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_browser, container, false);
        if(mShowActionMenu) {
            // Controls are wired before mBrowser is assigned, but clicks only arrive after the
            // view is attached, by which time mBrowser is set.
            initBrowserControl(v);
        }
        mBrowser = (BrowserView) v.findViewById(R.id.browser_webview);
        mBrowser.setOnLoadListener(this);
        mProgressbar = v.findViewById(R.id.loader_layout);
        mFrameAnimation = (AnimationDrawable) (mProgressbar.findViewById(R.id.progress)).getBackground();
        // Posting delays the loader until after this view is returned and attached, so it shows
        // even though init() starts loading right away.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mProgressbar.setVisibility(View.VISIBLE);
                mFrameAnimation.start();
            }
        });
        init();
        return v;
    }

    /**
     * Asset pages go through loadStyledPage so the styled flag applies; plain URLs ignore mStyled.
     */
    public void init() {
        if(mFromAssets) {
            mBrowser.loadStyledPage(mUrl, mStyled);
        } else {
            mBrowser.loadUrl(mUrl);
        }
    }

    public void initBrowserControl(View view) {
        view.findViewById(R.id.browser_control).setVisibility(View.VISIBLE);
        view.findViewById(R.id.browser_control_back).setOnClickListener(this);
        view.findViewById(R.id.browser_control_forward).setOnClickListener(this);
    }


    /**
     * Returns true when the back press was used to go back in page history; false lets the caller
     * handle it, which is also the case before the view exists.
     */
    public boolean onBackPressed() {
        if (mBrowser != null && mBrowser.canGoBack()) {
            mBrowser.goBack();
            return true;
        }
        return false;
    }

    @Override
    protected String getTitleForActionBar() {
        return (getString(R.string.app_name));
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_browser_popup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.browser_control_back:
                if(mBrowser.canGoBack()) { mBrowser.goBack(); }
                break;
            case R.id.browser_control_forward:
                if(mBrowser.canGoForward()) { mBrowser.goForward(); }
                break;
        }
    }

    private void showLoader() {
        mProgressbar.setVisibility(View.VISIBLE);
        mFrameAnimation.start();
    }

    private void hideLoader() {
        mProgressbar.setVisibility(View.GONE);
        mFrameAnimation.stop();
    }

    @Override
    public void onPageLoading() {
        mPageLoading = true;
        // Posted so showLoader runs on the looper of the thread that created this Handler, after
        // the current callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mPageLoading) { showLoader(); }
            }
        });
    }

    @Override
    public void onPageFinished() {
        // Unlike onPageLoading this runs at once; a posted showLoader still pending then sees the
        // page finished and leaves the loader hidden.
        mPageLoading = false;
        hideLoader();
    }
}
