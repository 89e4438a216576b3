package ro.dalvetec.xml.generator;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The generator options panel: schema, root element, output folder, number of files and indent level.
 */
public class R extends JPanel implements C {
  private static final long serialVersionUID = 1L;
  private static final String XSD = "http://www.w3.org/2001/XMLSchema";

  private final boolean persistent;
  private final JTextField schema = new JTextField(30);
  private final JComboBox<String> root = new JComboBox<>();
  private final JTextField folder = new JTextField(30);
  private final JSpinner count = new JSpinner(new SpinnerNumberModel(1, 1, 10000, 1));
  private final JSpinner level = new JSpinner(new SpinnerNumberModel(2, 1, 8, 1));
  private final JLabel status = new JLabel(" ");

  /**
   * @param persistent <code>true</code> to keep the values in the application options.
   */
  public R(boolean persistent) {
    super(new GridBagLayout());
    this.persistent = persistent;
    root.setEditable(true);
    status.setForeground(Color.RED);
    schema.setName("schema");
    root.setName("root");
    folder.setName("folder");
    count.setName("count");
    level.setName("level");
    status.setName("status");
    row(0, "Schema file:", schema, browse(schema, JFileChooser.FILES_ONLY));
    row(1, "Root element:", root, null);
    row(2, "Output folder:", folder, browse(folder, JFileChooser.DIRECTORIES_ONLY));
    row(3, "Number of files:", count, null);
    row(4, "Indent level (1: one line):", level, null);
    GridBagConstraints c = new GridBagConstraints(0, 5, 3, 1, 1, 1, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
    add(status, c);
    schema.addActionListener(e -> refreshRoots());
  }

  private void row(int y, String label, JComponent field, JComponent button) {
    Insets insets = new Insets(5, 5, 0, 5);
    add(new JLabel(label), new GridBagConstraints(0, y, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insets, 0, 0));
    add(field, new GridBagConstraints(1, y, 1, 1, 1, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, insets, 0, 0));
    if (button != null) {
      add(button, new GridBagConstraints(2, y, 1, 1, 0, 0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, insets, 0, 0));
    }
  }

  private JButton browse(JTextField field, int mode) {
    JButton button = new JButton("...");
    button.addActionListener(e -> {
      JFileChooser chooser = new JFileChooser(field.getText());
      chooser.setFileSelectionMode(mode);
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
        field.setText(chooser.getSelectedFile().getPath());
        if (field == schema) {
          refreshRoots();
        }
      }
    });
    return button;
  }

  /**
   * Lists the global elements of the schema as root element choices.
   */
  private void refreshRoots() {
    Object chosen = root.getSelectedItem();
    root.removeAllItems();
    File file = getSchemaFile();
    if (file.isFile()) {
      try {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element schemaElement = factory.newDocumentBuilder().parse(file).getDocumentElement();
        for (Node n = schemaElement.getFirstChild(); n != null; n = n.getNextSibling()) {
          if (n instanceof Element && XSD.equals(n.getNamespaceURI()) && "element".equals(n.getLocalName())) {
            root.addItem(((Element) n).getAttribute("name"));
          }
        }
      } catch (Exception e) {
        // not a readable schema: P() reports it when generating
      }
    }
    if (chosen != null && !"".equals(chosen)) {
      root.setSelectedItem(chosen);
    }
  }

  /**
   * Checks the values before generating, and keeps them in the options.
   *
   * @return <code>true</code> if they can be used, else the problem is shown in the panel.
   */
  public boolean P() {
    String problem = null;
    if (schema.getText().trim().isEmpty()) {
      problem = "Choose the schema file.";
    } else if (!getSchemaFile().isFile()) {
      problem = "The schema file does not exist: " + getSchemaFile();
    } else if (getRootElement().isEmpty()) {
      problem = "Choose the root element.";
    } else if (folder.getText().trim().isEmpty()) {
      problem = "Choose the output folder.";
    }
    status.setText(problem == null ? " " : problem);
    if (problem == null && persistent) {
      ro.dalvetec.exml.O.__ options = ro.dalvetec.exml.O.__.G();
      options.put("generator.schema", schema.getText());
      options.put("generator.root", getRootElement());
      options.put("generator.folder", folder.getText());
      options.put("generator.count", String.valueOf(getFileCount()));
      options.put("generator.level", String.valueOf(D()));
    }
    return problem == null;
  }

  /**
   * Refreshes the panel from the options and the schema.
   */
  public void Q() {
    if (persistent) {
      ro.dalvetec.exml.O.__ options = ro.dalvetec.exml.O.__.G();
      if (options.get("generator.schema") != null) {
        schema.setText(options.get("generator.schema"));
        folder.setText(options.get("generator.folder"));
        root.setSelectedItem(options.get("generator.root"));
        count.setValue(Integer.valueOf(options.get("generator.count")));
        level.setValue(Integer.valueOf(options.get("generator.level")));
      }
    }
    refreshRoots();
  }

  public int D() {
    return (Integer) level.getValue();
  }

  public File getSchemaFile() {
    return new File(schema.getText().trim());
  }

  public String getRootElement() {
    Object item = root.getEditor().getItem();
    return item == null ? "" : item.toString().trim();
  }

  public File getOutputFolder() {
    return new File(folder.getText().trim());
  }

  public int getFileCount() {
    return (Integer) count.getValue();
  }
}
