/*
 * Top-level container with no key. Its seven entries are the menu containers, added in order:
 * File, View, Editor, Goto, Code, Syntax, Tools.
 */
package org.talvofen.action.menu;

import org.talvofen.action.SimpleActionContainer;

public class MenuBarActionContainer extends SimpleActionContainer {
  public MenuBarActionContainer() {
    add(FileMenuAction.class);
    add(ViewMenuAction.class);
    add(EditorMenuAction.class);
    add(GotoMenuAction.class);
    add(CodeMenuAction.class);
    add(SyntaxMenuAction.class);
    add(ToolsMenuAction.class);
  }
}
