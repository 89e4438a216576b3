package ro.dalvetec.xml.generator;

import java.io.File;

/**
 * Settings of the XML instance generator.
 */
public interface C {
  /**
   * @return The indent level of the generated files (1: each file on one line).
   */
  int D();

  File getSchemaFile();

  String getRootElement();

  File getOutputFolder();

  int getFileCount();
}
