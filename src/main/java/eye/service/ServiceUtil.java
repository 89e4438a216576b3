package eye.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The registry of services, looked up by class or superclass. */
public class ServiceUtil {
    private static final List<EyeService> services = new CopyOnWriteArrayList<>();

    /** Registers the service; init runs now unless it asks for lazy init. */
    public static <T extends EyeService> T register(T service) {
        services.removeIf(s -> s.getClass() == service.getClass());
        services.add(0, service);
        if (!service.useLazyInit) {
            service.ensureInit();
        }
        return service;
    }

    public static <T> T getService(Class<T> type) {
        for (EyeService s : services) {
            if (type.isInstance(s)) {
                s.ensureInit();
                return type.cast(s);
            }
        }
        return null;
    }

    public static <T> T requireService(Class<T> type) {
        T t = getService(type);
        if (t == null) {
            throw new IllegalStateException(type.getSimpleName() + " is not registered");
        }
        return t;
    }
}
