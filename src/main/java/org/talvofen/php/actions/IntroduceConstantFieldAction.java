/*
 * Supplies the creation step of the inherited introduce-variable action for a constant. Outside a
 * class it replaces the selection with the uppercased name and inserts a define() call with the
 * selected text as the value. Inside a class it uses self:: with the name and inserts a const
 * declaration above the class's first function.
 */
package org.talvofen.php.actions;

import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.TextUtilities;
import org.talvofen.SimpleEdit;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;
import org.talvofen.php.PHPSupport;
import org.talvofen.php.parser.PHPClass;
import org.talvofen.php.parser.PHPFunction;

public class IntroduceConstantFieldAction extends IntroduceVariableAction {

	public IntroduceConstantFieldAction() {
		super("editor.php.introduceconst");
	}

	@Override
	protected void addVariableCreation(JSyntaxArea area, String varname, String selection) {
		AbstractEditor ae = SimpleEdit.getEditorPanel().getCurrentEditor();
		if (!(ae instanceof CodeEditor)) {
			return;
		}
		PHPClass phpClass = PHPSupport.getCurrentClass((CodeEditor) ae);
		if (phpClass == null) {
			// Outside a class, varname "max" and selection "10" put MAX in place of the selection
			// and insert "define('MAX', 10);\n".
			area.setSelectedText(varname.toUpperCase());
			// The define goes at the end of the previous line, or at offset 0 when the caret is
			// already on the first line.
			if (area.gotoPreviousLine()) {
				area.gotoEndOfLine();
			}
			else {
				area.setCaretPosition(0);
			}
			area.setSelectedText(String.format("define('%s', %s);\n", varname.toUpperCase(), selection));
		}
		else {
			PHPFunction[] funcs = phpClass.getFunctions();
			// A class with no functions has no anchor for the const line, so nothing is changed,
			// not even the selection.
			if (funcs.length == 0) {
				return;
			}
			area.setSelectedText("self::" + varname.toUpperCase());
			// The caret moves to the start of the line holding the first function, so the const
			// line is inserted directly above it.
			area.setCaretPosition(area.getLineStartOffset(area.getLineOfOffset(funcs[0].getStartOffset())));
			// The const line copies that function line's leading whitespace so it shares its
			// indentation.
			String whitespace = TextUtilities.getLeadingWhitespace(area.getLineText(area.getCaretLine()));
			area.setSelectedText(String.format("%sconst %s = %s;\n", whitespace, varname.toUpperCase(), selection));
		}

	}
}
