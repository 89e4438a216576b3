/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.TopLevelDockContainer (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

/**
 * Marks the container at the top of a docking tree; walks up the tree stop there.
 */
public interface TopLevelDockContainer {
}
