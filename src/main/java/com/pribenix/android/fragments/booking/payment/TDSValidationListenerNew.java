package com.pribenix.android.fragments.booking.payment;

/**
 * Callbacks from TDSWebViewNew; success carries only the PaRes value.
 */
public interface TDSValidationListenerNew {
  /**
   * Notifies that validation was unsuccessful
   */
  void onValidationError();

  /**
   * Notifies validation is completed successfully
   * @param pares
   */
  void onValidationSuccess(String pares);

  /**
   * Notifies when user cancels on the SSL error
   */
  void onUserCancelledSSL();
}
