/*
 * Copies entries of the default syntax style array into the syntax.general registry under readable
 * names and stores it, seeding the registry with default styles.
 */
package org.talvofen.test;

import org.jalvara.syntax.SyntaxStyle;
import org.jalvara.syntax.SyntaxUtilities;
import org.talvofen.Registry;

public class SyntaxStyleGen {
  public static void main(String args[]) {
    Registry reg = Registry.getInstance("syntax.general");
    // The array needs at least 14 entries, since index 13 is the highest read below.
    SyntaxStyle styles[] = SyntaxUtilities.getDefaultSyntaxStyles();
    // indices are token type ids
    reg.put("comment1", styles[1]);
    reg.put("comment2", styles[2]);
    reg.put("comment3", styles[11]);
    
    reg.put("keyword1", styles[6]);
    reg.put("keyword2", styles[7]);
    reg.put("keyword3", styles[8]);
    reg.put("method", styles[13]);
    
    reg.put("literal1", styles[3]);
    reg.put("literal2", styles[4]);
    reg.put("literal3", styles[12]);
    
    reg.put("label", styles[5]);
    reg.put("operator", styles[9]);
    reg.put("invalid", styles[10]);
    
    reg.store();
  }
}
