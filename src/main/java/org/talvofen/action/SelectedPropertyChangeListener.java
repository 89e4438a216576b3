package org.talvofen.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;

/**
 * 
 * Adapts a PropertyChangeEvent on an Action to a Button
 * 
 *
 */
public class SelectedPropertyChangeListener implements PropertyChangeListener {
  
  private AbstractButton button;
  
  public SelectedPropertyChangeListener(AbstractButton button) {
    this.button = button;
  }

  public void propertyChange(PropertyChangeEvent evt) {
    if (!Action.SELECTED_KEY.equals(evt.getPropertyName())) {
      return;
    }
    // Only the action's selection (Action.SELECTED_KEY) counts; its new value is a non-null
    // Boolean.
    boolean selected = ((Boolean) evt.getNewValue()).booleanValue();
    // Only touches the button when its state actually differs.
    if (button.isSelected() != selected) {
      button.setSelected(selected);
    }
  }
 
}
