package org.talvofen.vfs;

import javax.swing.Icon;
import javax.swing.event.EventListenerList;

/**
 * Implements some parts of a {@link VirtualFileSystem}, especially the handling
 * of listeners.
 */
public abstract class AbstractFileSystem implements VirtualFileSystem {

	/* (non-Javadoc)
	 * @see org.talvofen.vfs.VirtualFileSystem#close()
	 */
	public void close() {
	}

	/* (non-Javadoc)
	 * @see org.talvofen.vfs.VirtualFileSystem#completePendingCommand()
	 */
	public void completePendingCommand() {
	}

	/* (non-Javadoc)
	 * @see org.talvofen.vfs.VirtualFileSystem#getSystemIcon(org.talvofen.vfs.VFSEntry)
	 */
	public Icon getSystemIcon(VFSEntry entry) {
		// Default implementation. Override if needed
		return VFSUtils.getIcon(entry);
	}

	/* (non-Javadoc)
	 * @see org.talvofen.vfs.VirtualFileSystem#getSystemDisplayName(org.talvofen.vfs.VFSEntry)
	 */
	public String getSystemDisplayName(VFSEntry entry) {
		// Default display name is the bare entry name; a null entry throws NullPointerException.
		return entry.getName();
	}

	//
	// Listener stuff
	//

	private EventListenerList listeners = new EventListenerList();

	/**
	 * Fires a {@link VFSListener#entryCreated(VFSEntry)} event on all listening
	 * {@link VFSListener} instances. Note that these events are not fired
	 * automatically but have to be triggered by this FileSystem implementation.
	 * Automatic support is given on the {@link AbstractCachedFileSystem}.
	 * 
	 * @param entry
	 *            the {@link VFSEntry} which has been created
	 */
	public void fireEntryCreated(VFSEntry entry) {
		// getListeners returns a fresh array, so listeners that add or remove themselves while
		// being notified do not disturb this loop.
		VFSListener[] list = listeners.getListeners(VFSListener.class);
		// Walks backwards, so the most recently added listener is notified first.
		for (int i = list.length - 1; i > -1; i--) {
			list[i].entryCreated(entry);
		}
	}

	/**
	 * Fires a {@link VFSListener#entryDeleted(VFSEntry)} event on all listening
	 * {@link VFSListener} instances. Note that these events are not fired
	 * automatically but have to be triggered by this FileSystem implementation.
	 * Automatic support is given on the {@link AbstractCachedFileSystem}.
	 * 
	 * @param entry
	 *            the {@link VFSEntry} which has been deleted
	 */
	public void fireEntryDeleted(VFSEntry entry) {
		VFSListener[] list = listeners.getListeners(VFSListener.class);
		for (int i = list.length - 1; i > -1; i--) {
			list[i].entryDeleted(entry);
		}
	}

	/**
	 * Adds a {@link VFSListener} to this filesystem.
	 */
	public void addVFSListener(VFSListener l) {
		// EventListenerList ignores a null listener; adding the same one twice notifies it twice.
		listeners.add(VFSListener.class, l);
	}

	/**
	 * Removes a {@link VFSListener} from this filesystem.
	 */
	public void removeVFSListener(VFSListener l) {
		// Removing a listener that was never added has no effect.
		listeners.remove(VFSListener.class, l);

	}
}
