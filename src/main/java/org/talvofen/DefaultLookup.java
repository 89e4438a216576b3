/*
 * Keeps, for each service class, the list of providers registered for it, and answers lookups by
 * asking those providers newest first. register appends to the list and creates it on first use;
 * the four lookup methods share the same backwards scan and pass the caller's context to each
 * provider. The typed variants accept only results that are instances of the requested class,
 * while the unsafe variants accept any non-null result.
 */
package org.talvofen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultLookup extends Lookup {

    /**
     * Keyed by the exact class given to register, so a lookup for a supertype or subtype of that
     * class does not find these entries.
     */
    private Map<Class<?>, List<ServiceProvider>> base = new HashMap<Class<?>, List<ServiceProvider>>();

    public void register(Class<?> service, ServiceProvider provider) {
        List<ServiceProvider> providerList = base.get(service);
        if (providerList == null) {
            providerList = new ArrayList<ServiceProvider>();
            base.put(service, providerList);
        }
        // Duplicates are kept, so a provider registered twice is asked twice.
        providerList.add(provider);
    }

    public void unregister(Class<?> service, ServiceProvider provider) {
        List<ServiceProvider> providerList = base.get(service);
        // List.remove drops only the first equal entry, so one call undoes one register.
        providerList.remove(provider);
    }

    @SuppressWarnings("unchecked")
    public <T> T lookup(Class<T> service, Object context) {
        List<ServiceProvider> providerList = base.get(service);
        if (providerList == null) {
            return null;
        }
        // Scanning from the end makes the latest registration win: with A then B registered, B is
        // asked first and A only if B gives null or the wrong type.
        for (int i = providerList.size() - 1; i > -1; i--) {
            Object result = providerList.get(i).getService(context);
            if (result != null && service.isInstance(result)) {
                return (T) result;
            }
        }
        return null;
    }

    public Object lookupUnsafe(Class<?> service, Object context) {
        List<ServiceProvider> providerList = base.get(service);
        if (providerList == null) {
            return null;
        }
        for (int i = providerList.size() - 1; i > -1; i--) {
            Object result = providerList.get(i).getService(context);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> lookupAll(Class<T> service, Object context) {
        List<T> result = new ArrayList<T>();
        List<ServiceProvider> providerList = base.get(service);
        if (providerList == null) {
            // A class with no provider list gives null here, whereas one whose providers all
            // decline gives an empty list.
            return null;
        }
        for (int i = providerList.size() - 1; i > -1; i--) {
            Object providerResult = providerList.get(i).getService(context);
            if (providerResult != null && service.isInstance(providerResult)) {
                result.add((T) providerResult);
            }
        }
        return result;
    }

    public List<?> lookupAllUnsafe(Class<?> service, Object context) {
        List<Object> result = new ArrayList<Object>();
        List<ServiceProvider> providerList = base.get(service);
        if (providerList == null) {
            return null;
        }
        for (int i = providerList.size() - 1; i > -1; i--) {
            Object providerResult = providerList.get(i).getService(context);
            if (providerResult != null) {
                result.add(providerResult);
            }
        }
        return result;
    }

}
