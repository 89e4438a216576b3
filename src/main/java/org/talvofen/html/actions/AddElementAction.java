/*
 * Turns an element name into a start tag and an end tag for SurroundWithAction. For example, "p"
 * gives "<p>" and "</p>". Key bindings go to the shared XML input handler.
 */
package org.talvofen.html.actions;

import javax.swing.KeyStroke;

import org.jalvara.syntax.DefaultInputHandler;
import org.jalvara.syntax.XMLInputHandler;
import org.talvofen.action.editor.SurroundWithAction;

public class AddElementAction extends SurroundWithAction {

	public AddElementAction(String id, String element) {
		super(id, "<" + element + ">", "</" + element + ">");
	}

	@Override
	protected void addKeyBinding(KeyStroke keystroke) {
		((DefaultInputHandler) XMLInputHandler.getInstance()).addKeyBinding(
				keystroke, this);
	}

}
