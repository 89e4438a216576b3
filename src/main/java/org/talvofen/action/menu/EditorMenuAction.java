/*
 * Defines the Editor menu: undo and redo, the clipboard actions, the searchable bar and
 * search-and-replace, go-to-line, editor switching and auto-save. Five separators make six groups,
 * three of them with a single entry. Its first two groups repeat the opening of ContextMenu.
 */
package org.talvofen.action.menu;

import org.talvofen.action.SimpleActionContainer;
import org.talvofen.action.editor.AutoSaveAction;
import org.talvofen.action.editor.ChangeEditorAction;
import org.talvofen.action.editor.CopyAction;
import org.talvofen.action.editor.CutAction;
import org.talvofen.action.editor.GotoLineAction;
import org.talvofen.action.editor.PasteAction;
import org.talvofen.action.editor.RedoAction;
import org.talvofen.action.editor.SearchAndReplaceAction;
import org.talvofen.action.editor.ShowSearchableBarAction;
import org.talvofen.action.editor.UndoAction;

public class EditorMenuAction extends SimpleActionContainer {
  public EditorMenuAction() {
    super("menu.editor");
    add(UndoAction.class);
    add(RedoAction.class);
    addSeparator();
    add(CopyAction.class);
    add(CutAction.class);
    add(PasteAction.class);
    addSeparator();
    add(ShowSearchableBarAction.class);
    add(SearchAndReplaceAction.class);
    addSeparator();
    add(GotoLineAction.class);
    addSeparator();
    add(ChangeEditorAction.class);
    addSeparator();
    add(AutoSaveAction.class);
  }
}
