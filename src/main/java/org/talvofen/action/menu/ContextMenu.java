/*
 * Defines the editor context menu: undo and redo, then copy, cut and paste, followed by the same
 * six groups, in the same order, that CodeMenuAction lists. Seven separators split the entries
 * into eight groups. The constructor passes no key to SimpleActionContainer, as
 * MenuBarActionContainer also does.
 */
package org.talvofen.action.menu;

import org.talvofen.action.SimpleActionContainer;
import org.talvofen.action.editor.CommentBlockAction;
import org.talvofen.action.editor.CommentLineAction;
import org.talvofen.action.editor.CopyAction;
import org.talvofen.action.editor.CutAction;
import org.talvofen.action.editor.ExecuteTemplateAction;
import org.talvofen.action.editor.GotoNextMarkerAction;
import org.talvofen.action.editor.GotoPreviousMarkerAction;
import org.talvofen.action.editor.IndentAction;
import org.talvofen.action.editor.IndentSelectedLinesAction;
import org.talvofen.action.editor.LineMarkerSearchAction;
import org.talvofen.action.editor.MoveSelectionDownAction;
import org.talvofen.action.editor.MoveSelectionUpAction;
import org.talvofen.action.editor.PasteAction;
import org.talvofen.action.editor.RedoAction;
import org.talvofen.action.editor.ReformatCodeAction;
import org.talvofen.action.editor.RemoveTrailingWhitespacesAction;
import org.talvofen.action.editor.ShowInHelperAction;
import org.talvofen.action.editor.ToLowerCaseAction;
import org.talvofen.action.editor.ToUpperCaseAction;
import org.talvofen.action.editor.ToggleMarkerAction;
import org.talvofen.action.editor.UndoAction;
import org.talvofen.html.actions.HTMLRefactorMenuAction;
import org.talvofen.php.actions.PHPRefactorMenuAction;

public class ContextMenu extends SimpleActionContainer {
  public ContextMenu() {
    // The undo/redo and clipboard groups also open EditorMenuAction, and the rest copies the Code
    // menu. An entry added to either of those menus has to be added here separately to appear in
    // the context menu.
    add(UndoAction.class);
    add(RedoAction.class);
    addSeparator();
    add(CopyAction.class);
    add(CutAction.class);
    add(PasteAction.class);
    addSeparator();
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
    add(HTMLRefactorMenuAction.class);
    add(PHPRefactorMenuAction.class);
  }
}
