/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.b.d;

/** A piece of work. */
public interface c {
    void a();
}
