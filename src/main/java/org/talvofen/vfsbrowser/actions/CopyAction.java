/*
 * Forwards the event to the Swing "copy" action in the source's ActionMap, so the event source
 * must be both a VFSUserInterface and a JComponent.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import org.talvofen.vfsbrowser.VFSUserInterface;

public class CopyAction extends AbstractVFSAction {

	public CopyAction() {
		super("vfsbrowser.copy");
		setIcon("/16x16/actions/editcopy.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface list = getUserInterface(e);
		((JComponent) list).getActionMap().get("copy").actionPerformed(new ActionEvent(list, e.getID(),e.getActionCommand()));
	}

}
