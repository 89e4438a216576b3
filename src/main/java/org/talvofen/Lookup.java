/*
 * Base of the service lookup: subclasses register providers per service class and answer lookups
 * given an optional context object, and the one-argument overloads pass a null context. getDefault
 * lazily creates one shared DefaultLookup, and NO_LOOKUP is an inert instance that ignores
 * registration and finds nothing.
 */
package org.talvofen;

import java.util.Collections;
import java.util.List;

public abstract class Lookup {

    private static Lookup defaultLookup;

    protected Lookup() {
    }

    /**
     * Synchronized so concurrent first calls still create a single DefaultLookup.
     */
    public synchronized static Lookup getDefault() {
        if (defaultLookup == null) {
            defaultLookup = new DefaultLookup();
        }
        return defaultLookup;
    }

    public abstract void register(Class<?> service, ServiceProvider provider);

    public abstract void unregister(Class<?> service, ServiceProvider provider);

    public <T> T lookup(Class<T> service) {
        return lookup(service, null);
    }

    public Object lookupUnsafe(Class<?> service) {
        return lookupUnsafe(service, null);
    }

    public abstract <T> T lookup(Class<T> service, Object context);

    public abstract Object lookupUnsafe(Class<?> service, Object context);

    public <T> List<T> lookupAll(Class<T> service) {
        return lookupAll(service, null);
    }

    public abstract <T> List<T> lookupAll(Class<T> service, Object context);

    public abstract List<?> lookupAllUnsafe(Class<?> service, Object context);

    /**
     * Its list methods return empty lists rather than null, unlike DefaultLookup for a class with
     * no providers.
     */
    public static final Lookup NO_LOOKUP = new EmptyLookup();

    private static class EmptyLookup extends Lookup {

        public void register(Class<?> service, ServiceProvider provider) {
        }

        public void unregister(Class<?> service, ServiceProvider provider) {
        }

        public <T> T lookup(Class<T> service, Object context) {
            return null;
        }

        public Object lookupUnsafe(Class<?> service, Object context) {
            return null;
        }

        public <T> List<T> lookupAll(Class<T> service, Object context) {
            return Collections.emptyList();
        }

        public List<?> lookupAllUnsafe(Class<?> service, Object context) {
            return Collections.EMPTY_LIST;
        }

    }

}
