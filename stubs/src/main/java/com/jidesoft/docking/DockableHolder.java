/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.DockableHolder (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

/**
 * A window that owns a DockingManager.
 */
public interface DockableHolder {
    DockingManager getDockingManager();
}
