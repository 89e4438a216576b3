/*
 * Forwards the event to the Swing "cut" action in the source's ActionMap, so the event source must
 * be both a VFSUserInterface and a JComponent.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import org.talvofen.vfsbrowser.VFSUserInterface;

public class CutAction extends AbstractVFSAction {

	public CutAction() {
		super("vfsbrowser.cut");
		setIcon("/16x16/actions/editcut.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface list = getUserInterface(e);
		((JComponent) list).getActionMap().get("cut").actionPerformed(new ActionEvent(list, e.getID(),e.getActionCommand()));
	}

}
