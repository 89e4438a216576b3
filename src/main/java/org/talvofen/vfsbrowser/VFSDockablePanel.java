/*
 * A docking frame that shows a virtual file system as a tree, with a command bar above it and a
 * glob filter row below. When the frame is removed from the docking layout, the file system is
 * closed on a foxtrot worker while progress status is shown. The tree is built from the given
 * root, and the one-argument constructor uses the file system's root.
 */
package org.talvofen.vfsbrowser;

import com.jidesoft.action.CommandBar;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideButton;

import foxtrot.Job;
import foxtrot.Worker;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.talvofen.SimpleEdit;
import org.talvofen.Utils;
import org.talvofen.action.SimpleActionButtonProvider;
import org.talvofen.action.SystemAction;
import org.talvofen.vfs.GlobFileSelector;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VirtualFileSystem;
import org.talvofen.vfsbrowser.actions.VFSToolBarActions;

public class VFSDockablePanel extends DockableFrame {
    private VirtualFileSystem fileSystem;
    private VFSTree tree;
    private JTextField filter;

    public VFSDockablePanel(String title, VirtualFileSystem virtualFileSystem) {
        this(title, virtualFileSystem, virtualFileSystem.getRoot());
    }

    public VFSDockablePanel(String title, VirtualFileSystem virtualFileSystem, VFSDirectory root) {
        super(title);
        setTitle(title);
        setTabTitle(title);
        // dock on the west side
        setInitSide(8);
        setInitIndex(1);
        setDockedWidth(200);
        addDockableFrameListener(new DockableFrameAdapter() {
            public void dockableFrameDeactivated(DockableFrameEvent dockableFrameEvent) {

            }

            public void dockableFrameRemoved(DockableFrameEvent dockableFrameEvent) {
                SimpleEdit.setProgressStatus("vfsbrowser.disconnecting", getTitle());
                SimpleEdit.setIndeterminate(true);
                // Worker.post runs the job off the event thread but returns only when it finishes.
                // So the disconnected status is set after close has completed, and the UI keeps
                // processing events meanwhile.
                Worker.post(new Job() {
                    public Object run() {
                        fileSystem.close(); //close all connections
                        return null;
                    }
                });
                SimpleEdit.setProgressStatus("vfsbrowser.disconnected", getTitle());
            }
        });
        // The removal listener reads this field only when the event fires, and by then this
        // assignment has run.
        this.fileSystem = virtualFileSystem;
        // The tree is built from root alone. In this class, fileSystem is used only for closing on
        // removal.
        this.tree = new VFSTree(root);
        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(new JScrollPane(tree), BorderLayout.CENTER);
        //tool bar
        CommandBar cb = SystemAction.getActionContainer(VFSToolBarActions.class).createCommandBar(new SimpleActionButtonProvider(tree));
        // The toolbar actions are bound to the tree through the button provider.
        contentPanel.add(cb, BorderLayout.PAGE_START);
        //filter field

        filter = new JTextField("*", 15);
        ActionListener filterAcceptHandler = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Filter text is read as a glob and applied when Enter is pressed in the field or
                // the accept button beside it is clicked. The initial "*" matches every entry.
                tree.setFilter(new GlobFileSelector(filter.getText()));
            }
        };
        filter.addActionListener(filterAcceptHandler);
        JideButton acceptFilter = new JideButton(SimpleEdit.getIcon("/16x16/actions/button_accept.png"));
        acceptFilter.addActionListener(filterAcceptHandler);


        JPanel filterPanel = new JPanel();
        // The 2 pixel top border separates the filter row from the scrolling tree.
        filterPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        filterPanel.setLayout(new JideBoxLayout(filterPanel));
        filterPanel.add(new JLabel(SimpleEdit.getString("vfsbrowser.filterLabel")), JideBoxLayout.FIX);
        filterPanel.add(Box.createHorizontalStrut(5));
        filterPanel.add(filter, JideBoxLayout.FLEXIBLE);
        filterPanel.add(Box.createHorizontalStrut(2));
        filterPanel.add(acceptFilter, JideBoxLayout.FIX);
        contentPanel.add(filterPanel, BorderLayout.PAGE_END);


        Utils.addMargin(contentPanel, 0, 2, 2, 2);
        setContentPane(contentPanel);
    }

    /**
     * Returns the tree, the same component the toolbar actions are bound to.
     */
    public VFSUserInterface getUserInterface() {
        return tree;
    }
}
