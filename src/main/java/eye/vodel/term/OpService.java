/*
 * Keeps operators in one static concurrent map keyed by name; registering a name again replaces
 * the earlier operator, and get returns null for unknown names.
 */
package eye.vodel.term;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The operators by name. */
public class OpService {
    private static final Map<String, Operator> ops = new ConcurrentHashMap<>();

    public static void register(Operator op) {
        register(op.getName(), op);
    }

    public static void register(String name, Operator op) {
        ops.put(name, op);
    }

    public static Operator get(String name) {
        return ops.get(name);
    }
}
