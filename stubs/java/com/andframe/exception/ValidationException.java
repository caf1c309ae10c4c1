/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.exception;

/** A required field is missing; the message says which. */
public class ValidationException extends RuntimeException {

    public ValidationException(String message) {
        super(message);
    }
}
