// Stand-in for the XML editor application that hosts 017_dalvetec, 018_marklogic and 019_sample (host not served).
package ro.dalvetec.util;

/** Platform test: true on macOS, whose window corner needs more room. */
public class I {
  public static boolean A() {
    return System.getProperty("os.name", "").startsWith("Mac");
  }
}
