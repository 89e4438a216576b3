package org.talvofen.vfsbrowser.dnd;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.talvofen.qagent.ErrorList;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.VFSUtils;
import org.talvofen.vfsbrowser.VFSUserInterface;

/**
 * Cut, copy and paste of entries between file views, and drag and drop. Entries are copied into
 * the current directory of the receiving view. Cut entries stay, drawn greyed, until they are
 * pasted; then they are deleted. A dropped move deletes the sources when the drag ends.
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
		try {
			EntriesTransferable t = (EntriesTransferable) support.getTransferable()
					.getTransferData(ENTRIES_FLAVOR);
			for (VFSEntry entry : t.entries) {
				copy(entry, target);
			}
			if (t.cut && !support.isDrop()) {
				for (VFSEntry entry : t.entries) {
					delete(entry);
				}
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
			for (VFSEntry entry : ((EntriesTransferable) data).entries) {
				delete(entry);
			}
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
	 * The entries of one cut, copy or drag, with the view they came from.
	 */
	static class EntriesTransferable implements Transferable {
		private JComponent source;
		private VFSEntry[] entries;
		private boolean cut;

		EntriesTransferable(JComponent source, VFSEntry[] entries, boolean cut) {
			this.source = source;
			this.entries = entries;
			this.cut = cut;
		}

		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] {ENTRIES_FLAVOR};
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return ENTRIES_FLAVOR.equals(flavor);
		}

		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
			if (!isDataFlavorSupported(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return this;
		}
	}
}
