/*
 * Builds a modal open-or-save dialog around a caller-supplied browsing area and VFSList, with
 * location and filter fields and OK and Cancel buttons below. The multiSelect flag picks the mode.
 * True starts at the builder's open location and allows several selections. False starts at the
 * save location with single selection. A selection listener mirrors the list's selection into the
 * location field. OK either descends into a chosen directory or writes the last location and
 * result back to the builder before closing.
 */
package org.talvofen.vfsbrowser;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.talvofen.LanguagePack;
import org.talvofen.Utils;
import org.talvofen.vfs.GlobFileSelector;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VirtualFileSystem;

public class VFSFileDialog extends JDialog {
    private JButton okButton;
    private JButton cancelButton;
    private JLabel locationLabel;
    private JLabel filterLabel;
    private JTextField locationField;
    private JTextField filterField;

    /**
     * Set to 0 when OK closes the dialog and to -1 on Cancel or window close; it reads 0 until
     * either happens.
     */
    private int dialogResult;
    /**
     * Rebuilt by the selection listener on each change and copied into the location field. OK
     * hands it to the builder as the result when a selected file, not a typed name, is accepted.
     */
    private String selection = "";

    public void setDialogResult(int res) {
        dialogResult = res;
    }

    public int getDialogResult() {
        return dialogResult;
    }

    /**
     * Hook run by the OK action just before the result is set and the dialog hidden; it does
     * nothing here.
     */
    public void okClicked() {
    }

    /**
     * Hook run by the Cancel action before the result becomes -1; empty here.
     */
    public void cancelClicked() {
    }

