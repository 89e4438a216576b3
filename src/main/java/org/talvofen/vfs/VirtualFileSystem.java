package org.talvofen.vfs;

import javax.swing.Icon;

/**
 * A tree of VFSEntry objects rooted at getRoot().
 */
public interface VirtualFileSystem {
    
    void close();
    
    VFSDirectory getRoot();
    
    /**
     * Returns the system icon for a file.
     *
     * @param entry the file
     * @return the icon
     */
    public Icon getSystemIcon(VFSEntry entry);
    
    public String getSystemDisplayName(VFSEntry entry);
    
    public VFSFile createFile(String name);
    
    public VFSDirectory createDirectory(String name);
    
    VFSEntry getEntry(String path);
    
    
    public void addVFSListener(VFSListener listener);
    
    public void removeVFSListener(VFSListener listener);
    
    /**
     * Callers invoke this after closing each stream opened on an entry of this file system, as
     * VFSUtils does.
     */
    void completePendingCommand();
}
