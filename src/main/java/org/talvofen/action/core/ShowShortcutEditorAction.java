/*
 * Opens a dialog that hosts a shortcut editor over the application's schema manager and, depending
 * on the dialog result, writes the schema to the home configuration. One ShortcutEditor is created
 * lazily and reused on later invocations, so its state carries over between openings. A new dialog
 * wraps it each time through createContentPanel. Save failures are reported through showSaveError.
 */
package org.talvofen.action.core;

import com.jidesoft.shortcut.ShortcutEditor;
import com.jidesoft.shortcut.ShortcutPersistenceUtils;
import com.jidesoft.shortcut.ShortcutSchemaManager;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;
import org.talvofen.util.BaseDialog;

public class ShowShortcutEditorAction extends SystemAction {
    /**
     * Built on the first actionPerformed and kept for the action's lifetime; the inner dialog
     * returns it as its content.
     */
    private ShortcutEditor editor;

    public ShowShortcutEditorAction() {
        super("core.show.shortcuteditor");
    }

    public void actionPerformed(ActionEvent e) {
        ShortcutSchemaManager schemaManager = SimpleEdit.getSchemaManager();
        if (editor == null)
            editor = new ShortcutEditor(schemaManager);
        // The editor must already be set here, because this dialog's content panel is the editor
        // field.
        ShortcutEditorDialog dialog = new ShortcutEditorDialog();
        dialog.pack();
        JideSwingUtilities.globalCenterWindow(dialog);
        dialog.setVisible(true);
        // Only a dialog result of 0 writes the schema manager to config/schema.xml under the home
        // directory, creating the config folder if needed; parser and I/O errors are printed and shown to the user.
        if (0 == dialog.getDialogResult()) {
            File schemaFile = SimpleEdit.getFileFromHome("config/schema.xml");
            try {
                File configDir = schemaFile.getParentFile();
                // A schema path with no parent skips directory creation.
                if (configDir != null && !configDir.isDirectory())
                    configDir.mkdirs();
                ShortcutPersistenceUtils.save(schemaManager, schemaFile.toString());
            } catch (ParserConfigurationException e1) {
                e1.printStackTrace();
                showSaveError(schemaFile, e1);
            } catch (IOException e1) {
                e1.printStackTrace();
                showSaveError(schemaFile, e1);
            }
        }
    }

    /**
     * Shows an error box with the target path and the exception's message. The null parent makes
     * JOptionPane use its default frame instead of the main window.
     */
    private static void showSaveError(File schemaFile, Exception cause) {
        JOptionPane.showMessageDialog(null,
                "The shortcuts could not be saved to " + schemaFile + ":\n" + cause.getMessage(),
                "Shortcuts", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * No banner; the content is the shared editor instance held by the outer action.
     */
    private class ShortcutEditorDialog extends BaseDialog {
        public JComponent createBannerPanel() {
            return null;
        }

        public JComponent createContentPanel() {
            return editor;
        }
    }
}
