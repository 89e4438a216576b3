package org.talvofen.vfs;

/**
 * Represents a directory or a group of files in a {@link VirtualFileSystem}.
 * Directories must not have a size and can contain other Files or directories.
 */
public interface VFSDirectory extends VFSEntry, Iterable<VFSEntry> {

	/**
	 * Returns the children of the Directory
	 * 
	 * @return an array of VFSEntry objects
	 */
	public VFSEntry[] getChildren();

	/**
	 * Opens the specified file.
	 * 
	 * @param name
	 *            the name of the file
	 * @return and entry in the filesystem if found, <code>null</code> otherwise
	 */
	public VFSEntry getChild(String name);

	/**
	 * Return a VFSFile object in this datastore with the specified name
	 * 
	 * @param name
	 *            the name of the file
	 * @return a new instance of VFSFile that is backed by this VFS
	 */
    public VFSFile createFile(String name);

	/**
	 * Return a VFSDirectory object in this datastore with the specified name
	 * 
	 * @param name
	 *            the name of the directory
	 */
	public VFSDirectory createDirectory(String name);
	
	/**
	 * Ensures a path.
	 */
	public void mkdirs();
}
