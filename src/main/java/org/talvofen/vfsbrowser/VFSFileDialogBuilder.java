/*
 * Keeps the state shared by the file dialogs in one lazily created instance: the last directory
 * and last result for open and for save. It also builds dialogs that read and write that state.
 * Open dialogs are built in multi-select mode and save dialogs in single-select mode. Each takes
 * its OK caption from the language pack and its title from SimpleEdit.
 */
package org.talvofen.vfsbrowser;

import java.awt.Frame;

import javax.swing.JPanel;

import org.talvofen.LanguagePack;
import org.talvofen.SimpleEdit;
import org.talvofen.vfs.VirtualFileSystem;

public class VFSFileDialogBuilder {
    /**
     * Results are written only when OK completes; Cancel leaves the previous value, so callers
     * should check the dialog result first.
     */
    private String saveDialogResult = "";
    private String saveDialogLastLocation = "/";
    private String openDialogResult = "";
    private String openDialogLastLocation = "/";

    public String getSaveDialogResult() {
        return saveDialogResult;
    }

    public String getSaveDialogLastLocation() {
        return saveDialogLastLocation;
    }

    public void setSaveDialogResult(String val) {
        saveDialogResult = val;
    }

    public void setSaveDialogLastLocation(String val) {
        saveDialogLastLocation = val;
    }

    public String getOpenDialogResult() {
        return openDialogResult;
    }

    public String getOpenDialogLastLocation() {
        return openDialogLastLocation;
    }

    public void setOpenDialogResult(String val) {
        openDialogResult = val;
    }

    public void setOpenDialogLastLocation(String val) {
        openDialogLastLocation = val;
    }

    private static VFSFileDialogBuilder m_Instance = null;

    /**
     * Created on the first call; later calls return the same instance, so all dialogs share these
     * locations.
     */
    public static VFSFileDialogBuilder getInstance() {
        if (m_Instance == null) {
            m_Instance = new VFSFileDialogBuilder();
        }
        return m_Instance;
    }

    private VFSFileDialogBuilder() {
    }

    public VFSFileDialog createSaveDialog(Frame parent, JPanel browsingArea, VFSList list, VirtualFileSystem fileSystem) {
        VFSFileDialog dialog = new VFSFileDialog(parent, LanguagePack.getPack(VFSFileDialogBuilder.class).getString("fileDialog.saveTitle"), SimpleEdit.getString("vfsbrowser.savefile.title"), browsingArea, list, false, this, fileSystem);
        return dialog;
    }

    public VFSFileDialog createOpenDialog(Frame parent, JPanel browsingArea, VFSList list, VirtualFileSystem fileSystem) {
        VFSFileDialog dialog = new VFSFileDialog(parent, LanguagePack.getPack(VFSFileDialogBuilder.class).getString("fileDialog.openTitle"), SimpleEdit.getString("vfsbrowser.openfile.title"), browsingArea, list, true, this, fileSystem);
        return dialog;
    }
}
