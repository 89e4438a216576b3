package org.talvofen.structure;

import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

import org.talvofen.editor.AbstractEditor;

/**
 * The StructureAnalyser is used to base the StructureBrowser on a tree
 * structure associated with the document of the selected editor.
 */
public interface StructureAnalyser {
    /**
     * selectStructure is called if an item in the tree was double clicked and
     * the editor has to jump to the code position represented from this object.
     * @param structure the selected object out of the model
     */
    public void selectStructure(Object structure);
    /**
     * Returns the model for builing the tree in the StructureBrowser.
     * @param editor the Editor which is associated with the source code.
     * @return the model for building the tree in the StructureBrowser.
     */
    public TreeModel getStructureModel(AbstractEditor editor);
    /**
     * Returns a TreeCellRenderer for getting configured icons and labels for
     * nodes in the StructureBrowser tree.
     * @return the TreeCellRenderer for the StructureBrowser.
     */
    public TreeCellRenderer getCellRenderer();
    /**
     * Updates the model of the StructureBrowser if any edits are to be made on
     * the code of the associated Editor.
     * @param editor the editor which is assoctiated with the new model.
     */
    public void updateModel(AbstractEditor editor);
}
