/*
 * One entry of the recent-files menu. It is labelled with the file's name and its file system
 * icon, and when fired it reopens that file through the editor panel.
 */
package org.talvofen.action.file;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;
import org.talvofen.vfs.VFSFile;

public class OpenRecentFileAction extends SystemAction {
    private VFSFile file;

    public OpenRecentFileAction(VFSFile file ) {
        super("file.open-recent");
        this.file = file;
        putValue( Action.NAME, file.getName());
        putValue( Action.SMALL_ICON, file.getFileSystem().getSystemIcon(file));
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        SimpleEdit.getEditorPanel().openFile(file);
    }

    public VFSFile getFile() {
        return file;
    }

    /**
     * Entries are equal only when they are of exactly this class and hold equal files, so two
     * entries for the same file compare equal.
     */
    @Override
    public boolean equals( Object o ) {
        if( o.getClass()== OpenRecentFileAction.class ) {
            return ((OpenRecentFileAction)o).file.equals(file);
        }
        return false;
    }
}
