/*
 * Defines the View menu and lets other code insert window actions into it at runtime, placing them
 * between the two back-to-back separators.
 */
package org.talvofen.action.menu;

import com.quarorel.action.ActionManager;

import javax.swing.Action;

import org.talvofen.action.SimpleActionContainer;
import org.talvofen.action.core.DefaultLayoutAction;
import org.talvofen.action.core.MaximizeEditorAction;
import org.talvofen.action.core.RedoDockAction;
import org.talvofen.action.core.UndoDockAction;
import org.talvofen.action.file.ShowNewFilePopupAction;
import org.talvofen.action.file.ShowRecentFilesPopupAction;

public class ViewMenuAction extends SimpleActionContainer {
  public ViewMenuAction() {
    super("menu.view");
    add(RedoDockAction.class);
    add(UndoDockAction.class);
    addSeparator();
    addSeparator();
    add(DefaultLayoutAction.class);
    add(MaximizeEditorAction.class);
    addSeparator();
    add(ShowRecentFilesPopupAction.class);
    add(ShowNewFilePopupAction.class);
  }

  public static void addWindowAction(Class act) {
    ActionManager manager = ActionManager.getDefaultInstance();
    addWindowAction(manager.get(act));
  }

  /**
   * Inserting one slot before DefaultLayoutAction puts the action ahead of the separator just
   * before it. With Redo at 0, Undo at 1, separators at 2 and 3 and DefaultLayout at 4, the first
   * call inserts at 3. The next call finds DefaultLayout at 5 and inserts at 4, so window actions
   * keep their call order.
   */
  public static void addWindowAction(Action act) {
    ActionManager manager = ActionManager.getDefaultInstance();
    ViewMenuAction vma = (ViewMenuAction) manager.get(ViewMenuAction.class);
    // insert before the separator that precedes the layout actions
    vma.add(vma.indexOf(manager.get(DefaultLayoutAction.class)) - 1, act);
  }
}
