/*
 * Defines the File menu in four separated groups: creating and opening, saving, closing, and exit.
 * FileOpenMenuAction is added as a whole container, so its two open actions sit one level down
 * rather than inline. NewTemplateFileAction and RecentFilesAction are the same classes whose popup
 * menus the two Show...PopupAction classes fetch from ActionManager.
 */
package org.talvofen.action.menu;

import org.talvofen.action.SimpleActionContainer;
import org.talvofen.action.core.ExitAction;
import org.talvofen.action.file.CloseAllFilesAction;
import org.talvofen.action.file.CloseFileAction;
import org.talvofen.action.file.NewProjectAction;
import org.talvofen.action.file.NewTemplateFileAction;
import org.talvofen.action.file.RecentFilesAction;
import org.talvofen.action.file.SaveAllFilesAction;
import org.talvofen.action.file.SaveFileAction;
import org.talvofen.action.file.SaveFileAsAction;

public class FileMenuAction extends SimpleActionContainer {
  public FileMenuAction() {
    super("menu.file");

    add(NewTemplateFileAction.class);
    add(NewProjectAction.class);
    add(FileOpenMenuAction.class);
    add(RecentFilesAction.class);
    addSeparator();
    add(SaveFileAction.class);
    add(SaveFileAsAction.class);
    add(SaveAllFilesAction.class);
    addSeparator();
    add(CloseFileAction.class);
    add(CloseAllFilesAction.class);
    addSeparator();
    add(ExitAction.class);
  }
}
