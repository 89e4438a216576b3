/*
 * Gets a local directory entry and hands it to a recursive visitor that prints the path of each
 * file it is called with; no zip handling happens here.
 */
package org.talvofen.test;

import java.io.IOException;

import org.talvofen.vfs.RecursiveVisitor;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.VFSVisitor;
import org.talvofen.vfs.file.LocalFileSystem;

public class ZipTest {
  public static void main(String args[]) throws IOException {
    VFSEntry entry = LocalFileSystem.getInstance().getEntry("/home/user/tests");
    VFSVisitor visitor = new RecursiveVisitor() {      
      @Override
      public void visit(VFSFile file) {
        System.out.println(file.getPath());
      }      
    };
    
    visitor.visit(entry);
  }
}
