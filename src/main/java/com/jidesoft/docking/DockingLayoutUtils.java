/*
 * Static helpers for the docking layout that work on the Swing component tree passed to them and
 * keep no state of their own. Pointer positions become side codes by edge hit tests: 1 north, 2
 * south, 4 east, 8 west, 16 center and 32 none. Drop targets, enclosing containers and dockable
 * ancestors are found by walking up getParent chains. Other helpers count and collect frames, dock
 * IDs and tab contents, assign dock sides relative to the workspace, and refresh the
 * previous-state snapshots a frame keeps. To restore a frame, insertFrameIntoPaneGroup and
 * insertFrameIntoTabs pass remembered ID lists through findInsertionIndices or
 * computeNearestIndices and try former neighbours nearest first.
 */
package com.jidesoft.docking;

import com.jidesoft.plaf.basic.BasicDockableFrameTitlePane;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPaneDivider;
import com.jidesoft.utils.PortingUtils;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

class DockingLayoutUtils {

    // Side codes: 1 north, 2 south, 4 east, 8 west, 16 center, 32 none.
    static int resolveEdgeHit(Component comp, int ex, int ey, int margin) {
        // Capping each band at a third of the size keeps opposite bands from covering a small
        // component: at width 30 and margin 20, edgeX is 10.
        int edgeX = Math.min(margin, comp.getWidth() / 3);
        int edgeY = Math.min(margin, comp.getHeight() / 3);

        if (ex >= 0 && ex < edgeX) {
            if (ey >= 0 && ey < comp.getHeight()) return 8;
        }
        if (ex >= comp.getWidth() - edgeX && ex < comp.getWidth()) {
            if (ey >= 0 && ey <= comp.getHeight()) return 4;
        }

        if (ey >= 0) {
            // For a DockTabbedPane the north band grows by the height of the selected frame's
            // title pane, so a point over that title pane counts as north.
            int titlePaneHeight = comp instanceof DockTabbedPane ? getTitlePaneHeight((DockTabbedPane) comp) : 0;
            if (ey < edgeY + titlePaneHeight) {
                if (ex >= 0 && ex < comp.getWidth()) return 1;
            }
        }
        // For a DockTabbedPane that shows its tabs, the south band also starts 22 pixels higher;
        // otherwise it is just the last edgeY rows.
        int south = comp.getHeight() - edgeY - (comp instanceof DockTabbedPane ?
                (((DockTabbedPane) comp).isTabShown() ? 22 : 0) : 0);
        if (ey >= south && ey < comp.getHeight()) {
            if (ex >= 0 && ex <= comp.getWidth()) return 2;
        }
        if (ex > edgeX && ex < comp.getWidth() - edgeX) {
            if (ey > edgeY && ey < comp.getHeight() - edgeY) return 16;
        }
        // Reached for points outside the component and for points lying exactly on a band's inner
        // boundary, such as ex == edgeX.
        return 32;
    }

    /**
     * Height of the selected tab's title pane, or 0 when there is no selected frame, no UI or no
     * title pane. A missing piece therefore only removes the extension of the north band.
     */
    private static int getTitlePaneHeight(DockTabbedPane tabbedPane) {
        DockableFrame frame = tabbedPane.getSelectedFrame();
        if (frame == null)
            return 0;
        if (frame.getUI() == null)
            return 0;
        if (frame.getUI().getTitlePane() == null)
            return 0;
        return frame.getUI().getTitlePane().getHeight();
    }

    /**
     * Mirrors resolveEdgeHit for points just outside comp: each side owns a band as wide as the
     * inner one, lying beyond that edge. With width 300 and margin 20, x in [-20, -1] with y
     * inside the height gives 8, and x in [300, 319] gives 4. There is no center result, and the
     * outer corners fall through to 32.
     */
    static int resolveOuterEdgeHit(Component comp, int ex, int ey, int margin) {
        int edgeX = Math.min(margin, comp.getWidth() / 3);
        int edgeY = Math.min(margin, comp.getHeight() / 3);

        if (ex < 0 && ex >= -edgeX) {
            if (ey >= 0 && ey < comp.getHeight()) return 8;
        }
        if (ex >= comp.getWidth() && ex < comp.getWidth() + edgeX) {
            if (ey >= 0 && ey <= comp.getHeight()) return 4;
        }
        if (ey < 0 && ey >= -edgeY) {
            if (ex >= 0 && ex < comp.getWidth()) return 1;
        }
        if (ey >= comp.getHeight() && ey < comp.getHeight() + edgeY) {
            if (ex >= 0 && ex <= comp.getWidth()) return 2;
        }
        return 32;
    }

