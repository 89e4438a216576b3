package org.talvofen.vfsbrowser.dnd;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

import org.talvofen.qagent.ErrorList;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.VFSUtils;
import org.talvofen.vfs.file.LocalFile;
import org.talvofen.vfsbrowser.VFSUserInterface;

/**
 * Cut, copy and paste of entries between file views, and drag and drop. Entries are pasted into
 * the current directory of the receiving view, and dropped on a tree into the folder under the
 * pointer (the parent of a file). Cut entries stay, drawn greyed, until they are pasted; then they
 * are deleted. A dropped move deletes the sources when the drag ends. An entry that is already in
 * the target folder, or is the target or a folder above it, is neither copied nor deleted.
 */
public class VFSListTransferHandler extends TransferHandler {

	static final DataFlavor ENTRIES_FLAVOR = new DataFlavor(EntriesTransferable.class, "VFS entries");

	private static final String OWNER = "ClipBoardOwner";

	public int getSourceActions(JComponent c) {
		return COPY_OR_MOVE;
	}

	protected Transferable createTransferable(JComponent c) {
		VFSEntry[] entries = ((VFSUserInterface) c).getSelectedFiles();
		return entries == null || entries.length == 0 ? null : new EntriesTransferable(c, entries, false);
	}

	public void exportToClipboard(JComponent comp, Clipboard clip, int action) {
		VFSUserInterface ui = (VFSUserInterface) comp;
		VFSEntry[] entries = ui.getSelectedFiles();
		if (entries == null || entries.length == 0) {
			return;
		}
		boolean cut = action == MOVE;
		clip.setContents(new EntriesTransferable(comp, entries, cut), null);
		comp.putClientProperty(OWNER, new VFSListSelectionProxy(ui.getCurrentDirectory(), entries, cut));
		comp.repaint();
	}

	public boolean canImport(TransferSupport support) {
		return support.isDataFlavorSupported(ENTRIES_FLAVOR);
	}

	public boolean importData(TransferSupport support) {
		if (!canImport(support)) {
			return false;
		}
		VFSUserInterface ui = (VFSUserInterface) support.getComponent();
		VFSDirectory target = ui.getCurrentDirectory();
		if (support.isDrop() && support.getDropLocation() instanceof JTree.DropLocation) {
			TreePath path = ((JTree.DropLocation) support.getDropLocation()).getPath();
			if (path == null) {
				return false;
			}
			VFSEntry over = (VFSEntry) path.getLastPathComponent();
			target = over instanceof VFSDirectory ? (VFSDirectory) over : over.getParent();
		}
		try {
			EntriesTransferable t = (EntriesTransferable) support.getTransferable()
					.getTransferData(ENTRIES_FLAVOR);
			t.target = target;
			for (VFSEntry entry : t.entries) {
				if (!t.isInPlace(entry)) {
					copy(entry, target);
				}
			}
			if (t.cut && !support.isDrop()) {
				deleteMoved(t);
				t.source.putClientProperty(OWNER, null);
				((VFSUserInterface) t.source).refresh();
			}
			ui.refresh();
			return true;
		} catch (UnsupportedFlavorException e) {
			return false;
		} catch (IOException e) {
			ErrorList.add(e);
			return false;
		}
	}

	protected void exportDone(JComponent source, Transferable data, int action) {
		if (action == MOVE && data instanceof EntriesTransferable) {
			deleteMoved((EntriesTransferable) data);
			((VFSUserInterface) source).refresh();
		}
		source.putClientProperty(OWNER, null);
	}

	private static void copy(VFSEntry entry, VFSDirectory target) throws IOException {
		if (entry instanceof VFSFile) {
			VFSUtils.copy((VFSFile) entry, target.createFile(entry.getName()));
		} else {
			VFSUtils.copy((VFSDirectory) entry, target.createDirectory(entry.getName()));
		}
	}

	private static void deleteMoved(EntriesTransferable t) {
		for (VFSEntry entry : t.entries) {
			if (!t.isInPlace(entry)) {
				delete(entry);
			}
		}
	}

	/**
	 * Directories must be empty before they can be deleted, so their children go first.
	 */
	private static void delete(VFSEntry entry) {
		if (entry instanceof VFSDirectory) {
			for (VFSEntry child : ((VFSDirectory) entry).getChildren()) {
				delete(child);
			}
		}
		entry.delete();
	}

	/**
	 * The entries of one cut, copy or drag, with the view they came from and the folder they were
	 * last pasted or dropped into. Local files are also offered as a file list.
	 */
	static class EntriesTransferable implements Transferable {
		private JComponent source;
		private VFSEntry[] entries;
		private boolean cut;
		private VFSDirectory target;

		EntriesTransferable(JComponent source, VFSEntry[] entries, boolean cut) {
			this.source = source;
			this.entries = entries;
			this.cut = cut;
		}

		public DataFlavor[] getTransferDataFlavors() {
			return getFiles().isEmpty() ? new DataFlavor[] {ENTRIES_FLAVOR}
					: new DataFlavor[] {ENTRIES_FLAVOR, DataFlavor.javaFileListFlavor};
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return Arrays.asList(getTransferDataFlavors()).contains(flavor);
		}

		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
			if (!isDataFlavorSupported(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return ENTRIES_FLAVOR.equals(flavor) ? this : getFiles();
		}

		private List<File> getFiles() {
			List<File> files = new ArrayList<File>();
			for (VFSEntry entry : entries) {
				if (entry instanceof LocalFile) {
					files.add(((LocalFile) entry).getFile());
				}
			}
			return files;
		}

		private boolean isInPlace(VFSEntry entry) {
			return target != null && (target.equals(entry.getParent()) || target.equals(entry)
					|| entry instanceof VFSDirectory && VFSUtils.isChildOf(target, (VFSDirectory) entry));
		}
	}
}
