/* Stand-in for the AndRestful client (no registry serves it): written from the callers in this project. */
package com.andrestful.http;

/** HTTP method. */
public enum HttpMethod {
    POST
}
