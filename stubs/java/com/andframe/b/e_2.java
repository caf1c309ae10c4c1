/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.b;

/** A function from F to T. */
public interface e_2<F, T> {
    T a(F input);
}
