// Stand-in for the database tool that hosts the Oracle handlers of com.veldetix.dbvis.wrapper (host not served).
package com.veldetix.dbvis.sql;

import java.io.Reader;
import java.io.StringReader;

public class TextData {
  private final String text;

  public TextData(String text) {
    this.text = text;
  }

  public Reader getReader() {
    return new StringReader(text);
  }
}
