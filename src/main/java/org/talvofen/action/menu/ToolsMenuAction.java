/*
 * Tools menu registered under the "menu.refactor" key, holding three core actions: the quality
 * agent, the shortcut editor and the welcome screen.
 */
package org.talvofen.action.menu;

import org.talvofen.action.SimpleActionContainer;
import org.talvofen.action.core.ShowQualityAgentAction;
import org.talvofen.action.core.ShowShortcutEditorAction;
import org.talvofen.action.core.ShowWelcomeAction;

public class ToolsMenuAction extends SimpleActionContainer {
  public ToolsMenuAction() {
    super("menu.refactor");

    add(ShowQualityAgentAction.class);
    add(ShowShortcutEditorAction.class);
    add(ShowWelcomeAction.class);
  }
}
