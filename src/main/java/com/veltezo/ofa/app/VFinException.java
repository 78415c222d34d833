package com.veltezo.ofa.app;

/**
 * Unchecked exception for a response the client could not turn into a result.
 */
public class VFinException extends RuntimeException {

    public VFinException(String message) {
        super(message);
    }

    public VFinException(Exception cause) {
        super(cause);
    }
}
