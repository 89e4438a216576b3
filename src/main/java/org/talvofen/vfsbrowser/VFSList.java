/*
 * Shows the entries of one directory and lets the user navigate. Double-click and Enter browse
 * into the selection, control-Up goes to the parent, and other keys route create, delete and
 * refresh to shared actions. Entries come from a VFSListModel whose root is the current directory.
 * browse swaps that root, and opening a file is handed to the application as an event. Settled
 * selection changes are passed on to SelectionListeners, which is how dialogs follow the list.
 */
package org.talvofen.vfsbrowser;

import com.quarorel.action.ActionManager;
import com.quarorel.action.ContextSensitiveMenuProvider;
import com.quarorel.swing.PopupMenuHandler;

import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;
import org.talvofen.event.FileOpeningRequestEvent;
import org.talvofen.vfs.FileSelector;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VirtualFileSystem;
import org.talvofen.vfsbrowser.actions.BrowseParentAction;
import org.talvofen.vfsbrowser.actions.BrowseSelectedAction;
import org.talvofen.vfsbrowser.actions.CreateDirectoryAction;
import org.talvofen.vfsbrowser.actions.CreateFileAction;
import org.talvofen.vfsbrowser.actions.DeleteFileAction;
import org.talvofen.vfsbrowser.actions.RefreshAction;
import org.talvofen.vfsbrowser.actions.VFSMenuActions;
import org.talvofen.vfsbrowser.dnd.VFSListTransferHandler;

public class VFSList extends JList implements VFSUserInterface, ListSelectionListener {
    private VFSListModel model;
    /**
     * When false, browsing to a file beeps instead of requesting that it be opened.
     */
    private boolean autoFileOpeningEnabled = true;

