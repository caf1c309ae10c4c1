/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe;

import com.andframe.c.ActivityStack;
import com.andframe.j.TaskExecutor;
import com.andframe.util.Mapper;

/** The framework's static entry points. */
public class a_2 {

    private static final TaskExecutor executor = new TaskExecutor();

    /** The living activities: a() the current one. */
    public static ActivityStack a() {
        return ActivityStack.get();
    }

    /** Runs tasks that belong to no page. */
    public static TaskExecutor b() {
        return executor;
    }

    /** The named cache. */
    public static com.andframe.d.c a(String name) {
        return com.andframe.d.c.a(name);
    }

    /** Maps collections and arrays. */
    public static Mapper c() {
        return new Mapper();
    }
}
