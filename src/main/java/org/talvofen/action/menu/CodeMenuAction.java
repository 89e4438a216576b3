/*
 * Defines the Code menu as an ordered list of editor action classes. Five separators split it into
 * six groups: commenting, case and whitespace, indentation and reformatting, moving selections,
 * markers, and templates, helper and refactor entries. The whole setup happens in the constructor.
 * Call order sets each entry's position, the same positions that ViewMenuAction reads with
 * indexOf.
 */
package org.talvofen.action.menu;

import org.talvofen.action.SimpleActionContainer;
import org.talvofen.action.editor.CommentBlockAction;
import org.talvofen.action.editor.CommentLineAction;
import org.talvofen.action.editor.ExecuteTemplateAction;
import org.talvofen.action.editor.GotoNextMarkerAction;
import org.talvofen.action.editor.LineMarkerSearchAction;
import org.talvofen.action.editor.GotoPreviousMarkerAction;
import org.talvofen.action.editor.IndentAction;
import org.talvofen.action.editor.IndentSelectedLinesAction;
import org.talvofen.action.editor.MoveSelectionDownAction;
import org.talvofen.action.editor.MoveSelectionUpAction;
import org.talvofen.action.editor.ReformatCodeAction;
import org.talvofen.action.editor.RemoveTrailingWhitespacesAction;
import org.talvofen.action.editor.ShowInHelperAction;
import org.talvofen.action.editor.ToLowerCaseAction;
import org.talvofen.action.editor.ToUpperCaseAction;
import org.talvofen.action.editor.ToggleMarkerAction;
import org.talvofen.html.actions.HTMLRefactorMenuAction;
import org.talvofen.php.actions.PHPRefactorMenuAction;

public class CodeMenuAction extends SimpleActionContainer {
  public CodeMenuAction() {
    // "menu.code" is the key handed to SimpleActionContainer. ContextMenu repeats the same entries
    // from CommentBlockAction onward, so a change to one list is not mirrored in the other.
    super("menu.code");

    add(CommentBlockAction.class);
    add(CommentLineAction.class);
    addSeparator();
    add(ToLowerCaseAction.class);
    add(ToUpperCaseAction.class);
    add(RemoveTrailingWhitespacesAction.class);
    addSeparator();
    add(IndentAction.class);
    add(IndentSelectedLinesAction.class);
    add(ReformatCodeAction.class);
    addSeparator();
    add(MoveSelectionDownAction.class);
    add(MoveSelectionUpAction.class);
    addSeparator();
    add(ToggleMarkerAction.class);
    add(GotoPreviousMarkerAction.class);
    add(GotoNextMarkerAction.class);
    add(LineMarkerSearchAction.class);
    addSeparator();
    add(ExecuteTemplateAction.class);
    add(ShowInHelperAction.class);
    // The last two entries come from the html and php actions packages rather than the editor
    // package.
    add(HTMLRefactorMenuAction.class);
    add(PHPRefactorMenuAction.class);
  }
}
