// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.xml.transformer.A;

import java.util.HashMap;

import javax.xml.transform.TransformerException;

/** A session that evaluates XQuery. */
public interface O {
  String evaluateXQuery(String xQueryString, String contextURL, HashMap params, String outputEncoding,
      String xPathResult) throws TransformerException;

  Object evaluateXQuery(String xQueryString, String contextURL, HashMap params) throws TransformerException;

  boolean validateQuery(String query, String contextURL) throws ro.dalvetec.exml.I.__.D;
}
