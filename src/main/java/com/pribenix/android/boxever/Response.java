package com.pribenix.android.boxever;

/**
 * Result of any call; send casts the deserialized value to the subclass the caller expects, so the
 * type passed to the transport must match.
 */
public class Response {
    public static enum Status {
        BAD_REQUEST,
        ERROR,
        NOT_FOUND,
        OK,
        TIMEOUT,
        UNAUTHORIZED
    }

    public Status status;               /** mandatory. Status code of the operation performed. */
    public String error_msg;            /** optional. The error message, present if an error is returned. */
    public String ref;                  /** optional. The client reference e.g. browser_id of the object created/updated. Corresponds to the request. */
    public String client_key;           /** optional. The client API key corresponding to the account on BoxEver. */
    public String version;
}
