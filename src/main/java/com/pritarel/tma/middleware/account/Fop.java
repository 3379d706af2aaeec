package com.pritarel.tma.middleware.account;

/**
 * A stored form of payment (card). The expiration date is "yyyy-MM-dd" text.
 */
public class Fop {
    /**
     * Boxed, so unlike accountNumberID it can be null.
     */
    public Long fopID;
    public long accountNumberID;
    public String accountNumber;
    public String accountName;
    public String expirationDate;
    public String paymentMethodCode;
    public String paymentMethodType;
    public boolean defaultAccount;
    /**
     * Text as received; nothing here parses it.
     */
    public String lastModified;
}
