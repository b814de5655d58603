package com.wellato.adapter.exception;

/**
 * Checked exception raised by adapters and the helpers they call. An error answer from a backend
 * also carries its HTTP status code, which is 0 otherwise.
 */
public class DataAdapterException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int statusCode;

    public DataAdapterException(String message) {
        this(message, null, 0);
    }

    public DataAdapterException(String message, Throwable cause) {
        this(message, cause, 0);
    }

    public DataAdapterException(String message, int statusCode) {
        this(message, null, statusCode);
    }

    private DataAdapterException(String message, Throwable cause, int statusCode) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
