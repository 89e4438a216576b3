package ro.dalvetec.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The JavaHelp index fixer and the simple test window, started by their mains. */
public class SamplesTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void indexFixerFillsEmptyAnchorsOfHtmlFilesOnly() throws Exception {
    File html = tmp.newFile("index.html");
    File other = tmp.newFile("index.HTML");
    String text = "<p><a  name=\"caf\u00e9\" ></a> <a name=\"b\">b</a></p>";
    Files.write(html.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    Files.write(other.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    JavahelpIndexCorrecter.main(new String[] {tmp.getRoot().getPath()});
    assertEquals("<p><a name=\"caf\u00e9\">&nbsp;</a> <a name=\"b\">b</a></p>",
        new String(Files.readAllBytes(html.toPath()), StandardCharsets.ISO_8859_1));
    assertEquals(text, new String(Files.readAllBytes(other.toPath()), StandardCharsets.ISO_8859_1));
  }

  @Test
  public void simpleTestAppShowsItsWindow() throws Exception {
    SimpleTestApp.main(new String[0]);
    JFrame shown = null;
    for (Frame f : Frame.getFrames()) {
      shown = f.isShowing() && "Simple Test Application".equals(f.getTitle()) ? (JFrame) f : shown;
    }
    assertEquals(new Dimension(400, 300), shown.getSize());
    assertTrue(shown.getContentPane().getComponent(0) instanceof javax.swing.JTextArea);
    shown.dispose();
  }
}
