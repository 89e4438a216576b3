package org.talvofen.vfs;

/**
 * A file selector decides if a {@link VFSEntry} should be accepted or not. This
 * class is used within
 * {@link VFSUtils#getChildren(VFSDirectory, FileSelector)} which gives only
 * those results which are accepted by the specific file selector.
 * 
 */
public interface FileSelector {
	/**
	 * Returns true if the {@link VFSEntry} entry should be in the result array.
	 * 
	 * @see VFSUtils#getChildren(VFSDirectory, FileSelector)
	 */
	boolean accept(VFSEntry entry);
}
