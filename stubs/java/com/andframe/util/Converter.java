/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.util;

/** A function from F to T. */
public interface Converter<F, T> {
    T a(F input);
}
