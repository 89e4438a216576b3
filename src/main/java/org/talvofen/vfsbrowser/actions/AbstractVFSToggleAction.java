/*
 * Base for on/off actions. It holds a selected flag and an optional ActionGroup, and it copies the
 * flag from the button that fires each item event, while subclasses supply actionPerformed.
 */
package org.talvofen.vfsbrowser.actions;

import com.quarorel.action.ActionGroup;
import com.quarorel.action.StateAction;

import java.awt.event.ItemEvent;

import javax.swing.AbstractButton;

/**
 * Base class for VFS toggle actions.
 * 
 */
public abstract class AbstractVFSToggleAction
extends AbstractVFSAction
implements StateAction
{
	protected boolean selected;
	private ActionGroup group;
	
	protected AbstractVFSToggleAction() {}
	
	public AbstractVFSToggleAction(String id) {
		super(id);
		selected = false;
	}
	
	public void setGroup(ActionGroup group) {
		this.group = group;
	}
	
	@Override
	public ActionGroup getGroup() {
		return group;
	}
	
	@Override
	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// The item is cast to AbstractButton, so this listener only works on button-based controls
		// such as check-box menu items.
		AbstractButton item = (AbstractButton) e.getItem();
		setSelected(item.isSelected());
	}
}