    /**
     * Walks up from comp, the component under the pointer, to the nearest component that can
     * receive frame, or returns null when none applies. A single-tab pane that holds frame is
     * rejected at the start and after every step up. Unless isRetain is set, frame's own tabbed
     * pane and its siblings are rejected too.
     */
    static Component findDropTarget(Component comp, DockableFrame frame, boolean isRetain) {
        if (comp == null) return null;

        // a single-tab pane that already holds the frame can't be a drop target
        if (comp instanceof DockTabbedPane && ((DockTabbedPane) comp).getTabCount() == 1 &&
                ((DockTabbedPane) comp).isAncestorOf(frame)) {
            return null;
        }
        // Without isRetain, frame's own tabbed pane is not a target even when it has other tabs.
        if (comp instanceof DockTabbedPane && !isRetain && comp.equals(frame.getParent())) {
            return null;
        }

        // A docking component under the pointer is returned as it is, before any walking.
        if (isDockingComponent(comp)) {
            return comp;
        }

        do {
            // Pointing at frame itself, or at frame's title pane below, gives no target when frame
            // is the only tab. Both casts expect frame's parent to be a DockTabbedPane.
            if (frame.equals(comp)) {
                if (((DockTabbedPane) comp.getParent()).getTabCount() == 1) {
                    return null;
                }
            }

            boolean isTitlePane = comp instanceof BasicDockableFrameTitlePane;
            Container parent = comp.getParent();
            if (isTitlePane && parent.equals(frame)) {
                if (((DockTabbedPane) comp.getParent().getParent()).getTabCount() == 1) {
                    return null;
                }
            }

            // Reaching the top of the tree without meeting a docking component means there is no
            // target.
            if (parent == null) return null;

            // Without isRetain, a component whose parent is frame's parent, such as another tab in
            // the same pane, yields no target.
            if (!isRetain && comp.getParent().equals(frame.getParent())) return null;

            comp = comp.getParent();

            if (comp == null) return null;

            // check if the current component can be a new drop target
            if (comp instanceof DockTabbedPane && ((DockTabbedPane) comp).getTabCount() == 1 &&
                    ((DockTabbedPane) comp).isAncestorOf(frame)) {
                // Each new ancestor is checked again for being a single-tab pane that holds frame.
                return null;
            }
        } while (!isDockingComponent(comp));
        return comp;
    }

    /**
     * Includes comp itself, so a DockableFrame or Workspace passed in is returned directly.
     * Returns null when comp is null or no ancestor matches.
     */
    static Component findDockableAncestor(Component comp) {
        if (comp == null) return null;

        // find the nearest DockableFrame or Workspace
        do {
            if (isFrameOrWorkspace(comp)) {
                return comp;
            }
            final Component parent = comp.getParent();
            if (parent == null) return null;
            comp = parent;
        } while (true);
    }

    private static boolean isFrameOrWorkspace(Component c) {
        return c instanceof DockableFrame || c instanceof Workspace;
    }

    /**
     * The component types a drop can land on. A DockableFrame only counts while it is shown in
     * autohide mode.
     */
    private static boolean isDockingComponent(Component comp) {
        return comp instanceof BasicDockableFrameTitlePane ||
                comp instanceof ContainerContainerDivider ||
                comp instanceof Workspace ||
                comp instanceof DockContainer ||
                comp instanceof DockTabbedPane ||
                comp instanceof DockableRootPane ||
                (comp instanceof DockableFrame && ((DockableFrame) comp).isAutohideShowing());
    }

    /**
     * Depth-first: each child's subtree is handled before the child itself, so frames nested
     * anywhere below comp are floated from the deepest up. A PropertyVetoException from setFloated
     * ends the walk and leaves the frames already visited floated.
     */
    static void setFloatedRecursively(Container comp) throws PropertyVetoException {
        for (int i = 0; i < comp.getComponentCount(); i++) {
            if (comp.getComponent(i) instanceof Container)
                setFloatedRecursively((Container) comp.getComponent(i));
            if (comp.getComponent(i) instanceof DockableFrame) {
                DockableFrame frame = (DockableFrame) comp.getComponent(i);
                frame.setFloated(true);
            }
        }
    }

