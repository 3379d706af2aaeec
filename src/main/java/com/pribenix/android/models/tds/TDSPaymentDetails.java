/*
 * Gathers payment fields for the request, either from form PaymentInfo with a caller-supplied
 * amount and currency, or entirely from a Payment. Both constructors split the expiration Date
 * into month and year using a Calendar in the device's default time zone and locale.
 */
package com.pribenix.android.models.tds;

import com.pritarel.navitaire.booking.Payment;
import com.pribenix.android.booking.form.PaymentInfo;

import java.math.BigDecimal;
import java.util.Calendar;

public class TDSPaymentDetails {
	
	public String accountNumber;
	public BigDecimal amount;
	public String currencyCode;
	public String paymentMethodCode;
	public int expirationMonth;
	public int expirationYear;
	
	public TDSPaymentDetails(PaymentInfo info, BigDecimal amount, String currencyCode) {
		accountNumber = info.getAccountNumber();
		this.amount = amount;
		this.currencyCode = currencyCode;
		paymentMethodCode = info.getMethod();
		Calendar expires = Calendar.getInstance();
		expires.setTime(info.getExpires());
		// Calendar.MONTH is zero-based, so +1 gives 1–12; for example, a March expiry reads as 2
		// and is stored as 3.
		expirationMonth = expires.get(Calendar.MONTH)+1;
		expirationYear = expires.get(Calendar.YEAR);
	}
	
	public TDSPaymentDetails(Payment payment) {
		accountNumber = payment.getAccountNumber();
		amount = payment.getPaymentAmount();
		currencyCode = payment.getCurrencyCode();
		paymentMethodCode = payment.getPaymentMethodCode();
		Calendar expires = Calendar.getInstance();
		expires.setTime(payment.getExpiration());
		// Same zero-based month correction as the PaymentInfo constructor, so both constructors
		// agree on the month numbering.
		expirationMonth = expires.get(Calendar.MONTH)+1;
		expirationYear = expires.get(Calendar.YEAR);
	}
}
