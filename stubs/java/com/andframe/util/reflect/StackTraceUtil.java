/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.util.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * The methods on the call stack: depth 0 is the method that calls here, 1 its caller and so on.
 * A method is found by its name in the frame's class.
 */
public class StackTraceUtil {

    /** The annotation on the method depth frames up. */
    public static <A extends Annotation> A a(Class<A> annotation, int depth) {
        Method method = find(depth);
        return method == null ? null : method.getAnnotation(annotation);
    }

    /** The annotation on the class that declares the method depth frames up. */
    public static <A extends Annotation> A b(Class<A> annotation, int depth) {
        Method method = find(depth);
        return method == null ? null : method.getDeclaringClass().getAnnotation(annotation);
    }

    /** The method depth frames up, or null. */
    public static Method a(int depth) {
        return find(depth);
    }

    /** Frame 0 is this method and 1 the public one above, so the caller's depth starts at 2. */
    private static Method find(int depth) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (depth + 2 >= stack.length) {
            return null;
        }
        StackTraceElement frame = stack[depth + 2];
        try {
            for (Method method : Class.forName(frame.getClassName(), false, StackTraceUtil.class.getClassLoader()).getDeclaredMethods()) {
                if (method.getName().equals(frame.getMethodName())) {
                    return method;
                }
            }
        } catch (ClassNotFoundException e) {
            return null;
        }
        return null;
    }
}
