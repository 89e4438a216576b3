// Stand-in for the database tool that hosts the Oracle handlers of com.veldetix.dbvis.wrapper (host not served).
package com.veldetix.dbvis.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class BinaryData {
  private final byte[] bytes;

  public BinaryData(byte[] bytes) {
    this.bytes = bytes;
  }

  public InputStream getInputStream() {
    return new ByteArrayInputStream(bytes);
  }
}
