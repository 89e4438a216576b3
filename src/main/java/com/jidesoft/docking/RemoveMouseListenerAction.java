/*
 * A privileged action that removes DefaultDockingManager.Mb, when set, from the default Toolkit's
 * AWT event listeners. It then clears the field and always returns null.
 */
package com.jidesoft.docking;

import java.awt.Toolkit;
import java.security.PrivilegedAction;

final class RemoveMouseListenerAction implements PrivilegedAction<Object> {

	RemoveMouseListenerAction() {
	}

	public Object run() {
		if (DockableFrame.ab || DefaultDockingManager.Mb != null) {
			Toolkit.getDefaultToolkit().removeAWTEventListener(DefaultDockingManager.Mb);
		}
		DefaultDockingManager.Mb = null;
		return null;
	}
}
