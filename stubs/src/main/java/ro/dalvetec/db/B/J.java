// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.db.B;

/** A database error. */
public class J extends Exception {
  private static final long serialVersionUID = 1L;

  public J(String message) {
    super(message);
  }
}
