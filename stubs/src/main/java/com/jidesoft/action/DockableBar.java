/*
 * Stand-in for the commercial JIDE class com.jidesoft.action.DockableBar (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.action;

/**
 * A bar that a DockableBarManager places by side and index: CommandBar and CommandMenuBar.
 */
public interface DockableBar {

    String getKey();

    int getInitSide();

    void setInitSide(int side);

    int getInitIndex();

    void setInitIndex(int index);

    boolean isStretch();

    void setStretch(boolean stretch);
}
