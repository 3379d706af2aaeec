package com.pribenix.android.fragments.booking.payment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.pribenix.android.models.tds.TDSValidationResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The 3-D Secure web view of TDSDialogFragment. It runs the page as TDSWebViewNew does, starting
 * it from a TDS back-end answer, and hands back the MD of that answer with the PaRes.
 */
public class TDSWebView extends TDSWebViewNew {

  /**
   * Set by startTDSAuthentication; a success callback arriving before that would hand back null as
   * the MD.
   */
  private String md;

  public TDSWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setListener(final TDSValidationListener listener) {
    super.setListener(new TDSValidationListenerNew() {
      @Override
      public void onValidationError() {
        listener.onValidationError();
      }

      @Override
      public void onValidationSuccess(String pares) {
        listener.onValidationCompleted(md, pares);
      }

      @Override
      public void onUserCancelledSSL() {
        listener.onUserCancelledSSL();
      }
    });
  }

  /**
   * Shows the back end's ready PaReq form when it sent one, else posts PaReq, TermUrl and MD to
   * the issuer's ACS URL.
   */
  public void startTDSAuthentication(TDSValidationResponse response) throws UnsupportedEncodingException {
    // Stored before the page loads, so the success callback pairs the PaRes with this response's
    // MD.
    md = response.md;
    if (!TextUtils.isEmpty(response.paReqForm)) {
      // With the asset base URL, relative paths in the ready form resolve against the app's
      // assets.
      loadDataWithBaseURL("file:///android_asset/", response.paReqForm, "text/html", "UTF-8", null);
    } else {
      // Each value is URL-encoded so an '&' or '=' inside PaReq, TermUrl or MD cannot split the
      // form body.
      String form = "PaReq=" + URLEncoder.encode(response.paReq, "UTF-8")
          + "&TermUrl=" + URLEncoder.encode(response.termUrl, "UTF-8")
          + "&MD=" + URLEncoder.encode(response.md, "UTF-8");
      postUrl(response.acsUrl, form.getBytes("UTF-8"));
    }
  }
}
