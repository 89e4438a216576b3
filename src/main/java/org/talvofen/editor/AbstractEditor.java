/*
 * Base class for document tabs that tie a displayed component to a VFSFile. It keeps the tab's
 * key, title and tooltip in step with that file and shows unsaved state through the tab icon.
 * Subclasses supply save(), and saveAs picks a target through the save dialog before calling it.
 * When it is registered as the listener of its own tab, it turns activation and closing into
 * application events and asks before a dirty editor closes.
 */
package org.talvofen.editor;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.document.DocumentComponentListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.talvofen.SimpleEdit;
import org.talvofen.event.EditorClosedEvent;
import org.talvofen.event.SelectedEditorChangedEvent;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;

public abstract class AbstractEditor extends DocumentComponent implements DocumentComponentListener {

	protected VFSFile file;

	public AbstractEditor(JComponent component, String key, String title) {
		super(component, key, title);
	}

	/**
	 * The file path becomes the document key and the file name the title; the file field is set
	 * only after the delegating constructor returns.
	 */
	protected AbstractEditor(JComponent component, VFSFile file) {
		this(component, file.toString(), file.getName());
		this.file = file;
	}

	public VFSFile getFile() {
		return this.file;
	}

	public void setFile(VFSFile file) {
		this.file = file;
		// The editor panel finds the document by its current name, the old key, so the rename must
		// happen before the title and tooltip change. The new path becomes the key.
		SimpleEdit.getEditorPanel().renameDocument(getName(), file.toString());
		setTitle(file.getName());
		setTooltip(file.toString());
	}

	public boolean isSaveable() {
		return true;
	}

	public abstract void save();

	public void saveAs() {
		VFSEntry newfile;
		if (isSaveable()) {
			if (this.file != null) {
				newfile = SimpleEdit.showSaveDialog(this.file.getParent());
			} else {
				newfile = SimpleEdit.showSaveDialog();
			}
			// The instanceof test already rules out null, so a cancelled dialog or a non-file
			// entry leaves the editor unchanged.
			if (newfile != null && newfile instanceof VFSFile) {
				if (this.file != null) {
					SimpleEdit.setProgressStatus("editor.vfs.renaming", this.file.getName());
					SimpleEdit.setIndeterminate(true);
					// TODO realized RENAME feature
					SimpleEdit.setStatus("editor.vfs.renamed", this.file.getName());
				}
				setFile((VFSFile) newfile);
				save();
			}
		}
	}

	/**
	 * Dirty state is read back from the icon's identity, so any other icon on the tab makes the
	 * editor report clean.
	 */
	public boolean isDirty() {
		return getIcon() == DIRTY_ICON;
	}

	public static Icon DIRTY_ICON = new ImageIcon(CodeEditor.class
			.getResource("/16x16/actions/revert.png"));

	public void setDirty(boolean dirty) {
		if (dirty) {
			setIcon(DIRTY_ICON);
		} else {
			setIcon(null);
		}
		SimpleEdit.getEditorPanel().updateDocument(getName());
	}

	public void documentComponentActivated(DocumentComponentEvent documentComponentEvent) {
		SimpleEdit.fireApplicationEvent(new SelectedEditorChangedEvent(this, this));
	}

	public void documentComponentOpened(DocumentComponentEvent documentComponentEvent) {
	}

	public void documentComponentClosed(DocumentComponentEvent documentComponentEvent) {
		SimpleEdit.fireApplicationEvent(new EditorClosedEvent(this, this));
	}

	/**
	 * Closing is allowed by default, and only a dirty editor asks. Yes saves and then allows
	 * closing only if the save cleared the dirty flag. Cancel vetoes the close. No, or dismissing
	 * the dialog (CLOSED_OPTION, which falls through the switch), closes without saving.
	 */
	public void documentComponentClosing(DocumentComponentEvent documentComponentEvent) {
		setAllowClosing(true);
		if (isDirty()) {
			int result = JOptionPane.showConfirmDialog(SimpleEdit.getMainFrame(), SimpleEdit
					.getString("confirm.editorclose"));
			switch (result) {
			case JOptionPane.YES_OPTION:
				save();
				setAllowClosing(!isDirty());
				break;
			case JOptionPane.CANCEL_OPTION:
				setAllowClosing(false);
				break;
			}
		}
	}

	public void documentComponentDeactivated(DocumentComponentEvent documentComponentEvent) {
	}

	public void documentComponentMoved(DocumentComponentEvent documentComponentEvent) {
	}

	public void documentComponentMoving(DocumentComponentEvent documentComponentEvent) {
	}
}
