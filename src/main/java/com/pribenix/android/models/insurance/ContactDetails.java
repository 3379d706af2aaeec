/*
 * Holds the policy holder's postal address, email and phone as plain strings that callers fill
 * through setters. There are no getters: Jackson serializes the private fields directly because
 * @JsonAutoDetect makes fields of any visibility visible, so each JSON key is the field name, such
 * as postalCode.
 */
package com.pribenix.android.models.insurance;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * Contact of the policy holder in an insurance request, taken from the booking contact.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ContactDetails {

    private String addressLine1;
    private String addressLine2;
    private String addressLine3;
    private String city;
    private String state;
    private String postalCode;
    private String countryCode;
    private String emailAddress;
    private String phoneNumber;

    /**
     * No setter checks or trims its value; whatever string is passed, null included, is stored as
     * given and reaches the JSON.
     */
    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAddressLine3(String addressLine3) {
        this.addressLine3 = addressLine3;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
