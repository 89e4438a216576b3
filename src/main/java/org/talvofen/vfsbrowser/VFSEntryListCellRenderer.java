/*
 * Renders a VFS entry in a list using its file system's display name and icon on top of the
 * striped base rendering. Entries held by a clipboard transfer from the directory currently shown
 * are greyed out.
 */
package org.talvofen.vfsbrowser;

import com.quarorel.swing.StripedListCellRenderer;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VirtualFileSystem;
import org.talvofen.vfsbrowser.dnd.VFSListSelectionProxy;

public class VFSEntryListCellRenderer extends StripedListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // The list must implement VFSUserInterface and hold VFSEntry values, or these casts throw
        // ClassCastException.
        VFSUserInterface vfsUserInterface = (VFSUserInterface) list;
        VFSEntry file = (VFSEntry) value;
        VirtualFileSystem system = file.getFileSystem();
        setText(system.getSystemDisplayName(file));
        setIcon(system.getSystemIcon(file));
        VFSListSelectionProxy owner = (VFSListSelectionProxy) list.getClientProperty("ClipBoardOwner");
        // An entry is greyed only when the ClipBoardOwner client property has the list's current
        // directory as its root and marks this entry as transferred. Every other cell is set back
        // to black, because the renderer component is reused between cells.
        if (owner != null && vfsUserInterface.getCurrentDirectory().equals(owner.getRoot()) && owner.isTransferedEntry(file))
            setForeground(MetalLookAndFeel.getControlDisabled()); //disabled color
        else setForeground(MetalLookAndFeel.getBlack()); //black
        return this;
    }
}
