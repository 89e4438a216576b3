// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.exml;

import java.util.ResourceBundle;

/** The application's message bundle. */
public class i {
  public static ResourceBundle B() {
    return ResourceBundle.getBundle("ro.dalvetec.exml.messages");
  }
}
