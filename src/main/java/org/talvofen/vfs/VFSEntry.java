package org.talvofen.vfs;

import java.net.URI;

/**
 * Represents a VFSDirectory or VFSFile within a VirtualFileSystem.
 */
public interface VFSEntry {

	/**
	 * An URI identifying this entry.
	 */
	public URI toURI();

	/**
	 * @return the containing directory or null if this is a root.
	 */
	public VFSDirectory getParent();

	/**
	 * Returns the filesystem that manages this entry. FileSystemRootDirectory.equals compares the
	 * returned instance by identity.
	 */
	public VirtualFileSystem getFileSystem();

	/**
	 * Retrieves the path of this VFSEntry (e.g /home/user/ )
	 * 
	 * @return the path
	 */
	public String getPath();

	/**
	 * Retrieves the name of this VFSEntry
	 * 
	 * @return the name
	 */
	public String getName();

	/**
	 * Renames the file from its present name to dest.
	 * 
	 * @param dest
	 *            the new Filename
	 */
	public void renameTo(VFSEntry dest);

	/**
	 * Determines if the current user is permitted to write to this file.
	 * 
	 * @return <code>true</code> if the application is allowed to write to a file
	 *         whose abstract pathname is the same as this abstract pathname,
	 *         <code>false</code> otherwise.
	 */
	public boolean isWriteable();

	/**
	 * Determines if the current user can read this file.
	 * 
	 * @return <code>true</code> if the application can read to a file whose
	 *         abstract pathname is the same as this abstract pathname,
	 *         <code>false</code> otherwise.
	 */
	public boolean isReadable();

	/**
	 * Determines if this entry exists on the filesystem.
	 * 
	 * @return true if this directory entry exists
	 */
	public boolean exists();

	/**
	 * Determines if this Directory or File is hidden
	 * 
	 * @return true if this entry is hidden
	 */
	public boolean isHidden();

	/**
	 * Does nothing, if entry already exists. Else it creates a new entry in the
	 * filesystem.
	 */
	public void create();

	/**
	 * Deletes the file of this entry on the filesystem. If the entry is a
	 * directory, it has to be empty, before it can be deleted.
	 */
	public void delete();

	/**
	 * Returns the size of this Entry in bytes
	 */
	public long size();

	/**
	 * Returns the last modification time as long value (Number of ms of Unix
	 * GMT)
	 */
	public long lastModified();
}
