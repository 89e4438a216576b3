/*
 * Keeps one current Env in a static field, and the static lookups (get by name, require, register,
 * getByPrefix, getPage) all go through it. setPage swaps in a fresh Env, so names registered for
 * an earlier page stop being found. The globals map is static and keyed by class, so its instances
 * survive every setPage.
 */
package eye.vodel.page;

import eye.client.yaml.HasAccountDataService;
import eye.service.ServiceUtil;
import eye.util.ExceptionUtil;
import eye.vodel.Vodel;
import eye.vodel.service.naming.NamingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The names of the current page: each named vodel is registered here. Global singletons, such as
 * the term clipboard, outlive pages.
 */
public class Env {
    /**
     * Starts with an Env for no page, so lookups and registering work before any page exists; then
     * getPage returns null and isPageLive is false.
     */
    private static Env current = new Env(null);
    private static final Map<Class<?>, Object> globals = new HashMap<>();

    private final Map<String, Vodel> names = new HashMap<>();
    private final PageVodel page;

    private Env(PageVodel page) {
        this.page = page;
    }

    /** Starts a new environment for the page, which becomes the current page. */
    public static Env setPage(PageVodel page) {
        // The old Env is replaced, not cleared: its names are simply no longer reached through the
        // static methods.
        current = new Env(page);
        return current;
    }

    public static Env get() {
        return current;
    }

    public static Vodel get(String name) {
        return current.names.get(name);
    }

    public boolean contains(String name) {
        return names.containsKey(name);
    }

    public void unregister(String name) {
        names.remove(name);
    }

    /**
     * The match is case-sensitive, and results come in HashMap order, not sorted.
     */
    public static Iterable<Vodel> getByPrefix(String prefix) {
        List<Vodel> found = new ArrayList<>();
        for (Map.Entry<String, Vodel> e : current.names.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                found.add(e.getValue());
            }
        }
        return found;
    }

    public static Vodel require(String name) {
        Vodel v = get(name);
        if (v == null) {
            throw new IllegalStateException(name + " is not registered");
        }
        return v;
    }

    public static void register(Vodel vodel) {
        // A second vodel with a name already held replaces the first without any error.
        current.names.put(vodel.getName(), vodel);
    }

    /** The one instance of the class, created on first use. */
    public static synchronized <T> T ensureGlobal(Class<T> type) {
        Object g = globals.get(type);
        if (g == null) {
            try {
                // The class needs a no-argument constructor; a reflection failure is rethrown
                // unchecked through ExceptionUtil.wrap.
                g = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw ExceptionUtil.wrap(e);
            }
            globals.put(type, g);
        }
        return type.cast(g);
    }

    public static PageVodel getPage() {
        return current.page;
    }

    public static boolean isPageLive() {
        return current.page != null && current.page.isLive();
    }

    public static NamingService getNamingService() {
        return NamingService.get();
    }

    public static HasAccountDataService getDataService() {
        return ServiceUtil.getService(HasAccountDataService.class);
    }
}
