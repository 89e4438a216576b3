package org.talvofen.php.parser;

import java.util.HashMap;
import java.util.Map;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;

/**
 * A piece of PHP code found by the {@link Parser}: its text and where it starts and ends. Once
 * {@link #installDocument(Document)} binds the offsets to the document, they follow later edits.
 */
public class Block {

    private String content;
    private int startOffset;
    private int endOffset;
    private int declarationLength;
    private Position startPosition;
    private Position endPosition;
    private Map<String, Object> properties;

    public Block() {
    }

    public Block(String content, int endOffset, int startOffset) {
        this.content = content;
        this.endOffset = endOffset;
        this.startOffset = startOffset;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStartOffset() {
        return startPosition != null ? startPosition.getOffset() : startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
        startPosition = null;
    }

    public int getEndOffset() {
        return endPosition != null ? endPosition.getOffset() : endOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
        endPosition = null;
    }

    /**
     * The length of the declaration before the block's body, such as "class A " of "class A {".
     */
    public int getDeclarationLength() {
        return declarationLength;
    }

    public void setDeclarationLength(int declarationLength) {
        this.declarationLength = declarationLength;
    }

    /**
     * True when the offset lies between the start and the end, both included.
     */
    public boolean containsIndex(int index) {
        return getStartOffset() <= index && index <= getEndOffset();
    }

    public boolean hasProperty(String key) {
        return properties != null && properties.containsKey(key);
    }

    public Object getProperty(String key) {
        return properties != null ? properties.get(key) : null;
    }

    public void putProperty(String key, Object value) {
        if (properties == null) {
            properties = new HashMap<String, Object>();
        }
        properties.put(key, value);
    }

    /**
     * Binds the start and end offsets to positions of the document, so that they move with the
     * text inserted or removed before them. Offsets outside the document stay as they are.
     */
    public void installDocument(Document doc) {
        try {
            startPosition = doc.createPosition(startOffset);
            endPosition = doc.createPosition(endOffset);
        } catch (BadLocationException e) {
            startPosition = null;
            endPosition = null;
        }
    }
}
