// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.db;

/** The settings of a database connection. */
public class J {
  private final String host;
  private final String port;
  private final String user;
  private final String password;

  public J(String host, String port, String user, String password) {
    this.host = host;
    this.port = port;
    this.user = user;
    this.password = password;
  }

  /** @return The host. */
  public String ÿ() {
    return host;
  }

  /** @return The port, as text. */
  public String Ć() {
    return port;
  }

  /** @return The user name. */
  public String ă() {
    return user;
  }

  /** @return The password. */
  public String ā() {
    return password;
  }
}
