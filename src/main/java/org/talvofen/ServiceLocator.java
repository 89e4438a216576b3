/*
 * Finds the implementations of a service type that are listed in META-INF/services resources and
 * creates them lazily. Each iterator first replays the instances already created, then reads class
 * names from the next resource on demand and creates each class either through its static
 * getInstance() or its no-argument constructor. Created instances are kept by class name until
 * reset() clears them and queries the resources again.
 */
package org.talvofen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Iterable, welches die in META-INF/services angehängten Klassen liefert.
 *
 * @param <T> Typ des Dienstes
 */
public final class ServiceLocator<T> implements Iterable<T> {

	private ClassLoader loader;

	private Class<T> service;

	private Enumeration<URL> resources;

	/**
	 * Keyed by class name; LinkedHashMap keeps creation order, so later iterators replay the
	 * instances in the same order. A value is null when creation failed, and getInstance then
	 * tries that name again.
	 */
	private Map<String,T> instances;

	/**
	 * Shared by all iterators, so a new iterator continues reading names where earlier ones
	 * stopped once it has replayed the instances.
	 */
	private Iterator<String> currentNames;

	public ServiceLocator(Class<T> service) {
		this(Thread.currentThread().getContextClassLoader(), service);
	}

	private ServiceLocator(ClassLoader loader, Class<T> service) {
		this.service = service;
		this.loader = loader ;
		reset();
	}

	public Iterator<T> iterator() {
		return new LazyLoadingIterator();
	}

	public void reset() {
		if(instances != null) {
			instances.clear();
		}
		else {
			instances = new LinkedHashMap<String,T>();
		}
		currentNames = null;

		try {
			resources = loader.getResources("META-INF/services/" + service.getName());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private class LazyLoadingIterator implements Iterator<T> {

		private Iterator<Map.Entry<String, T>> cache;

		public LazyLoadingIterator() {
			if(instances.size() > 0) {
				cache = instances.entrySet().iterator();
			}
		}

		public boolean hasNext() {
			if(cache != null && cache.hasNext()) {
				return true;
			}
			// After the replayed entries run out, cache is dropped so that next() switches to the
			// names being read.
			cache = null;
			if(currentNames != null && currentNames.hasNext()) {
				return true;
			}
			else {
				if(resources.hasMoreElements()) {
					currentNames = readClassNames(resources.nextElement());
					// The recursion skips resources that contain no names, such as a file holding
					// only comments.
					return hasNext();
				}
			}
			return false;
		}

		public T next() {
			if(cache != null) {
				return cache.next().getValue();
			}
			else {
				// Expects hasNext() to have been called first, because currentNames is null until
				// a resource has been read.
				return getInstance(currentNames.next());
			}
		}

		public void remove() {
			throw new UnsupportedOperationException("Remove not supported.");
		}

	}

	private T getInstance(String name) {
		T service = instances.get(name);
		if(service != null) {
			return service;
		}

		service = createInstance(name);
		instances.put(name, service);

		return service;
	}


	private T createInstance(String classname) {
		try {
			// The class is loaded without being initialised; initialisation happens when
			// getInstance is invoked or the instance is constructed.
			Class cls = Class.forName(classname, false, loader);
			if(!service.isAssignableFrom(cls)) {
				return null;
			}
			try {
				// singletons (such as the file system providers) are taken from their getInstance()
				return (T) service.cast(cls.getMethod("getInstance").invoke(null));
			} catch (NoSuchMethodException e) {
				// Only a missing getInstance method leads to the constructor; any other failure is
				// printed and yields null.
				return (T) service.cast(cls.newInstance());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private Iterator<String> readClassNames(URL url) {
		try {
			InputStream is = url.openStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"utf-8"));
			List<String> classnames = new ArrayList<String>();

			String className;
			while((className = readClassName(reader)) != null) {
				classnames.add(className);
			}
			// A read error inside readClassName returns null, which ends the list early with the
			// names gathered so far.
			try { is.close(); } catch(Exception e) {}

			return classnames.iterator();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return Collections.EMPTY_LIST.iterator();
	}

	/**
	 * Liefert den nächsten Klassennamen; Leer- und Kommentarzeilen werden übersprungen.
	 */
	private String readClassName(BufferedReader reader)  {
		try {
			String line;
			while((line = reader.readLine()) != null) {
				// Everything from '#' onward is dropped, so "a.B # x" yields "a.B".
				int commentIndex = line.indexOf('#');
				if(commentIndex != -1) {
					line = line.substring(0, commentIndex);
				}

				line = line.trim();
				if(line.length() != 0) {
					return line;
				}
			}
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> ServiceLocator<T> find(Class<T> service) {
		return new ServiceLocator<T>(service);
	}

	public static <T> ServiceLocator<T> find(ClassLoader loader, Class<T> service) {
		return new ServiceLocator<T>(loader, service);
	}

}
