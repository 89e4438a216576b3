/*
 * Opens a 500 by 500 window with a scrollable tree whose model wraps the local file system
 * instance, so its entries can be browsed; closing the window ends the program.
 */
package org.talvofen.test;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import org.talvofen.vfs.VirtualFileSystem;
import org.talvofen.vfs.file.LocalFileSystem;
import org.talvofen.vfsbrowser.VFSTreeModel;

public class FTPTest {
  public static void main(String args[]) throws Exception {
    VirtualFileSystem vfs = LocalFileSystem.getInstance();
    JFrame frm = new JFrame("Test");
    frm.add(new JScrollPane(new JTree(new VFSTreeModel(vfs))));
    
    frm.setSize(500, 500);
    frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frm.setVisible(true);
  }
}
