/*
 * Shows a virtual file system as a Swing tree whose nodes are VFSEntry objects supplied by a
 * VFSTreeModel, and implements the browsing operations of VFSUserInterface on it. The constructor
 * sets up drag and drop, a context popup menu, double-click and key bindings to shared actions, a
 * renderer that asks each entry's own file system for its label and icon, and type-to-search.
 * Browsing a directory expands it, and browsing a file raises a file-opening request event or
 * beeps. A structure change from the model collapses expanded rows, so expanded paths are captured
 * as TreePath lists and expanded again after each refresh.
 */
package org.talvofen.vfsbrowser;

import com.jidesoft.tree.StyledTreeCellRenderer;
import com.jidesoft.utils.SystemInfo;
import com.quarorel.action.ActionManager;
import com.quarorel.action.ContextSensitiveMenuProvider;
import com.quarorel.swing.PopupMenuHandler;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.talvofen.Lookup;
import org.talvofen.Registry;
import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;
import org.talvofen.event.FileOpeningRequestEvent;
import org.talvofen.vfs.FileSelector;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VirtualFileSystem;
import org.talvofen.vfs.file.LocalDirectory;
import org.talvofen.vfs.file.LocalEntry;
import org.talvofen.vfsbrowser.actions.BrowseSelectedAction;
import org.talvofen.vfsbrowser.actions.CreateDirectoryAction;
import org.talvofen.vfsbrowser.actions.CreateFileAction;
import org.talvofen.vfsbrowser.actions.DeleteFileAction;
import org.talvofen.vfsbrowser.actions.RefreshAction;
import org.talvofen.vfsbrowser.actions.VFSMenuActions;
import org.talvofen.vfsbrowser.dnd.VFSListSelectionProxy;
import org.talvofen.vfsbrowser.dnd.VFSListTransferHandler;

/**
 * The tree listens to its own selection so that valueChanged can pass every change on to
 * registered SelectionListeners.
 */
public class VFSTree extends JTree implements VFSUserInterface, TreeSelectionListener {
	/**
	 * When false, browsing a non-directory entry beeps instead of raising a file-opening request.
	 */
	private boolean autoFileOpeningEnabled = true;
	private ExpansionRecoverable expansionRecoverable;

	public VFSTree(VirtualFileSystem vfs) {
		this(vfs.getRoot());
	}

	public VFSTree(VFSDirectory parent) {
		// Each tree builds its own model, and that model registers itself as a listener on the
		// root's file system.
		super(new VFSTreeModel(parent));

    setTransferHandler(new VFSListTransferHandler());
    setDragEnabled(true);

   	addTreeSelectionListener(this);
   	// The popup menu comes from the VFSMenuActions container, with a context provider built on
   	// this tree.
   	addMouseListener(new PopupMenuHandler(SystemAction.getActionContainer(VFSMenuActions.class).createPopupMenu(new ContextSensitiveMenuProvider(this))));
    addMouseListener(new MouseAdapter() {
    	public void mouseClicked(MouseEvent e) {
     		// A double click browses the selected entry: a directory is expanded and a file is
     		// opened or refused with a beep.
     		if (e.getClickCount() == 2) {
  	  		browseSelectedFile();
   			}
   		}
    });
    setCellRenderer(new StyledTreeCellRenderer() {
    	public java.awt.Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    		// The superclass call runs first so its selection and focus styling applies; text,
    		// icon and foreground are then replaced below.
    		super.getTreeCellRendererComponent(tree,
                         value, sel,
                         expanded, leaf, row,
                         hasFocus);

    		// Every node is a VFSEntry, because the model hands out only the root directory and
    		// the children listed from directories.
    		VFSEntry file = (VFSEntry) value;

    		VirtualFileSystem system = file.getFileSystem();
    		setText(system.getSystemDisplayName(file));
    		setIcon(system.getSystemIcon(file));

    		// entries currently on the clipboard are shown greyed out
    		VFSListSelectionProxy owner = (VFSListSelectionProxy) tree.getClientProperty("ClipBoardOwner");
    		if (owner != null && owner.isTransferedEntry(file)) {
    			setForeground(UIManager.getColor("textInactiveText"));
    		} else {
    			setForeground(UIManager.getColor("controlText"));
    		}

    		// Each EntryCustomizer that Lookup returns for this entry may adjust the component
    		// further; a null result counts as no customizers.
    		java.util.Collection<EntryCustomizer> c = Lookup.getDefault().lookupAll(EntryCustomizer.class, file);
    		for (EntryCustomizer cz : c == null ? java.util.Collections.<EntryCustomizer>emptyList() : c) {
    			cz.customize(this, tree, file, sel, expanded, leaf, row, hasFocus);
    		}

    		return this;
    	}
    });
    setShowsRootHandles(true);
    // With the root hidden, its children show as top-level rows, and the root handles let those
    // rows be expanded.
    setRootVisible(false);

