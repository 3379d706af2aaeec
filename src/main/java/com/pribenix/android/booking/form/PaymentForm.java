/*
 * Pairs the card details with the billing address so both travel together into a payment step.
 */
package com.pribenix.android.booking.form;

import com.pritarel.navitaire.booking.PaymentAddress;

public class PaymentForm {
	
	public PaymentInfo paymentInfo; 
	public PaymentAddress paymentAddress;
	
	public PaymentForm(PaymentInfo paymentInfo, PaymentAddress paymentAddress) {
		this.paymentInfo = paymentInfo;
		this.paymentAddress = paymentAddress;
	}

}
