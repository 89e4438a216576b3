package org.talvofen.vfsbrowser.dnd;

import java.util.Arrays;
import java.util.List;

import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;

/**
 * Put as the "ClipBoardOwner" client property on a file view whose entries were cut or copied to
 * the clipboard: tells the renderers which entries are waiting to be moved, so they can be drawn
 * greyed.
 */
public class VFSListSelectionProxy {

	private VFSDirectory root;
	private List<VFSEntry> entries;
	private boolean cut;

	public VFSListSelectionProxy(VFSDirectory root, VFSEntry[] entries, boolean cut) {
		this.root = root;
		this.entries = Arrays.asList(entries);
		this.cut = cut;
	}

	/**
	 * The directory the entries were taken from.
	 */
	public VFSDirectory getRoot() {
		return root;
	}

	/**
	 * True for an entry that was cut and is not yet pasted.
	 */
	public boolean isTransferedEntry(VFSEntry entry) {
		return cut && entries.contains(entry);
	}
}
