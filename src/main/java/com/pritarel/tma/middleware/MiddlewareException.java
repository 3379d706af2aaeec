/*
 * Checked exception thrown by MiddlewareManager when a call fails or returns no usable result.
 */
package com.pritarel.tma.middleware;

public class MiddlewareException extends Exception {
    public MiddlewareException(String detailMessage) {
        super(detailMessage);
    }
}
