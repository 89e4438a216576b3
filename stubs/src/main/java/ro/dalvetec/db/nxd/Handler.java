// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.db.nxd;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.spi.URLStreamHandlerProvider;
import java.nio.charset.StandardCharsets;

/** Opens nxd://HOST:PORT/TYPE/PATH URLs through the session to that server (registered as a service). */
public class Handler extends URLStreamHandlerProvider {
  public URLStreamHandler createURLStreamHandler(String protocol) {
    return !"nxd".equals(protocol) ? null : new URLStreamHandler() {
      protected URLConnection openConnection(URL url) {
        return new URLConnection(url) {
          public void connect() {
          }

          public InputStream getInputStream() throws IOException {
            J session = J.SESSIONS.get(url.getHost() + ":" + url.getPort());
            if (session == null) {
              throw new IOException("No session to " + url.getAuthority());
            }
            String locator = URLDecoder.decode(url.getPath().substring(1).replace("+", "%2B"), StandardCharsets.UTF_8);
            return session.getInputStream(session.createNXDLocator(locator));
          }
        };
      }
    };
  }
}
