/*
 * Drives a DefaultDockingManager inside a shown DefaultDockableHolder that holds three frames
 * around a text-area workspace: a and b share tabs on the west, and c sits on the east. Each test
 * gets this setup rebuilt on the event dispatch thread, with the frame event log cleared, and the
 * holder is disposed afterwards. Checks run inside invokeAndWait because the docking components
 * are Swing. Effects that happen over time, such as autohide sliding, focus moves and notification
 * flashing, are polled from the test thread with waitFor. Mouse gestures are replayed by
 * dispatching synthetic press, drag and release events straight to a title pane or a divider. The
 * last test calls DockingLayoutUtils methods directly and checks what its main prints.
 */
package com.jidesoft.docking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;

/**
 * The docking jobs through a real DefaultDockableHolder (under Xvfb), and the rules of
 * DockingLayoutUtils they rest on.
 */
public class DockingTest {
    /**
     * Rebuilt by setUp before every test; m is the holder's manager, cast to DefaultDockingManager
     * where a test needs createFrameContainer or the focusInside field.
     */
    private DefaultDockableHolder holder;
    private DockingManager m;
    private DockableFrame a, b, c;
    /**
     * Filled by each frame's listener with "key event" strings such as "a hidden". It is touched
     * on the EDT and read on the test thread only after invokeAndWait returns.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * invokeAndWait rethrows anything r throws, wrapped in InvocationTargetException, so an
     * assertion that fails on the EDT still fails the test.
     */
    private static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Sleeps 20 ms and then tests the condition on the EDT, for up to 100 tries (about two
     * seconds); the one-element array carries the result out of the lambda. If the condition never
     * holds, the assertion fails.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        boolean[] ok = new boolean[1];
        for (int i = 0; i < 100 && !ok[0]; i++) {
            Thread.sleep(20);
            edt(() -> ok[0] = condition.getAsBoolean());
        }
        assertTrue("condition not reached", ok[0]);
    }

    private DockableFrame frame(String key, int side, int index) {
        DockableFrame f = new DockableFrame(key);
        f.setTitle(key);
        f.setInitSide(side);
        f.setInitIndex(index);
        f.getContentPane().add(new JLabel(key));
        // Only shown, hidden, activated, tabShown, tabHidden and removed are recorded; other frame
        // events leave the log untouched.
        f.addDockableFrameListener(new DockableFrameAdapter() {
            public void dockableFrameShown(DockableFrameEvent e) { events.add(key + " shown"); }
            public void dockableFrameHidden(DockableFrameEvent e) { events.add(key + " hidden"); }
            public void dockableFrameActivated(DockableFrameEvent e) { events.add(key + " activated"); }
            public void dockableFrameTabShown(DockableFrameEvent e) { events.add(key + " tabShown"); }
            public void dockableFrameTabHidden(DockableFrameEvent e) { events.add(key + " tabHidden"); }
            public void dockableFrameRemoved(DockableFrameEvent e) { events.add(key + " removed"); }
        });
        return f;
    }

    /** Drags the frame by its title bar to the point on screen, as the mouse does. */
    private static void dragTitle(DockableFrame f, int x, int y) {
        JComponent title = f.getTitlePane();
        // The press lands at (5, 5) in the title pane. The drag and the release give the target as
        // absolute screen coordinates (the xAbs, yAbs arguments), so callers pass screen points.
        title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
        title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 50, 5, x, y, 0, false, MouseEvent.BUTTON1));
        title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_RELEASED, 0, 0, 50, 5, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** Drags the divider by dx, dy through mouse events, as the mouse does (which moves it along). */
    private static void dragDivider(Component divider, int dx, int dy) {
        Point p = divider.getLocation();
        divider.dispatchEvent(new MouseEvent(divider, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
        divider.dispatchEvent(new MouseEvent(divider, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 2 + dx, 2 + dy, 0, false, MouseEvent.BUTTON1));
        // The divider has already moved during the drag, so the release point is mapped back into
        // its new position. For example, with dx = 40 and the divider now 40 px further right, x =
        // 2 + 40 + p.x - (p.x + 40) = 2, the same spot on the divider where the press was.
        int x = 2 + dx + p.x - divider.getX(), y = 2 + dy + p.y - divider.getY();
        divider.dispatchEvent(new MouseEvent(divider, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Before
    public void setUp() throws Exception {
        edt(() -> {
            holder = new DefaultDockableHolder("test");
            m = holder.getDockingManager();
            m.getWorkspace().add(new JTextArea());
            // a and b are given the same west side and index, and c the east side. After addFrame,
            // showing the holder at 800 by 600 gives the layout whose sizes later tests compare.
            a = frame("a", DockContext.DOCK_SIDE_WEST, 1);
            b = frame("b", DockContext.DOCK_SIDE_WEST, 1);
            c = frame("c", DockContext.DOCK_SIDE_EAST, 0);
            m.addFrame(a);
            m.addFrame(b);
            m.addFrame(c);
            // The undo and redo tests rely on the manager recording layout changes up to this
            // limit.
            m.setUndoLimit(10);
            holder.setSize(800, 600);
            holder.setVisible(true);
        });
        // Cleared after the holder is shown, so only events caused by the test itself are in the
        // log.
        events.clear();
    }

    @After
    public void tearDown() throws Exception {
        edt(() -> holder.dispose());
    }

    @Test
    public void framesAreDockedShownHiddenActivatedAndRemoved() throws Exception {
        edt(() -> {
            assertSame(a.getParent(), b.getParent());
            assertTrue(a.getParent() instanceof FrameContainer);
            assertTrue(c.getParent() != a.getParent() && c.isDocked());
            // Hiding takes the frame out of its container, so its parent becomes null.
            m.hideFrame("a");
            assertTrue(a.isHidden());
            assertNull(a.getParent());
            m.showFrame("a");
            // back in its former tabs, in front of b as before
            assertSame(b.getParent(), a.getParent());
            assertEquals(0, ((DockTabbedPane) a.getParent()).indexOfComponent(a));
            m.activateFrame("c");
            assertTrue(c.isActive());
            m.activateFrame("b");
            assertFalse(c.isActive());
            m.removeFrame("c");
            assertNull(m.getFrame("c"));
        });
        // containsAll ignores order and extra entries such as tabShown events; the whole list is
        // printed if the check fails.
        assertTrue(events.toString(), events.containsAll(Arrays.asList("a hidden", "a shown", "c activated", "b activated", "c removed")));
    }

    @Test
    public void switchingTabsFiresTabShownAndHidden() throws Exception {
        // a is selected first and the log cleared, so only the events of the switch to b remain.
        edt(() -> ((DockTabbedPane) a.getParent()).setSelectedComponent(a));
        events.clear();
        edt(() -> ((DockTabbedPane) a.getParent()).setSelectedComponent(b));
        assertEquals(Arrays.asList("a tabHidden", "b tabShown"), events);
        // tabs whose selection went empty show their frame again when it comes back
        DockableFrame d = frame("d", DockContext.DOCK_SIDE_WEST, 0);
        events.clear();
        edt(() -> {
            // The container comes straight from the manager and is never added to the holder.
            // Adding d fires tabShown, removing the only tab fires tabHidden, and adding d back
            // fires tabShown again.
            FrameContainer tabs = ((DefaultDockingManager) m).createFrameContainer();
            tabs.addTab(d);
            tabs.removeTabAt(0);
            tabs.addTab(d);
        });
        assertEquals(Arrays.asList("d tabShown", "d tabHidden", "d tabShown"), events);
        assertTrue(d.isVisible());
    }

    @Test
    public void autohiddenFrameSlidesOutAndBack() throws Exception {
        edt(() -> {
            // After the toggle, c is autohidden and has an item in the east side pane.
            m.toggleAutohideState("c");
            assertTrue(c.isAutohide());
            assertTrue(m.getAutoHideContaner(DockContext.DOCK_SIDE_EAST).getSidePaneItem(c) != null);
            // Showing slides the frame out over time, so the test leaves the EDT and polls instead
            // of asserting at once.
            m.startShowingAutohideFrame("c", DockContext.DOCK_SIDE_EAST, 0);
        });
        waitFor(() -> c.isAutohideShowing());
        edt(() -> {
            assertTrue(c.getParent() instanceof JLayeredPane);
            // While it is slid out, c sits in a layered pane at its autohide width.
            assertEquals(c.getAutohideWidth(), c.getWidth());
            m.stopShowingAutohideFrame(0, true);
        });
        // Hiding it again also takes time; the test waits until c has left the layered pane.
        waitFor(() -> !c.isAutohideShowing() && c.getParent() == null);
        edt(() -> {
            // A second toggle returns c to being docked in tabs.
            m.toggleAutohideState("c");
            assertTrue(c.isDocked() && c.getParent() instanceof DockTabbedPane);
        });
    }

    @Test
    public void frameFloatsInItsOwnWindowAndDocksBack() throws Exception {
        edt(() -> {
            // toggleDockable floats a docked frame into a visible FloatingContainer window, and
            // docks a floated frame back.
            m.toggleDockable("b");
            Window window = SwingUtilities.getWindowAncestor(b);
            assertTrue(b.isFloated() && window instanceof FloatingContainer && window.isVisible());
        });
        // focus in the manager's floating window counts as inside the manager
        JTextArea text = new JTextArea();
        edt(() -> {
            ((DefaultDockingManager) m).focusInside = false;
            b.getContentPane().add(text);
            b.validate();
            text.requestFocus();
        });
        // The window system grants focus asynchronously, so the test polls for it from outside the
        // EDT.
        waitFor(() -> text.isFocusOwner());
        edt(() -> {
            assertTrue(((DefaultDockingManager) m).focusInside);
            Window window = SwingUtilities.getWindowAncestor(b);
            m.toggleDockable("b");
            assertTrue(b.isDocked());
            assertSame(a.getParent(), b.getParent());
            // Docking back disposes the floating window, so the window is no longer displayable.
            assertFalse(window.isDisplayable());
            // dragged by its title onto the lower edge of the workspace, it docks there with its size
            m.toggleDockable("c");
            Point p = m.getWorkspace().getLocationOnScreen();
            // c is floated first, then dropped in the middle of the workspace width, 5 px above
            // its bottom edge, in screen coordinates.
            dragTitle(c, p.x + m.getWorkspace().getWidth() / 2, p.y + m.getWorkspace().getHeight() - 5);
            holder.validate();
            assertTrue(c.isDocked() && c.getHeight() > 100);
        });
    }

    @Test
    public void layoutChangesAreUndoneAndRedone() throws Exception {
        edt(() -> {
            m.hideFrame("a");
            // The undo name shows that the last recorded edit was the hide.
            assertTrue(m.getUndoManager().getUndoPresentationName().contains("Hide"));
            m.undo();
            assertFalse(a.isHidden());
            // Undo puts a back into b's tabs; unhiding it somewhere else would not be enough.
            assertSame(b.getParent(), a.getParent());
            m.redo();
            assertTrue(a.isHidden());
        });
        assertTrue(events.toString(), events.containsAll(Arrays.asList("a hidden", "a shown")));
    }

    @Test
    public void panesPutBackKeepTheirSize() throws Exception {
        edt(() -> {
            // d docks on the south side; its height after resetToDefault is the value that must
            // come back after the repeated moves.
            DockableFrame d = frame("d", DockContext.DOCK_SIDE_SOUTH, 0);
            m.addFrame(d);
            m.resetToDefault();
            holder.validate();
            assertTrue(c.getWidth() > 100);
            int height = d.getHeight();
            // Floating c and docking it back, then hiding and showing d three times, must not
            // change the sizes that a second resetToDefault gives.
            m.toggleDockable("c");
            m.toggleDockable("c");
            for (int i = 0; i < 3; i++) {
                m.hideFrame("d");
                m.showFrame("d");
            }
            m.resetToDefault();
            holder.validate();
            assertTrue(c.getWidth() > 100);
            assertEquals(height, d.getHeight());
        });
    }

    @Test
    public void draggedDividersKeepTheSize() throws Exception {
        edt(() -> {
            m.addFrame(frame("d", DockContext.DOCK_SIDE_WEST, 2));
            m.resetToDefault();
            holder.validate();
            int width = a.getWidth(), height = a.getHeight();
            DockContainer west = (DockContainer) a.getParent().getParent();
            // The first drag moves a divider of a's enclosing container down 30 px, and the second
            // moves a divider of the next container out 40 px right; the loop expects a to be 40
            // wider and 30 taller.
            dragDivider(west.getDividerAt(0), 0, 30);
            dragDivider(((DockContainer) west.getParent()).getDividerAt(0), 40, 0);
            // Twice over, the sizes must survive hiding and showing c and a round trip of the
            // layout through getLayoutData and setLayoutData.
            for (int i = 0; i < 2; i++) {
                holder.validate();
                assertEquals(width + 40, a.getWidth());
                assertEquals(height + 30, a.getHeight());
                m.hideFrame("c");
                m.showFrame("c");
                m.setLayoutData(m.getLayoutData());
            }
            // a drag that squeezes a pane beyond the editor area, undone, leaves that pane its size
            int east = c.getWidth();
            // This divider, one container further out, is dragged 700 px right, further than the
            // room the editor area leaves, which narrows c.
            Component divider = ((DockContainer) a.getParent().getParent().getParent()).getDividerAt(0);
            int x = divider.getX();
            dragDivider(divider, 700, 0);
            holder.validate();
            assertTrue(c.getWidth() < east);
            // Moving by x minus the current x returns the divider to where it started. After a
            // layout round trip, c must have exactly its old width again.
            dragDivider(divider, x - divider.getX(), 0);
            m.setLayoutData(m.getLayoutData());
            holder.validate();
            assertEquals(east, c.getWidth());
        });
    }

    @Test
    public void savedLayoutIsLoadedBack() throws Exception {
        // A temporary directory keeps the saved layout apart from any real profile.
        String dir = Files.createTempDirectory("layout").toString();
        edt(() -> {
            m.setLayoutDirectory(dir);
            m.setProfileKey("test");
            m.toggleAutohideState("c");
            m.hideFrame("b");
            // The layout is saved with c autohidden and b hidden, then reset. The checks after
            // loading show the state comes back from the saved data, and that loading leaves
            // nothing to undo.
            m.saveLayoutData();
            m.resetToDefault();
            assertTrue(c.isDocked() && !b.isHidden());
            m.loadLayoutData();
            assertTrue(c.isAutohide());
            assertTrue(b.isHidden());
            assertFalse(m.getUndoManager().canUndo());
        });
    }

    @Test
    public void notifiedFrameFlashesUntilActivated() throws Exception {
        // The flash turns a's tab foreground red at some point after the call, so the test polls
        // for it.
        edt(() -> m.notifyFrame("a"));
        DockTabbedPane tabs = (DockTabbedPane) a.getParent();
        waitFor(() -> Color.red.equals(tabs.getForegroundAt(tabs.indexOfComponent(a))));
        edt(() -> {
            m.activateFrame("a");
            // Activating the frame ends the notification, and the tab is no longer red.
            assertFalse(a.isNotified());
            assertFalse(Color.red.equals(tabs.getForegroundAt(tabs.indexOfComponent(a))));
        });
    }

    @Test
    public void droppedFrameJoinsTheTabsUnderTheMouse() throws Exception {
        edt(() -> {
            DockTabbedPane tabs = (DockTabbedPane) a.getParent();
            Point p = tabs.getLocationOnScreen();
            // The drag is driven through the manager's calls instead of mouse events, and the drop
            // point is the centre of a's tabs in screen coordinates.
            m.beginDraggingFrame(c, 0, 0, 0, 0, false);
            m.dragFrame(c, p.x + tabs.getWidth() / 2, p.y + tabs.getHeight() / 2, 0);
            m.endDraggingFrame(c);
            assertSame(tabs, c.getParent());
            // c is now part of the west side, and its context reports the new side.
            assertEquals(DockContext.DOCK_SIDE_WEST, c.getContext().getCurrentDockSide());
            // the saved layout puts it back into the same tabs
            String layout = m.getLayoutData();
            m.resetToDefault();
            m.setLayoutData(layout);
            assertSame(a.getParent(), c.getParent());
            // hidden there, it is shown there again after the layout is saved and loaded
            m.hideFrame("c");
            layout = m.getLayoutData();
            m.resetToDefault();
            m.setLayoutData(layout);
            m.showFrame("c");
            assertSame(a.getParent(), c.getParent());
        });
    }

    @Test
    public void autohideAllIsOneUndoStep() throws Exception {
        edt(() -> {
            // All three frames are autohidden at once, and a single undo must dock all three
            // again, so the manager records them as one edit.
            m.autohideAll();
            assertTrue(a.isAutohide() && b.isAutohide() && c.isAutohide());
            m.undo();
            assertTrue(a.isDocked() && b.isDocked() && c.isDocked());
        });
    }

    @Test
    public void layoutUtilsRules() throws Exception {
        // The expected array lists 0 to 7 ordered by distance from 4, the higher index first on a
        // tie, with 4 itself left out.
        assertEquals("[5, 3, 6, 2, 7, 1, 0]", Arrays.toString(DockingLayoutUtils.computeNearestIndices(0, 7, 4)));
        assertEquals("[2, 0, 3]", Arrays.toString(DockingLayoutUtils.findInsertionIndices(0, 5, 1, 3)));
        JLabel comp = new JLabel();
        comp.setSize(90, 90);
        // On a 90 by 90 component with a 30 px margin, points 5 px inside the left, right, top and
        // bottom edges give 8, 4, 1 and 2, and the centre gives 16.
        assertEquals(8, DockingLayoutUtils.resolveEdgeHit(comp, 5, 45, 30));
        assertEquals(4, DockingLayoutUtils.resolveEdgeHit(comp, 85, 45, 30));
        assertEquals(1, DockingLayoutUtils.resolveEdgeHit(comp, 45, 5, 30));
        assertEquals(2, DockingLayoutUtils.resolveEdgeHit(comp, 45, 85, 30));
        assertEquals(16, DockingLayoutUtils.resolveEdgeHit(comp, 45, 45, 30));
        // main prints to System.out, so its output is captured in a buffer. The finally block puts
        // the original stream back even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            DockingLayoutUtils.main(new String[0]);
        }
        finally {
            System.setOut(out);
        }
        assertTrue(buffer.toString().contains("[3, 8] --- 6"));
        assertTrue(buffer.toString().contains("7 5 8 4 3"));
    }
}
