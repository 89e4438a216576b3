/*
 * Formats HTML through HTMLSupport.tidyHTML. It can replace the whole text of an editor area, or
 * act as a CodeFormatter for callers that pass a string. getService returns this action only for
 * areas whose token marker is an HTMLTokenMarker.
 */
package org.talvofen.html.actions;

import javax.swing.KeyStroke;

import org.jalvara.syntax.DefaultInputHandler;
import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.XMLInputHandler;
import org.jalvara.syntax.tokenmarker.HTMLTokenMarker;
import org.talvofen.ServiceProvider;
import org.talvofen.action.editor.AbstractTextEditorAction;
import org.talvofen.beautifier.CodeFormatter;
import org.talvofen.html.HTMLSupport;

/**
 * Formats Source code.
 */
public class TidyAction extends AbstractTextEditorAction implements
		CodeFormatter, ServiceProvider {

	public TidyAction() {
		super("editor.html.tidy");
	}

	public void performAction(JSyntaxArea area) {
		// The whole text is replaced. When Tidy produces nothing, tidyHTML returns the input, so
		// the content stays the same.
		area.setText(formatCode(area.getText()));
	}

	@Override
	protected void addKeyBinding(KeyStroke keystroke) {
		((DefaultInputHandler) XMLInputHandler.getInstance()).addKeyBinding(
				keystroke, this);
	}

	public String formatCode(String input) {
		return HTMLSupport.tidyHTML(input);
	}

	public Object getService(Object context) {
		if (((JSyntaxArea) context).getTokenMarker() instanceof HTMLTokenMarker) {
			return this;
		}
		return null;
	}

}
