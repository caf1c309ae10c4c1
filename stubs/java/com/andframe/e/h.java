/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.e;

/** A failure whose message is meant for the user. */
public class h extends RuntimeException {

    public h(String message) {
        super(message);
    }

    public h(String message, Throwable cause) {
        super(message, cause);
    }
}
