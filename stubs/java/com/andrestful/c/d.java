/* Stand-in for the AndRestful client (no registry serves it): written from the callers in this project. */
package com.andrestful.c;

/** A request the server refused, with its message. */
public class d extends RuntimeException {

    public d(String message) {
        super(message);
    }
}