    /**
     * Only the direct children of parent are docked. Each child that is a Container, frames
     * included, first has its whole subtree passed through setFloatedRecursively. A child that is
     * a DockableFrame then gets setDocked(true). A veto from either call stops the loop there.
     */
    protected static void dockizeChildrenOf(Container parent) throws PropertyVetoException {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            if (parent.getComponent(i) instanceof Container) setFloatedRecursively((Container) parent.getComponent(i));
            if (parent.getComponent(i) instanceof DockableFrame) {
                DockableFrame frame = (DockableFrame) parent.getComponent(i);
                frame.setDocked(true);
            }
        }
    }

    /**
     * Starts at frame itself and climbs, returning the first DockContainer or DockTabbedPane; null
     * if frame is inside neither.
     */
    protected static Container getValidFloatableParent(DockableFrame frame) {
        Component comp = frame;
        do {
            if (isFloatableContainer(comp)) return (Container) comp;
            comp = comp.getParent();
        } while (comp != null);
        return null;
    }

    private static boolean isFloatableContainer(Component comp) {
        return (comp instanceof DockContainer || comp instanceof DockTabbedPane);
    }

    private static void printIndent(int count) {
        for (int i = 0; i < count; i++)
            System.out.print("\t");
    }

    /**
     * Expects the floating container's first child to be the root DockContainer.
     */
    static void dumpRootContainer(FloatingContainer floatingContainer, int count) {
        dumpContainer((DockContainer) floatingContainer.getComponent(0), count);
    }

    /**
     * count is a local copy, so the increment indents this level one tab deeper than its caller
     * and the decrement at the end leaves the caller's depth untouched. The layout must be a
     * JideBoxLayout, whose constraint map supplies each child's printed constraint.
     */
    static void dumpContainer(DockContainer container, int count) {
        count++;
        printIndent(count);
        java.util.Map constraints = ((JideBoxLayout) container.getLayout()).getConstraintMap();
        System.out.println("ContainerContainer " + (container.getOrientation() == 1 ? "(Horizontal) " : "(Vertical) ") + " Count = " + container.getPaneCount());
        for (int i = 0; i < container.getComponentCount(); i++) {

            Component component = container.getComponent(i);

            printIndent(count);
            System.out.println("Constraint: " + constraints.get(component));

            if (component instanceof ContainerContainerDivider) {
                printIndent(count);
                // A divider's size is measured across the split: its width in a horizontal
                // container (orientation 1), its height otherwise.
                System.out.println("Divider Size = " + (container.getOrientation() == 1 ?
                                component.getWidth() : component.getHeight()));
            } else if (component instanceof DockContainer)
                dumpContainer((DockContainer) component, count);
            else if (component instanceof DockTabbedPane)
                dumpFrameContainer((DockTabbedPane) component, count);
            else if (component instanceof DockableFrame)
                dumpDockableFrame((DockableFrame) component, count);
            else if (component instanceof Workspace)
                dumpWorkspace((Workspace) component, count);
            else
                dumpComponent(component, count);
        }
        count--;
    }

    private static void dumpFrameContainer(DockTabbedPane container, int count) {
        count++;
        printIndent(count);
        // Prints the tab count and stored sizes of the pane, then one line per tab, indented one
        // level deeper.
        System.out.println("FrameContainer " +
                " Count = " + container.getTabCount() +
                " DockedWidth = " + container.getDockedWidth() +
                " DockedHeight = " + container.getDockedHeight() +
                " AutohideWidth = " + container.getAutohideWidth() +
                " AutohideHeight = " + container.getAutohideHeight() +
                " UndockedBounds = " + container.getUndockedBounds());
        for (int i = 0; i < container.getTabCount(); i++) {
            Component component = container.getComponentAt(i);
            if (component instanceof DockableFrame) {
                dumpDockableFrame((DockableFrame) component, count);
            } else {
                dumpComponent(component, count);
            }
        }
        count--;
    }

    private static void dumpWorkspace(Workspace workspace, int count) {
        count++;
        printIndent(count);
        System.out.println("Workspace");
        count--;
    }

    private static void dumpDockableFrame(DockableFrame frame, int count) {
        count++;
        printIndent(count);
        // One line per frame with its title, its current mode and dock side from its context, and
        // its stored docked, autohide and undocked sizes.
        System.out.println("TitledFrame \"" + frame.getTitle() + "\"" +
                " Mode = " + frame.getContext().getCurrentMode() +
                " Side = " + frame.getContext().getCurrentDockSide() +

                " DockedWidth = " + frame.getDockedWidth() +
                " DockedHeight = " + frame.getDockedHeight() +
                " AutohideWidth = " + frame.getAutohideWidth() +
                " AutohideHeight = " + frame.getAutohideHeight() +
                " UndockedBounds = " + frame.getUndockedBounds()
        );
        count--;
    }

    /**
     * For children of any other type only the indentation is printed, with no line break.
     */
    private static void dumpComponent(Component component, int count) {
        count++;
        printIndent(count);
        count--;
    }

    /**
     * Returns comp itself when it is a FloatingContainer or DockableRootPane, otherwise the
     * nearest ancestor of either type, or null. comp must not be null, since its parent is read.
     */
    static Container findEnclosingContainer(Component comp) {
        Component component;
        component = comp instanceof FloatingContainer ? (FloatingContainer) comp : (
                comp instanceof DockableRootPane ? (DockableRootPane) comp : null
        );

        if (component != null) return (Container) component;

        Container parent = comp.getParent();
        while (parent != null) {
            if (parent instanceof FloatingContainer) return parent;
            if (parent instanceof DockableRootPane) return parent;
            parent = parent.getParent();
        }
        return null;
    }


    /**
     * Starts from comp's parent, so a DockContainer passed in is never returned as its own split
     * container.
     */
    static DockContainer findParentSplitContainer(Component comp) {
        Container parent = comp.getParent();
        while (parent != null && !(parent instanceof DockContainer))
            parent = parent.getParent();
        if (parent == null) return null;
        return (DockContainer) parent;
    }

    /**
     * True when lookingForComponent is the floating container itself or lies anywhere inside it.
     */
    static boolean containsComponent(FloatingContainer floatingContainer, Component lookingForComponent) {
        return lookingForComponent == floatingContainer ? true :
                (floatingContainer.isAncestorOf(lookingForComponent));
    }

    /**
     * Returns the side of the source on which the target lies, judged by edges only; rectangles
     * whose edges touch count as apart. For a target at x 0, width 100, and a source at x 100, the
     * target lies on the source's west, so the result is 8. Horizontal separation is tested before
     * vertical, and overlapping rectangles give 32.
     */
    static int computeRelativeSide(Rectangle sourceScreenBounds, Rectangle targetScreenBounds) {
        if (sourceScreenBounds.x >= targetScreenBounds.x + targetScreenBounds.width) {
            return 8;
        }
        if (sourceScreenBounds.x + sourceScreenBounds.width <= targetScreenBounds.x) {
            return 4;
        }
        if (sourceScreenBounds.y >= targetScreenBounds.y + targetScreenBounds.height) {
            return 1;
        }
        if (sourceScreenBounds.y + sourceScreenBounds.height <= targetScreenBounds.y) {
            return 2;
        }
        return 32;
    }

    /**
     * Searches the DockContainer at pc's first child for a pane lying on the dropSide of the
     * workspace, using screen coordinates. Returns null when pc is null or its first child is not
     * a DockContainer.
     */
    static Container findDockTargetInWorkspace(int dropSide, Container pc, Workspace workspace) {
        if (pc == null) return null;
        Component component = pc.getComponent(0);
        if (component instanceof DockContainer) {
            Rectangle workspaceScreenBounds = getScreenBounds(workspace);
            return findDropTargetInContainer((Container) pc.getComponent(0), workspaceScreenBounds, dropSide);
        } else {
            return null;
        }
    }

    /**
     * Pre-order search: pc itself is tested before its children, so the outermost matching
     * container wins. With dropSide 8, a pane whose right edge is at or left of the workspace's
     * left edge gives computeRelativeSide(workspace, pane) == 8 and is returned. The workspace,
     * split dividers and non-containers are not searched.
     */
    private static Container findDropTargetInContainer(Container pc, Rectangle workspaceScreenBounds, int dropSide) {
        Rectangle paneScreenBounds = getScreenBounds(pc);
        if (pc instanceof DockContainer || pc instanceof DockTabbedPane) {
            int workspaceSide = computeRelativeSide(workspaceScreenBounds, paneScreenBounds);
            if (workspaceSide == dropSide) {
                return pc;
            }
        }

        for (int i = 0; i < pc.getComponentCount(); i++) {
            Component component = pc.getComponent(i);
            if (component instanceof Workspace) continue;
            if (component instanceof JideSplitPaneDivider || !(component instanceof Container)) continue;
            Container targetPC = findDropTargetInContainer((Container) component, workspaceScreenBounds, dropSide);
            if (targetPC != null) {
                return targetPC;
            }
        }
        return null;
    }

    /**
     * Keeps the component's size but replaces its parent-relative location with the screen
     * position of its top-left corner.
     */
    private static Rectangle getScreenBounds(Component pc) {
        Rectangle paneScreenBounds = pc.getBounds();
        Point point = new Point(0, 0);
        SwingUtilities.convertPointToScreen(point, pc);
        paneScreenBounds.setLocation(point);
        return paneScreenBounds;
    }

    /**
     * Counts the leaves of the split tree: a DockTabbedPane counts once however many tabs it has,
     * and nested DockContainers are counted through. A container holding one three-tab pane and
     * one bare frame gives 2. A workspace or any other child adds nothing.
     */
    static int countDockedFrames(Container parent) {
        int count = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            final Component component = parent.getComponent(i);
            if (component instanceof ContainerContainerDivider) {
                continue;
            }
            else if (component instanceof DockContainer) {
                final DockContainer container = (DockContainer) component;
                count += countDockedFrames(container);
            }
            else if (component instanceof DockTabbedPane) {
                count++;
            }
            else if (component instanceof DockableFrame) {
                count++;
            }
        }
        return count;
    }

    /**
     * Like countDockedFrames, but each DockTabbedPane is also searched and only the DockableFrames
     * among its children are counted; the pane itself adds nothing.
     */
    static int countFramesRecursive(Container parent) {
        int count = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            final Component component = parent.getComponent(i);
            if (component instanceof ContainerContainerDivider) {
                continue;
            }
            else if (component instanceof DockContainer) {
                final DockContainer container = (DockContainer) component;
                count += countFramesRecursive(container);
            }
            else if (component instanceof DockTabbedPane) {
                count += countFramesRecursive((DockTabbedPane) component);
            }
            else if (component instanceof DockableFrame) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sets the border on every DockTabbedPane reached through nested DockContainers. The panes'
     * contents and all other children are left as they are.
     */
    static void applyBorder(Container parent, Border border) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            final Component component = parent.getComponent(i);
            if (component instanceof DockContainer) {
                applyBorder((DockContainer) component, border);
            }
            else if (component instanceof DockTabbedPane) {
                ((DockTabbedPane) component).setBorder(border);
            }
        }
    }

    /**
     * Flattens the split tree in component order: the workspace, bare frames, and every tab
     * component of each DockTabbedPane whatever its type. Dividers are skipped and nested
     * DockContainers are expanded in place.
     */
    static ArrayList collectDockables(DockContainer container) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component component = container.getComponent(i);
            if (component instanceof ContainerContainerDivider) {
                continue;
            }
            if (component instanceof Workspace) {
                list.add(component);
            }
            if (component instanceof DockContainer) {
                list.addAll(collectDockables((DockContainer) component));
            }
            else if (component instanceof DockTabbedPane) {
                list.addAll(collectTabComponents((DockTabbedPane) component));
            }
            else if (component instanceof DockableFrame) {
                list.add(component);
            }
        }
        return list;
    }

    /**
     * Every tab's component in tab order, including components that are not DockableFrames.
     */
    static ArrayList collectTabComponents(DockTabbedPane pc) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < pc.getTabCount(); i++) {
            Component c = pc.getComponentAt(i);
            list.add(c);
        }
        return list;
    }

    /**
     * Looks only at container's direct children: the workspace becomes -1 and any other Dockable
     * its dock ID. Dividers and other components are left out, so list positions are not component
     * indices.
     */
    static ArrayList collectDockIds(DockContainer container) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component component = container.getComponent(i);
            if (component instanceof Workspace) {
                list.add(new Integer(-1)); // add -1 for workspace
            }
            else if (component instanceof Dockable) {
                list.add(new Integer(((Dockable) component).getDockID()));
            }
        }
        return list;
    }

    /**
     * Dock IDs of the DockableFrame tabs in tab order. Other tab components are skipped, so list
     * positions can differ from tab indices.
     */
    static ArrayList collectTabDockIds(DockTabbedPane pc) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < pc.getTabCount(); i++) {
            final Component component = pc.getComponentAt(i);
            if (component instanceof DockableFrame) {
                list.add(new Integer(((DockableFrame) component).getDockID()));
            }
        }
        return list;
    }

    static ArrayList collectTabFrames(DockTabbedPane pc) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < pc.getTabCount(); i++) {
            final Component component = pc.getComponentAt(i);
            if (component instanceof DockableFrame) {
                list.add(component);
            }
        }
        return list;
    }

    /**
     * Returns null for any container that is neither a DockContainer nor a DockTabbedPane; the
     * callers below treat null as no frames.
     */
    static ArrayList collectFramesOf(Container container) {
        return (container instanceof DockContainer) ?
                collectPaneFrames((DockContainer) container) : ((container instanceof DockTabbedPane) ?
                collectTabFrames((DockTabbedPane) container) : null);
    }

    /**
     * Walks panes rather than components, so dividers are not visited. Frames come out in pane
     * order, with each tab pane's frames and each nested group's frames expanded in place.
     */
    static ArrayList collectPaneFrames(DockContainer container) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < container.getPaneCount(); i++) {
            Component pane = container.getPaneAt(i);

            if (pane instanceof DockableFrame) {
                list.add(pane);
            }

            if (pane instanceof DockTabbedPane) {
                list.addAll(collectTabFrames((DockTabbedPane) pane));
            }

            if (pane instanceof DockContainer) {
                list.addAll(collectPaneFrames((DockContainer) pane));
            }
        }
        return list;
    }

    // maps the SwingConstants NORTH, EAST, SOUTH and WEST values to dock side codes
    static int toDockSide(int side) {
        switch (side) {
            case 1:
                return 1;
            case 3:
                return 4;
            case 5:
                return 2;
            case 7:
                return 8;
        }
        // Any other value, such as SwingConstants.CENTER or a corner constant, gives 32.
        return 32;
    }

    /**
     * Chooses the range in which to look for neighbours of sourceIndex, cut off at targetIndex,
     * which is the workspace position in insertFrameIntoPaneGroup. For start 0, end 3, source 1
     * and target 2, the range [0, 2] yields 2 then 0, and index 3, beyond the target, is never
     * offered. A targetIndex of -1 searches the whole range, and equal indices give an empty
     * array.
     */
    static int[] findInsertionIndices(int start, int end, int sourceIndex, int targetIndex) {
        if (targetIndex == -1) {
            // no target index, search the whole range
            return computeNearestIndices(start, end, sourceIndex);
        }
        else if (targetIndex > sourceIndex) {
            // target after the source, search up to the target
            return computeNearestIndices(start, targetIndex, sourceIndex);
        }
        else if (targetIndex < sourceIndex) {
            // target before the source, search from the target
            return computeNearestIndices(targetIndex, end, sourceIndex);
        }
        else {
            // dropping on itself, then do nothing.
            return new int[0];
        }
    }

    /**
     * Lists every index in [start, end] except target, nearest first, with the higher index before
     * the lower at each distance. For (0, 7, 4) the candidates are 5, 3, 6, 2, 7, 1, 8, 0; 8 is
     * out of range, which leaves 5 3 6 2 7 1 0. Expects start <= target <= end, so that exactly
     * end - start indices fill the array. start == end gives an empty array.
     */
    static int[] computeNearestIndices(int start, int end, int target) {
        int length = end - start + 1;
        if (length <= 0)
            return new int[0];
        int[] temp = new int[length - 1]; // no need to include the target
        // diff is the larger distance from target to either end, so 2 * diff candidates cover both
        // sides. For (3, 8, 6) diff is 3, and dropping 9 leaves 7 5 8 4 3.
        int diff = Math.max(target - start, end - target); // the max difference
        // from both ends to the target

        int count = 0;
        int index;
        int[] sign = new int[diff * 2];
        for (index = 0; index < diff; index++) {
            sign[2 * index] = target + index + 1;
            sign[2 * index + 1] = target - index - 1;
        }

        for (int i = 0; i < sign.length; i++) {
            index = sign[i];
            if (index < start || index > end) {
                // do nothing
            }
            else {
                temp[count] = sign[i];
                count++;
            }
        }
        return temp;
    }

    /**
     * Prints sample results. findInsertionIndices(0, 2, 0, 1) searches [0, 1] and prints 1,
     * computeNearestIndices(0, 1, 0) prints 1, and (0, 3, 0) prints 1 2 3.
     */
    public static void main(String[] args) {
        // test code
        System.out.println("[0,2] --- 0, 2");
        int[] indices = findInsertionIndices(0, 2, 0, 1);
        for (int index = 0; index < indices.length; index++) {
            System.out.print(indices[index] + " ");
        }
        System.out.println();
        System.out.println("[0,1] --- 0");
        indices = computeNearestIndices(0, 1, 0);
        for (int index = 0; index < indices.length; index++) {
            System.out.print(indices[index] + " ");
        }
        System.out.println();
        System.out.println("[0, 3] --- 0");
        indices = computeNearestIndices(0, 3, 0);
        for (int index = 0; index < indices.length; index++) {
            System.out.print(indices[index] + " ");
        }
        System.out.println();
        System.out.println("[0, 7] --- 4");
        indices = computeNearestIndices(0, 7, 4);
        for (int index = 0; index < indices.length; index++) {
            System.out.print(indices[index] + " ");
        }
        System.out.println();
        System.out.println("[3, 8] --- 6");
        indices = computeNearestIndices(3, 8, 6);
        for (int index = 0; index < indices.length; index++) {
            System.out.print(indices[index] + " ");
        }
        System.out.println();
    }

    /**
     * Relies on the normal container's first child being the root DockContainer; the guard checks
     * only the floating container's own child count.
     */
    static void layoutRootWorkspace(FloatingContainer floatingContainer, Workspace workspace) {
        if (floatingContainer.getComponentCount() <= 0) return;

        Component comp = floatingContainer.getNormalContainer().getComponent(0);
        layoutPaneChildren((DockContainer) comp, workspace);
    }

    /**
     * Only DockContainers are descended into. When parent is the workspace itself or a tab pane
     * that holds it, nothing changes.
     */
    static void layoutWorkspaceChildren(Container parent, Workspace workspace) {
        if (!(parent instanceof DockContainer)) {
            return;
        }
        layoutPaneChildren((DockContainer) parent, workspace);
    }

    /**
     * The first child that is or contains the workspace is handled one level down and sets loop.
     * Every later child is treated as lying after the workspace, every earlier one as lying before
     * it. In a horizontal group (orientation 1) laid out as [A, W, B], A's frames get side 8 and
     * B's get side 4.
     */
    static void layoutPaneChildren(DockContainer pc, Workspace workspace) {
        boolean loop = false;
        int orientation = pc.getOrientation();

        for (int i = 0; i < pc.getComponentCount(); i++) {
            Component component = pc.getComponent(i);
            if (!(component instanceof Container)) {
                continue;
            }
            if (!loop && (((Container) component).isAncestorOf(workspace) || component.equals(workspace))) {
                loop = true;
                layoutWorkspaceChildren((Container) component, workspace);
                continue;
            }
            // components after the workspace go east or south, the ones before it west or north
            if (loop) {
                setSideRecursively((Container) component, orientation == 1 ? 4 : 2);
                continue;
            }
            setSideRecursively((Container) component, orientation == 1 ? 8 : 1);
        }
    }

    /**
     * Recurses before handling each child, so frames nested anywhere below comp get the side. The
     * side is written only when it differs. For a docked frame, its present width becomes its
     * docked width on east or west, and its present height becomes its docked height on north or
     * south.
     */
    static void setSideRecursively(Container comp, int side) {
        for (int i = 0; i < comp.getComponentCount(); i++) {
            if (comp.getComponent(i) instanceof Container)
                setSideRecursively((Container) comp.getComponent(i), side);
            if (comp.getComponent(i) instanceof DockableFrame) {
                DockableFrame frame = (DockableFrame) comp.getComponent(i);
                if (frame.getContext().getCurrentDockSide() != side) {
                    frame.getContext().setCurrentDockSide(side);
                }
                if (frame.isDocked()) {
                    if (side == 4 || side == 8) {
                        frame.setDockedWidth(frame.getBounds().width);
                    }
                    else if (side == 1 || side == 2) {
                        frame.setDockedHeight(frame.getBounds().height);
                    }
                }
            }
        }
    }

    /**
     * Mouse events other than drag, enter, exit and release resolve to the deepest component under
     * the pointer. Key events from a component resolve to the current focus owner. Any other event
     * leaves the component null, and then findDockableAncestor returns null; otherwise the result
     * is the nearest DockableFrame or Workspace around that component.
     */
    static Component findEventComponent(AWTEvent event) {
        Component component = null;
        if (event instanceof MouseEvent &&
                event.getID() != MouseEvent.MOUSE_DRAGGED &&
                event.getID() != MouseEvent.MOUSE_ENTERED &&
                event.getID() != MouseEvent.MOUSE_EXITED &&
                event.getID() != MouseEvent.MOUSE_RELEASED) {
            MouseEvent mouseEvent = (MouseEvent) event;
            component = SwingUtilities.getDeepestComponentAt(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
        }
        else {
            if (event instanceof KeyEvent &&
                    event.getSource() instanceof Component) {
                component = PortingUtils.getCurrentFocusComponent(event);
            }
        }
        return findDockableAncestor(component);
    }

    /**
     * A maximized frame keeps the state saved before maximizing rather than a snapshot of its
     * maximized layout. In both cases the old close state is disposed first.
     */
    static void updateClosePreviousState(DockableFrame frame) {
        if (frame.isMaximized()) {
            FrameState.disposePreviousState(frame.getClosePreviousState());
            frame.setClosePreviousState(frame.getMaximizedPreviousState());
            return;
        }
        FrameState.disposePreviousState(frame.getClosePreviousState());
        frame.setClosePreviousState(FrameState.createPreviousState(frame));
    }

    /**
     * Same rule as updateClosePreviousState, applied to the hidden state.
     */
    static void updateHiddenPreviousState(DockableFrame frame) {
        if (frame.isMaximized()) {
            FrameState.disposePreviousState(frame.getHiddenPreviousState());
            frame.setHiddenPreviousState(frame.getMaximizedPreviousState());
            return;
        }
        FrameState.disposePreviousState(frame.getHiddenPreviousState());
        frame.setHiddenPreviousState(FrameState.createPreviousState(frame));
    }

    /**
     * Disposes the stored snapshot, then stores a fresh one of the frame's present state; the next
     * three methods follow the same order.
     */
    static void updateAvailablePreviousState(DockableFrame frame) {
        FrameState.disposePreviousState(frame.getAvailablePreviousState());
        frame.setAvailablePreviousState(FrameState.createPreviousState(frame));
    }

    static void updateMaximizedPreviousState(DockableFrame frame) {
        FrameState.disposePreviousState(frame.getMaximizedPreviousState());
        frame.setMaximizedPreviousState(FrameState.createPreviousState(frame));
    }

    /**
     * With forFrameOnly, only frame's dock snapshot is replaced. Otherwise frame's parent must be
     * a DockTabbedPane whose tabs are all DockableFrames. Each tab, last to first, gets a fresh
     * snapshot, taken before its old one is disposed.
     */
    static void updateDockPreviousStates(DockableFrame frame, boolean forFrameOnly) {
        if (forFrameOnly) {
            FrameState.disposePreviousState(frame.getDockPreviousState());
            frame.setDockPreviousState(FrameState.createPreviousState(frame));
            return;
        }
        DockTabbedPane dockTabbedPane = (DockTabbedPane) frame.getParent();
        for (int i = dockTabbedPane.getTabCount() - 1; i >= 0; i--) {
            DockableFrame tabDockableFrame = (DockableFrame) dockTabbedPane.getComponentAt(i);
            FrameState state = FrameState.createPreviousState(tabDockableFrame);
            FrameState.disposePreviousState(tabDockableFrame.getDockPreviousState());
            tabDockableFrame.setDockPreviousState(state);
        }
    }

    /**
     * Same as updateDockPreviousStates, for the float snapshots.
     */
    static void updateFloatPreviousStates(DockableFrame frame, boolean forFrameOnly) {
        if (forFrameOnly) {
            FrameState.disposePreviousState(frame.getFloatPreviousState());
            frame.setFloatPreviousState(FrameState.createPreviousState(frame));
            return;
        }
        DockTabbedPane dockTabbedPane = (DockTabbedPane) frame.getParent();
        for (int i = dockTabbedPane.getTabCount() - 1; i >= 0; i--) {
            DockableFrame tabDockableFrame = (DockableFrame) dockTabbedPane.getComponentAt(i);
            FrameState state = FrameState.createPreviousState(tabDockableFrame);
            FrameState.disposePreviousState(tabDockableFrame.getFloatPreviousState());
            tabDockableFrame.setFloatPreviousState(state);
        }
    }

    static void updateAutohidePreviousState(DockableFrame frame) {
        FrameState.disposePreviousState(frame.getAutohidePreviousState());
        frame.setAutohidePreviousState(FrameState.createPreviousState(frame));
    }

    /**
     * Puts pane back into the group whose dock ID is state.dockID, next to the nearest former
     * neighbour still present, and returns true once it is placed. A missing group, or one that is
     * not a DockContainer, returns inserted unchanged. state.indices holds the group's former dock
     * IDs with -1 for the workspace, and state.index is this frame's own ID.
     */
    static boolean insertFrameIntoPaneGroup(Container rootPane, FrameState.GroupSnapshot state, JComponent pane, boolean inserted) {
        // dockingFrameId is a position in state.indices, not a dock ID. For IDs [5, 7, -1, 9] and
        // state.index 7 it is 1, and the workspace position is 2.
        int dockingFrameId = state.indices.indexOf(new Integer(state.index));
        final int workspaceDockingId = state.indices.indexOf(new Integer(-1));

        Component paneGroup = FrameState.findComponentByDockID(rootPane, state.dockID);
        if (paneGroup == null) return inserted;

        if (!(paneGroup instanceof DockContainer)) return inserted;
        DockContainer target = (DockContainer) paneGroup;

        if (!inserted) {
            // Continuing that example, the candidate positions are 2 and then 0. If ID 5, at
            // position 0, is found as pane 0 of the group, the offset is 1 because it lay before
            // this frame, so pane goes in at index 1, right after it.
            int[] indices = findInsertionIndices(0, state.indices.size() - 1, dockingFrameId, workspaceDockingId);
            for (int j = 0; j < indices.length; j++) {
                final Integer integer = (Integer) state.indices.get(indices[j]);
                Component component = FrameState.findComponentByDockID(target, integer);
                if (component == null) {
                    continue;
                }
                // The group is looked up again by ID on each try, and pane goes into that result
                // at the index found in target.
                Component currentGroup = FrameState.findComponentByDockID(rootPane, state.dockID);
                if (!(currentGroup instanceof DockContainer)) {
                    continue;
                }
                DockContainer currentTarget = (DockContainer) currentGroup;
                int index = target.indexOfPane(component);
                if (index != -1) {
                    // A neighbour that came after the frame's old spot puts pane in front of it
                    // (offset 0); one that came before puts pane behind it (offset 1).
                    int offset = indices[j] > dockingFrameId ? 0 : 1;
                    currentTarget.insertPane(pane, index + offset);
                    inserted = true;
                    break;
                }
            }
        }
        if (!inserted) {
            // With no neighbour present, a frame that sat before the workspace goes first and any
            // other frame is appended. When the list has no workspace its position is -1, so the
            // frame is appended.
            if (dockingFrameId < workspaceDockingId) {
                target.insertPane(pane, 0);
            }
            else {
                target.add(pane);
            }
            inserted = true;
        }
        return inserted;
    }

    /**
     * The tab pane is found by state.parentDockID, and state.parentDockIds holds the former tab
     * order as dock IDs. When the pane is missing or is not a DockTabbedPane, the method returns
     * without adding the frame.
     */
    static void insertFrameIntoTabs(Container rootPane, FrameState state, DockableFrame dockableFrame) {
        // insert the frame next to its nearest former neighbour tab, or append it
        Component candidate = FrameState.findComponentByDockID(rootPane, state.parentDockID);
        int dockableFrameId = state.parentDockIds.indexOf(new Integer(state.dockID));
        if (!(candidate instanceof DockTabbedPane)) return;
        DockTabbedPane tabbedPane = (DockTabbedPane) candidate;

        boolean added = false;
        if (dockableFrameId != -1) {
            // For a former order of [3, 8, 6] and frame 8, the candidate positions are 2 and then
            // 0. Tab 6 is tried first, and the frame goes in before it; failing that, the frame
            // goes right after tab 3.
            int[] indices = computeNearestIndices(0, state.parentDockIds.size() - 1, dockableFrameId);
            for (int j = 0; j < indices.length; j++) {
                final Integer integer = (Integer) state.parentDockIds.get(indices[j]);
                Component component = FrameState.findComponentByDockID(tabbedPane, integer);

                if (component != null) {
                    int index = tabbedPane.indexOfComponent(component);
                    String title = dockableFrame.getTabTitle();
                    Icon icon = dockableFrame.getIcon();
                    String toolTip = dockableFrame.getToolTipText();
                    int offset = indices[j] > dockableFrameId ? 0 : 1;
                    // The new tab takes its title, icon and tooltip from the frame.
                    tabbedPane.insertTab(title, icon, dockableFrame, toolTip, index + offset);
                    added = true;
                    break;
                }
            }
        }
        // Used when the frame's ID is not in the former order or no former neighbour is still in
        // the pane.
        if (!added) {
            tabbedPane.addTab(dockableFrame);
            added = true;
        }
        // The restored frame ends up as the selected tab whether it was inserted or appended.
        tabbedPane.setSelectedComponent(dockableFrame);
    }

    /**
     * True only when the content pane has exactly one child, that child is a DockContainer or
     * DockTabbedPane, and it holds exactly one frame whose context is not dockable.
     */
    static boolean hasSingleNonDockableFrame(DockableRootPane container) {
        if (container == null) return false;

        if (container.getContentPane().getComponentCount() == 1) {
            final ArrayList list = collectFramesOf((Container) container.getContentPane().getComponent(0));
            if (list == null) {
                return false;
            }
            if (list.size() == 1 && !((DockableFrame) list.get(0)).getContext().isDockable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Number of frames in the content pane's single child, collected as collectFramesOf does.
     * Gives 0 for a null pane, for any other child count, or for a child of another type.
     */
    static int countContentFrames(DockableRootPane container) {
        if (container == null) return 0;
        if (container.getContentPane().getComponentCount() == 1) {
            final ArrayList list = collectFramesOf((Container) container.getContentPane().getComponent(0));
            if (list != null) {
                return list.size();
            }
        }
        return 0;
    }

}
