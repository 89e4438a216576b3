// Stand-in for the XML editor application that hosts 017_dalvetec, 018_marklogic and 019_sample (host not served).
package ro.dalvetec.exml;

import java.util.ResourceBundle;

/** The application's message bundle. */
public class i {
  public static ResourceBundle B() {
    return ResourceBundle.getBundle("ro.dalvetec.exml.messages");
  }
}
