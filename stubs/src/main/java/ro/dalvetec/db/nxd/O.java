// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.db.nxd;

import java.util.ArrayList;
import java.util.List;

/** Locates a resource of a native XML database: its types (the first is fs, db or modules) and path. */
public class O {
  /** The types. */
  public List A = new ArrayList();
  /** The path. */
  public String B;

  public O(String path) {
    B = path;
  }

  /** @return The locator as text: type/path. */
  public String A() {
    return (A.isEmpty() ? "" : A.get(0) + "/") + B;
  }
}
