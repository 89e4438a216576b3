/*
 * Operations a file-system browsing view offers to actions and other callers, whatever way it
 * draws entries. VFSTree implements it on a Swing tree, where the current directory is the
 * selected directory, the parent of a selected file, or the root when nothing is selected.
 */
package org.talvofen.vfsbrowser;

import org.talvofen.vfs.FileSelector;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;

public interface VFSUserInterface {
  public VFSEntry getSelectedFile();
  public VFSEntry[] getSelectedFiles();
  public void setMultiSelectionEnabled(boolean enabled);
  public boolean isMultiSelectionEnabled();
  public void setAutoFileOpeningEnabled(boolean enabled);
  public boolean isAutoFileOpeningEnabled();
  public void refresh();
  public void browse(VFSEntry file);
  public void browseSelectedFile();
  public void browseParentDir();
  public VFSDirectory getCurrentDirectory();
  public VFSEntryComparator getComparator();
  public void toggleShowHidden();
  public void toggleDirectoriesFirst();
  public void toggleReverseOrder();
  public void toggleIgnoreCase();
  public void setFilter(FileSelector filter);
  public void addSelectionListener(SelectionListener l);
  public void removeSelectionListener(SelectionListener l);
}
