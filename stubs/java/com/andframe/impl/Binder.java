/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.impl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.andframe.annotation.MustLogined;
import com.andframe.annotation.inject.Inject;
import com.andframe.annotation.inject.InjectExtra;
import com.andframe.annotation.pager.BindLayout;
import com.andframe.annotation.view.BindClick;
import com.andframe.annotation.view.BindItemClick;
import com.andframe.annotation.view.BindLongClick;
import com.andframe.annotation.view.BindView;
import com.andframe.annotation.view.BindViewModule;
import com.andframe.api.viewer.Viewer;
import com.andframe.application.AfAppSettings;
import com.andframe.application.AfApplication;
import com.andframe.cache.NamedCache;
import com.andframe.exception.AfException;
import com.andframe.feature.AfBundle;
import com.andframe.feature.AfView;
import com.andframe.module.AfViewModule;
import com.andframe.util.reflect.AnnotationUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The annotation engine of pages, rows and view modules: injection, view and module binding and
 * click handlers, over the object's class and its superclasses, private members included.
 */
public final class Binder {

    private Binder() {
    }

    private static List<Class<?>> classes(Object target) {
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            String name = type.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            classes.add(type);
        }
        return classes;
    }

    private static <M extends AccessibleObject> List<M> members(Object target, Class<? extends Annotation> annotation,
                                                            Function<Class<?>, M[]> declared) {
        List<M> members = new ArrayList<>();
        for (Class<?> type : classes(target)) {
            for (M member : declared.apply(type)) {
                if (member.isAnnotationPresent(annotation)) {
                    member.setAccessible(true);
                    members.add(member);
                }
            }
        }
        return members;
    }

    private static List<Field> fields(Object target, Class<? extends Annotation> annotation) {
        return members(target, annotation, Class::getDeclaredFields);
    }

    private static List<Method> methods(Object target, Class<? extends Annotation> annotation) {
        return members(target, annotation, Class::getDeclaredMethods);
    }

    private static void set(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(field.toString(), e);
        }
    }

    /** Calls the method with, for each parameter, the first candidate of a fitting type. */
    static Object invoke(Method method, Object target, Object... candidates) {
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i] == int.class ? Integer.class : types[i] == long.class ? Long.class : types[i];
            for (Object candidate : candidates) {
                if (type.isInstance(candidate)) {
                    args[i] = candidate;
                    break;
                }
            }
        }
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(method.toString(), e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    /** Calls the methods of target that carry the annotation (@InjectInit, @OnResume). */
    public static void call(Object target, Class<? extends Annotation> annotation) {
        for (Method method : methods(target, annotation)) {
            invoke(method, target);
        }
    }

    /** The login page to open when the page needs a logged-in user and there is none, else null. */
    public static Class<? extends Activity> loginNeeded(Object page) {
        MustLogined must = AnnotationUtil.getAnnotation(page.getClass(), Object.class, MustLogined.class);
        AfApplication app = AfApplication.a();
        return must != null && app != null && !app.j() ? must.value() : null;
    }

    /**
     * Fills @InjectExtra fields from the extras (converted to the field's type, objects from their
     * JSON) and @Inject fields (caches, settings, resources). A missing necessary extra throws.
     */
    public static void inject(Object target, Bundle extras, Context context) {
        for (Field field : fields(target, InjectExtra.class)) {
            InjectExtra extra = field.getAnnotation(InjectExtra.class);
            if (extras == null || !extras.containsKey(extra.value())) {
                if (extra.necessary()) {
                    String name = extra.remark().isEmpty() ? extra.value() : extra.remark();
                    throw new AfException("缺少必要参数：" + name);
                }
                continue;
            }
            Object value = AfBundle.read(extras, extra.value(), boxed(field.getType()));
            if (value != null || !field.getType().isPrimitive()) {
                set(field, target, value);
            }
        }
        for (Field field : fields(target, Inject.class)) {
            String name = field.getAnnotation(Inject.class).value();
            Class<?> type = field.getType();
            if (type == NamedCache.class) {
                set(field, target, NamedCache.a(name.isEmpty() ? target.getClass().getName() : name));
            } else if (type.isAssignableFrom(AfAppSettings.class) || AfAppSettings.class.isAssignableFrom(type)) {
                set(field, target, AfAppSettings.c());
            } else if (type == Resources.class) {
                set(field, target, context.getResources());
            }
        }
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        return Array.get(Array.newInstance(type, 1), 0).getClass();
    }

    /** The first view of that type under root, root included. */
    public static <V> V find(View root, Class<V> type) {
        return type.cast(find(root, type::isInstance));
    }

    /** The first view under root (root included, nearest first) that passes the test. */
    public static View find(View root, Predicate<View> test) {
        List<View> found = walk(root, test, true);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every view under root (root included, nearest first) that passes the test. */
    public static List<View> findAll(View root, Predicate<View> test) {
        return walk(root, test, false);
    }

    private static List<View> walk(View root, Predicate<View> test, boolean firstOnly) {
        List<View> found = new ArrayList<>();
        LinkedList<View> queue = new LinkedList<>();
        queue.add(root);
        while (!queue.isEmpty() && !(firstOnly && !found.isEmpty())) {
            View view = queue.poll();
            if (test.test(view)) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return found;
    }

    private static Object bindViews(View root, Class<?> type, int[] ids) {
        if (type.isArray()) {
            Object array = Array.newInstance(type.getComponentType(), ids.length);
            for (int i = 0; i < ids.length; i++) {
                Array.set(array, i, root.findViewById(ids[i]));
            }
            return array;
        }
        return ids.length > 0 ? root.findViewById(ids[0]) : find(root, type);
    }

    @SuppressWarnings("unchecked")
    private static Object bindModules(View root, Class<?> type, int[] ids, Viewer host, Object owner) {
        Class<? extends AfViewModule> moduleType = (Class<? extends AfViewModule>)
                (type.isArray() ? type.getComponentType() : type);
        if (ids.length == 0) {
            BindLayout layout = AnnotationUtil.getAnnotation(moduleType, AfViewModule.class, BindLayout.class);
            ids = layout == null ? new int[0] : new int[]{layout.value()};
        }
        View[] views = new View[Math.max(1, ids.length)];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
        }
        if (ids.length == 0) {
            views[0] = root;
        }
        Object modules = Array.newInstance(moduleType, views.length);
        for (int i = 0; i < views.length; i++) {
            AfViewModule module = AfViewModule.a(host, moduleType, new AfView(views[i]));
            if (module != null) {
                module.a(owner);
            }
            Array.set(modules, i, module);
        }
        return type.isArray() ? modules : Array.get(modules, 0);
    }

    /**
     * Binds @BindView fields, @BindViewModule modules (given host and target as their owner) and
     * the @BindClick, @BindLongClick and @BindItemClick methods of target to the views under root.
     */
    public static void bind(Object target, View root, Viewer host) {
        for (Field field : fields(target, BindView.class)) {
            set(field, target, bindViews(root, field.getType(), field.getAnnotation(BindView.class).value()));
        }
        for (Field field : fields(target, BindViewModule.class)) {
            int[] ids = field.getAnnotation(BindViewModule.class).value();
            set(field, target, bindModules(root, field.getType(), ids, host, target));
        }
        for (Method method : methods(target, BindClick.class)) {
            BindClick click = method.getAnnotation(BindClick.class);
            long[] last = {0};
            for (int id : click.value()) {
                View view = root.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(v -> {
                        long now = System.currentTimeMillis();
                        if (now - last[0] >= click.intervalTime()) {
                            last[0] = now;
                            invoke(method, target, v);
                        }
                    });
                }
            }
        }
        for (Method method : methods(target, BindLongClick.class)) {
            for (int id : method.getAnnotation(BindLongClick.class).value()) {
                View view = root.findViewById(id);
                if (view != null) {
                    view.setOnLongClickListener(v -> !Boolean.FALSE.equals(invoke(method, target, v)));
                }
            }
        }
        for (Method method : methods(target, BindItemClick.class)) {
            int[] ids = method.getAnnotation(BindItemClick.class).value();
            List<View> views = new ArrayList<>();
            for (int id : ids) {
                views.add(root.findViewById(id));
            }
            if (ids.length == 0) {
                views.add(find(root, AdapterView.class));
            }
            for (View view : views) {
                if (view instanceof AdapterView) {
                    ((AdapterView<?>) view).setOnItemClickListener((parent, item, position, id) ->
                            invoke(method, target, item, parent, position, id));
                }
            }
        }
    }
}
