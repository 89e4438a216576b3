/*
 * Introduces a PHP variable for the selected expression. performAction guesses a name from the
 * trimmed selection, lets the user edit it in an input dialog, and passes the result to
 * addVariableCreation. addVariableCreation replaces the selection with the variable and then
 * inserts an assignment of the original text above it.
 */
package org.talvofen.php.actions;

import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.Utils;
import org.talvofen.action.editor.AbstractTextEditorAction;
import org.talvofen.php.PHPSupport;

public class IntroduceVariableAction extends AbstractTextEditorAction {

    /**
     * Constructor for derived classes with own Id
     * @param id The ID for this Action
     */
    public IntroduceVariableAction(String id) {
        super(id);
    }

    /**
     * Creates the action with its default ID
     */
    public IntroduceVariableAction() {
        super("editor.php.introducevariable");
    }

    public void performAction(JSyntaxArea area) {
        String selection = area.getSelectedText ().trim ();
        String varname = "";
        // Constructor case: the first character after "new " is lower-cased and the rest of the
        // class name up to '(' is kept, so "new FooBar($x)" gives 'f' + "ooBar" = "fooBar" and
        // "new Foo" gives "foo".
        if (selection.startsWith("new ") && selection.length() > 4) {
            StringBuilder builder = new StringBuilder();
            builder.append(Character.toLowerCase(selection.charAt(4)));
            if (selection.length() > 5) {
                int end = selection.indexOf('(');
                if (end > 5) {
                    builder.append(selection.substring(5, end));
                } else {
                    builder.append(selection.substring(5));
                }
            }
            varname = builder.toString();
        } else {
            // Otherwise only a call gives a name, taken by PHPSupport from the text before the
            // first '('; without '(' the suggestion stays empty.
            int braceIdx = selection.indexOf('(');
            if (braceIdx != -1) {
                // For "$obj->make(...)" only the text between the last '>' before '(' and '(' is used.
                // Without such a '>' the index is -1, so the substring starts at 0.
                if (selection.charAt(0) == '$') {
                    int funcStartIdx = selection.lastIndexOf('>', braceIdx);
                    varname = PHPSupport.getVariableNameFromFunction(selection.substring(funcStartIdx + 1, braceIdx));
                } else {
                    varname = PHPSupport.getVariableNameFromFunction(selection.substring(0, braceIdx));    
                }

            }
        }
        // The dialog is prefilled with the guess; a null result ends the action before any text is
        // changed.
        varname = Utils.showInputDialog("editor.php.introducevariable.label", varname);
        if (varname == null) return;
        addVariableCreation(area, varname, selection);
    }

    /**
     * The order matters: the selection is replaced with "$varname" first, and only then does the
     * caret move, so the assignment is inserted without touching the replaced text. For name "foo"
     * and selection "new Foo()", the expression becomes "$foo" and "$foo = new Foo();\n" is
     * inserted.
     */
    protected void addVariableCreation(JSyntaxArea area, String varname, String selection) {
	area.setSelectedText('$'+varname);
	if (area.gotoPreviousLine()) {
	    area.gotoEndOfLine();
	} else {
	    // When there is no previous line, the assignment goes to offset 0, the start of the
	    // document.
	    area.setCaretPosition(0);
	}
	area.setSelectedText(String.format("$%s = %s;\n", varname, selection));


    }
}
