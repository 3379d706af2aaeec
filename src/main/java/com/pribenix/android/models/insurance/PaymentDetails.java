/*
 * Holds the card and amount fields of one payment, set through setters and serialized by Jackson
 * from the private fields, so each JSON key is the field name.
 */
package com.pribenix.android.models.insurance;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Card payment of an insurance sell request. The amount is a decimal string and the expiration
 * date is "yyyy-MM-dd".
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class PaymentDetails {

    private String amount;
    private String currencyCode;
    private String methodCode;
    private String cardHolder;
    private String cardNumber;
    /**
     * Fixes the JSON key as lower-case "cvv"; left to field detection, the upper-case field would
     * be written as "CVV".
     */
    @JsonProperty("cvv")
    private String CVV;
    private String expirationDate;

    /**
     * Amount stays a string, so the caller decides its decimal formatting before setting it.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCVV(String CVV) {
        this.CVV = CVV;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
