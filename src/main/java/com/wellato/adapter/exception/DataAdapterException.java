package com.wellato.adapter.exception;

/**
 * Checked exception raised by adapters and the helpers they call. An error answer from a backend
 * also carries its HTTP status code, which is 0 otherwise.
 */
public class DataAdapterException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int statusCode;

    public DataAdapterException(String message) {
        super(message);
        this.statusCode = 0;
    }

    public DataAdapterException(String message, Throwable cause) {
        super(message, cause);
        this.statusCode = 0;
    }

    public DataAdapterException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
