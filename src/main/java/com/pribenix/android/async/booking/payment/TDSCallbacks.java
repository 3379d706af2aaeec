/*
 * Declares the two callbacks of the 3DS step: one receives a TDSValidationResponse, and the other
 * takes no argument.
 */
package com.pribenix.android.async.booking.payment;

import com.pribenix.android.models.tds.TDSValidationResponse;

public interface TDSCallbacks {
    public void onTDSApplicable(TDSValidationResponse response);
    public void onTDSErrorButContinue();
}
