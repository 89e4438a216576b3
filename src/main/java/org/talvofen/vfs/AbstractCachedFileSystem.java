package org.talvofen.vfs;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.talvofen.Utils;

/**
 * {@link VirtualFileSystem} which implements a cache for
 * {@link VFSDirectory}s and their children. Changes detected while refreshing
 * the children are reported to the registered {@link VFSListener}s.
 */
public abstract class AbstractCachedFileSystem<K> extends AbstractFileSystem {
	/**
	 * Filesystem-specific cache for directories. The keys in the map are the
	 * keys passed to {@link #getCachedDir(Object)}.
	 */
	private Map<K, SoftReference<VFSDirectory>> dirCache = new HashMap<K, SoftReference<VFSDirectory>>();

	/**
	 * Weak hashmap which contains children of all VFSDirectories known to this
	 * FileSystem.
	 */
	private Map<VFSDirectory, SoftReference<DirectoryCache>> childCache = new WeakHashMap<VFSDirectory, SoftReference<DirectoryCache>>();

	/**
	 * Queue for soft references to cached directories, drained on each getCachedDir call.
	 */
	private ReferenceQueue<VFSDirectory> refQueue = new ReferenceQueue<VFSDirectory>();

	/**
	 * Implementation method, returns a new {@link VFSDirectory} which is
	 * designated by key. This method has to be implemented by subclasses.
	 * Subclasses with a need to cache should use
	 * {@link #getCachedDir(Object)}, which caches the results of this method.
	 */
	protected abstract VFSDirectory createDirectoryImpl(K key);

	/**
	 * Returns a cached {@link VFSDirectory} designated by key which is
	 * implemented by this filesystem. If there is no cached directory, a new
	 * one is obtained using the {@link #createDirectoryImpl(Object)} method and
	 * cached.
	 */
	public VFSDirectory getCachedDir(K key) {
		// Lookup relies on the equals and hashCode of K; two equal keys share one cached
		// directory.
		SoftReference<VFSDirectory> ref = dirCache.get(key);
		VFSDirectory dir = null;
		if (ref != null) {
			dir = ref.get();
		}
		// Runs both on a first request and when the soft reference was cleared under memory
		// pressure.
		if (dir == null) {
			dir = createDirectoryImpl(key);
			// Replaces any cleared reference stored under the same key.
			dirCache.put(key, new SoftReference<VFSDirectory>(dir, refQueue));
		}
		// Runs on every lookup, hit or miss.
		clearReferenceQueue();
		return dir;
	}

	/**
	 * Clears this filesystems {@link #refQueue}.
	 */
	private void clearReferenceQueue() {
		Reference<? extends VFSDirectory> ref;
		while ((ref = refQueue.poll()) != null) {
			childCache.remove(ref.get());
			dirCache.values().remove(ref);
		}
	}

	/**
	 * Implementation method. Implementation has to return the children of the
	 * directory. This method will not be called by a client, but will always
	 * reached through {@link #getChildren(VFSDirectory)} which also implements
	 * caching of the results.
	 * 
	 * @param parent
	 *            VFSDirectory for which the children get delivered
	 * @return an array of {@link VFSEntry} objects
	 */
	protected abstract VFSEntry[] getChildrenImpl(VFSDirectory parent);

	/**
	 * Returns the children of a directory. The result is cached until a change
	 * occurs. Again the implementation is done by a method in order to automize
	 * the caching. The real implementation lies in
	 * {@link #getChildrenImpl(VFSDirectory)}
	 * 
	 * @param parent
	 *            VFSDirectory for which the children get delivered
	 * @return an array of VDSEntry objects
	 */
	public VFSEntry[] getChildren(VFSDirectory parent) {
		// The map holds its key weakly, so a directory's cached children vanish once nothing else
		// refers to the directory.
		SoftReference<DirectoryCache> ref = childCache.get(parent);
		VFSEntry[] children = null;
		if (ref != null) {
			DirectoryCache cache = ref.get();
			if (cache != null)
				children = cache.getChildren();
		}
		// Either nothing was cached, the soft value was reclaimed, or its directory reference was
		// cleared.
		if (children == null) {
			DirectoryCache cache = new DirectoryCache(this, parent);
			// A new cache starts empty, so the first read fires no created or deleted events.
			childCache.put(parent, new SoftReference<DirectoryCache>(cache));
			children = cache.getChildren();
		}
		return children;
	}

	/**
	 * Holds the last child listing of one directory and reports differences when the directory's
	 * lastModified value changes.
	 */
	private static class DirectoryCache {
		private VFSEntry[] children;

		private long lastModified;

		private AbstractCachedFileSystem fileSystem;

		/**
		 * Weak on purpose: a strong reference from the map value would keep the weak key alive,
		 * and the entry would never be dropped.
		 */
		private WeakReference<VFSDirectory> directoryRef;

		public DirectoryCache(AbstractCachedFileSystem fileSystem,
				VFSDirectory directory) {
			this.fileSystem = fileSystem;
			this.directoryRef = new WeakReference<VFSDirectory>(directory);
			this.lastModified = 0L;
		}

		public VFSEntry[] getChildren() {
			VFSDirectory directory = directoryRef.get();
			// Tells the caller to rebuild instead of returning children of a collected directory.
			if (directory == null) {
				return null;
			}
			if (children == null) {
				children = fileSystem.getChildrenImpl(directory);
				lastModified = directory.lastModified();
			} else if (lastModified != directory.lastModified()) {
				// Rereads only when lastModified differs; a change that leaves that value the same
				// is not seen.
				VFSEntry[] temp = fileSystem.getChildrenImpl(directory);
				lastModified = directory.lastModified();
				// Created events are fired before deleted events, on the calling thread, during
				// the getChildren call.
				for (VFSEntry entry : temp) {
					if (Utils.indexOf(children, entry) == -1)
						fileSystem.fireEntryCreated(entry);
				}
				for (VFSEntry entry : children) {
					if (Utils.indexOf(temp, entry) == -1)
						fileSystem.fireEntryDeleted(entry);
				}
				// Later comparisons are made against the new listing.
				children = temp;
			}
			return children;
		}
	}
}
