package com.quarorel.nodes;

import static org.junit.Assert.assertEquals;

import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The node list shows the root's children sorted by display name through its SortableListModel,
 * and stays sorted when a child is added or renamed.
 */
public class NodeListViewSortTest {

    private static String names(ListModel model) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < model.getSize(); i++) {
            sb.append(((Leaf) model.getElementAt(i)).getDisplayName()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void resortsWhenTheNodeChanges() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            AbstractNode root = new AbstractNode("root");
            AbstractLeaf pear = new AbstractLeaf("pear");
            root.add(pear);
            root.add(new AbstractLeaf("apple"));
            NodeListView view = new NodeListView(root);
            ListModel model = view.getList().getModel();
            assertEquals("apple pear", names(model));

            root.add(new AbstractLeaf("banana"));
            assertEquals("apple banana pear", names(model));
            pear.setDisplayName("aardvark");
            assertEquals("aardvark apple banana", names(model));
        });
    }
}
