// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.exml.I.__;

/** A query validation error. */
public class D extends Exception {
  private static final long serialVersionUID = 1L;

  public D(String message) {
    super(message);
  }
}
