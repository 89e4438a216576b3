/*
 * Runs two sample programs. The JavaHelp index fixer is driven through the fixIndex helper over a
 * temporary folder, and SimpleTestApp.main is started and its window is found among the open
 * frames.
 */
package ro.dalvetec.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.talvofen.EditorTestSupport.fixIndex;

import java.awt.Dimension;
import java.awt.Frame;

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
    String text = "<p><a  name=\"caf\u00e9\" ></a> <a name=\"b\">b</a></p>";
    String[] fixed = fixIndex(tmp.getRoot(), text, "index.html", "index.HTML");
    // The expected output drops the extra spaces and puts &nbsp; into the empty anchor. The anchor
    // that has text, and the whole text saved as index.HTML, stay unchanged.
    assertEquals("<p><a name=\"caf\u00e9\">&nbsp;</a> <a name=\"b\">b</a></p>", fixed[0]);
    assertEquals(text, fixed[1]);
  }

  @Test
  public void simpleTestAppShowsItsWindow() throws Exception {
    SimpleTestApp.main(new String[0]);
    JFrame shown = null;
    for (Frame f : Frame.getFrames()) {
      // The last showing frame with the title wins. If none matches, shown stays null and getSize
      // throws NullPointerException.
      shown = f.isShowing() && "Simple Test Application".equals(f.getTitle()) ? (JFrame) f : shown;
    }
    assertEquals(new Dimension(400, 300), shown.getSize());
    assertTrue(shown.getContentPane().getComponent(0) instanceof javax.swing.JTextArea);
    // Disposed so the window does not stay open into later tests.
    shown.dispose();
  }
}
