package org.talvofen.action;

import javax.swing.Action;

/**
 * An ActionContainer, which implements this interface uses the action returned by getDefaultAction()
 * as default Action, if it is added to a MenuBar, PopupMenu or somewhere then the basic system could use.
 * 
 *
 */
public interface DefaultActionProvider {
  /**
   * Becomes the main action of the split button built for this container.
   */
  Action getDefaultAction(); 
}
