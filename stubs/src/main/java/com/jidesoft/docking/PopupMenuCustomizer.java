/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.PopupMenuCustomizer (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

import javax.swing.JPopupMenu;

/**
 * Changes the context menu of a frame before it is shown.
 */
public interface PopupMenuCustomizer {
    void customizePopupMenu(JPopupMenu menu, DockingManager manager, DockableFrame frame, boolean onTab);
}
