/*
 * Holds the signed-in account's email, password, user and token in static fields shared by the
 * whole process, and clearSession resets all four to null.
 */
package com.pribenix.android.booking;

import com.pritarel.tma.middleware.account.TMAUser;

public class AccountSession {

    public static String email;
    public static String password;
    public static TMAUser user;
    public static String token;

    /**
     * Clear fields from the session
     **/
    public static void clearSession() {
        email = null;
        password = null;
        user = null;
        token = null;
    }
}
