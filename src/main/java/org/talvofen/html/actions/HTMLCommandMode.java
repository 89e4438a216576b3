/*
 * Extends the command mode with HTML shortcuts. When the grab state turns on, a yellow label goes
 * at the top of the current code editor. When the grab ends without continuing, the first label
 * child is removed. While the mode is active, handleGrab(char) maps a single key to a pair of tags
 * passed to surroundSelection.
 */
package org.talvofen.html.actions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.SimpleEdit;
import org.talvofen.action.editor.CommandModeAction;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;

public class HTMLCommandMode extends CommandModeAction {

	public HTMLCommandMode() {
		super("editor.html.cmd-mode");
	}

	public void actionPerformed(ActionEvent event) {
		// The state is read before the superclass runs, so only a change from off to on adds a
		// label. Repeated triggers while the mode is on do not stack labels.
		boolean wasContinued = isGrabingTime();
		super.actionPerformed(event);
		if (!wasContinued && isGrabingTime()) 	{
			// add info in getComponent
			AbstractEditor editor = SimpleEdit.getEditorPanel()
					.getCurrentEditor();
			if (editor instanceof CodeEditor) {
				CodeEditor codeEditor = (CodeEditor) editor;
				JLabel label = new JLabel(SimpleEdit
						.getString("editor.html.cmd-mode"));
				label.setBorder(BorderFactory.createLineBorder(Color.YELLOW, 1));
				label.setBackground(Color.YELLOW.brighter());
				label.setOpaque(true);
				codeEditor.getComponent().add(label, BorderLayout.PAGE_START);
			}
		} else if (!isGrabContinued()){
			AbstractEditor editor = SimpleEdit.getEditorPanel()
					.getCurrentEditor();
			if (editor instanceof CodeEditor) {
				CodeEditor codeEditor = (CodeEditor) editor;
				for (int i=0; i<codeEditor.getComponent().getComponentCount(); i++) {
					Component c = codeEditor.getComponent().getComponent(i);
					if (c instanceof JLabel) {
						codeEditor.getComponent().remove(c);
						break;
					}
				}
			}
		}
	}
	
	@Override
	public void handleGrab(JSyntaxArea area, String cmd) {
		super.handleGrab(area, cmd);
	}

	/**
	 * The keys are: h gives an XHTML skeleton with an empty title, 1 to 6 give headings, d gives
	 * div, b gives strong, i gives em, a gives a link with an empty href, c gives code, o gives
	 * ol, u gives ul, l gives li and p gives p. Any other key does nothing. For example, pressing
	 * 2 passes "<h2>" and "</h2>". Pressing h places the selection after the body start line and
	 * before the body end.
	 */
	protected void handleGrab(JSyntaxArea area, char command) {
		switch (command) {
		case 'h':
			area.surroundSelection("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n <head>\n  <title></title>\n </head>\n <body>\n",
					"\n </body>\n</html>");
			break;
		case '1':
			 area.surroundSelection("<h1>", "</h1>");
			break;
		case '2':
			 area.surroundSelection("<h2>", "</h2>");
			break;
		case '3':
			 area.surroundSelection("<h3>", "</h3>");
			break;
		case '4':
			 area.surroundSelection("<h4>", "</h4>");
			break;
		case '5':
			 area.surroundSelection("<h5>", "</h5>");
			break;
		case '6':
			 area.surroundSelection("<h6>", "</h6>");
			break;
		case 'd':
			 area.surroundSelection("<div>", "</div>");
			break;
		case 'b':
			 area.surroundSelection("<strong>", "</strong>");
			break;
		case 'i':
			 area.surroundSelection("<em>", "</em>");
			break;
		case 'a':
			 area.surroundSelection("<a href=\"\">", "</a>");
			break;
		case 'c':
			 area.surroundSelection("<code>", "</code>");
			break;
		case 'o':
			 area.surroundSelection("<ol>", "</ol>");
			break;
		case 'u':
			 area.surroundSelection("<ul>", "</ul>");
			break;
		case 'l':
			 area.surroundSelection("<li>", "</li>");
			break;
		case 'p':
			 area.surroundSelection("<p>", "</p>");
			break;

		}
	}
}
