// Stand-in for the database tool that hosts the Oracle handlers of com.veldetix.dbvis.wrapper (host not served).
package com.veldetix.dbvis.sql;

/** Decodes a variable's text form: "0x" followed by hex digits is binary data, anything else text. */
public class G {
  public static Object ā(String text) {
    if (text.startsWith("0x")) {
      byte[] bytes = new byte[(text.length() - 2) / 2];
      for (int i = 0; i < bytes.length; i++) {
        bytes[i] = (byte) Integer.parseInt(text.substring(2 + 2 * i, 4 + 2 * i), 16);
      }
      return new BinaryData(bytes);
    }
    return new TextData(text);
  }
}
