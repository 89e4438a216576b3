package org.talvofen;

/**
 * Lokalisiere einen Dienst anhand seines Schlüssels.
 *
 */
public interface ServiceProvider {

	public abstract Object getService(Object key);

}
