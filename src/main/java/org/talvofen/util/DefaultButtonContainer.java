package org.talvofen.util;

import javax.swing.JButton;

/**
 * 
 * Implemented by classes which contain a JButton and expose it as their default button.
 */
public interface DefaultButtonContainer {
  /**
   * Returns the button this container treats as its default.
   */
  public JButton getDefaultButton();
}
