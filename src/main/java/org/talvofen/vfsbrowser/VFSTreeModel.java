/*
 * Tree model over a VFSDirectory root that lists each directory's children on demand, filtered and
 * sorted, and caches each listing together with the directory's lastModified value at listing
 * time. A listing is rebuilt when the cache misses or that value has changed, so the refresh
 * methods only need to drop cache entries and fire a structure change. The model listens to the
 * root's file system and schedules a full refresh when entries are created or deleted. Recoverable
 * callbacks added before a refresh run once after it and are then discarded.
 */
package org.talvofen.vfsbrowser;

import com.jidesoft.tree.AbstractTreeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.talvofen.vfs.FileSelector;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSListener;
import org.talvofen.vfs.VFSUtils;
import org.talvofen.vfs.VirtualFileSystem;

public class VFSTreeModel extends AbstractTreeModel implements VFSListener {
  private VFSDirectory root;
  private Map<VFSDirectory, CacheEntry> cache;
  private boolean showHidden;
  private FileSelector filter;
  private VFSEntryComparator fileComparator;
  private List<Recoverable> recoverables;

  public VFSTreeModel(VirtualFileSystem vfs) {
  	this(vfs.getRoot());
  }

  public VFSTreeModel(VFSDirectory root) {
    this.root = root;
    this.cache = new HashMap<VFSDirectory, CacheEntry>();
    this.recoverables = new ArrayList<Recoverable>();
    this.showHidden = false;
    this.fileComparator = new VFSEntryComparator();

    root.getFileSystem().addVFSListener(this);
  }

  public VFSEntryComparator getFileComparator() {
    return fileComparator;
  }

  public void setFileComparator(VFSEntryComparator fileComparator) {
    this.fileComparator = fileComparator;
    // Each setter refreshes, so every listing is rebuilt with the new setting.
    refresh();
  }

  public FileSelector getFilter() {
    return filter;
  }

  public void setFilter(FileSelector filter) {
    this.filter = filter;
    refresh();
  }

  public boolean isShowHidden() {
    return showHidden;
  }

  public void setShowHidden(boolean showHidden) {
    this.showHidden = showHidden;
    refresh();
  }

  public void refresh() {
    cache.clear();
    fireTreeStructureChanged(this, new TreePath(root));
    recover();
  }

  public void refresh(VFSDirectory dir) {
  	cache.remove(dir);
  	// Keys are gathered first and removed afterwards, because removing entries while iterating the
  	// entry set would throw a ConcurrentModificationException.
  	List<VFSDirectory> toBeRemoved = new ArrayList<VFSDirectory>();
  	for (Map.Entry<VFSDirectory, CacheEntry> entry : cache.entrySet()) {
  		if (VFSUtils.isChildOf(entry.getKey(), dir)) {
  			toBeRemoved.add(entry.getKey());
  		}
  	}
  	for (VFSDirectory child : toBeRemoved) {
  		cache.remove(child);
  	}
  	// The event path comes from VFSTree.toPath, so it follows the same Windows re-rooting the tree
  	// uses.
  	fireTreeStructureChanged(this, VFSTree.toPath(dir, root));
  	recover();
  }

  public Object getRoot() {
    return root;
  }

  protected List<VFSEntry> getChildren(VFSDirectory parent) {
  	CacheEntry cacheEntry = (CacheEntry) cache.get(parent);
  	List<VFSEntry> vfsEntries = null;
  	if (cacheEntry == null || cacheEntry.lastModified != parent.lastModified()) {
  		VFSEntry[] children = parent.getChildren();
	    vfsEntries = new ArrayList<VFSEntry>();
	    for (VFSEntry child : children) {
	      // Hidden entries are kept only when showHidden is set, and the filter is applied only to
	      // non-directories.
	      if ((showHidden || !child.isHidden()) &&
            		(child instanceof VFSDirectory || (filter == null || filter.accept(child)))) {
	        vfsEntries.add(child);
	      }
	    }
	    Collections.sort(vfsEntries, fileComparator);
	    // The stored value is read again from the directory, and a later change to it makes the
	    // next call rebuild this list.
	    cache.put(parent, new CacheEntry(vfsEntries, parent.lastModified()));
  	} else {
  		vfsEntries = cacheEntry.list;
  	}

    return vfsEntries;
  }

  public Object getChild(Object parent, int index) {
    return getChildren((VFSDirectory) parent).get(index);
  }

  public int getChildCount(Object parent) {
    // Non-directories report no children; getChild and getIndexOfChild assume the caller passes a
    // directory.
    if (!(parent instanceof VFSDirectory)) {
      return 0;
    }
    return getChildren((VFSDirectory) parent).size();
  }

  public boolean isLeaf(Object node) {
    return !(node instanceof VFSDirectory);
  }

  public int getIndexOfChild(Object parent, Object child) {
    return getChildren((VFSDirectory) parent).indexOf(child);
  }

	// A listing can report entries in the middle of a tree expansion, so the refresh waits for it.
	public void entryCreated(VFSEntry entry) {
		SwingUtilities.invokeLater(this::refresh);
	}

	public void entryDeleted(VFSEntry entry) {
		SwingUtilities.invokeLater(this::refresh);
	}

	public void addRecoverable(Recoverable r) {
		recoverables.add(r);
	}

	private void recover() {
		// Iterating over a copy lets a callback add another Recoverable without breaking the loop,
		// though the clear below drops it as well.
		for (Recoverable r : recoverables.toArray(new Recoverable[recoverables.size()])) {
			r.recover();
		}
		recoverables.clear();
	}

  private static class CacheEntry {
    private List<VFSEntry> list;
    private long lastModified;

    public CacheEntry(List<VFSEntry> list, long lastModified) {
      this.list = list;
      this.lastModified = lastModified;
    }
  }

  public interface Recoverable {
  	public void recover();
  }
}
