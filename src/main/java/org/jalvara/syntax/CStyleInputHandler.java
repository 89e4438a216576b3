/*
 * Adds two key actions on top of the default bindings; getInstance creates one shared handler on
 * first use and hands it out afterwards.
 */
package org.jalvara.syntax;

import java.awt.event.ActionListener;

/**
 * The keys of languages with braces: Enter after '{' indents one level more, and a '}' typed on a
 * blank line removes one level.
 */
public class CStyleInputHandler extends DefaultInputHandler {

	private static InputHandler INSTANCE;

	public static InputHandler getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CStyleInputHandler();
		}
		return INSTANCE;
	}

	public CStyleInputHandler() {
	}

	@Override
	public void addDefaultKeyBindings() {
		// Bound before the super call, so the putIfAbsent used while defaults are added keeps them
		// and the default ENTER binding is skipped.
		addKeyBinding("ENTER", BRACE_BREAK);
		addKeyBinding("}", CLOSE_BRACE);
		super.addDefaultKeyBindings();
	}

	public static final ActionListener BRACE_BREAK = evt -> {
		JSyntaxArea area = getTextArea(evt);
		String before = getTextBeforeSelection(area);
		String indent = TextUtilities.getLeadingWhitespace(before);
		area.setSelectedText("\n" + indent + (before.trim().endsWith("{") ? "\t" : ""));
	};

	public static final ActionListener CLOSE_BRACE = evt -> {
		JSyntaxArea area = getTextArea(evt);
		String before = getTextBeforeSelection(area);
		// Only with no selection and only whitespace left of the caret on its line; otherwise the
		// brace is just inserted.
		if (before.length() > 0 && before.trim().isEmpty() && area.getSelectionStart() == area.getSelectionEnd()) {
			// A tab removes one character, spaces up to one tab width: with tabSize 4 and six
			// spaces, four are selected and replaced by the brace.
			int unit = before.endsWith("\t") ? 1 : Math.min(before.length(), TextAreaDefaults.getDefaults().tabSize);
			area.select(area.getCaretPosition() - unit, area.getCaretPosition());
		}
		area.setSelectedText("}");
	};
}
