package com.pribenix.android.fragments.booking.payment;

/**
 * Callbacks from the 3-D Secure web view for TDSDialogFragment.
 */
public interface TDSValidationListener {
  /**
   * Notifies that validification was unsuccessful
   */
  void onValidationError();

  /**
   * Notifies validation is completed successfully
   * @param md
   * @param paRes
   */
  void onValidationCompleted(String md, String paRes);

  /**
   * Notifies when user cancels on the SSL error
   */
  void onUserCancelledSSL();
}
