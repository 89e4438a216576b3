/*
 * Builds a frame holding a styled label whose text uses a style registered under a name, after
 * main first checks the JIDE licence.
 */
package org.talvofen.test;

import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;
import com.jidesoft.utils.Lm;

import javax.swing.JFrame;

public class JideTest extends JFrame {
  public JideTest() {
    super("Test");
    
    StyledLabel label = new StyledLabel();
    StyledLabelBuilder builder = new StyledLabelBuilder();
    // Registers a style name so the add call below can refer to it by that name.
    builder.register("IMPORTANT", "f:blue"); 
    builder.add("Some very important text", "IMPORTANT, i");
    builder.configure(label);
    
    add(label);
  }
  
  public static void main(String args[]) {
    // Runs before any JIDE component is created.
    Lm.verifyLicense("LICENSEE_NAME", "SimpleEdit", "YOUR_LICENSE_KEY");    
    
    JFrame frm = new JideTest();
    frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frm.setSize(250, 250);
    frm.setVisible(true);
  }  
}
