package org.talvofen;

import java.util.EventListener;

/**
 * Listener zum schnellen prüfen ob eine Eigenschaft sich geändert hat bzw. gelöscht
 * 
 */
public interface RegistryListener extends EventListener {

	/**
	 * Zum aufruf der geänderten Eigenschaft 
	 */
	public void propertyChanged(RegistryEvent e);

	/**
	 * Zum aufruf der gelöschten Eigenschaft
	 */
	public void propertyRemoved(RegistryEvent e);
}
