// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.P;

/** A reported error: severity, message, system id and position (line and column, -1 if unknown). */
public class X {
  private final int severity;
  private String message;
  private final String systemId;
  private int line = -1;
  private int column = -1;

  public X(int severity, String message, String systemId) {
    this.severity = severity;
    this.message = message;
    this.systemId = systemId;
  }

  /** Sets the message. */
  public void B(String message) {
    this.message = message;
  }

  /** Sets the line. */
  public void A(int line) {
    this.line = line;
  }

  /** @return The message. */
  public String C() {
    return message;
  }

  /** @return The line. */
  public int B() {
    return line;
  }

  /** @return The column. */
  public int L() {
    return column;
  }

  /** @return The system id. */
  public String D() {
    return systemId;
  }
}
