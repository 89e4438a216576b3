/*
 * Stand-in for the commercial JIDE class com.jidesoft.action.DockableBar (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.action;

import javax.swing.JComponent;

/**
 * A bar that a DockableBarManager places by side and index: CommandBar and CommandMenuBar. Both
 * are components, which keep the key as their name and the placement as client properties.
 */
public interface DockableBar {

    /** Side 1 (north) unless set. */
    default int getInitSide() {
        Object side = ((JComponent) this).getClientProperty("DockableBar.initSide");
        return side == null ? 1 : (Integer) side;
    }

    default void setInitSide(int side) {
        ((JComponent) this).putClientProperty("DockableBar.initSide", side);
    }

    default int getInitIndex() {
        Object index = ((JComponent) this).getClientProperty("DockableBar.initIndex");
        return index == null ? 0 : (Integer) index;
    }

    default void setInitIndex(int index) {
        ((JComponent) this).putClientProperty("DockableBar.initIndex", index);
    }

    default boolean isStretch() {
        return Boolean.TRUE.equals(((JComponent) this).getClientProperty("DockableBar.stretch"));
    }

    default void setStretch(boolean stretch) {
        ((JComponent) this).putClientProperty("DockableBar.stretch", stretch);
    }
}
