package org.talvofen;

/**
 * Creates an instance of its class through the no-arg constructor on the first request and
 * gives back that instance for every context after it. A class that cannot be created gives
 * null.
 */
public class SimpleServiceProvider implements ServiceProvider {

    private final Class<?> serviceClass;
    private Object service;

    public SimpleServiceProvider(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public synchronized Object getService(Object context) {
        if (service == null) {
            try {
                service = serviceClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return service;
    }
}
