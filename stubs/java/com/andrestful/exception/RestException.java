/* Stand-in for the AndRestful client (no registry serves it): written from the callers in this project. */
package com.andrestful.exception;

/** A request the server refused, with its message. */
public class RestException extends RuntimeException {

    public RestException(String message) {
        super(message);
    }
}
