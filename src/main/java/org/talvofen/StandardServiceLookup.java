package org.talvofen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the default Lookup implementation that comes shipped with
 * SimpleEdit. It always caches services. It provides the most naive
 * class preservation (it doesn't check for the class being present
 * when you attempt to create a new instance, it just blinds yields
 * null). If two versions of a class are available in the classpath,
 * any of them might be returned, though it will always been the same
 * one (determined by the default behavior of getResources().
 */

public class StandardServiceLookup extends Lookup {
    /**
     * Providers are found per service class through META-INF/services files, read on first lookup
     * and then kept in the cache for the life of this instance.
     */
    private ClassLoader loader;
    private Map<Class, List<ServiceProvider>> cache;
    
    public StandardServiceLookup() {
	this(SimpleEdit.getResourceClassLoader());
    }
    
    public StandardServiceLookup(ClassLoader loader) {
	this.loader = loader;
	cache = new HashMap<Class, List<ServiceProvider>>();
    }
    
    public void register(Class<?> service, ServiceProvider provider) {
    }
    
    public void unregister(Class<?> service, ServiceProvider provider) {
    }
    
    /**
     * After clear() both cache and loader are null, so any later lookup on this instance throws
     * NullPointerException.
     */
    public void clear() {
	cache.clear();
	cache = null;
	loader = null;
    }

    public <T> T lookup(Class<T> service, Object context) {
	List<ServiceProvider> providers = getProviderList(service);
	for(ServiceProvider provider : providers) {
	    Object o = provider.getService(context);
	    // Providers are asked in resource order, then line order; the first non-null result of the
	    // right type wins, and results of other types are skipped.
	    if(o != null && service.isInstance(o))
		return service.cast(o);
	}
	return null;
    }
    
    public Object lookupUnsafe(Class<?> service, Object context) {
	List<ServiceProvider> providers = getProviderList(service);
	for(ServiceProvider provider : providers) {
	    Object o = provider.getService(context);
	    if(o != null && service.isInstance(o))
		return o;
	}	
	return null;
    }

    public <T> List<T> lookupAll(Class<T> service, Object context) {
	List<ServiceProvider> providers = getProviderList(service);
	List<T> services = new ArrayList<T>(providers.size());
	for(int i = 0; i < providers.size(); i++) {
	    Object o = providers.get(i).getService(context);
	    if(o != null && service.isInstance(o))
		services.add(service.cast(o));
	}
	return services;
    }
    
    @SuppressWarnings("unchecked")
    public List<?> lookupAllUnsafe(Class<?> service, Object context) {
	List<ServiceProvider> providers = getProviderList(service);
	List services = new ArrayList(providers.size());
	for(int i = 0; i < providers.size(); i++) {
	    Object o = providers.get(i).getService(context);
	    // Unlike lookupAll, this keeps any non-null result without checking it against the service
	    // type.
	    if(o != null)
		services.add(o);
	}
	return services;	
    }
    
    private List<ServiceProvider> getProviderList(Class<?> service) {
	List<ServiceProvider> providers = cache.get(service);
	if(providers == null) {
	    providers = createProviderList(service);
	    // Empty lists are cached too, so a missing service file is not searched for again.
	    cache.put(service, providers);
	}
	return providers;
    }
    
    private List<ServiceProvider> createProviderList(Class<?> service) {
	try {
	    List<ServiceProvider> services = new ArrayList<ServiceProvider>();
	    Enumeration<URL> resources = loader.getResources("META-INF/services/" + service.getName());
	    while(resources.hasMoreElements()) {
		URL url = resources.nextElement();
		BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
		try {
		String line = null;
		while((line = reader.readLine()) != null) {
		    // Lines are not trimmed, so a blank-looking line with spaces or a trailing comment
		    // reaches Class.forName, fails, and is skipped.
		    if(line.length() == 0 || line.charAt(0) == '#')
			continue;
		    try {
			// Loads without initializing; ServiceProvider classes are then instantiated through
			// their no-arg constructor.
			Class cls = Class.forName(line, false, loader);
			if(ServiceProvider.class.isAssignableFrom(cls)) {
			    services.add((ServiceProvider) cls.newInstance());
			} else
			    services.add(new SimpleServiceProvider(cls));
		    } catch (Exception e) {
			// A bad entry only drops that entry; the rest of the file is still read.
			e.printStackTrace();
		    }
		}
		} finally {
		    reader.close();
		}
	    }
	    return services;
	} catch (IOException e) {
	    // An IOException anywhere discards providers already read, and this empty list is what
	    // gets cached.
	    e.printStackTrace();
	    return Collections.emptyList();
	}
    }
}