    // actions
    ActionMap map = getActionMap();
    ActionManager manager = ActionManager.getDefaultInstance();

    map.put("browse-current", manager.get(BrowseSelectedAction.class));
    map.put("create-file", manager.get(CreateFileAction.class));
    map.put("create-dir", manager.get(CreateDirectoryAction.class));
    map.put("delete-current", manager.get(DeleteFileAction.class));
    map.put("refresh", manager.get(RefreshAction.class));

    InputMap inputMap = getInputMap();

    // These bindings use the tree's focused input map: Enter browses, Insert creates a file,
    // Ctrl+Insert creates a directory, Delete deletes and Ctrl+R refreshes.
    inputMap.put(KeyStroke.getKeyStroke("ENTER"), "browse-current");
    inputMap.put(KeyStroke.getKeyStroke("INSERT"), "create-file");
    inputMap.put(KeyStroke.getKeyStroke("control INSERT"), "create-dir");
    inputMap.put(KeyStroke.getKeyStroke("DELETE"), "delete-current");
    inputMap.put(KeyStroke.getKeyStroke("control R"), "refresh");

    // Typing while the tree has focus searches the rows by entry name.
    VFSTreeSearchable.install(this);

    getModel().addTreeModelListener(new TreeModelListener() {
			public void treeNodesChanged(TreeModelEvent e) {}
			public void treeNodesInserted(TreeModelEvent e) {}
			public void treeNodesRemoved(TreeModelEvent e) {}
			public void treeStructureChanged(TreeModelEvent e) {
				// Expansion is read when the event arrives, and re-expansion is deferred to a
				// later event-queue turn so it runs after every listener, the tree's own included,
				// has handled the structure change.
				final List<TreePath> expansion = getExpandedPaths();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						expandPaths(expansion);
					}
				});
			}
    });
	}

	/**
	 * The comparator belongs to the model, and the toggle methods below change it in place.
	 */
	public VFSEntryComparator getComparator() {
    return ((VFSTreeModel) getModel()).getFileComparator();
  }

  /**
   * A model Recoverable that re-expands a saved list of paths in its tree when the model calls
   * recover after a refresh; the model drops each Recoverable after one call.
   */
  private static class ExpansionRecoverable implements VFSTreeModel.Recoverable {
		private List<TreePath> expansion;
		private VFSTree tree;

		public ExpansionRecoverable(VFSTree tree, List<TreePath> expansion) {
			this.tree = tree;
			this.expansion = expansion;
		}

		public void setExpansion(List<TreePath> expansion) {
			this.expansion = expansion;
		}

		public void recover() {
			tree.expandPaths(expansion);
		}
	}

	public VFSEntry getSelectedFile() {
    // With several rows selected, this is the first selected path; with none selected, the result
    // is null.
    TreePath path = getSelectionPath();
    if (path == null) {
      return null;
    }

    return (VFSEntry) path.getLastPathComponent();
  }

	public VFSEntry[] getSelectedFiles() {
		TreePath[] selectionPaths = getSelectionPaths();
		if (selectionPaths == null) {
			// An empty selection gives an empty array, not null, so callers can loop without a
			// check.
			return new VFSEntry[0];
		}
		VFSEntry[] entries = new VFSEntry[selectionPaths.length];
		for (int i = 0; i < selectionPaths.length; i++) {
			entries[i] = (VFSEntry) selectionPaths[i].getLastPathComponent();
		}
		return entries;
	}

	public void setMultiSelectionEnabled(boolean enabled) {
		getSelectionModel().setSelectionMode(enabled ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION : TreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	public boolean isMultiSelectionEnabled() {
		// Any mode other than single selection, contiguous included, counts as enabled.
		return getSelectionModel().getSelectionMode() != TreeSelectionModel.SINGLE_TREE_SELECTION;
	}

	public void setAutoFileOpeningEnabled(boolean enabled) {
    this.autoFileOpeningEnabled = enabled;
  }

  public boolean isAutoFileOpeningEnabled() {
    return autoFileOpeningEnabled;
  }

	/**
	 * Only visible rows are walked, so an expanded node under a collapsed ancestor is not
	 * recorded. On Windows, local entries whose name begins with "::" are stored by name instead
	 * of by path, and expandFilePaths reads them back that way.
	 */
	public List<String> getExpandedFilePaths() {
		int limit = getRowCount();
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < limit; i++) {
			TreePath path = getPathForRow(i);
			if (isExpanded(path)) {
				VFSEntry entry = (VFSEntry) path.getLastPathComponent();
				if (SystemInfo.isWindows() && entry instanceof LocalEntry && entry.getName().startsWith("::")) {
					paths.add(entry.getName());
				} else {
					paths.add(entry.getPath());
				}
			}
		}
		return paths;
	}

	public void expandFilePaths(java.util.List<String> paths) {
		VFSDirectory root = (VFSDirectory) getModel().getRoot();
		VirtualFileSystem vfs = root.getFileSystem();
		for (String path : paths) {
			// A "::" name is rebuilt as the path root, first child of root, then the child of that
			// first child with the same name; if no child matches, the path ends at the first
			// child.
			if (SystemInfo.isWindows() && path.startsWith("::")) {
				List<VFSEntry> entryPath = new LinkedList<VFSEntry>();
				entryPath.add(vfs.getRoot());
				VFSDirectory desktop = (VFSDirectory) vfs.getRoot().getChildren()[0];
				entryPath.add(desktop);
				for (VFSEntry e : desktop.getChildren()) {
					if (e.getName().equals(path)) {
						entryPath.add(e);
						break;
					}
				}

				expandPath(new TreePath(entryPath.toArray()));
			} else {
				// Other strings are looked up in the file system, and any path it cannot resolve
				// is skipped.
				VFSEntry entry = vfs.getEntry(path);
				if (entry != null) {
					TreePath treePath = toPath(entry, root);
					expandPath(treePath);
				}
			}
		}
	}

	/**
	 * The same row walk as getExpandedFilePaths, but it keeps TreePath objects so the result can
	 * go straight back into expandPaths.
	 */
	public List<TreePath> getExpandedPaths() {
		int limit = getRowCount();
		List<TreePath> paths = new ArrayList<TreePath>();
		for (int i = 0; i < limit; i++) {
			TreePath path = getPathForRow(i);
			if (isExpanded(path)) {
				paths.add(path);
			}
		}
		return paths;
	}

	public void expandPaths(List<TreePath> paths) {
		for (TreePath path : paths) {
			// A saved path whose entries no longer match the model can make expandPath throw;
			// catching it per path lets the remaining paths still expand.
			try {
				expandPath(path);
			} catch (ArrayIndexOutOfBoundsException e) {
				// may happen
			}
		}
	}

  /**
   * With a directory selected, only that directory and its cached descendants are reloaded;
   * otherwise the whole cache is dropped. Expansion is saved first because the structure change
   * collapses the reloaded rows.
   */
  public void refresh() {
  	VFSEntry selection = getSelectedFile();
  	List<TreePath> expansion = getExpandedPaths();
  	if (selection instanceof VFSDirectory) {
  		((VFSTreeModel) getModel()).refresh((VFSDirectory) selection);
  	} else {
  		((VFSTreeModel) getModel()).refresh();
  	}
  	expandPaths(expansion);
  }

  public void browse(VFSEntry file) {
    if (file == null) {
      return;
    }

    // Null was ruled out above; a directory is expanded along the path built from the model root.
    if (file instanceof VFSDirectory) {
    	VFSDirectory dir = (VFSDirectory) file;
    	expandPath(toPath(dir, (VFSDirectory) getModel().getRoot()));
      if (file instanceof LocalDirectory) {
        // Only a local directory is remembered, stored under "lastopendir" in the "core" registry
        // as its toString value.
        Registry.getInstance("core").put("lastopendir", file.toString());
      }
    } else {
      if (autoFileOpeningEnabled) {
      	SimpleEdit.fireApplicationEvent(new FileOpeningRequestEvent(this, file));
      } else {
        Toolkit.getDefaultToolkit().beep();
      }
    }
  }

  /**
   * Climbs parents from dir until it reaches root or a null parent, adding each one in front.
   * Example: with root R, dir C, C's parent B and B's parent R, the result is [R, B, C]. An entry
   * outside root gives a path that starts at its topmost ancestor.
   */
  protected static Object[] toArrayPath(VFSEntry dir, VFSDirectory root) {
  	LinkedList<VFSEntry> path = new LinkedList<VFSEntry>();

    VirtualFileSystem fs = dir.getFileSystem();
  	path.add(dir);
  	while (!dir.equals(root) && (dir = dir.getParent()) != null) {
  		path.addFirst(dir);
  	}

  	// On Windows with the file system root as tree root, a path whose second element is a
  	// drive-style path (a ':' at index 1) other than the root's first child is re-rooted. The root
  	// is taken off, and when a "::" child of that first child exists, the root, the first child
  	// and that "::" child are put in front of the path instead.
  	if (SystemInfo.isWindows() && root.equals(fs.getRoot())) {
  		VFSEntry entry = path.getLast();
  		// A one-element path, where dir equals root, is never rewritten.
  		if (path.size() >= 2) {
	  		entry = path.get(1);

  			String entryPath = entry.getPath();
	  		// The length check keeps charAt(1) from running on a one-character path.
	  		if (!entry.equals(fs.getRoot().getChildren()[0]) && entryPath.length() > 1 && entryPath.charAt(1) == ':') {
	  			// browse single disk
	  			path.removeFirst();
	  			VFSDirectory desktop = (VFSDirectory) fs.getRoot().getChildren()[0];
	  			VFSEntry workspace = null;
	  			for (VFSEntry e : desktop.getChildren()) {
	  				if (e.getName().startsWith("::")) {
	  					workspace = e;
	  					break;
	  				}
	  			}
	  			if (workspace != null) {
						path.addFirst(workspace);
		  			path.addFirst(desktop);
		  			path.addFirst(fs.getRoot());
	  			}
	  		}
  		}
  	}

  	return path.toArray();
  }

  protected static TreePath toPath(VFSEntry dir, VFSDirectory root) {
  	return new TreePath(toArrayPath(dir, root));
  }

  public void browseSelectedFile() {
    // Nothing happens when no row is selected, because browse ignores null.
    browse(getSelectedFile());
  }

  public void browseParentDir() {
    VFSDirectory parent = getCurrentDirectory().getParent();
    if (parent != null) {
      // The parent is selected, not expanded; at the root, where the parent is null, nothing
      // changes.
      setSelectionPath(toPath(parent, (VFSDirectory) getModel().getRoot()));
    }
  }

  /**
   * A selected directory is itself the current directory; for a selected file, its parent is;
   * with no selection, the root.
   */
  public VFSDirectory getCurrentDirectory() {
  	VFSEntry file = getSelectedFile();
		if (file == null) {
			return (VFSDirectory) getModel().getRoot();
		}
		return file instanceof VFSDirectory ? (VFSDirectory) file : file.getParent();
	}

	/**
	 * The model's setter refreshes the tree itself, so no refresh call is needed here.
	 */
	public void toggleShowHidden() {
  	((VFSTreeModel) getModel()).setShowHidden(!((VFSTreeModel) getModel()).isShowHidden());
  }

  public void toggleDirectoriesFirst() {
  	VFSEntryComparator comparator = ((VFSTreeModel) getModel()).getFileComparator();
  	// The model cannot see this in-place change, so refresh clears cached sorted listings (the
  	// selected directory's subtree or the whole cache) and they are sorted again on the next
  	// access.
  	comparator.setDirectoriesFirst(!comparator.isDirectoriesFirst());
  	refresh();
  }

  public void toggleReverseOrder() {
  	VFSEntryComparator comparator = ((VFSTreeModel) getModel()).getFileComparator();
  	comparator.setReverseOrder(!comparator.isReversedOrder());
  	refresh();
  }

  public void toggleIgnoreCase() {
  	VFSEntryComparator comparator = ((VFSTreeModel) getModel()).getFileComparator();
  	comparator.setIgnoreCase(!comparator.isIgnoreCase());
  	refresh();
  }

  /**
   * The model refreshes itself on a new filter; directories are never filtered out.
   */
  public void setFilter(FileSelector filter) {
  	((VFSTreeModel) getModel()).setFilter(filter);
  }

  public void addSelectionListener(SelectionListener l) {
  	// Listeners share JComponent's listenerList under the SelectionListener key.
  	listenerList.add(SelectionListener.class, l);
  }

  public void removeSelectionListener(SelectionListener l) {
  	listenerList.remove(SelectionListener.class, l);
  }

	public void valueChanged(TreeSelectionEvent e) {
		SelectionListener[] listeners = listenerList.getListeners(SelectionListener.class);
		// Listeners are called in reverse order of registration, and each gets this tree rather
		// than the selection event.
		for (int i = listeners.length - 1; i >= 0; i--) {
			listeners[i].selectionChanged(this);
		}
	}
}
