/*
 * Container under the "file.open" key holding OpenFileAction and OpenFTPConnectionAction, nested
 * in FileMenuAction's first group.
 */
package org.talvofen.action.menu;

import org.talvofen.action.SimpleActionContainer;
import org.talvofen.action.file.OpenFTPConnectionAction;
import org.talvofen.action.file.OpenFileAction;

public class FileOpenMenuAction extends SimpleActionContainer {
  public FileOpenMenuAction() {
    super("file.open");
    add(OpenFileAction.class);
    add(OpenFTPConnectionAction.class);
  }
}
