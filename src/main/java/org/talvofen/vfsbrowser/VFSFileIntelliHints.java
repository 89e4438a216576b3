/*
 * Offers directory-path completions for a text component. The text up to the last separator names
 * a directory in the file system. The paths of its non-hidden subdirectories whose names start
 * with the rest become the hint list.
 */
package org.talvofen.vfsbrowser;

import com.jidesoft.hints.AbstractListIntelliHints;

import foxtrot.Job;
import foxtrot.Worker;

import java.util.Vector;

import javax.swing.text.JTextComponent;

import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VirtualFileSystem;

public class VFSFileIntelliHints extends AbstractListIntelliHints {
    private VirtualFileSystem fileSystem;

    public VFSFileIntelliHints(JTextComponent jTextComponent, VirtualFileSystem fileSystem) {
        super(jTextComponent);
        this.fileSystem = fileSystem;
    }

    public VirtualFileSystem getFileSystem() {
        return fileSystem;
    }

    public void setFileSystem(VirtualFileSystem fileSystem) {
        this.fileSystem = fileSystem;
    }

    /**
     * Example: "/home/us" looks in "/home" for names starting with "us", "/x" looks in "/" for
     * "x", and text with no separator gives no hints. A backslash counts only when there is no
     * forward slash. Returns true only when a path was found.
     */
    public boolean updateHints(Object object) {
        if (object == null) {
            return false;
        }
        String userInput = object.toString();
        int lastSeperator = userInput.lastIndexOf('/');
        if (lastSeperator == -1) {
            lastSeperator = userInput.lastIndexOf('\\');
        }
        if (lastSeperator == -1) {
            return false;
        }
        String path = userInput.substring(0, lastSeperator);
        if (path.length() == 0) {
            path = "/";
        }
        String filePrefix = userInput.substring(lastSeperator + 1);
        VFSEntry entry = fileSystem.getEntry(path);
        if (!(entry instanceof VFSDirectory)) {
            return false;
        }
        final VFSDirectory dir = (VFSDirectory) entry;
        // Worker.post runs the listing on a worker thread while the caller waits, so a slow
        // directory read does not stop events from being handled.
        setListData((Vector) Worker.post(new Job() {
            public Object run() {
                VFSEntry[] entries = dir.getChildren();
                Vector children = new Vector(entries.length);
                for (int i = 0; i < entries.length; i++) {
                    VFSEntry vfsEntry = entries[i];
                    if (vfsEntry instanceof VFSDirectory && !vfsEntry.isHidden() && vfsEntry.getName().startsWith(filePrefix)) {
                        children.add(vfsEntry.getPath());
                    }
                }
                return children;
            }
        }));
        return getList().getModel().getSize() > 0;
    }
}
