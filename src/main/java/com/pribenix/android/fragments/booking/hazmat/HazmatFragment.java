/*
 * Runs a declaration step in the booking flow. onCreateView inflates the layout, shows a progress
 * dialog, and wires two tappable term rows and the booking controls. onActivityCreated then either
 * restarts the booking or loads an HTML disclaimer from the assets. The HTML is read off the main
 * thread by ParseHtmlTask, gets a stylesheet link inserted before its head closing tag, and is
 * rendered in the WebView against the asset base URL. The WebView client keeps the progress dialog
 * in step with page loads, and Next proceeds only once both term rows are selected.
 */
package com.pribenix.android.fragments.booking.hazmat;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritarel.android.shared.async.ParseHtmlTask;
import com.pritarel.android.shared.listener.AsyncHtmlCallbackListener;
import com.pribenix.android.R;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.dialog.progressdialog.BookingProgressDialog;
import com.pribenix.android.fragments.booking.BaseBookingStepFragment;
import com.pribenix.android.widgets.booking.BookingControls;

/**
 * Dangerous goods declaration screen.
 */
public class HazmatFragment extends BaseBookingStepFragment {

	private WebView mWebView;
	/**
	 * Term rows used as checkboxes: their selected state, flipped on each tap by toggleTerms, is
	 * the only thing clickNext checks.
	 */
	private ViewGroup mCheckBox1, mCheckBox2;
	/**
	 * Made visible in onPageFinished, once the disclaimer page has rendered.
	 */
	private View mContainer;
    /**
     * Created and shown in initViews, dismissed when a page finishes or the state is invalid, and
     * shown again if a later page load starts.
     */
    private BookingProgressDialog mProgressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.booking_fragment_hazmat, container,
				false);

		initViews(v);
		initBookingControls(v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        if (!isValidState()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            super.restartBooking();
        } else {
            // Only a valid booking state loads the disclaimer. Otherwise the flow restarts, and
            // the progress dialog shown in initViews is dismissed first.
            loadHtmlFile("html/disclaimer-tr.html");
        }
	}

	private void initViews(View v) {
        mProgressDialog = new BookingProgressDialog(getActivity());
        mProgressDialog.show();

		mContainer = v.findViewById(R.id.hazmat_container);

		mCheckBox1 = (ViewGroup) v.findViewById(R.id.hazmat_term_layout_1);
		mCheckBox1.setOnClickListener(this);
		mCheckBox2 = (ViewGroup) v.findViewById(R.id.hazmat_term_layout_2);
		mCheckBox2.setOnClickListener(this);

		mWebView = (WebView) v.findViewById(R.id.hazmat_webview);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from following any link, so taps inside the
				// disclaimer never navigate away from it.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mContainer.setVisibility(View.VISIBLE);
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
			}

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }

        });
	}

	private void initBookingControls(View v) {
		BookingControls controls = (BookingControls) v
				.findViewById(R.id.booking_controls);
		controls.setPrevVisible(false);
		controls.setNextText(R.string.hazmat_check_in_button);
		controls.setOnPrevClickListener(this);
		controls.setOnNextClickListener(this);
	}

	private void loadHtmlFile(String filename) {
		ParseHtmlTask parseHtmlTask = new ParseHtmlTask(getActivity());
		parseHtmlTask.setListener(new AsyncHtmlCallbackListener() {

			@Override
			public void OnHtmlParsed(String Html) {
				StringBuilder html = new StringBuilder(Html);
				// The link goes just before the head closing tag, and its relative path resolves
				// against the base URL given below, so the stylesheet is read from the assets.
				html.insert(
						html.toString().indexOf("</head>"),
						"<link rel='stylesheet' href='css/disclaimer.css'/>");
				// The asset base URL lets relative references in the parsed HTML, such as the
				// inserted stylesheet, load from the app's asset folder.
				mWebView.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "UTF-8", null);
			}
		});
		// Uses the thread pool executor, so this parse runs in parallel instead of queueing behind
		// other tasks on the default serial executor.
		parseHtmlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				filename);
	}

	private void clickNext() {
		// The first row is checked first, so when neither is selected only the first row's
		// validation message appears.
		if (!mCheckBox1.isSelected()) {
			new TigerAlertDialog(getActivity(), getString(R.string.app_name),
					getString(R.string.check_in_disclaimer_tr_validation), null)
					.show();
		} else if (!mCheckBox2.isSelected()) {
			new TigerAlertDialog(
					getActivity(),
					getString(R.string.app_name),
					getString(R.string.check_in_disclaimer_pregnancy_validation),
					null).show();
		} else {
			getFlowFragment().goNextStep();
		}
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		case R.id.hazmat_term_layout_1:
			toggleTerms(mCheckBox1);
			break;
		case R.id.hazmat_term_layout_2:
			toggleTerms(mCheckBox2);
			break;
		// The previous button is hidden in initBookingControls but still routed here, since its
		// listener is set.
		case R.id.btn_previous:
			getFlowFragment().getPreviousState();
			break;
		case R.id.btn_next:
			clickNext();
			break;
		}
	}

	private void toggleTerms(View checkBox) {
		if (checkBox.isSelected()) {
			checkBox.setSelected(false);
		} else {
			checkBox.setSelected(true);
		}
	}

	@Override
	protected String getTitleForActionBar() {
		return getString(R.string.check_in_disclaimer_title);
	}

	@Override
	public int getGAScreenName() {
		return R.string.ga_checkin_hazmat;
	}

}
