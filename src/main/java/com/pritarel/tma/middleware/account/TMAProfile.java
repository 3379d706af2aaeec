package com.pritarel.tma.middleware.account;

/**
 * Personal, passport and address data of an account holder. Dates are "yyyy-MM-dd" text.
 */
public class TMAProfile {
    /**
     * Boxed, so it can be null.
     */
    public Long profileID;
    public String title;
    public String firstName;
    public String lastName;
    public String birthDate;
    public String nationality;
    public String passportNumber;
    public String passportExpirationDate;
    public String passportIssuingCountry;
    /**
     * Up to three address lines; address2 and address3 can be left null.
     */
    public String address;
    public String address2;
    public String address3;
    public String postalCode;
    public String city;
    public String provinceCode;
    public String countryCode;
    public String homePhone;
}
