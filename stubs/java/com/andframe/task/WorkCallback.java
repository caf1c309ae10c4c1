/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.task;

/** A piece of work. */
public interface WorkCallback {
    void a();
}
