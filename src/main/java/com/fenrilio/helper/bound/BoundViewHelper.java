/*
 * Fills annotated fields with views found under a root and wires tap listeners by reflection, for
 * hosts that call boundView once their views exist.
 */
package com.fenrilio.helper.bound;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BoundViewHelper {

    /**
     * Binds the @BoundView fields and @BoundClick methods of target, and of its superclasses up to
     * the platform ones, against the views under root. A view missing from root leaves its field
     * null.
     */
    public static void boundView(final Object target, View root) {
        // Walks up from the runtime class. A subclass of AppV4Activity stops at FragmentActivity,
        // whose name starts with android., so no framework field is touched.
        for (Class<?> c = target.getClass(); c != null && !isPlatform(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BoundView bound = field.getAnnotation(BoundView.class);
                if (bound == null) {
                    continue;
                }
                View view = root.findViewById(bound.value());
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                // Hosts that are no listener set their own listeners later.
                if (bound.isClick() && view != null && target instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                BoundClick click = method.getAnnotation(BoundClick.class);
                if (click == null) {
                    continue;
                }
                method.setAccessible(true);
                // One listener per method serves all of its ids. The method is invoked with the
                // tapped view, so it must take a single View, and any exception it throws comes
                // back wrapped in a RuntimeException.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            method.invoke(target, v);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                };
                for (int id : click.value()) {
                    View view = root.findViewById(id);
                    if (view != null) {
                        // This replaces any earlier listener, so for an id bound twice the last
                        // binding wins: methods after fields within a class, and superclasses
                        // after subclasses.
                        view.setOnClickListener(listener);
                    }
                }
            }
        }
    }

    private static boolean isPlatform(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
