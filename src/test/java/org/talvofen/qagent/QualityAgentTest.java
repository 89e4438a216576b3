package org.talvofen.qagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.talvofen.EditorTestSupport.await;
import static org.talvofen.EditorTestSupport.click;
import static org.talvofen.EditorTestSupport.find;
import static org.talvofen.EditorTestSupport.onEdt;
import static org.talvofen.EditorTestSupport.startEditor;
import static org.talvofen.EditorTestSupport.waitForComponent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.talvofen.SimpleEdit;

/**
 * The quality agent of the running editor (started here unless an earlier test started it): its
 * status bar LED and the reports it posts to a server on this machine.
 */
public class QualityAgentTest {

    @BeforeClass
    public static void start() throws Exception {
        startEditor("simpleedit-qagent");
    }

    @Test
    public void ledFollowsTheWorstPendingErrorAndReportsArePosted() throws Exception {
        List<String> posted = new ArrayList<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/qagent", exchange -> {
            posted.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            exchange.sendResponseHeaders(posted.size() == 1 ? 200 : 500, -1); // "OK", then a failure
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("qagent.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/qagent");
            AbstractButton led = onEdt(() -> find(find(SimpleEdit.getMainFrame(), QualityAgentStatusBarItem.class).get(0),
                    AbstractButton.class).get(0));
            Error warning = new DefaultError("Slow", "It takes long", Level.WARNING);
            onEdt(() -> {
                while (ErrorList.size() > 0) { // left by earlier tests in this run
                    ErrorList.remove(ErrorList.get(0));
                }
                ErrorList.add(warning);
                assertEquals(QualityAgentStatusBarItem.getIcon(Level.WARNING), led.getIcon());
                ErrorList.add(new DefaultError("Crash", "It broke & stopped", Level.FATAL));
                return null;
            });
            assertLed(Level.FATAL, led);

            // two pending errors: the LED offers a menu; the chosen one is edited, posted and removed
            SwingUtilities.invokeLater(led::doClick);
            click(waitForComponent(AbstractButton.class, null, "Crash"));
            click(waitForComponent(AbstractButton.class, null, "OK"));
            closeMessage(SimpleEdit.getString("qagent.send.success"));
            assertEquals("title=Crash&message=It+broke+%26+stopped&level=FATAL&java-version="
                    + URLEncoder.encode(System.getProperty("java.version"), "UTF-8"), posted.get(0));
            assertLed(Level.WARNING, led);

            // one pending error opens its dialog at once; an answer other than "OK" is a failure
            SwingUtilities.invokeLater(led::doClick);
            click(waitForComponent(AbstractButton.class, null, "OK"));
            closeMessage(SimpleEdit.getString("qagent.send.failure"));
            assertTrue(posted.get(1).startsWith("title=Slow&message=It+takes+long&level=WARNING&"));
            assertLed(Level.REQUEST, led);

            // with the server gone the post throws, and the error stays to be reported later
            server.stop(0);
            onEdt(() -> { ErrorList.add(warning); return null; });
            AtomicBoolean done = new AtomicBoolean();
            SwingUtilities.invokeLater(() -> { led.doClick(); done.set(true); });
            click(waitForComponent(AbstractButton.class, null, "OK"));
            await(done::get);
            assertEquals(1, (int) onEdt(ErrorList::size));
            assertLed(Level.WARNING, led);
        } finally {
            server.stop(0);
        }
    }

    /** The LED shows the level once the report's post has returned. */
    private static void assertLed(Level level, AbstractButton led) throws Exception {
        await(() -> led.getIcon() == QualityAgentStatusBarItem.getIcon(level));
    }

    /** Closes the message shown next, which must be the given one. */
    private static void closeMessage(String message) throws Exception {
        JOptionPane pane = waitForComponent(JOptionPane.class, null, null);
        assertEquals(message, pane.getMessage());
        onEdt(() -> {
            pane.setValue(JOptionPane.OK_OPTION);
            return null;
        });
    }
}
