/*
 * Shows a dialog that loads the payment's PaReq HTML into a TDSWebViewNew and, on success, stores
 * the returned PaRes on the payment and adds the payment to the booking. ShowDialog sets the flow
 * fragment and payment on a new instance; onCreateView only finds the web view, and
 * onActivityCreated loads it once both view and activity exist. Every listener outcome closes the
 * dialog, and errors also show a generic alert while the fragment is still attached.
 */
package com.pribenix.android.fragments.booking.payment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Payment;
import com.pribenix.android.R;
import com.pribenix.android.async.booking.payment.AddInProcessPaymentToBookingTask;
import com.pribenix.android.dialog.BaseDialogFragmentFixedSize;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.fragments.booking.BaseFlowFragment;

public class TDSDialogFragmentNew extends BaseDialogFragmentFixedSize {

  private Payment mPayment;

  private TDSWebViewNew mWebView;

  private BaseFlowFragment mFlowFragment;

  public static void ShowDialog(BaseFlowFragment flowFragment, Payment payment) {
    TDSDialogFragmentNew frag = new TDSDialogFragmentNew();
    frag.mFlowFragment = flowFragment;
    frag.mPayment = payment;
    showBookingDialogFragment(flowFragment.getFragmentManager(), frag);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.booking_fragment_tds, container, false);
    mWebView = (TDSWebViewNew) rootView.findViewById(R.id.tds_webview);

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    loadTDSWebView();
  }

  private void loadTDSWebView() {
    // Any missing piece, as in an instance rebuilt without its fields, closes the dialog without
    // loading anything.
    if (mFlowFragment == null || mPayment == null || mFlowFragment.getBookingSession().getBooking() == null) {
      dismissDialogFragment();
    } else {
      if (mTdsListener != null) {
        mWebView.setListener(mTdsListener);
      }
      // Clears the app-wide cookie store before the authentication page loads.
      CookieManager.getInstance().removeAllCookie();
      String PaReq = mPayment.getThreeDSecure().ValidationTDSPaReq;
      // The PaReq string is loaded as a whole HTML document, and the asset base URL makes its
      // relative references resolve against the app's assets.
      mWebView.loadDataWithBaseURL("file:///android_asset/", PaReq, "text/html", "UTF-8", null);
      // Only the loading path blocks back and outside-touch dismissal, so from here the dialog
      // closes through the listener callbacks.
      setCancelable(false);
    }
  }

  private void testWithDadSSLUrls() {
    if (mTdsListener != null) {
      mWebView.setListener(mTdsListener);
    }
    CookieManager.getInstance().removeAllCookie();
    mWebView.loadUrl("https://expired.badssl.com/");
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    TextView doneButton = (TextView) getView().findViewById(R.id.dialog_btn_done);
    doneButton.setText(R.string.v000_button_title_cancel);
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.tds_title);
  }

  TDSValidationListenerNew mTdsListener = new TDSValidationListenerNew() {

    @Override
    public void onValidationSuccess(String pares) {
      // The dialog closes before the PaRes is written into the payment's ThreeDSecure data, which
      // the add-payment task then receives along with the payment.
      dismissDialogFragment();
      mPayment.getThreeDSecure().ValidationTDSPaRes = pares;
      AddInProcessPaymentToBookingTask task = new AddInProcessPaymentToBookingTask(mFlowFragment, mPayment);
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onValidationError() {
      dismissDialogFragment();
      // A callback that arrives after detach, such as a second load error, shows nothing.
      if (getActivity() == null) return;
      TigerAlertDialog alert = new TigerAlertDialog(getActivity(), getString(R.string.error_generic_title), getString(R.string.tds_error_msg),
          null);
      alert.show();
    }

    @Override
    public void onUserCancelledSSL() {
      dismissDialogFragment();
    }

  };

}
