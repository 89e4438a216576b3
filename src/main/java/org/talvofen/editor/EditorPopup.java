/*
 * Shows a given popup menu just below the caret of the syntax area that fired the action.
 */
package org.talvofen.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import org.jalvara.syntax.InputHandler;
import org.jalvara.syntax.JSyntaxArea;

public class EditorPopup implements ActionListener {

	private JPopupMenu		popup;

	public EditorPopup(JPopupMenu popup) {
		this.popup = popup;
	}

	public JPopupMenu getPopup() {
		return popup;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		JSyntaxArea textarea = InputHandler.getTextArea(evt);
		int line = textarea.getCaretLine();
		// Adding 20 pixels to the caret line's top places the menu below that line instead of over
		// it.
		popup.show(textarea, textarea.offsetToX(line, textarea.getCaretPosition()), textarea.lineToY(line) + 20);
	}

}
