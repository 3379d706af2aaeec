package com.pritarel.tma.middleware.account;

/**
 * Reply of the account login: the session token and the logged-in user.
 */
public class LoginResponse {
    /**
     * Both fields stay null if the reply carries no value for them.
     */
    public String authToken;
    public TMAUser user;
}
