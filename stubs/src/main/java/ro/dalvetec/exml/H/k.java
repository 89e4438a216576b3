// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.exml.H;

/** The application preferences, read from the application's options (ro.dalvetec.exml.O.__). */
public class k {
  private static final k INSTANCE = new k();

  public static k E() {
    return INSTANCE;
  }

  /** @return The boolean preference, or the default when it is not set. */
  public boolean A(String key, boolean defaultValue) {
    String value = ro.dalvetec.exml.O.__.G().get(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }
}
