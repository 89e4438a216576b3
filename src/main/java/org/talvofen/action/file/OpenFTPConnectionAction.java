/*
 * Asks for FTP connection details in a modal dialog, then connects off the event thread and shows
 * the remote file system in a docked browser panel. The dialog keeps known connections in the
 * "ftpconnection" registry. Its "data" list fills a sorted, editable server combo, and its
 * "selected" entry restores the last choice. After OK, a SwingWorker builds an ftp URI and opens
 * the file system in doInBackground. Then done, on the event thread, reuses or adds a dockable
 * panel keyed by user and server, browses to the requested path and shows the panel.
 */
package org.talvofen.action.file;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.swing.JideSwingUtilities;
import com.quarorel.layout.EGBConstraints;
import com.quarorel.swing.UnderlineBorder;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.plaf.metal.MetalLookAndFeel;

import javax.swing.SwingWorker;
import org.talvofen.Registry;
import org.talvofen.SimpleEdit;
import org.talvofen.WindowManager;
import org.talvofen.action.SystemAction;
import org.talvofen.qagent.ErrorList;
import org.talvofen.util.BaseDialog;
import org.talvofen.vfs.FileSystem;
import org.talvofen.vfs.VirtualFileSystem;
import org.talvofen.vfs.ftp.ConnectionData;
import org.talvofen.vfsbrowser.VFSDockablePanel;

public class OpenFTPConnectionAction extends SystemAction {
    public OpenFTPConnectionAction() {
        super("file.open.ftp");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final FTPConnectionDialog dialog = new FTPConnectionDialog();
        dialog.pack();
        JideSwingUtilities.globalCenterWindow(dialog);
        dialog.setVisible(true);
        // A dialog result of 0 counts as confirmed; any other value leaves without connecting.
        if( 0 == dialog.getDialogResult() ) {
            // The dialog is modal, so it is normally hidden already by now; it is hidden here if
            // still visible, before the busy status appears.
            if( dialog.isVisible() ) dialog.setVisible(false);
            // The progress bar stays indeterminate until done resets it, which happens on success
            // and on failure alike.
            SimpleEdit.setIndeterminate(true);
            SimpleEdit.setProgressStatus(SimpleEdit.getString("ftp.connecting.status"));

            SwingWorker<VirtualFileSystem, Object> worker = new SwingWorker<VirtualFileSystem, Object>(){
                @Override
                protected VirtualFileSystem doInBackground() throws Exception {
                    ConnectionData data = dialog.getData();
                    String uri;
                    if( data.getPassword().length()>0 ) {
                        uri = String.format("ftp://%s:%s@%s", data.getUsername(), data.getPassword(), data.getServer());
                    } else {
                        uri = String.format("ftp://%s@%s", data.getUsername(), data.getServer());
                    }
                    // This runs off the event thread so a slow connect does not freeze the UI; any
                    // exception thrown here comes back through get() in done.
                    return FileSystem.getFileSystem(uri);
                }

                @Override
                protected void done() {
                    SimpleEdit.setIndeterminate(false);
                    VirtualFileSystem fileSystem = null;
                    // get() rethrows a connection failure wrapped in an ExecutionException; it is
                    // added to the error list and no panel is created.
                    try {
                        fileSystem = get();
                    } catch (Exception e1) {
                        ErrorList.add(e1);
                        return;
                    }
                    SimpleEdit.setStatus(SimpleEdit.getString("ftp.connected.status"));
                    ConnectionData data = dialog.getData();
                    // The title leaves out the password and serves as the key for finding an
                    // already open panel for the same user and server.
                    String frameTitle = String.format("ftp://%s@%s", data.getUsername(), data.getServer());
                    DockingManager dockingManager = WindowManager.getManager();
                    VFSDockablePanel vfsDockablePanel;
                    // If a frame with this title already exists, it is reused, so connecting again
                    // to the same user and server adds no second panel.
                    if( (vfsDockablePanel=(VFSDockablePanel)dockingManager.getFrame(frameTitle))==null ) {
                        vfsDockablePanel =  new VFSDockablePanel(frameTitle, fileSystem);
                        dockingManager.addFrame(vfsDockablePanel);
                    }
                    // A null path or "/" leaves the panel at its starting location; any other path
                    // is resolved in the new file system and browsed.
                    if( data.getPath()!=null && !data.getPath().equals("/")) {
                        vfsDockablePanel.getUserInterface().browse(fileSystem.getEntry(data.getPath()));
                    }
                    dockingManager.showFrame(frameTitle);
                }
            };
            worker.execute();
        }
    }

    /**
     * Modal dialog on the main frame. Its input fields are null until createContentPanel runs, and
     * getData and the combo listener read them.
     */
    private class FTPConnectionDialog extends BaseDialog {

