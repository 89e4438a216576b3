// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.db;

import java.net.MalformedURLException;
import java.net.URL;

/** Builds the URLs of database resources: nxd://HOST:PORT/TYPE/PATH (opened by ro.dalvetec.db.nxd.Handler). */
public class O {
  public static URL A(J sessionInfo, String locator) throws MalformedURLException {
    return new URL("nxd://" + sessionInfo.ÿ() + ":" + sessionInfo.Ć() + "/" + locator);
  }
}
