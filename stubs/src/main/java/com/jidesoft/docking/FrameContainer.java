/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.FrameContainer (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

/**
 * The frame container that DockingManager.createFrameContainer makes. It remembers the frame that
 * is shown, so that FrameContainerChangeListener can tell the hidden tab from the shown one.
 */
public class FrameContainer extends DockTabbedPane {
    private DockableFrame currentFrame;

    public FrameContainer(DockingManager dockingManager) {
        super(dockingManager);
    }

    public DockableFrame getCurrentFrame() {
        return currentFrame;
    }

    public void setCurrentFrame(DockableFrame currentFrame) {
        this.currentFrame = currentFrame;
    }
}
