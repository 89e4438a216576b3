/*
 * Opens an editor for a new file and makes it active. With a project open, it asks for a name and
 * creates that file in the project directory before opening it. With no project, it opens an
 * unnamed new editor.
 */
package org.talvofen.action.file;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.project.Project;
import org.talvofen.vfs.VFSFile;

public class NewFileAction extends SystemAction {
    public NewFileAction() {
        super("file.new");
        setIcon("/16x16/actions/filenew.png");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Project project = SimpleEdit.getCurrentProject();
        AbstractEditor editor = null;
        if( project!=null ) {
            String filename = JOptionPane.showInputDialog(SimpleEdit.getMainFrame(), SimpleEdit.getString("project.newfile"));
            // If the prompt is cancelled, no file is created and editor stays null when it is
            // passed to setActiveEditor.
            if( filename!=null ) {
                VFSFile file = project.getDirectory().createFile(filename);
                editor = SimpleEdit.getEditorPanel().openFile(file);
            }
        } else {
            editor = SimpleEdit.getEditorPanel().newFile();
        }
        SimpleEdit.getEditorPanel().setActiveEditor(editor);
    }
}
