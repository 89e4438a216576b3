/*
 * A string-keyed map whose require fails with the known keys listed when nothing is found.
 */
package eye.util;

import java.util.HashMap;

public class EyeMap<T> extends HashMap<String, T> {
    public T require(String key) {
        T t = get(key);
        if (t == null) {
            throw new IllegalArgumentException("Nothing registered for " + key + " in " + keySet());
        }
        return t;
    }
}
