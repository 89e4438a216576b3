/*
 * Stand-in for the commercial JIDE class com.jidesoft.shortcut.Shortcut (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.shortcut;

/**
 * A shortcut that invokes an action.
 */
public interface Shortcut {
}
