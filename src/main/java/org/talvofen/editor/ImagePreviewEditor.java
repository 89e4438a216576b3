/*
 * A read-only editor that shows an image panel for a file. It never becomes dirty, can't be saved,
 * and ignores save and setDirty calls.
 */
package org.talvofen.editor;

import org.talvofen.util.ImagePreviewPanel;
import org.talvofen.vfs.VFSFile;

public class ImagePreviewEditor extends AbstractEditor {

	public ImagePreviewEditor(VFSFile file) {
		super(ImagePreviewPanel.createInstance(file), file.toString(), file.getName());
	}

	@Override
	public void save() {

	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveable() {
		return false;
	}

	@Override
	public void setDirty(boolean dirty) {

	}

}
