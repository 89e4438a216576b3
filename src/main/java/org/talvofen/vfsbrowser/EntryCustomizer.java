/*
 * Callback that adjusts the styled label drawn for a VFS entry in a tree, given the usual tree
 * cell rendering state.
 */
package org.talvofen.vfsbrowser;

import com.jidesoft.swing.StyledLabel;

import javax.swing.JTree;

import org.talvofen.vfs.VFSEntry;

public interface EntryCustomizer {
    void customize(StyledLabel cell, JTree tree, VFSEntry entry, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus);
}
