/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.Dockable (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

/**
 * A part of the docking tree that carries a dock id (frames, frame containers, split containers
 * and floating root panes).
 */
public interface Dockable {
    int getDockID();
}
