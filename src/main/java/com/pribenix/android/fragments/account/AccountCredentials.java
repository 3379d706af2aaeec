/*
 * Plain mutable holder pairing an email with its password.
 */
package com.pribenix.android.fragments.account;

public class AccountCredentials {
    public String email;
    public String password;
}
