/*
 * Shows a web page in a fixed-size dialog, with an optional back/forward bar and a frame-animated
 * loader. show() packs the options into the arguments bundle, onCreate reads them into fields, and
 * onCreateView inflates the layout, routes the browser's load callbacks here, starts the load and
 * shows the loader. onPageLoading and onPageFinished then share the mPageLoading flag, so a late
 * request to show the loader is dropped once the page has finished.
 */
package com.pribenix.android.dialog.webdialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribenix.android.R;
import com.pribenix.android.dialog.BaseDialogFragmentFixedSize;
import com.pribenix.android.widgets.webview.BrowserView;

public class WebViewDialogFragment extends BaseDialogFragmentFixedSize implements
		View.OnClickListener, BrowserView.OnLoadListener {
	public static final String TAG = "WebViewDialogFragment";
	private View mProgressbar;
	private BrowserView mWebView;
	private String mUrl;
	private String mTitle;
	private boolean mFromAssets;
	private boolean mStyled;
	private boolean mControls;
	private boolean mPageLoading;
	private AnimationDrawable mFrameAnimation;

	/**
	 * The bundle keys written here must match the ones read back in onCreate; as fragment
	 * arguments, the options survive re-creation of the fragment.
	 */
	public static void show(FragmentManager fragmentManager, String url,
			String title, boolean styled, boolean fromAssets, boolean controls) {
		WebViewDialogFragment webViewDialog = new WebViewDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		bundle.putBoolean("styled", styled);
		bundle.putBoolean("fromassets", fromAssets);
		bundle.putBoolean("showControls", controls);
		webViewDialog.setArguments(bundle);
		showBookingDialogFragment(fragmentManager, webViewDialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// A missing key falls back to an empty URL or title and to false for each flag.
		mUrl = args.getString("url", "");
		mTitle = args.getString("title", "");
		mStyled = args.getBoolean("styled", false);
		mFromAssets = args.getBoolean("fromassets", false);
		mControls = args.getBoolean("showControls", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_webview, container, false);

		// The control bar stays hidden unless requested; when it is shown, both buttons send taps
		// to onClick.
		if (mControls) {
			initBrowserControl(view);
		}

		//Loader
		mProgressbar = view.findViewById(R.id.loader_layout);
		// The cast needs the progress view's background to be an AnimationDrawable, otherwise a
		// ClassCastException is thrown here.
		mFrameAnimation = (AnimationDrawable) mProgressbar.findViewById(R.id.progress).getBackground();

		mWebView = (BrowserView) view.findViewById(R.id.browser_webview);
		// The listener is set before init starts the load, so callbacks from the first page reach
		// this fragment.
		mWebView.setOnLoadListener(this);
		init();
		showLoader();
		return view;
	}
	
	public void init() {
		// Asset pages go through loadStyledPage with the styled flag; any other URL is loaded as
		// given and mStyled is ignored.
		if (mFromAssets) {
			mWebView.loadStyledPage(mUrl, mStyled);
		} else {
			mWebView.loadUrl(mUrl);
		}
	}

	public void initBrowserControl(View view) {
		view.findViewById(R.id.browser_control).setVisibility(View.VISIBLE);
		view.findViewById(R.id.browser_control_back).setOnClickListener(this);
		view.findViewById(R.id.browser_control_forward).setOnClickListener(
				this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected String getTitleText() {
		return mTitle;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.browser_control_back:
			// The can-go checks turn a tap at either end of the history into a no-op.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			}
			break;
		case R.id.browser_control_forward:
			if (mWebView.canGoForward()) {
				mWebView.goForward();
			}
			break;
		default:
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
		// Showing the loader waits for the next pass of this thread's message queue; if
		// onPageFinished clears mPageLoading first, the posted task reads false and leaves the
		// loader hidden.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				if (mPageLoading) { showLoader(); }
			}
		});
	}
	
	@Override
	public void onPageFinished() {
		mPageLoading = false;
		hideLoader();
	}
}
