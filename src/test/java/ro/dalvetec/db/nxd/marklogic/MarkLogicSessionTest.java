/*
 * Checks MarkLogicXCCSession against a local XdbcServer that starts once over a temporary folder
 * of fixture files and is shared by every test. Sessions are built per call and connect to
 * loopback at the server's port. The tests evaluate XQuery to text and to items, open documents
 * through "db/", "fs/" and "modules/" locators, and turn syntax errors and incomplete connection
 * settings into the expected exceptions. The output-formatting preference is global state: tests
 * switch it and must put it back to "true".
 */
package ro.dalvetec.db.nxd.marklogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.marklogic.standin.XdbcServer;

import ro.dalvetec.E.A.K;
import ro.dalvetec.db.nxd.O;

/** The MarkLogic session against the loopback XDBC stand-in server. */
public class MarkLogicSessionTest {
  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();
  private static XdbcServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    // The fixtures cover each locator type: documents and modules under databases/1, a top-level
    // Modules folder, and plain files for "fs/" locators.
    File root = tmp.getRoot();
    write(root, "databases/1/a/b.xml", "<x><y>1</y></x>");
    write(root, "databases/1/modules/lib.xqy", "module namespace m = 'urn:m';");
    write(root, "Modules/old.xqy", "xquery version '1.0';");
    write(root, "files/f.xml", "<f/>");
    write(root, "files/note.txt", "plain text note & more");
    // Port 0 leaves the choice of port to the server, and session() reads it back through
    // getPort().
    server = new XdbcServer(0, root, 1, "modules/");
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.close();
    // Resets the shared preference even if a test failed between switching it off and restoring
    // it.
    ro.dalvetec.exml.O.__.G().put("xquery.format.transformer.output", "true");
  }

  private static void write(File root, String path, String text) throws IOException {
    File file = new File(root, path);
    // The fixture paths are nested, and writeString would fail if the parent folders were missing.
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), text);
  }

  private static MarkLogicXCCSession session(String host, String port, String user) throws Exception {
    // Every session uses the password "secret". Host, port and user vary so that
    // incompleteConnectionsAreRefused can leave each one out.
    return new MarkLogicXCCSession(new ro.dalvetec.db.J(host, port, user, "secret"));
  }

  private static MarkLogicXCCSession session() throws Exception {
    return session("127.0.0.1", String.valueOf(server.getPort()), "admin");
  }

  private static String read(String locator) throws Exception {
    MarkLogicXCCSession session = session();
    // Each read opens a fresh session and decodes the bytes with the platform default charset.
    return new String(session.getInputStream(session.createNXDLocator(locator)).readAllBytes());
  }

  @Test
  public void evaluatesToTextFormattedByThePreference() throws Exception {
    HashMap<String, String> params = new HashMap<>();
    params.put("n", "5");
    String query = "declare variable $n as xs:string external; <a><b>{$n}</b></a>";
    // With the preference "true", the result is indented: "<a>", then "  <b>5</b>" on a new line.
    // Removing "\r" keeps the comparison independent of line separators.
    assertEquals("<a>\n  <b>5</b>\n</a>", session().evaluateXQuery(query, "q.xqy", params, null, null).replace("\r", ""));
    ro.dalvetec.exml.O.__.G().put("xquery.format.transformer.output", "false");
    assertEquals("<a><b>5</b></a>", session().evaluateXQuery(query, "q.xqy", params, null, null));
    ro.dalvetec.exml.O.__.G().put("xquery.format.transformer.output", "true");
  }

  @Test
  public void evaluatesToItems() throws Exception {
    // The sequence holds a number, an element, a string, a text node with escaped characters, and
    // an attribute. The expected string at the end shows how each one comes back.
    K result = (K) session().evaluateXQuery("(1 + 1, <e/>, 'text', text { 'a &amp; b &lt; c' }, <e a='v'/>/@a)", null, null);
    assertEquals(3, result.A().A());
    K[] items = (K[]) result.E();
    assertEquals(5, items.length);
    String values = "";
    for (K item : items) {
      assertEquals(4, item.A().A());
      values += ((org.w3c.dom.Node) item.E()).getNodeValue() + "|";
    }
    assertEquals("2|<e/>|text|a & b < c|v|", values);
  }

  @Test
  public void opensResourcesByLocatorType() throws Exception {
    // "modules/" locators resolve both databases/1/modules/lib.xqy and the top-level
    // Modules/old.xqy. "fs/" paths are taken relative to the server root.
    assertEquals("<x><y>1</y></x>", read("db/a/b.xml"));
    assertEquals("<f/>", read("fs/files/f.xml"));
    assertEquals("plain text note & more", read("fs/files/note.txt"));
    assertEquals("module namespace m = 'urn:m';", read("modules/lib.xqy"));
    assertEquals("xquery version '1.0';", read("modules/old.xqy"));
    try {
      read("db/a/missing.xml");
      fail();
    } catch (IOException missing) {
      assertEquals(e.A("Cant_find_the_specified_file"), missing.getMessage());
    }
    // For a missing file, the message is the localized text followed by ": SVC-FILOPN", which is
    // why only the prefix is compared.
    try {
      read("fs/files/missing.xml");
      fail();
    } catch (IOException missing) {
      assertEquals(true, missing.getMessage().startsWith(e.A("Cant_open_the_specified_file") + ": SVC-FILOPN"));
    }
  }

  @Test
  public void opensDatabaseDocumentsFromTheConnectedDatabaseNotTheModulesOne() throws Exception {
    // This second server differs only in its third argument. Yet db/a/b.xml must still yield the
    // file that exists only under databases/1. Closing it in finally frees its port even when the
    // assertion fails.
    XdbcServer other = new XdbcServer(0, tmp.getRoot(), 2, "modules/");
    try {
      MarkLogicXCCSession session = session("127.0.0.1", String.valueOf(other.getPort()), "admin");
      assertEquals("<x><y>1</y></x>", new String(session.getInputStream(session.createNXDLocator("db/a/b.xml")).readAllBytes()));
    } finally {
      other.close();
    }
  }

  @Test
  public void queryErrorsCarryLineAndSystemId() throws Exception {
    for (int form = 0; form < 2; form++) {
      try {
        if (form == 0) {
          session().evaluateXQuery("let $x := 1\nreturn $x +", "file:/q.xqy", null, null, null);
        } else {
          session().evaluateXQuery("let $x := 1\nreturn $x +", "file:/q.xqy", null);
        }
        fail();
      } catch (TransformerException e) {
        assertEquals(true, e.getMessage().startsWith("XPST0003: "));
        assertEquals(2, e.getLocator().getLineNumber());
        assertEquals(-1, e.getLocator().getColumnNumber());
        assertEquals("file:/q.xqy", e.getLocator().getSystemId());
      }
    }
  }

  @Test
  public void incompleteConnectionsAreRefused() throws Exception {
    // Each row gives host, port, user and the expected message: an empty host, a null port, an
    // empty user and a non-numeric port.
    String[][] cases = {{"", "8000", "u", "MarkLogic remote host server not set."},
        {"h", null, "u", "MarkLogic remote host port not set."}, {"h", "8000", "", "MarkLogic username not set."},
        {"h", "80x", "u", "MarkLogic remote host port has an invalid value: 80x"}};
    for (String[] c : cases) {
      try {
        session(c[0], c[1], c[2]).evaluateXQuery("1", null, null);
        fail();
      } catch (TransformerConfigurationException e) {
        assertEquals(c[3], e.getMessage());
      }
    }
  }

  @Test
  public void locatorsAndResourceUrls() throws Exception {
    MarkLogicXCCSession session = session();
    O locator = session.createNXDLocator("db/dir one/b.xml");
    assertEquals("db", locator.A.get(0));
    assertEquals("dir one/b.xml", locator.B);
    String base = "nxd://127.0.0.1:" + server.getPort();
    // The space in "dir one" is percent-encoded in the URL. The two-string overload returns a
    // String, so it is compared directly.
    assertEquals(base + "/db/dir%20one/b.xml", session.createResourceURL(locator).toExternalForm());
    assertEquals(base + "/modules/lib.xqy", session.createResourceURL("modules", "lib.xqy"));
  }
}
