/*
 * Stand-in for the commercial JIDE class com.jidesoft.shortcut.ShortcutPersistenceUtils (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.shortcut;

import java.io.File;
import java.io.IOException;

import javax.swing.KeyStroke;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Saves the schemas of a manager to an XML file and loads them back:
 * {@code <shortcuts active="..."><schema name="..."><action id="..."><keyboard>ctrl pressed S</keyboard>}.
 */
public class ShortcutPersistenceUtils {

    private ShortcutPersistenceUtils() {
    }

    public static void save(ShortcutSchemaManager manager, String fileName) throws ParserConfigurationException, IOException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("shortcuts");
        root.setAttribute("active", manager.getActiveShortcutSchema().getName());
        doc.appendChild(root);
        for (ShortcutSchema schema : manager.getShortcutSchemas()) {
            Element s = doc.createElement("schema");
            s.setAttribute("name", schema.getName());
            root.appendChild(s);
            for (String id : schema.getActionIds()) {
                Element a = doc.createElement("action");
                a.setAttribute("id", id);
                s.appendChild(a);
                for (Shortcut sc : schema.getShortcuts(id)) {
                    if (sc instanceof KeyboardShortcut) {
                        for (KeyStroke ks : ((KeyboardShortcut) sc).getKeyStrokes()) {
                            Element k = doc.createElement("keyboard");
                            k.setTextContent(ks.toString());
                            a.appendChild(k);
                        }
                    }
                }
            }
        }
        File file = new File(fileName);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(file));
        } catch (TransformerException e) {
            throw new IOException(e);
        }
    }

    /**
     * Adds the schemas of the file to the manager (replacing those of the same name) and makes the
     * file's active schema the active one. Each keyboard element is one single-stroke shortcut.
     */
    public static void load(ShortcutSchemaManager manager, String fileName) throws ParserConfigurationException, SAXException, IOException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
        Element root = doc.getDocumentElement();
        NodeList schemas = root.getElementsByTagName("schema");
        for (int i = 0; i < schemas.getLength(); i++) {
            Element s = (Element) schemas.item(i);
            ShortcutSchema schema = new ShortcutSchema(s.getAttribute("name"));
            NodeList actions = s.getElementsByTagName("action");
            for (int j = 0; j < actions.getLength(); j++) {
                Element a = (Element) actions.item(j);
                String id = a.getAttribute("id");
                schema.getShortcuts(id);
                NodeList keys = a.getElementsByTagName("keyboard");
                for (int k = 0; k < keys.getLength(); k++) {
                    KeyStroke ks = KeyStroke.getKeyStroke(keys.item(k).getTextContent().trim());
                    if (ks == null) {
                        throw new IOException("Bad key stroke in " + fileName + ": " + keys.item(k).getTextContent());
                    }
                    schema.addShortcut(id, new KeyboardShortcut(ks));
                }
            }
            manager.addShortcutSchema(schema);
            if (schema.getName().equals(root.getAttribute("active"))) {
                manager.setActiveShortcutSchema(schema);
            }
        }
    }
}
