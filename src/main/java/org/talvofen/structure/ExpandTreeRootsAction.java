/*
 * Expands each direct child of the structure tree's root, opening one level only, when the action
 * fires from a StructureBrowser.
 */
package org.talvofen.structure;

import java.awt.event.ActionEvent;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.talvofen.action.SystemAction;

/**
 * ExpandTreeRootsAction expands all first level nodes of the tree in the
 * structure view.
 */
public class ExpandTreeRootsAction extends SystemAction {
    public ExpandTreeRootsAction() {
        super("structure.expand.roots");
    }

    public void actionPerformed(ActionEvent e) {
        // The cast throws ClassCastException if the event source is not a StructureBrowser.
        StructureBrowser browser=(StructureBrowser)e.getSource();
        JTree structureTree=browser.getStructureTree();
        TreeModel model=structureTree.getModel();
        Object root=model.getRoot();
        int childCount=model.getChildCount(root);
        // Each path is the root plus one child, so three children give three expanded paths; a
        // childless root expands nothing.
        for( int i=0; i<childCount; ++i )
            structureTree.expandPath(new TreePath(new Object[] { root, model.getChild(root, i) }));
    }
}
