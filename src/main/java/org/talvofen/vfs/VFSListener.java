package org.talvofen.vfs;

import java.util.EventListener;

/**
 * The VFSListener's entryCreated/deleted methods get called when changes inside
 * the FileSystem occur.
 * 
 */
public interface VFSListener extends EventListener {

	/**
	 * Will be called when a {@link VFSEntry} has been created
	 */
	public void entryCreated(VFSEntry entry);

	/**
	 * Will be called when a {@link VFSEntry} has been deleted
	 */
	public void entryDeleted(VFSEntry entry);
}
