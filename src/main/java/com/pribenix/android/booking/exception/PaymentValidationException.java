/*
 * Carries the list of payment validation errors out of a failed payment step, so whoever catches
 * it can read each error.
 */
package com.pribenix.android.booking.exception;

import com.pritarel.navitaire.booking.PaymentValidationError;

import java.util.List;

public class PaymentValidationException extends Exception {
	private List<PaymentValidationError> errors;
	
	public PaymentValidationException(List<PaymentValidationError> e) {
		errors = e;
	}
	
	public List<PaymentValidationError> getPaymentValidationErrors() {
		return errors;
	}
}
