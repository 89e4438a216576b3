package ro.dalvetec.xml.generator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SchemaTypeSystem;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.xsd2inst.SampleXmlUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Creates sample instances of the global elements of a schema.
 */
public class D {
  private SchemaTypeSystem types;

  /**
   * Compiles the schema, each choice with its first alternative only, as a sample instance holds one of them.
   */
  public void load(File schema) throws XmlException, IOException {
    XmlObject schemaDocument = XmlObject.Factory.parse(schema,
        new XmlOptions().setLoadLineNumbers().setLoadMessageDigest());
    NodeList choices = ((Document) schemaDocument.getDomNode())
        .getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "choice");
    for (int i = choices.getLength() - 1; i >= 0; i--) {
      Node choice = choices.item(i);
      int alternatives = 0;
      for (Node n = choice.getFirstChild(), next; n != null; n = next) {
        next = n.getNextSibling();
        if (n instanceof Element && !"annotation".equals(n.getLocalName()) && alternatives++ > 0) {
          choice.removeChild(n);
        }
      }
    }
    List<XmlError> errors = new ArrayList<>();
    types = XmlBeans.compileXsd(new XmlObject[] {schemaDocument}, XmlBeans.getBuiltinTypeSystem(),
        new XmlOptions().setErrorListener(errors).setCompileNoUpaRule().setCompileNoPvrRule());
  }

  /**
   * @return A sample instance of the named global element of the loaded schema, or null if it has none.
   */
  public String sample(String rootElement) {
    for (SchemaType type : types.documentTypes()) {
      if (type.getDocumentElementName().getLocalPart().equals(rootElement)) {
        return SampleXmlUtil.createSampleForType(type);
      }
    }
    return null;
  }
}
