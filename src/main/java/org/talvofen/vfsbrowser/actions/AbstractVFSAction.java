package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import org.talvofen.action.SystemAction;
import org.talvofen.vfsbrowser.VFSUserInterface;

public abstract class AbstractVFSAction extends SystemAction {
	
	protected AbstractVFSAction() {}
	
	protected AbstractVFSAction(String id) {
		super(id);
	}
	
	/**
	 * Returns the ui <code>VFSUserInterface</code> relevant to the given action event.
	 * 
	 * @param e  the event to get the user interface from
	 * 
	 * @return the ui relevant to the given action event
	 */
	public VFSUserInterface getUserInterface(ActionEvent e) {
		// The event source must itself be the VFSUserInterface; any other source makes the cast
		// throw ClassCastException.
		Object source = e.getSource();
		return (VFSUserInterface) source;
	}

}
