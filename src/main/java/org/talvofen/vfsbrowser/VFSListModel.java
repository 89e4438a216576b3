/*
 * Supplies a directory's children to a list, filtered and sorted, and caches them. Each mutator
 * clears the cached array and fires a contents change. getChildren then rebuilds the array on the
 * next read: it drops hidden entries unless shown, applies the optional filter and sorts with the
 * shared comparator. The model listens to the root's file system and refreshes when an entry is
 * created in or deleted from the root.
 */
package org.talvofen.vfsbrowser;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractListModel;

import org.talvofen.vfs.FileSelector;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.VFSListener;

public class VFSListModel extends AbstractListModel implements VFSListener {
    private VFSDirectory root;
    private boolean showHidden;
    private FileSelector filter;
    private VFSEntryComparator fileComparator;

    /**
     * Null means stale; getChildren rebuilds it on demand.
     */
    private VFSEntry[] children;

    public VFSListModel(VFSDirectory root, boolean showHidden, FileSelector filter) {
        this.root = root;
        root.getFileSystem().addVFSListener(this);
        this.showHidden = showHidden;
        this.filter = filter;
        fileComparator = new VFSEntryComparator();
    }

    public VFSListModel(VFSDirectory root, boolean showHidden) {
        this(root, showHidden, null);
    }

    public VFSListModel(VFSDirectory root) {
        this(root, false, null);
    }

    public VFSDirectory getRoot() {
        return root;
    }

    /**
     * Moves the listener registration from the old root's file system to the new one before
     * switching, so events from the old one stop arriving.
     */
    public void setRoot(VFSDirectory root) {
        this.root.getFileSystem().removeVFSListener(this);
        root.getFileSystem().addVFSListener(this);
        this.root = root;
        children = null;
        super.fireContentsChanged(this, 0, getChildren().length);
    }

    public boolean isShowHidden() {
        return showHidden;
    }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
        children = null;
        super.fireContentsChanged(this, 0, getChildren().length);
    }

    public FileSelector getFilter() {
        return filter;
    }

    public void setFilter(FileSelector filter) {
        this.filter = filter;
        children = null;
        super.fireContentsChanged(this, 0, getChildren().length);
    }

    public VFSEntryComparator getFileComparator() {
        return fileComparator;
    }

    public void refresh() {
        children = null;
        super.fireContentsChanged(this, 0, getChildren().length);
    }

    public VFSDirectory createDir(String filename) {
        VFSDirectory dir = root.createDirectory(filename);
        children = null;
        super.fireContentsChanged(this, 0, getChildren().length);
        return dir;
    }

    public VFSFile createFile(String filename) {
        VFSFile file = root.createFile(filename);
        children = null;
        super.fireContentsChanged(this, 0, getChildren().length);
        return file;
    }

    public void deleteFile(VFSEntry file) {
        file.delete();
        children = null;
        super.fireContentsChanged(this, 0, getChildren().length);
    }

    /**
     * Replaces the cache directly, skipping filter and sort, until the next invalidation rebuilds
     * it.
     */
    protected void setChildren(VFSEntry[] children) {
        this.children = children;
        super.fireContentsChanged(this, 0, getChildren().length);
    }

    /**
     * A null filter accepts everything. If listing fails, the stack trace is printed and an empty
     * array returned without caching, so the next read tries again.
     */
    public VFSEntry[] getChildren() {
        if (children == null) {
            try {
                VFSEntry[] files = root.getChildren();
                ArrayList list = new ArrayList();
                for (int i = 0; i < files.length; i++) {
                    VFSEntry file = files[i];
                    if ((showHidden || !file.isHidden()) && (filter == null || filter.accept(file))) {
                        list.add(file);
                    }
                }
                VFSEntry[] returnedFiles = new VFSEntry[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    returnedFiles[i] = (VFSEntry) list.get(i);
                }
                Arrays.sort(returnedFiles, fileComparator);
                children = returnedFiles;
            } catch (Exception e) {
                e.printStackTrace();
                return new VFSEntry[0];
            }
        }
        return children;
    }

    public int getSize() {
        return getChildren().length;
    }

    public Object getElementAt(int index) {
        return getChildren()[index];
    }

    /**
     * Refreshes only when the entry is the root itself or a direct child of it; changes deeper
     * down are ignored.
     */
    public void entryCreated(VFSEntry entry) {
        if (entry.equals(getRoot()) || getRoot().equals(entry.getParent())) {
            refresh();
        }
    }

    public void entryDeleted(VFSEntry entry) {
        if (entry.equals(getRoot()) || getRoot().equals(entry.getParent())) {
            refresh();
        }
    }

}
