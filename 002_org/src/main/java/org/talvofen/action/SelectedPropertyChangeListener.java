package org.talvofen.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;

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
    // Treats every property change as a selection change; the new value must be a non-null
    // Boolean.
    boolean selected = ((Boolean) evt.getNewValue()).booleanValue();
    // Only touches the button when its state actually differs.
    if (button.isSelected() != selected) {
      button.setSelected(selected);
    }
  }
 
}
