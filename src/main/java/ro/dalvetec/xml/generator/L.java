package ro.dalvetec.xml.generator;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.xmlbeans.XmlException;

/**
 * Generates sample XML files: the chosen number of instances of the root element of the schema, written
 * as ROOT_N.xml into the output folder.
 */
public class L {
  private final C settings;
  private final D sampler;
  private final Component parent;
  private final ro.dalvetec.I.W writer;

  /**
   * @param parent The parent of the error message, may be null.
   */
  public L(C settings, D sampler, Component parent, ro.dalvetec.I.W writer) {
    this.settings = settings;
    this.sampler = sampler;
    this.parent = parent;
    this.writer = writer;
  }

  /**
   * Generates the files; a failure is shown to the user and thrown.
   */
  public void C() throws B {
    try {
      sampler.load(settings.getSchemaFile());
      String root = settings.getRootElement();
      File folder = settings.getOutputFolder();
      if (!folder.isDirectory() && !folder.mkdirs()) {
        throw new IOException("Cannot create the folder " + folder);
      }
      for (int n = 1; n <= settings.getFileCount(); n++) {
        String sample = sampler.sample(root);
        if (sample == null) {
          throw new XmlException("The schema has no global element " + root);
        }
        writer.write(sample, new File(folder, root + "_" + n + ".xml"));
      }
    } catch (XmlException | IOException e) {
      SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(parent, e.getMessage(),
          "XML Instance Generator", JOptionPane.ERROR_MESSAGE));
      throw new B(e.getMessage(), e);
    }
  }
}
