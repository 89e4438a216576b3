// Stand-in for the XML editor application that hosts the XML generator, SVN, MarkLogic and sample parts (host not served).
package ro.dalvetec.I;

import java.io.File;
import java.io.IOException;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

import ro.dalvetec.exml.I.__.C.C;

/** Writes XML documents to files, formatted by the writer options. */
public class W {
  private final I options;
  private final String title;

  public W(I options, String title, String message) {
    this.options = options;
    this.title = title;
  }

  public void write(String xml, File file) throws IOException {
    try {
      Document document = C.parse(xml);
      Transformer transformer = TransformerFactory.newDefaultInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      if (options.getIndent() >= 0) {
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", String.valueOf(options.getIndent()));
      }
      transformer.transform(new DOMSource(document), new StreamResult(file));
    } catch (Exception e) {
      throw new IOException(title + ": " + file + ": " + e.getMessage(), e);
    }
  }
}
