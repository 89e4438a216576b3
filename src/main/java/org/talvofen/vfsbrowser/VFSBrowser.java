/*
 * Builds a file browsing panel around a VFSList, with a command bar and a directory path field
 * with completion hints above a scrolling list. Typing a path and pressing Enter or the apply
 * button browses the list to that path. Every contents change of the list model writes the new
 * directory back into the field, which keeps the field and the list in step. Mode picks the top
 * panel layout; DIALOG also adds margins, a vertical-wrap list and disabled automatic file
 * opening. showOpenDialog and showSaveDialog place this panel in a dialog from
 * VFSFileDialogBuilder and read its result after setVisible returns.
 */
package org.talvofen.vfsbrowser;

import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.quarorel.layout.FillBoxLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.talvofen.Registry;
import org.talvofen.SimpleEdit;
import org.talvofen.Utils;
import org.talvofen.action.SimpleActionButtonProvider;
import org.talvofen.action.SystemAction;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VirtualFileSystem;
import org.talvofen.vfs.file.LocalDirectory;
import org.talvofen.vfsbrowser.actions.VFSDialogActions;

public class VFSBrowser extends JPanel {
    private VFSList list;
    private VirtualFileSystem fileSystem;
    private JTextField directory;
    private JTextField filter;

    public static enum Mode {DIALOG, PANEL}

    public VFSBrowser(VirtualFileSystem virtualFileSystem) {
        this(virtualFileSystem, virtualFileSystem.getRoot());
    }

    public VFSBrowser(VirtualFileSystem virtualFileSystem, Mode mode) {
        this(virtualFileSystem, virtualFileSystem.getRoot(), mode);
    }

    public VFSBrowser(VirtualFileSystem virtualFileSystem, VFSDirectory root) {
        this(virtualFileSystem, root, Mode.PANEL);
    }

    public VFSBrowser(VirtualFileSystem virtualFileSystem, VFSDirectory root, Mode mode) {
        super(new BorderLayout());
        this.fileSystem = virtualFileSystem;
        this.list = createList(virtualFileSystem, root);
        this.directory = new JTextField(list.getCurrentDirectory().toString(), 15);
        VFSFileIntelliHints hints = new VFSFileIntelliHints(directory, fileSystem); //add intelli hints
        ActionListener changeDirectoryAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The typed text is resolved by the file system unchanged. The list model listener
                // below then rewrites the field with the directory actually shown.
                list.browse(fileSystem.getEntry(directory.getText()));
            }
        };
        directory.addActionListener(changeDirectoryAction);
        list.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
                // The event source is the list model, whose root is the directory now displayed.
                final VFSDirectory root = ((VFSListModel) e.getSource()).getRoot();
                directory.setText(root.toString());
                // Only local directories are stored as the last opened directory in the core
                // registry; directories of other file systems are not remembered.
                if (root instanceof LocalDirectory) //save last dir
                    Registry.getInstance("core").put("lastopendir", root.toString());
                // Focus returns to the list after every change, including one started from the
                // path field.
                list.requestFocus();
            }
        });
        JPanel topPanel;
        // PANEL uses FillBoxLayout(1). DIALOG uses a JideBoxLayout row in which the command bar
        // keeps its size and the directory row stretches.
        if (mode.equals(Mode.PANEL)) {
            topPanel = new JPanel(new FillBoxLayout(1));
        } else {
            topPanel = new JPanel();
            topPanel.setLayout(new JideBoxLayout(topPanel));
        }
        // The command bar's actions are bound to the list through the button provider.
        CommandBar cb = SystemAction.getActionContainer(VFSDialogActions.class).createCommandBar(new SimpleActionButtonProvider(list));
        topPanel.add(cb, JideBoxLayout.FIX);
        if (mode.equals(Mode.DIALOG)) {
            topPanel.add(Box.createHorizontalStrut(5));
        }
        JPanel dirPanel = new JPanel();
        dirPanel.setLayout(new JideBoxLayout(dirPanel));
        dirPanel.add(new JLabel(SimpleEdit.getString("vfsbrowser.currentDirLabel")), JideBoxLayout.FIX);
        dirPanel.add(Box.createHorizontalStrut(5));
        dirPanel.add(directory, JideBoxLayout.FLEXIBLE);
        dirPanel.add(Box.createHorizontalStrut(2));
        JideButton btn = new JideButton(SimpleEdit.getIcon("/16x16/actions/apply.png"));
        btn.addActionListener(changeDirectoryAction);
        dirPanel.add(btn, JideBoxLayout.FIX);
        topPanel.add(dirPanel, JideBoxLayout.FLEXIBLE);
        add(topPanel, BorderLayout.PAGE_START);
        add(Utils.addMargin(new JScrollPane(list), 2, 0), BorderLayout.CENTER);
        if (mode.equals(Mode.DIALOG)) {
            Utils.addMargin(this, 5, 5, 0, 5);
            VFSUserInterface ui = getUserInterface();
            ui.setAutoFileOpeningEnabled(false);
            // The cast is guarded because getUserInterface is typed as the interface and may be
            // overridden to return something other than a VFSList.
            if (ui instanceof VFSList) ((VFSList)ui).setLayoutOrientation(JList.VERTICAL_WRAP);
        }
    }


    public VFSUserInterface getUserInterface() {
        return list;
    }

    /**
     * Overridable factory. A null root uses the VFSList constructor that takes no root.
     */
    protected VFSList createList(VirtualFileSystem fileSystem, VFSDirectory root) {
        if (root != null) return new VFSList(fileSystem, root);
        return new VFSList(fileSystem);
    }


    public VFSEntry showSaveDialog(Frame parent) {
        VFSFileDialog dialog = VFSFileDialogBuilder.getInstance().createSaveDialog(parent, this, list, fileSystem);
        dialog.setSize(new Dimension(500, 300));
        JideSwingUtilities.centerWindow(dialog);
        dialog.setVisible(true);
        if (JOptionPane.OK_OPTION == dialog.getDialogResult()) {
            VFSUserInterface ui = getUserInterface();
            // The name entered in the save dialog is resolved as a child of the directory the list
            // shows. A missing entry is created before it is returned.
            VFSEntry entry = ui.getCurrentDirectory().getChild(VFSFileDialogBuilder.getInstance().getSaveDialogResult());
            if (!entry.exists()) entry.create();
            return entry;
        }
        // Null means the dialog was not closed with OK.
        return null;
    }


    public VFSEntry[] showOpenDialog(Frame parent) {
        VFSFileDialog dialog = VFSFileDialogBuilder.getInstance().createOpenDialog(parent, this, list, fileSystem);
        dialog.setSize(new Dimension(500, 300));
        JideSwingUtilities.centerWindow(dialog);
        dialog.setVisible(true);
        if (JOptionPane.OK_OPTION == dialog.getDialogResult()) {
            // Returns whatever entries are selected in the list when OK is pressed.
            return getUserInterface().getSelectedFiles();
        }
        return null;
    }
}
