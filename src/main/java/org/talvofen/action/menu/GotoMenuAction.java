/*
 * Go To menu with one entry, GotoClassAction, taken from the php actions package.
 */
package org.talvofen.action.menu;

import org.talvofen.action.SimpleActionContainer;
import org.talvofen.php.actions.GotoClassAction;

public class GotoMenuAction extends SimpleActionContainer {
  public GotoMenuAction() {
    super("menu.goto");

    add(GotoClassAction.class);
  }
}
