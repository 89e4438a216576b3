// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.db.nxd;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Base of a session on a native XML database. */
public abstract class J {
  /** The latest session to each host:port, which opens the nxd: URLs of that server. */
  static final Map<String, J> SESSIONS = new ConcurrentHashMap<>();
  private final ro.dalvetec.db.J connection;

  protected J(ro.dalvetec.db.J connection, ro.dalvetec.db.C.L options) throws ro.dalvetec.db.B.J {
    this.connection = connection;
    SESSIONS.put(connection.ÿ() + ":" + connection.Ć(), this);
  }

  /** @return What the resource URLs of this session are built from: its connection. */
  public ro.dalvetec.db.J getSessionInfo() {
    return connection;
  }

  public abstract InputStream getInputStream(O locator) throws IOException;

  public abstract O createNXDLocator(String dbStringLocator);

  public abstract URL createResourceURL(O locator);
}
