/*
 * Pseudo root directory that holds a supplied array of top-level entries and passes name lookups
 * and creation to its filesystem. It reports itself as an existing, readable, writable, visible
 * entry named "root" at "/", with no parent or URI and zero size and time. Its mkdirs, renameTo,
 * create and delete do nothing.
 */
package org.talvofen.vfs;

import java.net.URI;
import java.util.Iterator;

import org.talvofen.util.ArrayIterator;

/**
 * Pseudo directory, used as the root of a filesystem to group a list of
 * top-level entries.
 */
public class FileSystemRootDirectory implements VFSDirectory {

	private VFSEntry[] files;

	private VirtualFileSystem fileSystem;

	public FileSystemRootDirectory(VFSEntry[] files, VirtualFileSystem fileSystem) {
		this.files = files;
		this.fileSystem = fileSystem;
	}

	public VFSEntry[] getChildren() {
		return files;
	}

	/**
	 * The name goes to the whole filesystem, not to the files array, so lookups are not limited to
	 * the listed entries.
	 */
	public VFSEntry getChild(String name) {
		// transfer the name to the filesystem.
		return fileSystem.getEntry(name);
	}

	public VFSFile createFile(String name) {
		return fileSystem.createFile(name);
	}

	public VFSDirectory createDirectory(String name) {
		return fileSystem.createDirectory(name);
	}

	public void mkdirs() {
	}

	public URI toURI() {
		return null;
	}

	public VFSDirectory getParent() {
		return null;
	}

	public VirtualFileSystem getFileSystem() {
		return fileSystem;
	}

	public String getPath() {
		return "/";
	}

	public String getName() {
		return "root";
	}

	public void renameTo(VFSEntry entry) {
	}

	public boolean isWriteable() {
		return true;
	}

	public boolean isReadable() {
		return true;
	}

	public boolean exists() {
		return true;
	}

	public boolean isHidden() {
		return false;
	}

	public void create() {
	}

	public void delete() {
	}

	public long size() {
		return 0;
	}

	public long lastModified() {
		return 0;
	}

	@Override
	public String toString() {
		return getPath();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof FileSystemRootDirectory) {
			// Two roots are equal when they share one filesystem instance, whatever their entry
			// arrays hold.
			return ((FileSystemRootDirectory) obj).fileSystem == fileSystem;
		} else if (obj instanceof VFSEntry && ((VFSEntry) obj).getParent() == null
				&& getName().equals(((VFSEntry) obj).getName())) {
			// Any other parentless entry named "root" also counts as equal when it belongs to the
			// same filesystem instance.
			return ((VFSEntry) obj).getFileSystem() == fileSystem;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Hashing on the filesystem's identity gives roots of the same filesystem the same hash.
		return System.identityHashCode(fileSystem);
	}

	/**
	 * Returns an iterator over the sub files of this directory.
	 */
	public Iterator<VFSEntry> iterator() {
		return new ArrayIterator<VFSEntry>(files);
	}
}
