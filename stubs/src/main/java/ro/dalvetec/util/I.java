// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.util;

/** Platform test: true on macOS, whose window corner needs more room. */
public class I {
  public static boolean A() {
    return System.getProperty("os.name", "").startsWith("Mac");
  }
}
