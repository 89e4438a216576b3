// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.xml.transformer;

import javax.xml.transform.SourceLocator;

/** Where an error was found. */
public class K implements SourceLocator {
  private final int line;
  private final int column;
  private final String systemId;

  public K(int line, int column, String systemId) {
    this.line = line;
    this.column = column;
    this.systemId = systemId;
  }

  public String getPublicId() {
    return null;
  }

  public String getSystemId() {
    return systemId;
  }

  public int getLineNumber() {
    return line;
  }

  public int getColumnNumber() {
    return column;
  }
}
