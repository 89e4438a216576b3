/*
 * Drives the XML instance generator window opened by Launcher. Each test gets a fresh temporary
 * folder, an options folder redirected through a system property, and a schema file. Helpers find
 * components by name or button text, fill the form on the event thread and press buttons with
 * synthetic mouse events. The tests then check the written samples, the status and dialogs, the
 * exit code and the saved options, and tearDown disposes every window. The SVN frame is opened
 * through the same launcher.
 */
package ro.dalvetec.xml.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ro.dalvetec.svn.SVNFrameDescriptor;
import ro.dalvetec.svn.SVNMainFrame;
import ro.dalvetec.ui.application.K;
import ro.dalvetec.ui.application.Launcher;

/** The XML instance generator and the SVN client, opened from their descriptors by the host's launcher. */
public class XMLGeneratorTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  private File schema;
  /**
   * Not created by setUp. emptySchemaIsRefusedBeforeGenerating relies on the folder still being
   * absent when generation is refused.
   */
  private File out;

  @Before
  public void setUp() throws Exception {
    // Points the options folder into the test's temporary folder, where
    // closeSavesTheOptionsAndExitsWith114 reads Sa.properties back.
    System.setProperty("ro.dalvetec.options.dir", tmp.newFolder("options").getPath());
    schema = tmp.newFile("library.xsd");
    // Samples are validated against this schema later. They must therefore honour the isbn/issn
    // choice, the gYear year, the required int id, and the serial element restricted to issn only.
    Files.writeString(schema.toPath(), "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
        + "<xs:element name='library'><xs:complexType><xs:sequence>"
        + "<xs:element name='book' maxOccurs='unbounded'><xs:complexType><xs:sequence>"
        + "<xs:choice><xs:element name='isbn' type='xs:string'/><xs:element name='issn' type='xs:string'/></xs:choice>"
        + "<xs:element name='title' type='xs:string'/><xs:element name='year' type='xs:gYear'/>"
        + "<xs:element name='serial' type='issnOnly'/></xs:sequence>"
        + "<xs:attribute name='id' type='xs:int' use='required'/></xs:complexType></xs:element>"
        + "</xs:sequence></xs:complexType></xs:element><xs:element name='note' type='xs:string'/>"
        + "<xs:complexType name='serial'><xs:choice><xs:element name='isbn' type='xs:string'/>"
        + "<xs:element name='issn' type='xs:string'/></xs:choice></xs:complexType><xs:complexType name='issnOnly'>"
        + "<xs:complexContent><xs:restriction base='serial'><xs:choice><xs:element name='issn' type='xs:string'/>"
        + "</xs:choice></xs:restriction></xs:complexContent></xs:complexType></xs:schema>");
    out = new File(tmp.getRoot(), "out");
  }

  @After
  public void tearDown() throws Exception {
    // Runs on the event thread and waits, so dialogs and frames from one test are gone before the
    // next one starts.
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows()) {
        w.dispose();
      }
    });
  }

  @SuppressWarnings("unchecked")
  private static <T extends Component> T find(Container container, String name, Class<T> type) {
    for (Component c : container.getComponents()) {
      if (type.isInstance(c) && (name.equals(c.getName())
          || c instanceof AbstractButton && name.equals(((AbstractButton) c).getText()))) {
        return (T) c;
      }
      T found = c instanceof Container ? find((Container) c, name, type) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private K frame;

  private void open(String schemaText) throws Exception {
    frame = Launcher.launch(new XMLGeneratorMainFrameDescriptor());
    // The form is filled on the event thread. Root "library" with count 3 should yield
    // library_1.xml to library_3.xml.
    SwingUtilities.invokeAndWait(() -> {
      find(frame, "schema", JTextField.class).setText(schemaText);
      find(frame, "folder", JTextField.class).setText(out.getPath());
      find(frame, "root", JComboBox.class).setSelectedItem("library");
      ((javax.swing.JSpinner) find(frame, "count", javax.swing.JSpinner.class)).setValue(3);
    });
  }

  private void click(String button) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      AbstractButton b = find(frame, button, AbstractButton.class);
      // A Swing button fires its action when a press is followed by a release over it. Dispatching
      // both inside invokeAndWait lets the handler start before click returns.
      for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
        b.dispatchEvent(new MouseEvent(b, id, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
      }
    });
  }

  @Test
  public void launcherOpensTheGeneratorWindow() throws Exception {
    frame = Launcher.launch(new XMLGeneratorMainFrameDescriptor());
    assertTrue(frame instanceof XMLGeneratorGuiFrame && frame.isShowing());
    assertEquals("Generate sample XML files", frame.getTitle());
    assertEquals(new Dimension(600, 500), frame.getSize());
  }

  @Test
  public void generateWritesValidSamplesOfTheRoot() throws Exception {
    open(schema.getPath());
    click("Generate");
    JOptionPane message = null;
    // Polls up to 200 times at 100 ms, about 20 seconds, because the completion dialog appears
    // after click has returned. A dialog counts when its first content component is a JOptionPane.
    for (int i = 0; i < 200 && message == null; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows()) {
        Component body = w.isShowing() && w instanceof JDialog ? ((JDialog) w).getContentPane().getComponent(0) : null;
        message = body instanceof JOptionPane ? (JOptionPane) body : message;
      }
    }
    assertEquals("Generation process finished !", message.getMessage());
    javax.xml.validation.Validator validator = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
        .newSchema(schema).newValidator();
    for (int n = 1; n <= 3; n++) {
      File sample = new File(out, "library_" + n + ".xml");
      validator.validate(new StreamSource(sample));
      assertEquals("library", DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(sample)
          .getDocumentElement().getTagName());
    }
    // Exactly the three samples, with no other files in the output folder.
    assertEquals(3, out.list().length);
  }

  @Test
  public void emptySchemaIsRefusedBeforeGenerating() throws Exception {
    open("");
    click("Generate");
    // The refusal shows in the status label. The 300 ms pause gives any late work time to create
    // the output folder before its absence is checked.
    assertEquals("Choose the schema file.", find(frame, "status", JLabel.class).getText());
    Thread.sleep(300);
    assertTrue(!out.exists());
  }

  @Test
  public void closeSavesTheOptionsAndExitsWith114() throws Exception {
    open(schema.getPath());
    SwingUtilities.invokeAndWait(() -> ((R) ((XMLGeneratorGuiFrame) frame).getGeneratorInterface()).P());
    int[] status = {0};
    // Allows every permission but turns System.exit into a recorded code plus a SecurityException.
    // invokeAndWait then wraps that exception in InvocationTargetException, and the finally block
    // removes the manager.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission perm) {
      }

      public void checkExit(int code) {
        status[0] = code;
        throw new SecurityException("exit");
      }
    });
    try {
      click("Close");
    } catch (InvocationTargetException expected) {
      // the exit refused by the test
    } finally {
      System.setSecurityManager(null);
    }
    // After exit code 114, the root and the schema path chosen in open must be in Sa.properties.
    assertEquals(114, status[0]);
    Properties saved = new Properties();
    try (FileInputStream in = new FileInputStream(new File(System.getProperty("ro.dalvetec.options.dir"), "Sa.properties"))) {
      saved.load(in);
    }
    assertEquals("library", saved.getProperty("generator.root"));
    assertEquals(schema.getPath(), saved.getProperty("generator.schema"));
  }

  @Test
  public void aboutShowsTheApplication() throws Exception {
    frame = Launcher.launch(new XMLGeneratorMainFrameDescriptor());
    SwingUtilities.invokeAndWait(() -> ((XMLGeneratorGuiFrame) frame).handleAbout());
    boolean shown = false;
    for (Window w : Window.getWindows()) {
      // Looks for a showing dialog with this exact title; handleAbout ran to completion on the
      // event thread before the search.
      shown |= w.isShowing() && w instanceof JDialog && "About XML Instance Generator".equals(((JDialog) w).getTitle());
    }
    assertTrue(shown);
  }

  @Test
  public void svnDescriptorOpensItsFrame() throws Exception {
    frame = Launcher.launch(new SVNFrameDescriptor());
    assertTrue(frame instanceof SVNMainFrame && frame.isShowing());
    // The SVN window comes up at 750 by 600.
    assertEquals(new Dimension(750, 600), frame.getSize());
  }
}
