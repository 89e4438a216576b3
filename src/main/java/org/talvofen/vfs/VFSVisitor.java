package org.talvofen.vfs;

/**
 * Visits VFS entries. The overload is chosen by the argument's static type.
 */
public interface VFSVisitor {
    /**
     * Triggers a visit.
     *
     * @param folder the folder
     */
    void visit(VFSDirectory folder);
    
    /**
     * Triggers a visit.
     *
     * @param file the file
     */
    void visit(VFSFile file);
    
    /**
     * Triggers a visit.
     *
     * @param file the file
     */
    void visit(VFSEntry file);
}
