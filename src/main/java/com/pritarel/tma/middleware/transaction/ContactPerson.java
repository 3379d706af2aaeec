/*
 * Holds a transaction contact's email and names; each field only has a setter, stores any value
 * given, and stays null until set.
 */
package com.pritarel.tma.middleware.transaction;

/**
 * The booking contact of a transaction.
 */
public class ContactPerson {
    private String email;
    private String firstName;
    private String lastName;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
