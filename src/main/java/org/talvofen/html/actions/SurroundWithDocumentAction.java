/*
 * Gives SurroundWithAction an action id and the text to put before and after the selection, and
 * binds its keystroke on the XML input handler.
 */
package org.talvofen.html.actions;

import javax.swing.KeyStroke;

import org.jalvara.syntax.DefaultInputHandler;
import org.jalvara.syntax.XMLInputHandler;
import org.talvofen.action.editor.SurroundWithAction;

/**
 * Wraps the selection in the XHTML document skeleton that HTMLCommandMode's 'h' also uses.
 */
public class SurroundWithDocumentAction extends SurroundWithAction {

	public SurroundWithDocumentAction() {
		super("editor.html.document",
				"<html xmlns=\"http://www.w3.org/1999/xhtml\">\n <head>\n  <title></title>\n </head>\n <body>\n",
				"\n </body>\n</html>");
	}

	/**
	 * The keystroke goes to the shared XMLInputHandler instance, so the binding applies where that
	 * handler reads keys.
	 */
	@Override
	protected void addKeyBinding(KeyStroke keystroke) {
		((DefaultInputHandler) XMLInputHandler.getInstance()).addKeyBinding(keystroke, this);
	}
}
