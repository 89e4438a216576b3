/*
 * Wraps one fixed object, which getService returns for every context, including null.
 */
package org.talvofen;

public class StaticServiceProvider implements ServiceProvider {
    private Object service;
    
    public StaticServiceProvider(Object service) {
	this.service = service;
    }
    
    public Object getService(Object context) {
	return service;
    }
}