    /**
     * Starts in multiple-interval selection, and the list registers for its own selection events
     * so it can forward settled changes.
     */
    public VFSList(VirtualFileSystem vfs, VFSDirectory startDir) {
        super(new VFSListModel(startDir));
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        addListSelectionListener(this);
        model = (VFSListModel) getModel();

        setTransferHandler(new VFSListTransferHandler());
        setDragEnabled(true);
        setCellRenderer(new VFSEntryListCellRenderer());
        // The popup menu is built from the VFSMenuActions container with this list as its context.
        addMouseListener(new PopupMenuHandler(SystemAction.getActionContainer(VFSMenuActions.class).createPopupMenu(new ContextSensitiveMenuProvider(this))));
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    browseSelectedFile();
                }
            }
        });

        // Actions come from the default ActionManager and are bound by name; the input map below
        // ties keys to those names while the list has focus.
        ActionMap map = getActionMap();
        ActionManager manager = ActionManager.getDefaultInstance();
        map.put("browse-parent", manager.get(BrowseParentAction.class));
        map.put("browse-current", manager.get(BrowseSelectedAction.class));
        map.put("create-file", manager.get(CreateFileAction.class));
        map.put("create-dir", manager.get(CreateDirectoryAction.class));
        map.put("delete-current", manager.get(DeleteFileAction.class));
        map.put("refresh", manager.get(RefreshAction.class));

        InputMap inputMap = getInputMap();
        inputMap.put(KeyStroke.getKeyStroke("control UP"), "browse-parent");
        inputMap.put(KeyStroke.getKeyStroke("ENTER"), "browse-current");
        inputMap.put(KeyStroke.getKeyStroke("INSERT"), "create-file");
        inputMap.put(KeyStroke.getKeyStroke("control INSERT"), "create-dir");
        inputMap.put(KeyStroke.getKeyStroke("DELETE"), "delete-current");
        inputMap.put(KeyStroke.getKeyStroke("control R"), "refresh");

        VFSListSearchable.install(this);
    }

    public VFSEntryComparator getComparator() {
        return model.getFileComparator();
    }

    public VFSList(VirtualFileSystem vfs) {
        this(vfs, vfs.getRoot());
    }

    public VFSEntry getSelectedFile() {
        return (VFSEntry) getSelectedValue();
    }

    /**
     * Copies the Object array into a typed VFSEntry array; an empty selection gives an empty
     * array.
     */
    public VFSEntry[] getSelectedFiles() {
        Object[] value = getSelectedValues();
        VFSEntry[] entries = new VFSEntry[value.length];
        System.arraycopy(value, 0, entries, 0, entries.length);
        return entries;
    }

    /**
     * Disabling picks SINGLE_SELECTION, and isMultiSelectionEnabled reports true only for
     * MULTIPLE_INTERVAL_SELECTION.
     */
    public void setMultiSelectionEnabled(boolean enabled) {
        setSelectionMode(enabled ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
    }

    public boolean isMultiSelectionEnabled() {
        return getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
    }

    public void setAutoFileOpeningEnabled(boolean enabled) {
        autoFileOpeningEnabled = enabled;
    }

    public boolean isAutoFileOpeningEnabled() {
        return autoFileOpeningEnabled;
    }

    public void refresh() {
        model.refresh();
    }

    /**
     * A directory becomes the model root and its first entry is selected. notifyListeners runs
     * explicitly because setSelectedIndex raises no event when the directory is empty or index 0
     * was already selected.
     */
    public void browse(VFSEntry file) {
        if (file instanceof VFSDirectory) {
            model.setRoot((VFSDirectory) file);
            setSelectedIndex(0);
            notifyListeners();
        } else {
            if (autoFileOpeningEnabled) {
                SimpleEdit.fireApplicationEvent(new FileOpeningRequestEvent(this, file));
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    public void browseSelectedFile() {
        VFSEntry selected = getSelectedFile();
        if (selected != null) {
            browse(selected);
        }
    }

    /**
     * Moves up only when a parent exists and exists() confirms it; at the top nothing happens. The
     * parent's display name is printed to standard output.
     */
    public void browseParentDir() {
        VFSDirectory file = model.getRoot().getParent();
        if (file != null) {
            System.out.println("parent:"+file.getFileSystem().getSystemDisplayName(file));
        }
        if (file != null && file.exists()) {
            browse(file);
        }
    }

    public VFSDirectory getCurrentDirectory() {
        return model.getRoot();
    }

    public void toggleShowHidden() {
        model.setShowHidden(!model.isShowHidden());
    }

    /**
     * The comparator is shared with the model, so each toggle mutates it and then refreshes to
     * drop the cached, sorted entries.
     */
    public void toggleDirectoriesFirst() {
        model.getFileComparator().setDirectoriesFirst(!model.getFileComparator().isDirectoriesFirst());
        refresh();
    }

    public void toggleReverseOrder() {
        model.getFileComparator().setReverseOrder(!model.getFileComparator().isReversedOrder());
        refresh();
    }

    public void toggleIgnoreCase() {
        model.getFileComparator().setIgnoreCase(!model.getFileComparator().isIgnoreCase());
        refresh();
    }

    public void setSortKey(VFSEntryComparator.Mode mode) {
        model.getFileComparator().setMode(mode);
        refresh();
    }

    public void setFilter(FileSelector filter) {
        model.setFilter(filter);
    }

    /**
     * Listeners are stored in JComponent's listenerList under the SelectionListener key.
     */
    public void addSelectionListener(SelectionListener l) {
        listenerList.add(SelectionListener.class, l);
    }

    public void removeSelectionListener(SelectionListener l) {
        listenerList.remove(SelectionListener.class, l);
    }

    /**
     * Only settled changes are forwarded, so a drag-selection notifies once, at the end.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            notifyListeners();
        }
    }

    public void notifyListeners() {
        SelectionListener[] listeners = listenerList.getListeners(SelectionListener.class);
        // notified in reverse order of registration
        for (int i = listeners.length - 1; i >= 0; i--) {
            listeners[i].selectionChanged(this);
        }
    }
}
