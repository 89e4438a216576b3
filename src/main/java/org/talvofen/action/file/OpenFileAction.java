/*
 * Opens an existing file. With a project open, it takes a name typed by the user and looks it up
 * in the project directory. With no project, it leaves the choice to the editor panel's
 * no-argument openFile.
 */
package org.talvofen.action.file;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;
import org.talvofen.project.Project;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;

public class OpenFileAction extends SystemAction {
    public OpenFileAction() {
        super("file.open.file");
        setIcon("/16x16/actions/fileopen.png");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // if project -> open file from project
        Project project = SimpleEdit.getCurrentProject();
        if( project!=null ) {
            String filename = JOptionPane.showInputDialog(SimpleEdit.getMainFrame(), SimpleEdit.getString("project.openfile"));
            // Cancelling the prompt returns null and does nothing.
            if( filename!=null ) {
                // search directory for file
                VFSEntry file = project.getDirectory().getChild(filename);
                // A name that finds nothing, finds a non-file entry, or finds a file that does not
                // exist only causes a beep; no editor opens and no message is shown.
                if( file==null || !(file instanceof VFSFile) || !file.exists() ) {
                    Toolkit.getDefaultToolkit().beep();
                } else {
                    SimpleEdit.getEditorPanel().openFile(file);
                }
            }
        } else {
            SimpleEdit.getEditorPanel().openFile();
        }
    }
}
