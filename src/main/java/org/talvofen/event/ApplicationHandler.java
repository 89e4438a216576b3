/*
 * When the handler is constructed, it scans the target's class and each superclass below Object
 * once. It keeps every declared method, private ones included, that carries the annotation and has
 * one parameter able to take the annotated type. handleEvent then calls, in list order, each kept
 * method whose annotated type the event matches, and exceptions from a handler reach the caller.
 */
package org.talvofen.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Listener that hands each event to the target's methods annotated with {@link EventHandler}
 * whose event type the event is an instance of. Subclasses use the no-arg constructor and are
 * their own target.
 */
public class ApplicationHandler implements ApplicationListener {

    private final Object target;
    private final List<Method> handlers = new ArrayList<Method>();

    protected ApplicationHandler() {
        this(null);
    }

    public ApplicationHandler(Object target) {
        // A null target makes the handler its own target, which is how subclasses using the
        // protected constructor work.
        this.target = target == null ? this : target;
        for (Class<?> c = this.target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                EventHandler h = m.getAnnotation(EventHandler.class);
                if (h != null && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0].isAssignableFrom(h.value())) {
                    // Without this, private or protected handler methods could not be invoked.
                    m.setAccessible(true);
                    handlers.add(m);
                }
            }
        }
    }

    public void handleEvent(ApplicationEvent event) {
        for (Method m : handlers) {
            // isInstance lets a handler for a base event type also receive its subtypes.
            if (m.getAnnotation(EventHandler.class).value().isInstance(event)) {
                try {
                    m.invoke(target, event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    // Runtime exceptions are rethrown as they are, so the caller sees the
                    // handler's own exception; checked ones are wrapped.
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new IllegalStateException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
