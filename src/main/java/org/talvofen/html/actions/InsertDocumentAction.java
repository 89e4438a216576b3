/*
 * Wraps the live template stored under doc11c, which is looked up once when the action is built.
 * Its key bindings go to the shared XML input handler. HTMLSupport places the action in the
 * A+INSERT popup.
 */
package org.talvofen.html.actions;

import javax.swing.KeyStroke;

import org.jalvara.syntax.DefaultInputHandler;
import org.jalvara.syntax.LiveTemplateManager;
import org.jalvara.syntax.XMLInputHandler;
import org.talvofen.action.editor.LiveTemplateInsertAction;

public class InsertDocumentAction extends LiveTemplateInsertAction {

	public InsertDocumentAction() {
		super("editor.insert.html.doc11c", LiveTemplateManager.getInstance()
				.get("doc11c"));
	}

	@Override
	protected void addKeyBinding(KeyStroke keystroke) {
		((DefaultInputHandler) XMLInputHandler.getInstance()).addKeyBinding(
				keystroke, this);
	}

}
