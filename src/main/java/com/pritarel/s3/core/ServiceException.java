/*
 * An unchecked exception that the storage client wraps its failures in, keeping the cause when one
 * is given.
 */
package com.pritarel.s3.core;

public class ServiceException extends RuntimeException {


    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
