// Example of the XML editor's part (stand-in host, not served): opens the MarkLogic session of ro.dalvetec.db.nxd.marklogic
// on a connection and evaluates an XQuery or opens a resource, as the editor does.
package ro.dalvetec.db.nxd.example;

import java.io.InputStream;

import ro.dalvetec.db.nxd.J;
import ro.dalvetec.xml.transformer.A.O;

public class MarkLogicSessionExample {
  /** Usage: MarkLogicSessionExample HOST PORT USER PASSWORD (QUERY | -open TYPE/PATH) */
  public static void main(String[] args) throws Exception {
    J session = (J) Class.forName("ro.dalvetec.db.nxd.marklogic.MarkLogicXCCSession")
        .getConstructor(ro.dalvetec.db.J.class)
        .newInstance(new ro.dalvetec.db.J(args[0], args[1], args[2], args[3]));
    if (args[4].equals("-open")) {
      System.out.println(session.createResourceURL(session.createNXDLocator(args[5])));
      try (InputStream in = session.getInputStream(session.createNXDLocator(args[5]))) {
        System.out.println(new String(in.readAllBytes()));
      }
    } else {
      System.out.println(((O) session).evaluateXQuery(args[4], "query.xqy", null, null, null));
    }
  }
}
