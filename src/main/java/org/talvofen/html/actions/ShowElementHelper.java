/*
 * Points the show-in-helper action at dock id htmlhelper, the HTMLHelperDockable panel. It offers
 * itself as a service only when the lookup context is an HTMLTokenMarker. HTMLSupport binds it to
 * C+Q on the XML input handler.
 */
package org.talvofen.html.actions;

import javax.swing.KeyStroke;

import org.jalvara.syntax.DefaultInputHandler;
import org.jalvara.syntax.XMLInputHandler;
import org.jalvara.syntax.tokenmarker.HTMLTokenMarker;
import org.talvofen.ServiceProvider;
import org.talvofen.action.editor.AbstractShowInHelperAction;

public class ShowElementHelper extends AbstractShowInHelperAction implements
		ServiceProvider {

	public String getHelperId() {
		return "htmlhelper";
	}

	@Override
	protected void addKeyBinding(KeyStroke keystroke) {
		((DefaultInputHandler) XMLInputHandler.getInstance()).addKeyBinding(
				keystroke, this);
	}

	public Object getService(Object context) {
		if (context instanceof HTMLTokenMarker) {
			return this;
		}
		return null;
	}
}
