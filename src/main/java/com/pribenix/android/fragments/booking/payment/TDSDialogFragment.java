/*
 * Hosts a TDSWebView that runs a 3-D Secure authentication from a validation response and then
 * acts on the result. ShowDialog puts the response and flow fragment on a new instance, and
 * initViews wires the listener before starting the authentication. On completion the listener
 * closes the dialog and starts ValidateTDSTask with md and paRes; on error it closes and shows an
 * alert; on an SSL cancel it only closes. A second callback object either opens a fresh dialog for
 * an applicable response or adds the payment to the booking with no 3-D Secure result.
 */
package com.pribenix.android.fragments.booking.payment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.async.booking.payment.AddPaymentToBookingTask;
import com.pribenix.android.async.booking.payment.TDSCallbacks;
import com.pribenix.android.async.booking.payment.ValidateTDSTask;
import com.pribenix.android.dialog.BaseDialogFragmentFixedSize;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.fragments.booking.BaseFlowFragment;
import com.pribenix.android.models.tds.TDSValidationResponse;
import com.pribenix.android.models.tds.TDSValidationResultResponse;

import java.io.UnsupportedEncodingException;

public class TDSDialogFragment extends BaseDialogFragmentFixedSize {

  private TDSValidationResponse validationResponse;
  private TDSWebView webView;

  private BaseFlowFragment mFlowFragment;

  public static void ShowDialog(BaseFlowFragment flowFragment, TDSValidationResponse validationResponse) {
    TDSDialogFragment frag = new TDSDialogFragment();
    frag.mFlowFragment = flowFragment;
    frag.validationResponse = validationResponse;
    // Fields are assigned directly, so after recreation validationResponse is null and no
    // authentication is started; onActivityCreated then closes the dialog.
    showBookingDialogFragment(flowFragment.getFragmentManager(), frag);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A dialog rebuilt by the system, without its response or flow fragment, closes, as
    // TDSDialogFragmentNew does.
    if (validationResponse == null || mFlowFragment == null) {
      dismissDialogFragment();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.booking_fragment_tds, container, false);

    initViews(rootView);

    return rootView;
  }

  protected void initViews(View rootView) {
    webView = (TDSWebView) rootView.findViewById(R.id.tds_webview);
    // The listener is attached before authentication starts, so the view can report back as soon
    // as it begins.
    webView.setListener(mTdsListener);

    if (validationResponse != null) {
      // An encoding failure is only printed, and no listener callback follows from here.
      try {
        webView.startTDSAuthentication(validationResponse);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    // CookieManager is shared by the whole app, so this clears every cookie, not only this view's,
    // and it runs after authentication has started.
    CookieManager.getInstance().removeAllCookie();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    TextView doneButton = (TextView) view.findViewById(R.id.dialog_btn_done);
    // Relabels the base layout's done button as a cancel button.
    doneButton.setText(R.string.v000_button_title_cancel);
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.tds_title);
  }

  /**
   * Dismisses only while the dialog is showing and the activity is not finishing, so repeated
   * calls from several callbacks do nothing after the first. Allowing state loss lets it run after
   * the host has saved its state.
   */
  @Override
  protected void dismissDialogFragment() {
    final Dialog d = getDialog();
    if (d != null && d.isShowing()) {
      if (getActivity() != null && !getActivity().isFinishing()) {
        dismissAllowingStateLoss();
      }
    }
  }

  TDSValidationListener mTdsListener = new TDSValidationListener() {

    @Override
    public void onValidationError() {
      // Dismiss TDS Dialog
      TDSDialogFragment.this.dismissDialogFragment();
      // The alert needs a live activity as its context, so it is skipped once the activity is gone
      // or finishing.
      if (getActivity() != null && !getActivity().isFinishing()) {
        final TigerAlertDialog alertTds = new TigerAlertDialog(getActivity(), getActivity().getString(
            R.string.v000_text_application_title), TDSDialogFragment.this
            .getString(R.string.v000_invalid_3ds_authentication), null);
        alertTds.show();
      }
    }

    @Override
    public void onValidationCompleted(String md, String paRes) {
      // Dismiss TDS Dialog
      TDSDialogFragment.this.dismissDialogFragment();
      // md and paRes from the web view go to the validation task, which holds the flow fragment
      // and so outlives this dialog.
      new ValidateTDSTask(mFlowFragment, md, paRes).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onUserCancelledSSL() {
      // Dismiss TDS Dialog
      TDSDialogFragment.this.dismissDialogFragment();
    }

  };

  private TDSCallbacks tDSCallbacks;

  /**
   * A response with applicable set opens a new dialog instance for it; otherwise, as with
   * onTDSErrorButContinue, the payment is added directly.
   */
  private TDSCallbacks tdsCallbacks = new TDSCallbacks() {
    @Override
    public void onTDSErrorButContinue() {
      doAddPaymentToBookingTask(null);
    }

    @Override
    public void onTDSApplicable(TDSValidationResponse response) {
      if (response.applicable) {
        TDSDialogFragment.ShowDialog(mFlowFragment, response);
      } else {
        doAddPaymentToBookingTask(null);
      }
    }
  };

  /**
   * Both callers pass null, so the payment is added without a validation result.
   */
  private void doAddPaymentToBookingTask(TDSValidationResultResponse response) {
    final AddPaymentToBookingTask task = new AddPaymentToBookingTask(mFlowFragment, response);
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }
}
