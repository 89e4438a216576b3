/*
 * Exercises DocumentPane on the event dispatch thread with documents built by doc. Their listener
 * logs opened, closing, closed and activated events into a list the test supplies, and refuses to
 * close any document whose name starts with "keep". The first test checks the logged order
 * directly. The two gesture tests first show the pane in a 400 by 400 JFrame inside one
 * invokeAndWait call. In a second call they send synthetic mouse events to the tab panel of the
 * group's JideTabbedPaneUI. tearDown disposes the frame that show created, if any.
 */
package com.jidesoft.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.jidesoft.plaf.JideTabbedPaneUI;

/**
 * The document pane jobs: documents opened, activated, renamed and closed with the closing veto;
 * through the DocumentDragHandler, a pressed tab selected and dragged to a group's lower half making
 * a new group, and the tab menu closing the other documents.
 */
public class DocumentPaneTest {
    /**
     * Set only by show; it stays null in the first test, which tearDown allows for.
     */
    private JFrame frame;

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (frame != null) {
                frame.dispose();
            }
        });
    }

    private static DocumentComponent doc(String name, List<String> events) {
        final DocumentComponent d = new DocumentComponent(new JTextArea(name), name, name.toUpperCase());
        d.addDocumentComponentListener(new DocumentComponentListener() {
            public void documentComponentOpened(DocumentComponentEvent e) {
                events.add("opened " + d.getName());
            }

            public void documentComponentClosing(DocumentComponentEvent e) {
                events.add("closing " + d.getName());
                // Calling setAllowClosing(false) while closing is notified refuses the close,
                // which is how "keep" survives closeAll.
                if (d.getName().startsWith("keep")) {
                    d.setAllowClosing(false);
                }
            }

            public void documentComponentClosed(DocumentComponentEvent e) {
                events.add("closed " + d.getName());
            }

            public void documentComponentMoving(DocumentComponentEvent e) {
            }

            public void documentComponentMoved(DocumentComponentEvent e) {
            }

            public void documentComponentActivated(DocumentComponentEvent e) {
                events.add("activated " + d.getName());
            }

            public void documentComponentDeactivated(DocumentComponentEvent e) {
            }
        });
        return d;
    }

    @Test
    public void opensActivatesRenamesAndClosesWithVeto() throws Exception {
        List<String> events = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            DocumentPane pane = new DocumentPane();
            pane.openDocument(doc("a", events));
            pane.openDocument(doc("keep", events));
            // The document opened last becomes the active one.
            assertEquals("keep", pane.getActiveDocument().getName());
            pane.setActiveDocument("a");
            assertEquals("a", pane.getActiveDocument().getName());
            TabbedDocumentGroup group = (TabbedDocumentGroup) pane.getDocumentGroupAt(0);
            assertEquals(SwingConstants.TOP, group.getTabPlacement());

            pane.renameDocument("a", "b");
            pane.getDocument("b").setTitle("New title");
            assertEquals("b", pane.getDocumentNameAt(0));
            assertEquals("New title", group.getTitleAt(0));

            // As the expected log shows, keep is asked first and refuses, b closes, and keep, the
            // only document left, is activated again.
            pane.closeAll();
            assertEquals(1, pane.getDocumentCount());
            assertTrue(pane.isDocumentOpened("keep"));
            assertEquals("keep", pane.getActiveDocument().getName());
            assertEquals("[opened a, activated a, opened keep, activated keep, activated a, closing keep, "
                    + "closing b, closed b, activated keep]", events.toString());
        });
    }

    @Test
    public void pressedTabDraggedToLowerHalfMakesNewGroup() throws Exception {
        // One-element arrays let the lambdas on the EDT hand the pane and the menu on to later
        // steps.
        DocumentPane[] pane = new DocumentPane[1];
        SwingUtilities.invokeAndWait(() -> {
            pane[0] = new DocumentPane();
            pane[0].openDocument(doc("one", new ArrayList<String>()));
            pane[0].openDocument(doc("two", new ArrayList<String>()));
            show(pane[0]);
        });
        SwingUtilities.invokeAndWait(() -> {
            TabbedDocumentGroup group = (TabbedDocumentGroup) pane[0].getDocumentGroupAt(0);
            Component tabPanel = ((JideTabbedPaneUI) group.getUI()).getTabPanel();
            Point start = tabCenter(group, 0, tabPanel);
            // The drop point is a quarter of the way across and nine tenths of the way down the
            // pane, in its lower half, converted to tab panel coordinates because the events go
            // there. For a pane 380 wide and 360 high, that is (95, 324) before conversion.
            Point drop = SwingUtilities.convertPoint(pane[0], pane[0].getWidth() / 4, pane[0].getHeight() * 9 / 10, tabPanel);
            // The press alone already selects and activates the tab, before any drag.
            mouse(tabPanel, MouseEvent.MOUSE_PRESSED, start);
            assertEquals("one", pane[0].getActiveDocument().getName());
            // A first small step of 20 px starts the drag before the jump to the drop point.
            mouse(tabPanel, MouseEvent.MOUSE_DRAGGED, new Point(start.x, start.y + 20));
            mouse(tabPanel, MouseEvent.MOUSE_DRAGGED, drop);
            mouse(tabPanel, MouseEvent.MOUSE_RELEASED, drop);

            assertEquals(2, pane[0].getDocumentGroupCount());
            // After the split the pane reports orientation 0. The new group holds only the dragged
            // document, which stays active.
            assertEquals(0, pane[0].getOrientation());
            TabbedDocumentGroup second = (TabbedDocumentGroup) pane[0].getDocumentGroupAt(1);
            assertEquals(1, second.getTabCount());
            assertSame(pane[0].getDocument("one").getComponent(), second.getDocumentAt(0));
            assertEquals("one", pane[0].getActiveDocument().getName());

            pane[0].closeDocument("one");
            // Closing the only document of the second group removes that group, so there is
            // nothing at index 1.
            assertEquals(1, pane[0].getDocumentGroupCount());
            assertNull(pane[0].getDocumentGroupAt(1));
        });
    }

    @Test
    public void tabMenuClosesTheOthers() throws Exception {
        JPopupMenu[] menu = new JPopupMenu[1];
        DocumentPane[] pane = new DocumentPane[1];
        SwingUtilities.invokeAndWait(() -> {
            // The override keeps a reference to the popup menu the pane builds for a tab click
            // instead of changing it, so the test can find its items.
            pane[0] = new DocumentPane() {
                public void customizePopupMenu(JPopupMenu m, String name, TabbedDocumentGroup g, boolean forTab) {
                    menu[0] = m;
                }
            };
            for (String name : new String[] {"one", "two", "three"}) {
                pane[0].openDocument(doc(name, new ArrayList<String>()));
            }
            show(pane[0]);
        });
        SwingUtilities.invokeAndWait(() -> {
            TabbedDocumentGroup group = (TabbedDocumentGroup) pane[0].getDocumentGroupAt(0);
            Component tabPanel = ((JideTabbedPaneUI) group.getUI()).getTabPanel();
            Point p = tabCenter(group, 0, tabPanel);
            // A right-button press marked as a popup trigger opens the tab menu; it also makes the
            // clicked tab, "one", active.
            tabPanel.dispatchEvent(new MouseEvent(tabPanel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, p.x, p.y, 1, true, MouseEvent.BUTTON3));
            assertEquals("one", pane[0].getActiveDocument().getName());
            // Items are found by their text, so this loop relies on the menu's "Close Others"
            // label.
            for (Component c : menu[0].getComponents()) {
                if (c instanceof JMenuItem && "Close Others".equals(((JMenuItem) c).getText())) {
                    ((JMenuItem) c).doClick();
                }
            }
            assertEquals(1, pane[0].getDocumentCount());
            assertEquals("one", pane[0].getDocumentNameAt(0));
            // The popup is hidden so it does not stay open after the test's frame.
            menu[0].setVisible(false);
        });
    }

    private void show(DocumentPane pane) {
        frame = new JFrame();
        frame.add(pane);
        frame.setSize(400, 400);
        frame.setVisible(true);
        // validate lays out the pane so that getBoundsAt returns real tab positions.
        frame.validate();
    }

    /** The middle of the group's tab, in the tab panel. */
    private static Point tabCenter(TabbedDocumentGroup group, int index, Component tabPanel) {
        Rectangle tab = group.getBoundsAt(index);
        // Tab bounds are in the group's coordinates, so the centre is converted into those of the
        // tab panel, where the mouse events are sent.
        return SwingUtilities.convertPoint(group, tab.x + tab.width / 2, tab.y + tab.height / 2, tabPanel);
    }

    private static void mouse(Component c, int id, Point p) {
        // Every event carries the button 1 down mask and a click count of 1, stamped with the
        // current time.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }
}
