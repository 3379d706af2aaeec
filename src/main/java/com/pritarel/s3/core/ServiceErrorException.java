/*
 * Carries the details of an error response from the storage service: status code, request ID,
 * error code and message. Setters fill the fields after construction, so unset ones stay null and
 * the status stays 0.
 */
package com.pritarel.s3.core;

import java.util.Map;

public class ServiceErrorException extends ServiceException {

    private String requestId;
    private int statusCode;
    private String errorCode;
    private Map<String, String> details;

    public ServiceErrorException(String message) {
        super(message);
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public void setDetails(Map<String, String> details) {
        this.details = details;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Puts status, request ID, error code and message on one line; unset fields print as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Status Code: ").append(getStatusCode());
        sb.append(", AWS Request ID: ").append(getRequestId());
        sb.append(", AWS Error Code: ").append(getErrorCode());
        sb.append(", AWS Error Message: ").append(getMessage());

        return sb.toString();
    }
}
