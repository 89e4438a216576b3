/*
 * Keeps the recent-files submenu, newest first. At construction it is filled from
 * "recentfiles.list" in the "core" registry. It grows as editors open, and on shutdown it writes
 * its entries back into that same list. The two annotated methods are the handlers for editor-open
 * and shutdown events.
 */
package org.talvofen.action.file;

import java.util.ArrayList;
import java.util.List;

import org.talvofen.Registry;
import org.talvofen.SimpleEdit;
import org.talvofen.action.SimpleActionContainer;
import org.talvofen.event.ApplicationHandler;
import org.talvofen.event.ApplicationShutdownEvent;
import org.talvofen.event.EditorOpenedEvent;
import org.talvofen.event.EventHandler;
import org.talvofen.vfs.VFSFile;

public class RecentFilesAction extends SimpleActionContainer {

    public RecentFilesAction() {
        super("recentfiles");

        Registry reg = Registry.getInstance("core");
        List recentFiles = reg.getList("recentfiles.list");
        if( recentFiles!=null ) {
            for( Object o: recentFiles ) {
                // Stored entries that are not VFSFile objects are skipped without notice.
                if( o instanceof VFSFile ) {
                    add(new OpenRecentFileAction((VFSFile)o));
                }
            }
        }

        // Registers this object through an ApplicationHandler, linking it to the events named in
        // the annotations below.
        SimpleEdit.addApplicationListener(new ApplicationHandler(this));
    }


    public void add(VFSFile file) {
        // look if action is already present
        OpenRecentFileAction action = null;
        // Linear search for an entry with an equal file; action ends non-null only on a match,
        // because each non-matching pass resets it to null.
        for( Object o: actionList ) {
            if( !(o instanceof OpenRecentFileAction) ) continue;
            action = (OpenRecentFileAction) o;
            if( action.getFile().equals(file) )
                 break;
            action = null;
        }

        if( action==null ) {
            action = new OpenRecentFileAction(file);
            // Once the size reaches the limit (15 unless configured), the last entry is dropped
            // before inserting, so the size goes 15, then 14, then back to 15.
            if( Registry.getInstance("core").getInt("recentfiles.limit", 15) <= getSize() ) {
                remove(getSize()-1); // remove last entry
            }
            add(0, action);
        } else {
            // move it at the beginning
            remove(action);
            add(0, action);
        }
    }

    @EventHandler(EditorOpenedEvent.class)
    public void fileOpened( EditorOpenedEvent e) {
        VFSFile file = e.getEditor().getFile();
        // Editors with no file are not recorded.
        if( file!=null ) {
            add(file);
        }
    }

    @EventHandler(ApplicationShutdownEvent.class)
    public void applicationShutdown( ApplicationShutdownEvent e ) {
        Registry reg = Registry.getInstance("core");
        List recentFiles = reg.getList("recentfiles.list");
        // If a stored list exists, it is cleared and refilled in place; otherwise a new one is put
        // into the registry. Either way it ends up in menu order, top entry first.
        if( recentFiles==null ) {
            recentFiles = new ArrayList();
            reg.put("recentfiles.list", recentFiles);
        } else {
            recentFiles.clear();
        }
        for( Object o: actionList ) {
            if( o instanceof OpenRecentFileAction ) {
               OpenRecentFileAction action = (OpenRecentFileAction) o;
               recentFiles.add(action.getFile());
            }
        }
    }
}
