/*
 * Callbacks a Node fires when children are added or removed, or when its structure changes as a
 * whole.
 */
package com.quarorel.nodes;

import java.util.EventListener;

public interface NodeListener extends EventListener {
    public void leafsAdded(NodeEvent e);

    public void leafsRemoved(NodeEvent e);

    public void nodeStructureChanged(NodeEvent e);
}
