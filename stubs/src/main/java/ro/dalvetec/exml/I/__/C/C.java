// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.exml.I.__.C;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/** Formats XML text. */
public class C {
  /** @return The XML indented by two spaces, or the text unchanged if it is not one XML document. */
  public static String A(String text) {
    try {
      Document document = parse(text);
      Transformer transformer = TransformerFactory.newDefaultInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      StringWriter out = new StringWriter();
      transformer.transform(new DOMSource(document), new StreamResult(out));
      return out.toString().trim();
    } catch (Exception e) {
      return text;
    }
  }

  /** @return The XML document of the text, namespace aware, without its blank text nodes. */
  public static Document parse(String xml) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    DocumentBuilder builder = factory.newDocumentBuilder();
    builder.setErrorHandler(new DefaultHandler());
    Document document = builder.parse(new InputSource(new StringReader(xml)));
    removeBlankText(document);
    return document;
  }

  private static void removeBlankText(Node node) {
    for (Node child = node.getFirstChild(); child != null;) {
      Node next = child.getNextSibling();
      if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()) {
        node.removeChild(child);
      } else {
        removeBlankText(child);
      }
      child = next;
    }
  }
}