        private JComboBox server;
        private JTextField user;
        private JTextField path;
        private JPasswordField password;

        public FTPConnectionDialog() throws HeadlessException {
            super(SimpleEdit.getMainFrame(), true);
        }

        /**
         * A typed server name comes back as a String and is wrapped together with the text fields
         * into a new ConnectionData. A chosen list entry is returned as stored, so its saved
         * username, password and path win over whatever the fields show.
         */
        public ConnectionData getData() {
            Object selected = server.getSelectedItem();
            if( selected instanceof String )
                return new ConnectionData((String)selected, user.getText(), password.getText(), path.getText() );
            return (ConnectionData) selected;
        }

        /**
         * Only a newly typed server is appended to the stored "data" list; the chosen connection
         * is stored as "selected" and the registry written out.
         */
        @Override
        public void okClicked() {
            super.okClicked();
            // modify the registry
            Registry reg = Registry.getInstance("ftpconnection");
            Object selected = server.getSelectedItem();
            ConnectionData data = getData();
            if( selected instanceof String ) {
                // This relies on a "data" list being in the registry; createContentPanel stores an
                // empty one when none exists.
                reg.getList("data").add(data);
            }
            reg.put("selected", data);
            reg.store();
        }

        /**
         * Header with a title, a subtitle and a 48-pixel connect icon, drawn on white with an
         * underline in the control shadow color.
         */
        public JComponent createBannerPanel() {
            BannerPanel banner = new BannerPanel(SimpleEdit.getString("ftp.open.banner.title"),
                    SimpleEdit.getString("ftp.open.banner.subtitle"),
                    (ImageIcon)SimpleEdit.getIcon("/48x48/actions/connect_creating.png"));
            banner.setBackground(MetalLookAndFeel.getWhite());
            banner.setBorder(new UnderlineBorder(MetalLookAndFeel.getControlShadow()));
            return banner;
        }

        public JComponent createContentPanel() {
            Registry reg = Registry.getInstance("ftpconnection");
            List dataList = reg.getList("data");
            // On first use there is no "data" list, so an empty one is stored under that key for
            // okClicked to add to later.
            if( dataList==null ) {
                dataList = new ArrayList();
                reg.put("data", dataList);
            }

            // The combo lists the stored connections sorted by their "server" bean property
            // through a GlazedLists sorted view.
            server = new JComboBox(new EventComboBoxModel(new SortedList(
                    GlazedLists.eventList(dataList), GlazedLists.beanPropertyComparator(ConnectionData.class, "server"))));
            server.setRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    // Each row shows only the connection's server name.
                    setText(((ConnectionData)value).getServer());
                    return this;
                }
            });
            // When the selection changes, the fields are refilled from getData; for a stored
            // entry, this copies its saved user, password and path into the fields.
            server.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    ConnectionData data = getData();
                    user.setText(data.getUsername());
                    password.setText(data.getPassword());
                    path.setText(data.getPath());
                }
            });
            // The combo is editable so a new server can be typed in; that text then comes back
            // from getSelectedItem as a String.
            server.setEditable(true);
            // The text fields must exist before the stored selection is applied below, because
            // that selection fires the item listener, which writes into them.
            user = new JTextField(30);
            password = new JPasswordField(30);
            // The path defaults to "/", which the connect step treats as no path to browse.
            path = new JTextField("/", 30);

            // set last selected connection
            Object selectedItem = Registry.getInstance("ftpconnection").get("selected");
            // Restores the connection chosen last time, and through the listener fills in its
            // user, password and path.
            if (selectedItem != null)
                server.setSelectedItem(selectedItem);

            JPanel root = new JPanel(new GridBagLayout());
            root.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            EGBConstraints c = new EGBConstraints(root, "pref, 5, pref, 5, pref, 5, pref",
                            "pref, 5, pref");

            // Each label shares its second index (1, 3, 5 or 7) with its field; labels use first
            // index 1 and fields first index 3.
            root.add(new JLabel(SimpleEdit.getString("ftp.open.server.label")), c.xy(1, 1, "anchor:line_end"));
            root.add(new JLabel(SimpleEdit.getString("ftp.open.user.label")), c.xy(1, 3));
            root.add(new JLabel(SimpleEdit.getString("ftp.open.password.label")), c.xy(1, 5));
            root.add(new JLabel(SimpleEdit.getString("ftp.open.path.label")), c.xy(1, 7));

            c.normalize();

            root.add(server, c.xy(3, 1, "fill:horizontal"));
            root.add(user, c.xy(3, 3));
            root.add(password, c.xy(3, 5));
            root.add(path, c.xy(3, 7));
            return root;
        }
    }
}