    /**
     * The list is reconfigured and browsed by this dialog. godfather supplies the starting
     * directory and receives the last location and result when OK completes.
     */
    public VFSFileDialog(Frame parent, String okCaption, String title, JPanel browsingArea, final VFSList list, final boolean multiSelect, final VFSFileDialogBuilder godfather, VirtualFileSystem fileSystem) {
        super(parent, title, true);
        // The list belongs to the caller, so its selection mode is saved here and restored on
        // every close path.
        final boolean msSave = list.isMultiSelectionEnabled();
        list.setMultiSelectionEnabled(multiSelect);
        setLayout(new BorderLayout());
        JPanel lowerPane = new JPanel();
        locationField = new JTextField();
        filterField = new JTextField("*");
        okButton = new JButton();
        cancelButton = new JButton();
        locationLabel = new JLabel();
        filterLabel = new JLabel();
        locationField.setText("");
        filterField.setText("*");
        okButton.setText(okCaption);
        LanguagePack pack = LanguagePack.getPack(VFSFileDialog.class);
        cancelButton.setText(pack.getString("fileDialog.cancel"));
        locationLabel.setText(pack.getString("fileDialog.location"));
        filterLabel.setText(pack.getString("fileDialog.filter"));
        // Enter in the filter field replaces the list's filter with a GlobFileSelector built from
        // the typed text, so the filter changes on Enter, not while typing.
        filterField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                list.setFilter(new GlobFileSelector(filterField.getText()));
            }
        });
        // In multi-select mode each name is quoted and prepended, so entries a then b from
        // getSelectedFiles give "b" "a" followed by a trailing space. In single mode the last name
        // wins, and an empty selection clears the field.
        final SelectionListener selListener = new SelectionListener() {
            public void selectionChanged(VFSUserInterface ui) {
                selection = "";
                for (VFSEntry item : list.getSelectedFiles()) {
                    if (multiSelect) {
                        selection = "\"" + item.getName() + "\"" + " " + selection;
                    } else {
                        selection = item.getName();
                    }
                }
                locationField.setText(selection);
            }
        };
        // Removed again on every close path, so the list stops writing into this dialog's field
        // once it is gone.
        list.addSelectionListener(selListener);
        if (multiSelect) {
            list.browse(fileSystem.getEntry(godfather.getOpenDialogLastLocation()));
        } else {
            list.browse(fileSystem.getEntry(godfather.getSaveDialogLastLocation()));
        }
        // Open mode enters a selected directory or else stores the current directory and the
        // quoted selection string. Save mode stores the typed location unless it equals the
        // selected entry's name. In that case a directory is entered and a file stores the
        // selection.
        okButton.setAction(new AbstractAction(okCaption) {
            public void actionPerformed(ActionEvent e) {
                VFSEntry chosen = list.getSelectedFile();
                if (multiSelect) {
                    if (list.getSelectedFile() instanceof VFSDirectory) {
                        list.browse(list.getSelectedFile());
                    } else {
                        godfather.setOpenDialogLastLocation(list.getCurrentDirectory().getPath());
                        godfather.setOpenDialogResult(selection);
                    }
                } else {
                    // Typed text wins when nothing is selected or it differs from the selected
                    // name: with x.txt selected and y.txt typed, the result is y.txt.
                    if (chosen == null || !chosen.getName().equals(locationField.getText())) {
                        godfather.setSaveDialogLastLocation(list.getCurrentDirectory().getPath());
                        godfather.setSaveDialogResult(locationField.getText());
                    } else {
                        if (list.getSelectedFile() instanceof VFSDirectory) {
                            list.browse(list.getSelectedFile());
                        } else {
                            godfather.setSaveDialogLastLocation(list.getCurrentDirectory().getPath());
                            godfather.setSaveDialogResult(selection);
                        }
                    }
                }
                // After browsing into chosen, the current directory equals chosen, so the dialog
                // stays open for further navigation; any other outcome closes it with result 0.
                if (chosen instanceof VFSDirectory && chosen.equals(list.getCurrentDirectory())) {
                } else {
                    okClicked();
                    VFSFileDialog.this.setDialogResult(0);
                    VFSFileDialog.this.setVisible(false);
                    list.setMultiSelectionEnabled(msSave);
                    list.removeSelectionListener(selListener);
                    VFSFileDialog.this.dispose();
                }
            }
        });
        // setAction takes the button text from the action name, so the look-and-feel cancel text
        // replaces the caption set from the language pack above.
        cancelButton.setAction(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
            public void actionPerformed(ActionEvent e) {
                cancelClicked();
                VFSFileDialog.this.setDialogResult(-1);
                VFSFileDialog.this.setVisible(false);
                list.setMultiSelectionEnabled(msSave);
                list.removeSelectionListener(selListener);
                VFSFileDialog.this.dispose();
            }
        });
        // Closing the window is a Cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancelButton.doClick(0);
            }
        });
        // Both buttons are pinned to 87 by 23 pixels so they keep the same size whatever their
        // captions.
        okButton.setMaximumSize(new java.awt.Dimension(87, 23));
        okButton.setMinimumSize(new java.awt.Dimension(87, 23));
        okButton.setPreferredSize(new java.awt.Dimension(87, 23));
        cancelButton.setMaximumSize(new java.awt.Dimension(87, 23));
        cancelButton.setMinimumSize(new java.awt.Dimension(87, 23));
        cancelButton.setPreferredSize(new java.awt.Dimension(87, 23));
        // Horizontally: a column of labels, a column of fields that start at 355 pixels and can
        // grow, then a column holding both buttons at the trailing edge.
        GroupLayout layout = new GroupLayout(lowerPane);
        lowerPane.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout
                .createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(locationLabel)
                .add(filterLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(filterField,
                GroupLayout.DEFAULT_SIZE,
                355,
                Short.MAX_VALUE)
                .add(locationField,
                GroupLayout.DEFAULT_SIZE,
                355,
                Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING,
                false)
                .add(GroupLayout.TRAILING,
                okButton,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE)
                .add(GroupLayout.TRAILING,
                cancelButton,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE))));
        // Vertically: two baseline-aligned rows, OK with the location label and field, then Cancel
        // with the filter label and field.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout
                .createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.BASELINE).add(okButton,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
                .add(locationLabel)
                .add(locationField,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(cancelButton)
                .add(filterLabel)
                .add(filterField,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE))));
        Utils.addMargin(lowerPane, 5, 5, 5, 5);

        add(browsingArea, BorderLayout.CENTER);
        add(lowerPane, BorderLayout.PAGE_END);
    }
}
