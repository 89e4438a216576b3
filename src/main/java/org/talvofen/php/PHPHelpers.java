/*
 * Supplies PHP help entries: the helper list is the keyword list from PHPInputHandler, while
 * getHelper loads a per-function XML resource and caches the resulting PHPHelper by name. The same
 * object is the SAX handler for that parse. The parse state lives in the content buffer and helper
 * field. A function start tag creates a fresh helper, character events fill the buffer, and each
 * end tag copies trimmed text into name, description or signature before clearing the buffer.
 */
package org.talvofen.php;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.jalvara.syntax.PHPInputHandler;
import org.talvofen.SimpleEdit;
import org.talvofen.helper.Helpers;
import org.talvofen.util.AutoCompletionItem;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PHPHelpers extends DefaultHandler implements Helpers {
    private static PHPHelpers INSTANCE;

    /**
     * Created on the first call and reused afterwards.
     */
    public static PHPHelpers getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PHPHelpers();
        }
        return INSTANCE;
    }

    private List keywords;
    /**
     * Maps a lookup name to its parsed helper; names with no resource or a failed parse are not
     * stored, so each later call tries again.
     */
    private Map cache;

    private PHPHelpers() {
        keywords = PHPInputHandler.getKeywords();
        cache = new HashMap();
    }

    @Override
    public Object getHelper(Object tagName) {
        // Completion items are reduced to their code string so both kinds of argument share one
        // cache key.
        if (tagName instanceof AutoCompletionItem) {
            tagName = ((AutoCompletionItem) tagName).getCode();
        }
        if (cache.containsKey(tagName)) {
            return cache.get(tagName);
        }
        try {
            // For the name strlen this reads /org/talvofen/php/doc/function.strlen.xml.
            InputStream stream = SimpleEdit.getResourceAsStream("/org/talvofen/php/doc/function." + tagName + ".xml");
            if (stream == null) {
                return null;
            }
            // The parse drives the SAX callbacks below, which build the helper field read
            // afterwards.
            SAXParserFactory.newInstance().newSAXParser().parse(stream, this);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Stores under the lookup key whatever helper the callbacks built.
        cache.put(tagName, helper);
        return helper;
    }

    @Override
    public List getHelperList() {
        return keywords;
    }

    /**
     ***************************************************************
     ************************** SAXHandler *************************
     ***************************************************************
     **/
    private StringBuffer content = new StringBuffer();
    private PHPHelper helper;

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text of one element can arrive in several chunks, so it is appended rather than
        // replaced.
        content.append(ch, start, length);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if ("function".equals(qName)) {
            helper = new PHPHelper();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ("name".equals(qName)) {
            helper.setName(content.toString().trim());
        } else if ("description".equals(qName)) {
            helper.setDescription(content.toString().trim());
        } else if ("signature".equals(qName)) {
            helper.setSignature(content.toString().trim());
        }

        // Cleared after every end tag, so each field gets only the text since the previous end
        // tag.
        content.delete(0, content.length());
    }
}
