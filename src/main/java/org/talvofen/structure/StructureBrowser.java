package org.talvofen.structure;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideButton;
import com.quarorel.action.ActionManager;
import com.quarorel.action.ContextSensitiveAction;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jalvara.syntax.CodeInspector;
import org.talvofen.Lookup;
import org.talvofen.ServiceProvider;
import org.talvofen.SimpleEdit;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;
import org.talvofen.event.ApplicationEvent;
import org.talvofen.event.ApplicationListener;
import org.talvofen.event.EditorOpenedEvent;
import org.talvofen.event.SelectedEditorChangedEvent;
import org.talvofen.event.TokenMarkerChangedEvent;

/**
 * The StructureBrowser handles the tree for source code structure in an 
 * editor. The look'n'feel can be changed dynamically by changing the 
 * StructureAnalyser which builds up the tree.
 */
public class StructureBrowser extends DockableFrame implements ApplicationListener {
    private JTree structureTree;
    private StructureAnalyser analyser;

    /**
     * Creates a new StructureBrowser with default title.
     */
    public StructureBrowser() {
        super("structurebrowser");
        setTitle(SimpleEdit.getString("structurebrowser.title"));
        setTabTitle(SimpleEdit.getString("structurebrowser.title"));
        // Only double clicks on a node count. A click on empty space gives a null path and is
        // ignored.
        setInitSide(4);
        structureTree=new JTree();
        structureTree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if( (e.getClickCount()==2) ) {
                    TreePath path=structureTree.getPathForLocation(e.getX(), e.getY());
                    if( path!=null ) {
                        analyser.selectStructure(path.getLastPathComponent());
                    }
                }
            }
        });
        getContentPane().add(new JScrollPane(structureTree));
        getContentPane().add(new JideButton(new ContextSensitiveAction(
                ActionManager.getDefaultInstance().get(ExpandTreeRootsAction.class), this)), BorderLayout.PAGE_START);
        // The tree gets its first model before the listener is registered, so it is filled even
        // before any event arrives.
        updateStructure();
        
        SimpleEdit.addApplicationListener(this,
                TokenMarkerChangedEvent.class,
                SelectedEditorChangedEvent.class,
                EditorOpenedEvent.class);
    }
    
    /**
     * Returns the tree showing the structure.
     */
    public JTree getStructureTree(){
        return structureTree;
    }

    /**
     * gets the current editor and updates the structure model with this editor
     */
    public void updateStructure() {
        AbstractEditor editor=SimpleEdit.getEditorPanel().getCurrentEditor();
        // The analyser is looked up again at every update, so it can change with the current
        // editor.
        analyser=(StructureAnalyser)Lookup.getDefault().lookup(StructureAnalyser.class);
        structureTree.setModel(analyser.getStructureModel(editor));
        structureTree.setCellRenderer(analyser.getCellRenderer());
    }

    /**
     * When a code editor is opened, a StructureInspector is added to it. For
     * all other events the structure is updated.
     */
    public void handleEvent(ApplicationEvent event) {
        // Opening an editor only attaches an inspector and does not rebuild the tree. The other
        // two registered events rebuild it.
        if(event instanceof EditorOpenedEvent){
            EditorOpenedEvent e=(EditorOpenedEvent)event;
            if(e.getEditor() instanceof CodeEditor) {
                ((CodeEditor)e.getEditor()).getSyntaxArea()
                    .addCodeInspector(new StructureInspector(e.getEditor()));
            }            
        } else {
            updateStructure();
        }
    }
    
    /**
     * The default Provider for all LookUps of StructureAnalysers. This
     * StructureProvider returns the EmptyStructureAnalyser
     * with the message "No structure outline for this type available".
     */
    public static class DefaultStructureProvider implements ServiceProvider {
        /**
         * The analyser is created lazily on the first request and then shared. The context is
         * ignored.
         */
        private StructureAnalyser analyser;
        public Object getService(Object context) {
            if(analyser==null) analyser=new EmptyStructureAnalyser();
            return analyser;
        }
    }
    
    /**
     * The EmptyStructureAnalyser just returns a tree with a single message node
     * for each request. Very usefull if the default provider of
     * StructureBrowser searches the default SturctureAnalyser for unknown
     * filetypes. When no other service provides a custom analyser for this
     * editor, the StructureBrowser shows a message that there is no structure
     * outline.
     */
    private static class EmptyStructureAnalyser implements StructureAnalyser {
        private DefaultTreeModel model;
        /**
         * Nothing can be selected in the message tree, so this does nothing.
         */
        public void selectStructure(Object structure) {      
        }
        public TreeModel getStructureModel(AbstractEditor editor) {
            // The same one-node model is returned for every editor.
            if( model==null ) {
                TreeNode node = new DefaultMutableTreeNode("No structure outline for this type available");
                model=new DefaultTreeModel(node);
            }
            return model;
        }
        public TreeCellRenderer getCellRenderer() {
            return new DefaultTreeCellRenderer();
        }
        public void updateModel(AbstractEditor editor) {            
        }
    }

    /**
     * The StructureInspector reacts when the CodeEditor uses the
     * inspectCode method of the CodeInspector. Then the StructureInspector
     * tells the StructureAnalyser to update the model for the new state of the
     * code.
     */
    private class StructureInspector implements CodeInspector {
        private AbstractEditor editor;
        public StructureInspector(AbstractEditor editor) {
            this.editor=editor;
        }
        public void inspect() {
            // The tree is disabled while the model updates, so it takes no clicks on a half-built
            // model. The analyser used is the browser's current one, not the one present when this
            // inspector was created.
            structureTree.setEnabled(false);
            analyser.updateModel(editor);
            structureTree.setEnabled(true);
        }
    }
}
