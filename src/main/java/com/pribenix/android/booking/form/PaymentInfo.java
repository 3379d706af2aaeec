/*
 * Holds one payment's method, card number, expiry, holder name, verification code and stored
 * account id, set through the constructor and changed through plain setters.
 */
package com.pribenix.android.booking.form;

import java.util.Date;

public class PaymentInfo {
	
	// payment method
	private String mMethod;
	
	// card number
	private String mAccountNumber;
	
	// expiration date of the card
	private Date mExpires;
	
	// card holders name
	private String mAccountHolder;
	
	// verification code
	private String mCVV;
	
	// stored account number id
	private long mAccountNumberID;
	
	/**
	 * Arguments are stored as given, in the same order as the getters; no field is checked or
	 * formatted, so null strings and dates pass through unchanged.
	 */
	public PaymentInfo(String method, String accountNumber, Date expires, String accountHolder, String CVV, long accountNumberID) {
		this.mMethod = method;
		this.mAccountNumber = accountNumber;
		this.mExpires = expires;
		this.mAccountHolder = accountHolder;
		this.mCVV = CVV;
		this.mAccountNumberID = accountNumberID;
	}

	public String getMethod() {
		return mMethod;
	}

	public void setMethod(String mMethod) {
		this.mMethod = mMethod;
	}

	public String getAccountNumber() {
		return mAccountNumber;
	}

	public void setAccountNumber(String mAccountNumber) {
		this.mAccountNumber = mAccountNumber;
	}

	public Date getExpires() {
		return mExpires;
	}

	public void setExpires(Date mExpires) {
		this.mExpires = mExpires;
	}

	public String getAccountHolder() {
		return mAccountHolder;
	}

	public void setAccountHolder(String mAccountHolder) {
		this.mAccountHolder = mAccountHolder;
	}

	public String getCVV() {
		return mCVV;
	}

	public void setCVV(String mCVV) {
		this.mCVV = mCVV;
	}

	/**
	 * Returned exactly as set; the constructor gives no default, so the caller decides which value
	 * means no stored account.
	 */
	public long getAccountNumberID() {
		return mAccountNumberID;
	}

	public void setAccountNumberID(long mAccountNumberID) {
		this.mAccountNumberID = mAccountNumberID;
	}
}
