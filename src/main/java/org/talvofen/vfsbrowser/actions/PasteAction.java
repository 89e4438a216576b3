/*
 * Forwards the event to the Swing "paste" action in the source's ActionMap, so the event source
 * must be both a VFSUserInterface and a JComponent.
 */
package org.talvofen.vfsbrowser.actions;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import org.talvofen.vfsbrowser.VFSUserInterface;

public class PasteAction extends AbstractVFSAction {

	public PasteAction() {
		super("vfsbrowser.paste");
		setIcon("/16x16/actions/editpaste.png");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		VFSUserInterface list = getUserInterface(e);
		((JComponent) list).getActionMap().get("paste").actionPerformed(new ActionEvent(list, e.getID(),e.getActionCommand()));
	}

}
