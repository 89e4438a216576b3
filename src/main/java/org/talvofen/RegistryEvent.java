package org.talvofen;

import java.util.EventObject;

/**
 * 	
 * Ereignis der Registry 
 */
public class RegistryEvent extends EventObject {

	/**
	 * zum bestimmen eines Wertes in der Registry
	 */
	private Object key;

	/**
	 * Konstruktor
	 */
	public RegistryEvent(Object source, Object key) {
		super(source);
		this.key = key;
	}

	/**
	 * 	
	 * vom Registry-Object das Key zurückgeben
	 */
	public Object getKey() {
		return key;
	}

	/**
	 * Die Registry-Quelle zurückgeben 
	 */
	public Registry getRegistry() {
		return (Registry) getSource();
	}
}
