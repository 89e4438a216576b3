/*
 * Prints, one per line, each tag name the default help manager reports as supported.
 */
package org.talvofen.test;

import java.util.List;

import org.netbeans.modules.editor.html.javadoc.HelpManager;

public class HTMLTest {
  public static void main(String args[]) {
    List<String> tags = HelpManager.getDefault().getSupportedTags();
    for (String tag : tags) {
      System.out.println(tag);
    }
  }
}
