/* Stand-in for the AndRestful client (no registry serves it): written from the callers in this project. */
package com.andrestful.a;

/** HTTP method. */
public enum b {
    POST
}
