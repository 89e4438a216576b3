/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.ContainerContainer (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

/**
 * The name under which the docking tree's split containers are created; all of the work is in
 * DockContainer.
 */
public class ContainerContainer extends DockContainer {
    public ContainerContainer(DockingManager dockingManager, int orientation) {
        super(dockingManager, orientation);
    }
}
