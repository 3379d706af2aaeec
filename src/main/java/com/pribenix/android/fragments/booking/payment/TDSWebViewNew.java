/*
 * A WebView that runs a 3-D Secure page and extracts the PaRes value from the page posted back to
 * TermUrl. init enables JavaScript, registers the TDSJS bridge and installs a client. When a
 * navigation or page start reaches TermUrl, the client runs a javascript: URL that passes the
 * page's innerHTML to processHTML, which posts completeValidation to the UI thread.
 * completeValidation pulls out PaRes with two regexes, reports success or error to the listener,
 * and resets the flags that allow one postback per round. Certificate and load errors report a
 * validation error, and a progress dialog covers the time between page start and finish.
 */
package com.pribenix.android.fragments.booking.payment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribenix.android.R;
import com.pribenix.android.dialog.TigerDualButtonAlertDialog;
import com.pribenix.android.dialog.TigerProgressDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TDSWebViewNew extends WebView {

  private static final String TAG = "TDSWebView";
  // The TermUrl that BookingPaymentHelper puts in the payment's 3-D Secure request.
  private static final String TermUrl = "https://www.payment-term.example/";
  private static final String JS_NS = "TDSJS";
  /**
   * Captures the first input tag whose name attribute is "PaRes" in double quotes; for <input
   * type="hidden" name="PaRes" value="abc"> group 1 is the whole tag, and valuePattern then yields
   * abc. valuePattern needs a space before value=.
   */
  private static Pattern paresFinder = Pattern.compile(".*?(<input[^<>]* name=\\\"PaRes\\\"[^<>]*>).*?",
      Pattern.DOTALL);
  private static Pattern valuePattern = Pattern.compile(".*? value=\\\"(.*?)\\\"", Pattern.DOTALL);

  private TDSValidationListenerNew mListener;
  private WebViewClient webviewClient;
  private TigerProgressDialog mProgressBar = new TigerProgressDialog(getContext());
  /**
   * postbackHandled stops a second TermUrl hit from being processed, and urlReturned makes
   * onPageStarted ignore every later page start, progress dialog included, until
   * completeValidation clears both.
   */
  private boolean postbackHandled = false;
  private boolean urlReturned = false;

  private String paRes;

  public TDSWebViewNew(Context context) {
    super(context);
    init();
  }

  public TDSWebViewNew(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public TDSWebViewNew(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * Initializes the TDSWebView.
   */
  public void init() {
    WebSettings settings = getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setBuiltInZoomControls(false);
    setWebChromeClient(new WebChromeClient());

    // Add the JavaScriptInterface that receives the returned page's HTML.
    addJavascriptInterface(new TDSJavaScript(), JS_NS);

    webviewClient = new WebViewClient() {
      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling refuses any certificate error, so the page never loads past it; the progress
        // dialog is closed and the listener is told validation failed.
        handler.cancel();
        if (mProgressBar != null && mProgressBar.isShowing()) {
          mProgressBar.dismiss();
        }
        if (mListener != null) {
          mListener.onValidationError();
        }
      }

      @Override
      public void onLoadResource(WebView view, String url) {
        // A resource request for TermUrl stops the view's loading instead of fetching it.
        if (url.equals(TermUrl)) {
          stopLoading();
        } else {
          super.onLoadResource(view, url);
        }
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!urlReturned && !postbackHandled) {
          if (url.equals(TermUrl)) {
            postbackHandled = true;

            view.loadUrl(String.format("javascript:window.%s.processHTML("
                + "document.getElementsByTagName('html')[0].innerHTML);", JS_NS));
            urlReturned = true;
          } else {
            if (mProgressBar != null && !mProgressBar.isShowing()) {
              mProgressBar.show();
            }
            super.onPageStarted(view, url, favicon);
          }
        }
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        // cancel the dialog, if visible
        if (mProgressBar != null && mProgressBar.isShowing()) {
          mProgressBar.dismiss();
        }
        super.onPageFinished(view, url);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean shouldOverride = false;
        // Returning true keeps the WebView from navigating to TermUrl; the HTML is read from the
        // page already loaded. Only postbackHandled is set here, so a later page start to TermUrl
        // is still ignored through that flag.
        if (!postbackHandled && url.equals(TermUrl)) {
          postbackHandled = true;

          view.loadUrl(String.format("javascript:window.%s.processHTML("
              + "document.getElementsByTagName('html')[0].innerHTML);", JS_NS));
          shouldOverride = true;
        } else {
          shouldOverride = super.shouldOverrideUrlLoading(view, url);
        }
        return shouldOverride;
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Every load error reported through this callback goes to the listener as a validation
        // error.
        if (mListener != null) {
          mListener.onValidationError();
        }
      }
    };

    setWebViewClient(webviewClient);
  }

  class TDSJavaScript {
    public TDSJavaScript() {
    }

    // The bridge calls this on its own thread; the page is handled on the UI thread.
    @JavascriptInterface
    public void processHTML(final String html) {
      // post hands the HTML to the view's UI thread, where the listener callbacks then run.
      post(new Runnable() {
        @Override
        public void run() {
          completeValidation(html);
        }
      });
    }
  }

  public void setListener(TDSValidationListenerNew listener) {
    this.mListener = listener;
  }

  @Override
  public WebViewClient getWebViewClient() {
    return webviewClient;
  }

  /**
   * Process response after TDS authorization.
   */
  private void completeValidation(String html) {
    // Resetting first stops a previous round's value from carrying over into this one.
    this.paRes = "";

    // Try and find a PaRes in the html soup
    Matcher paresMatcher = paresFinder.matcher(html);
    if (paresMatcher.find()) {
      paRes = paresMatcher.group(1);
    }

    // With no PaRes input found, paRes stays empty and the listener gets onValidationError.
    if (!TextUtils.isEmpty(paRes)) {
      Matcher paResMatcher = valuePattern.matcher(paRes);
      if (paResMatcher.find()) {
        paRes = paResMatcher.group(1);
      }
    }

    if (mListener != null) {
      if (TextUtils.isEmpty(paRes)) {
        mListener.onValidationError();
      } else {
        mListener.onValidationSuccess(this.paRes);
      }
    }

    // Clearing both flags lets the next TermUrl hit be handled again, even when no listener is
    // set.
    urlReturned = false;
    postbackHandled = false;
  }

  /**
   * Show a dialog that informs the user about the security errors. The page
   * is never loaded past a certificate error.
   * @param handler
   * @param error
   */
  private void showSslWarningDialog(WebView view, final SslErrorHandler handler, SslError error) {
    TigerDualButtonAlertDialog mSSLErrorDialog = new TigerDualButtonAlertDialog(getContext(),
        getResources().getString(R.string.ssl_security_warning), getSslWarningDialogMessage(error),
        getResources().getString(R.string.ssl_continue), getResources().getString(R.string.ssl_cancel), null);
    mSSLErrorDialog.setOnDualDialogButtonListener(new TigerDualButtonAlertDialog.OnDualButtonDialogClickedListener() {

      @Override
      public void onLeftClicked() {
        handler.cancel();
        mListener.onUserCancelledSSL();
      }

      @Override
      public void onRightClicked() {
        handler.cancel();
        mListener.onUserCancelledSSL();
      }
    });
    // Not cancelable, so one of its two buttons must be tapped to leave it.
    mSSLErrorDialog.setCancelable(false);
    mSSLErrorDialog.show();
  }

  /**
   * Generates a SSL warning message by inserting information from the
   * certificate used.
   * @return SSL warning message with inserted information.
   */
  private String getSslWarningDialogMessage(SslError error) {
    String warningMsg = "";

    // Without a certificate or an issued-to name the message stays empty; otherwise the header
    // string is formatted with the common name and organisation name.
    SslCertificate cert = error.getCertificate();
    if (cert != null) {
      if (cert.getIssuedTo() != null) {
        SslCertificate.DName issuedTo = cert.getIssuedTo();
        warningMsg = String
            .format(getResources().getString(R.string.ssl_warnings_header), issuedTo.getCName(), issuedTo.getOName());
      }
    }
    return warningMsg;
  }
}
