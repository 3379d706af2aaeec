/*
 * Callback that account tasks call with whether the user is logged in afterwards.
 */
package com.pribenix.android.async.account;

public interface AccountLoginListener {
    void onLogInComplete(boolean loggedIn);
}
