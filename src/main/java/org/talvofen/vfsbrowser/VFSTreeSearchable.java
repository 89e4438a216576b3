/*
 * Adds type-to-search to a tree whose rows hold VFSEntry objects, matching the typed text against
 * the last path component's name only.
 */
package org.talvofen.vfsbrowser;

import com.jidesoft.swing.TreeSearchable;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.talvofen.vfs.VFSEntry;

public class VFSTreeSearchable extends TreeSearchable {

	public VFSTreeSearchable(JTree jTree) {
		super(jTree);
	}

	protected String convertElementToString(Object object) {
		return ((VFSEntry) ((TreePath) object).getLastPathComponent()).getName();
	}

	public static void install(JTree tree) {
		new VFSTreeSearchable(tree);
	}
}
