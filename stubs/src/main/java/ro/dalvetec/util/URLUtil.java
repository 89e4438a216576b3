// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.util;

import java.nio.charset.StandardCharsets;

/** URL helpers. */
public class URLUtil {
  /** Percent-encodes (UTF-8) the characters of a database URL that a URL may not hold; %XX escapes stay. */
  public static String correctDBUrl(String url) {
    StringBuilder corrected = new StringBuilder();
    for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
      char c = (char) (b & 0xff);
      if (c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) {
        corrected.append(c);
      } else {
        corrected.append('%').append(String.format("%02X", b & 0xff));
      }
    }
    return corrected.toString();
  }
}
