package eye.util;

import java.util.HashMap;

/**
 * Typed objects by type key. A key that is not a String is looked up by its class, then its
 * superclasses: a ValueTermVodel finds the entry of TermVodel, "Term".
 */
public class TypedMap<T extends TypedObject> extends HashMap<String, T> {

    public void put(T obj) {
        put(obj.getTypeKey(), obj);
    }

    public T require(Object key) {
        if (key instanceof String) {
            T t = get(key);
            if (t == null) {
                throw new IllegalArgumentException("Nothing registered for " + key);
            }
            return t;
        }
        for (Class<?> c = key.getClass(); c != null; c = c.getSuperclass()) {
            String name = c.getSimpleName();
            T t = get(name.endsWith("Vodel") && name.length() > 5 ? TypedObject.keyOf(name) : name);
            if (t != null) {
                return t;
            }
        }
        throw new IllegalArgumentException("Nothing registered for " + key.getClass());
    }
}
