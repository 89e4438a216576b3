/*
 * Generates PHP code from a live template for member variables of the class under the caret in the
 * current code editor. actionPerformed reads the class's members and functions and keeps each
 * member the subclass's isAdded accepts. It shows the kept members in SelectVariablesDialog, then
 * passes the chosen names, without their dollar sign, to the subclass's getTemplate for expansion.
 * containsFunction is a helper for isAdded filters.
 */
package org.talvofen.php.actions;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.LiveTemplate;
import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;
import org.talvofen.php.PHPSupport;
import org.talvofen.php.parser.PHPClass;
import org.talvofen.php.parser.PHPFunction;
import org.talvofen.php.parser.PHPVariable;

public abstract class AbstractGenerateAction extends SystemAction {

	public AbstractGenerateAction() {
		super();
	}

	public AbstractGenerateAction(String actionId) {
		super(actionId);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		AbstractEditor ae = SimpleEdit.getEditorPanel().getCurrentEditor();
		// Editors that are not code editors are ignored silently, with no beep.
		if (!(ae instanceof CodeEditor)) {
			return;
		}
		JSyntaxArea area = ((CodeEditor) ae).getSyntaxArea();
		PHPClass phpClass = PHPSupport.getCurrentClass((CodeEditor) ae);
		// A null class means the caret is outside any PHP class, so the action only beeps.
		if (phpClass == null) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		PHPVariable[] vars = phpClass.getMembers();
		PHPFunction[] funcs = phpClass.getFunctions();

		List<PHPVariable> varList = new ArrayList<PHPVariable>();
		for (PHPVariable var : vars) {
			if (isAdded(var, funcs)) {
				varList.add(var);
			}
		}
		SelectVariablesDialog dialog = new SelectVariablesDialog(varList);
		dialog.pack();
		JideSwingUtilities.centerWindow(dialog);
		dialog.setVisible(true);
		// Cancelling or closing the dialog inserts nothing.
		if (dialog.getDialogResult() == JOptionPane.OK_OPTION) {
			PHPVariable[] selectedVars = dialog.getSelectedVars();
			String varnames[] = new String[selectedVars.length];
			for (int i = 0; i < selectedVars.length; i++) {
				varnames[i] = selectedVars[i].getNameWithoutDollar();
			}
			getTemplate().expandText(area, varnames);
		}
	}

	public abstract LiveTemplate getTemplate();

	/**
	 * Returning true offers the member in the dialog, and returning false hides it, for example
	 * when the method the template would write already exists.
	 */
	public abstract boolean isAdded(PHPVariable var, PHPFunction[] functions);

	/**
	 * Check if the given list of functions contain function with given name.
	 */
	protected boolean containsFunction(PHPFunction[] functions, String token) {
		for (PHPFunction func : functions) {
			// Both names are lowercased before comparing, as PHP function names are
			// case-insensitive: token "getName" matches a function "GETNAME".
			if (token.toLowerCase().equals(func.getFunctionName().toLowerCase())) {
				return true;
			}
		}
		return false;
	}
}
