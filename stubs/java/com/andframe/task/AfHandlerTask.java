/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.task;

/** The task most pages subclass: everything it needs is in AfTask. */
public abstract class AfHandlerTask extends AfTask {
}
