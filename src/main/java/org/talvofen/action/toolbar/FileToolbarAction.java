/*
 * Builds the file toolbar container keyed "core.toolbar.file". It holds, in this order, actions to
 * create a file from a template, open one, save it and save it under a new name.
 */
package org.talvofen.action.toolbar;

import org.talvofen.action.SimpleActionContainer;
import org.talvofen.action.file.NewTemplateFileAction;
import org.talvofen.action.file.OpenFileAction;
import org.talvofen.action.file.SaveFileAction;
import org.talvofen.action.file.SaveFileAsAction;

public class FileToolbarAction extends SimpleActionContainer {

	public FileToolbarAction() {
		this.putValue("__ID__", "core.toolbar.file");
		this.add(NewTemplateFileAction.class);
		this.add(OpenFileAction.class);
		this.add(SaveFileAction.class);
		this.add(SaveFileAsAction.class);
	}

}
