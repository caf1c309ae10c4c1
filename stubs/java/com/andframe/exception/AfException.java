/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.exception;

/** A failure whose message is meant for the user. */
public class AfException extends RuntimeException {

    public AfException(String message) {
        super(message);
    }

    public AfException(String message, Throwable cause) {
        super(message, cause);
    }
}
