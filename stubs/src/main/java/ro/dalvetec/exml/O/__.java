// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.exml.O;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The application's options, kept in OPTIONS_DIR/NAME.properties, where OPTIONS_DIR is the system property
 * ro.dalvetec.options.dir (default: .dalvetec in the user's home) and NAME the descriptor's options name.
 */
public class __ {
  private static final __ INSTANCE = new __();
  private final Properties options = new Properties();
  private File file;

  public static __ G() {
    return INSTANCE;
  }

  /** Reads the options of the named application; called by the launcher. */
  public void load(String optionsName) throws IOException {
    file = new File(System.getProperty("ro.dalvetec.options.dir",
        new File(System.getProperty("user.home"), ".dalvetec").getPath()), optionsName + ".properties");
    options.clear();
    if (file.isFile()) {
      try (InputStream in = new FileInputStream(file)) {
        options.load(in);
      }
    }
  }

  public String get(String key) {
    return options.getProperty(key);
  }

  public void put(String key, String value) {
    options.setProperty(key, value);
  }

  /** Saves the options. */
  public void D() throws IOException {
    if (file == null) {
      return;
    }
    file.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      options.store(out, null);
    }
  }
}
