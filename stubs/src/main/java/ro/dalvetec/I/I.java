// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.I;

/** Options of the XML writer: the indent, or a negative value to write each document on one line. */
public class I {
  private int indent = 2;

  /** New options with the defaults. */
  public static I ਊ() {
    return new I();
  }

  public void ï(int indent) {
    this.indent = indent;
  }

  public int getIndent() {
    return indent;
  }
}
