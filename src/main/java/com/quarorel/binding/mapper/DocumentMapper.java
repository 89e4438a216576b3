package com.quarorel.binding.mapper;

import com.quarorel.binding.LiveMapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * This mapper handles {@link Document}s from such as {@link AbstractDocument} with the help of a
 * {@link DocumentListener}.
 */
public class DocumentMapper implements LiveMapper {

    private String key;
    private Document comp;

    public DocumentMapper(String key, Document comp) {
        this.key = key;
        this.comp = comp;
    }

    /**
     * Puts the entire text of the {@link Document} into the given map under the map key.
     *
     * @param map the map
     */
    @Override
    public void save(Map map) {
        try {
            // Failures are printed and swallowed, and the map is then left unchanged for this key.
            map.put(key, comp.getText(0, comp.getLength()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rather than setting the entire text of the {@link Document}, this mapper conducts a simple
     * replacement, that is, it removes the entire text and inserts the new one from the map.
     *
     * @param map the map
     */
    @Override
    public void update(Map map) {
        try {
            // The remove fires removeUpdate and the insert fires insertUpdate, so live listeners
            // first see empty text and then the new text.
            comp.remove(0, comp.getLength());
            // If this throws after the remove, the document stays empty and the exception is only
            // printed.
            comp.insertString(0, (String) map.get(key), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Each call adds a new adapter, so registering the same listener twice notifies it twice.
        comp.addDocumentListener(new DocumentChangeAdapter(listener));
    }

    ///////////////////////////////////////////////////////// INNER CLASSES //////////////////////////////////////////////////

    /**
     * This listener listens to all modifications of a document.
     * If they happen, they notify the property change listener of the changed text.
     */
    private class DocumentChangeAdapter implements DocumentListener {

        private PropertyChangeListener l;

        public DocumentChangeAdapter(PropertyChangeListener l) {
            this.l = l;
        }

        /**
         * This gets called when the document has beem modified and sends out the property change
         * event with key "text" and the entire text as value.
         *
         * @param event the document event
         */
        private void documentChanged(DocumentEvent event) {
            try {
                // The whole text is sent on every edit under "text", with a null old value.
                l.propertyChange(new PropertyChangeEvent(event.getDocument(), "text", null,
                    comp.getText(0, comp.getLength())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void removeUpdate(DocumentEvent event) {
            documentChanged(event);
        }

        @Override
        public void insertUpdate(DocumentEvent event) {
            documentChanged(event);
        }

        @Override
        public void changedUpdate(DocumentEvent event) {
            // Attribute-only changes also resend the full text.
            documentChanged(event);
        }
    }
}
