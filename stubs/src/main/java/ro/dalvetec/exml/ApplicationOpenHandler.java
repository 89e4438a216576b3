// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.exml;

import java.io.IOException;
import java.net.URL;

/** Opens the files handed to the application. */
public interface ApplicationOpenHandler {
  void handleOpen(URL file);

  Object open(URL file) throws IOException;
}
