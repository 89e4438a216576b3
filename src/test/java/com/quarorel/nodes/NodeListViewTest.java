/*
 * Tests views over an AbstractNode with AbstractLeaf children. NodeListView lists the children in
 * natural order, sorts again when one is renamed, passes the list selection to its manager and
 * runs a leaf's default action on a double click. NodeTableModel fires a row update when a child
 * that existed before the model is renamed.
 */
package com.quarorel.nodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.Test;

public class NodeListViewTest {
    /**
     * Holds the source of the event that ran the default action.
     */
    private Object opened;

    @Test
    public void listsChildrenInNaturalOrderResortsAndOpensADoubleClickedOne() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Node root = new AbstractNode("root");
                root.add(new AbstractLeaf("file10"));
                AbstractLeaf third = new AbstractLeaf("x");
                root.add(third);
                root.add(new AbstractLeaf("File2"));
                AbstractLeaf first = new AbstractLeaf("file1");
                first.setDefaultAction(new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        opened = e.getSource();
                    }
                });
                root.add(first);
                NodeListView view = new NodeListView(root);
                JList list = view.getList();
                // Renaming "x" to "file3" after the view is built must move it. Natural order
                // compares digit runs as numbers and ignores case, so file3 sorts before file10
                // and File2 sorts between file1 and file3.
                third.setDisplayName("file3"); // a renamed child is sorted again

                ListModel model = list.getModel();
                assertEquals(4, model.getSize());
                String[] expected = {"file1", "File2", "file3", "file10"};
                for (int i = 0; i < expected.length; i++) {
                    assertEquals(expected[i], ((Leaf) model.getElementAt(i)).getDisplayName());
                }

                // The list is never shown, so it gets a size here to make getCellBounds return
                // real row geometry.
                list.setSize(200, 200);
                Rectangle row = list.getCellBounds(0, 0);
                list.setSelectedIndex(0);
                assertSame(first, view.getManager().getSelection()[0]);
                // A click count of 2 with button 1 inside the first row runs that leaf's default
                // action, with the list as the event source.
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, row.x + 2, row.y + 2, 2, false,
                        MouseEvent.BUTTON1));
                assertSame(list, opened);
            }
        });
    }

    @Test
    public void tableRowOfAChildAddedBeforeTheModelFollowsItsRename() {
        Node root = new AbstractNode("root");
        AbstractLeaf leaf = new AbstractLeaf("a");
        root.add(leaf);
        NodeTableModel model = new NodeTableModel(root, null); // no cell is read
        // Starts at -1 so that a missing event fails the check instead of matching row 0.
        final int[] updated = {-1};
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                updated[0] = e.getFirstRow();
            }
        });
        // The leaf was added before the model existed, yet its rename still reports row 0.
        leaf.setDisplayName("b");
        assertEquals(0, updated[0]);
    }
}
