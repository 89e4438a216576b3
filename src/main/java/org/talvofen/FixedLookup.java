/*
 * Lookup whose providers are fixed when it is built: the constructor turns each given object into
 * a provider keyed by a service class, and register and unregister do nothing. lookup tries the
 * exact key first, otherwise searches for a key that is a subtype of the request and remembers the
 * match; the other query methods all go through lookup.
 */
package org.talvofen;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FixedLookup extends Lookup {

    /**
     * Holds the constructor's entries plus any supertype keys that lookup adds later; a later
     * constructor argument with the same key replaces an earlier one.
     */
    private Map<Class, ServiceProvider> cache = new HashMap<Class, ServiceProvider>();

    public FixedLookup(Object... services) {
        for (Object service: services) {
            if (service instanceof Class) { // Could be a service class, which is created later on request
                // A class without the Service annotation is skipped without an error.
                Service serviceClass = (Service) ((Class) service).getAnnotation(Service.class);
                if (serviceClass != null) {
                    cache.put(serviceClass.value(), new SimpleServiceProvider((Class) service));
                }
            } else if (service instanceof FakeClass) {
                FakeClass fakeClass = (FakeClass) service;
                // The object must itself implement the class it names, e.g. a FakeClass reporting
                // Runnable.class must be a Runnable.
                if (!fakeClass.getServiceClass().isInstance(service)) {
                    throw new IllegalArgumentException("service must be an instance of the getServiceClass-result! This is not the case for " + service.getClass().getName());
                }
                cache.put(fakeClass.getServiceClass(), new StaticServiceProvider(service));
            } else {
                Service serviceClass = (Service) service.getClass().getAnnotation(Service.class);
                if (serviceClass != null) {
                    // An annotated object that is already a ServiceProvider serves as its own
                    // provider; any other object is wrapped in a StaticServiceProvider.
                    cache.put(serviceClass.value(), service instanceof ServiceProvider ? (ServiceProvider) service : new StaticServiceProvider(service));
                } else {
                    cache.put(service.getClass(), new StaticServiceProvider(service));
                }
            }
        }
    }

    @Override
    public void register(Class<?> service, ServiceProvider provider) {
        // Empty - Lookup is fixed
    }

    @Override
    public void unregister(Class<?> service, ServiceProvider provider) {
        // Empty - Lookup is fixed
    }

    @Override
    public <T> T lookup(Class<T> service, Object context) {
        ServiceProvider provider = cache.get(service);
        if (provider != null) {
            // An exact hit returns the provider's result without the isInstance check used below.
            return (T) provider.getService(context);
        }
        // Which subtype key wins when several match depends on HashMap iteration order.
        for (Map.Entry<Class, ServiceProvider> entry: cache.entrySet()) {
            // Look for subclasses and cache the matching ServiceProvider
            // under the requested service class as well.
            if (service.isAssignableFrom(entry.getKey())) {
                Object result = entry.getValue().getService(context);
                if (service.isInstance(result)) {
                    cache.put(service, entry.getValue());
                    return (T) result;
                }
            }
        }
        return null;
    }

    @Override
    public Object lookupUnsafe(Class<?> service, Object context) {
        return lookup(service, context);
    }

    @Override
    public <T> List<T> lookupAll(Class<T> service, Object context) {
        // The list always has exactly one element, the lookup result, even when that is null.
        return Collections.singletonList(lookup(service, context));
    }

    @Override
    public List<?> lookupAllUnsafe(Class<?> service, Object context) {
        return lookupAll(service, context);
    }

    public interface FakeClass {
        Class getServiceClass();
    }

}
