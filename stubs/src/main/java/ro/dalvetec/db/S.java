// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.db;

/** An SQL evaluation error. */
public class S extends Exception {
  private static final long serialVersionUID = 1L;

  public S(String message) {
    super(message);
  }
}
