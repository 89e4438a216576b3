/*
 * Drives a Swing Timer that shows or hides a dockable frame for autohide, one timer tick at a
 * time. Each tick lands in actionPerformed, which either tears down a pending autohideFrame or,
 * through animate, slides the frame over several ticks or docks it in one tick, chosen by the
 * frame's sliding setting. The splitPane flag picks direction: true places the frame and registers
 * it with the DockingManager as the showing frame, false shrinks and removes it. The step counter
 * and animBounds are shared across ticks and reset when a run ends; call start to begin, stop or
 * interrupt to end early.
 */
package com.jidesoft.docking;

import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/* package */ class AutohideAnimation implements ActionListener {
    private DockingManager dockingManager;
    private Container container;
    private DockableFrame frame;
    private Rectangle bounds;
    private int dockSide;
    private DockableFrame autohideFrame;

    /**
     * Number of ticks a sliding show takes; each tick adds bounds size divided by this.
     */
    private int steps;
    private boolean splitPane;
    /**
     * Working copy of bounds changed in place each tick; null between runs so the next run starts
     * from a fresh copy.
     */
    private Rectangle animBounds;
    private Timer timer;
    /**
     * Tick counter; 0 marks the first tick of a run, where the frame is added and its content may
     * be hidden.
     */
    private int step;

    /**
     * Leaves the timer null, so start and stop do nothing and isRunning returns false.
     */
    public AutohideAnimation() {
    }

    public AutohideAnimation(DockingManager dockingManager, Container container,
                             DockableFrame frame, Rectangle bounds, int dockSide,
                             boolean splitPane, int initialDelay) {
        // Defaults to a 5 ms tick and 5 steps.
        this(dockingManager, container, frame, bounds, dockSide, splitPane, 5, 5, initialDelay);
    }

    public AutohideAnimation(DockingManager dockingManager, Container container,
                             DockableFrame frame, Rectangle bounds, int dockSide,
                             boolean splitPane, int delay, int steps, int initialDelay) {
        this(dockingManager, container, frame, bounds, dockSide, splitPane, delay, steps, initialDelay, null, null, 0);
    }

    public AutohideAnimation(DockingManager manager, Container container,
                             DockableFrame frame, Rectangle rectangle, int dockSide, boolean splitPane, int initialDelay,
                             DockableFrame autohideFrame, Rectangle bounds, int dockingMouseDragSensitivity) {
        // Same 5 ms and 5 step defaults, plus a frame to take down on the first tick.
        this(manager, container, frame, rectangle, dockSide, splitPane, 5, 5, initialDelay, autohideFrame, bounds, dockingMouseDragSensitivity);
    }

    public AutohideAnimation(DockingManager dockingManager, Container container,
                             DockableFrame frame, Rectangle bounds, int dockSide,
                             boolean splitPane, int delay, int steps, int initialDelay, DockableFrame autohideFrame, Rectangle animBounds, int dockingMouseDragSensitivity) {
        this.dockingManager = dockingManager;
        this.container = container;
        this.frame = frame;
        this.bounds = bounds;
        this.dockSide = dockSide;
        this.autohideFrame = autohideFrame;
        this.steps = steps;
        this.splitPane = splitPane;
        this.step = 0;
        // The timer calls actionPerformed on the event dispatch thread; initialDelay is the wait
        // before the first tick, delay the gap between later ones.
        timer = new Timer(delay, this);
        timer.setInitialDelay(initialDelay);
    }

    /**
     * True if either the current or the permanent focus owner lies inside container, so focus
     * parked behind a temporary owner still counts.
     */
    protected boolean containerContainsFocus(Container container) {
        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        Component permanentFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        return focusOwner != null && SwingUtilities.isDescendingFrom(focusOwner, container)
                || permanentFocusOwner != null && SwingUtilities.isDescendingFrom(permanentFocusOwner, container);
    }

    public void actionPerformed(ActionEvent e) {
        // A pending autohideFrame takes the whole tick: it is set back to autohide and removed,
        // and frame is not animated on this tick.
        if (autohideFrame != null) {
            try {
                autohideFrame.setAutohide(true);
            }
            catch (PropertyVetoException e1) {
            }
            if (autohideFrame.getParent() != null) {
                // Clears the manager's showing frame, then detaches the component and repaints its
                // old parent.
                dockingManager.setAutohideShowingFrame(null);
                Container parent = autohideFrame.getParent();
                if (parent != null) {
                    parent.remove(autohideFrame);
                    parent.repaint();
                }
                // Revalidating and laying out at once lets the docked area reflow into the space
                // the frame left.
                dockingManager.getDockedFrameContainer().revalidate();
                dockingManager.getDockedFrameContainer().doLayout();
            }
            animBounds = null;
            step = 0;
            autohideFrame = null;
        }
        else {
            // frame is null after interrupt, so any later tick does nothing.
            if (frame == null) {
                return;
            }
            animate(frame);
        }
    }

    private void animate(DockableFrame frame) {
        if (frame.isSlidingAutohide()) {
            slideFrame(frame, bounds, dockSide, splitPane);
        }
        else {
            dockFrame(frame, bounds, dockSide, splitPane);
        }
    }

    /**
     * Called once per tick; returns early until step reaches steps, then finishes the show or the
     * hide.
     */
    private void slideFrame(DockableFrame frame, Rectangle bounds, int dockSide, boolean splitPane) {
        if (!frame.isVisible()) {
            frame.setVisible(true);
        }

        if (animBounds == null) {
            animBounds = new Rectangle(bounds);
        }

        // first step: put the frame on the layered pane and hide its content if required
        if (this.step == 0) {
            // Only a show adds the frame, at the palette layer so it sits above default-layer
            // content when container is a JLayeredPane.
            if (this.splitPane) {
                container.add(frame, JLayeredPane.PALETTE_LAYER);
            }
            // Content stays hidden while the frame grows and is shown again when the run ends.
            if (this.dockingManager.isAutohideShowingContentHidden()) {
                frame.getContentPane().setVisible(false);
            }
        }

        if (splitPane) {
            this.step++;
            switch (dockSide) {
                case DockContext.DOCK_SIDE_NORTH:
                    // With steps 5 and bounds.height 200 the height goes 40, 80, 120, 160, 200
                    // over five ticks.
                    animBounds.height = (this.step * bounds.height) / this.steps;
                    break;
                case DockContext.DOCK_SIDE_SOUTH:
                    animBounds.height = (this.step * bounds.height) / this.steps;
                    // Keeps the bottom edge at bounds.y + bounds.height while the top moves; y 100
                    // and height 200 give height 40 at y 260 after the first of five ticks.
                    animBounds.y = bounds.y + bounds.height - animBounds.height;
                    break;
                case DockContext.DOCK_SIDE_EAST:
                    animBounds.width = (this.step * bounds.width) / this.steps;
                    // Keeps the right edge fixed while the frame widens leftward.
                    animBounds.x = bounds.x + bounds.width - animBounds.width;
                    break;
                case DockContext.DOCK_SIDE_WEST:
                    animBounds.width = (this.step * bounds.width) / this.steps;
                    break;
            }
            frame.setBounds(animBounds);
        }
        else {
            // Hiding advances step by 5, so with steps 5 the first tick gives (5 - 5) * size / 5 =
            // 0 and ends the run; with steps 10 it takes two ticks, half size then 0.
            this.step += 5;
            switch (dockSide) {
                case DockContext.DOCK_SIDE_NORTH:
                    animBounds.height = ((this.steps - this.step) * bounds.height) / this.steps;
                    break;
                case DockContext.DOCK_SIDE_SOUTH:
                    animBounds.height = ((this.steps - this.step) * bounds.height) / this.steps;
                    animBounds.y = bounds.y + bounds.height - animBounds.height;
                    break;
                case DockContext.DOCK_SIDE_EAST:
                    animBounds.width = ((this.steps - this.step) * bounds.width) / this.steps;
                    animBounds.x = bounds.x + bounds.width - animBounds.width;
                    break;
                case DockContext.DOCK_SIDE_WEST:
                    animBounds.width = ((this.steps - this.step) * bounds.width) / this.steps;
                    break;
            }
            frame.setBounds(animBounds);
            // Repaints the whole original area because the shrinking frame uncovers part of it.
            container.repaint(bounds.x, bounds.y, bounds.width, bounds.height);
            frame.repaint();
        }

        if (this.step < this.steps) {
            return;
        }
        if (autohideFrame == null) {
            stop();
        }
        // Resets so the same object can run again from step 0.
        animBounds = null;
        step = 0;
        autohideFrame = null;

        if (splitPane) {
            frame.getContext().setCurrentDockSide(dockSide);
            if (this.dockingManager.isAutohideShowingContentHidden()) {
                frame.getContentPane().setVisible(true);
            }
            // Ends at exactly the target bounds and marks the frame as showing; a veto of
            // setAutohideShowing is ignored.
            frame.setBounds(bounds);
            this.dockingManager.setAutohideShowingFrame(frame);
            try {
                frame.setAutohideShowing(true);
            }
            catch (PropertyVetoException e) {
            }
        }
        else {
            // Focus is checked before removal, because once the frame is detached the focus owner
            // is no longer inside it.
            Component focusOwner = DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            boolean containsFocus = focusOwner != null && frame.isAncestorOf(focusOwner);
            try {
                if (frame.isAutohideShowing()) {
                    frame.setAutohide(true);
                }
            }
            catch (PropertyVetoException e) {
            }

            Container parent = frame.getParent();
            if (parent != null) {
                dockingManager.setAutohideShowingFrame(null);
                // Parent is read again after setAutohideShowingFrame(null), and removal is skipped
                // if the frame no longer has one.
                parent = frame.getParent();
                if (dockingManager.isAutohideShowingContentHidden()) {
                    frame.getContentPane().setVisible(true);
                }

                if (parent != null) {
                    parent.remove(frame);
                    parent.repaint();
                }
            }
            // Hands focus back to the workspace's last focused component when the removed frame
            // held it.
            if (containsFocus) {
                dockingManager.getWorkspace().refocusLastFocusedComponent();
            }
        }
    }

    /**
     * Works in a single tick with no intermediate sizes: shows the frame in the split container or
     * hides and removes it.
     */
    private void dockFrame(DockableFrame frame, Rectangle bounds, int dockSide, boolean splitPane) {
        if (!frame.isVisible()) {
            frame.setVisible(true);
        }

        if (animBounds == null) {
            animBounds = new Rectangle(bounds);
        }

        if (this.splitPane) {
            // The split layout is the container's parent, which must be a ContainerContainer or
            // the cast throws ClassCastException.
            ContainerContainer pane = (ContainerContainer) container.getParent();
            // orientation 1 splits horizontally, 0 vertically
            switch (dockSide) {
                case DockContext.DOCK_SIDE_SOUTH:
                    pane.setOrientation(0);
                    pane.add(this.frame, "fix");
                    break;
                case DockContext.DOCK_SIDE_EAST:
                    pane.setOrientation(1);
                    pane.add(this.frame, "fix");
                    break;
                case DockContext.DOCK_SIDE_WEST:
                    pane.setOrientation(1);
                    // North and west insert at index 0 so the frame comes before the existing
                    // panes; south and east append after them.
                    pane.insertPane(this.frame, "fix", 0);
                    break;
                case DockContext.DOCK_SIDE_NORTH:
                    pane.setOrientation(0);
                    pane.insertPane(this.frame, "fix", 0);
                    break;
            }
        }

        // Stops the timer so docking happens on this tick only.
        if (autohideFrame == null) {
            stop();
        }
        autohideFrame = null;

        if (splitPane) {
            frame.getContext().setCurrentDockSide(dockSide);
            frame.setBounds(bounds);
            frame.repaint();
            try {
                frame.setAutohideShowing(true);
            }
            catch (PropertyVetoException e) {
            }
            dockingManager.setAutohideShowingFrame(frame);
            return;
        }

        try {
            if (frame.isAutohideShowing()) {
                frame.setAutohide(true);
            }
        }
        catch (PropertyVetoException e) {
        }

        // Without a parent there is nothing to detach, and the docked area is left unchanged.
        Container parent = frame.getParent();
        if (parent == null) {
            return;
        }
        dockingManager.setAutohideShowingFrame(null);
        parent = frame.getParent();
        if (parent != null) {
            parent.remove(frame);
        }

        dockingManager.getDockedFrameContainer().revalidate();
        dockingManager.getDockedFrameContainer().doLayout();
    }

    /**
     * Begins ticking after initialDelay.
     */
    public void start() {
        if (timer == null) {
            return;
        }
        timer.start();
    }

    public void stop() {
        if (timer == null) {
            return;
        }
        timer.stop();
    }

    /**
     * Stops ticking; a frame already showing is left in place, otherwise it is removed from
     * container and its area repainted.
     */
    public void interrupt() {
        stop();
        if (frame.isAutohideShowing()) {
            return;
        }
        container.remove(frame);
        // A removed component keeps its last bounds, so they still name the area to repaint.
        Rectangle bounds = frame.getBounds();
        container.repaint(bounds.x, bounds.y, bounds.width, bounds.height);
        // With frame cleared, any later tick returns at once in actionPerformed.
        frame = null;
    }

    public boolean isRunning() {
        if (timer == null) {
            return false;
        }
        return timer.isRunning();
    }
}
