/*
 * Stand-in for the commercial JIDE class com.jidesoft.document.DocumentComponent (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.document;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A document of a DocumentPane: a component shown in a tab under a unique name (the key), with a
 * title, tooltip and icon. Changes of title, tooltip or icon show at once in its tab.
 */
public class DocumentComponent {
    private final JComponent component;
    private String name;
    private String title;
    private String tooltip;
    private Icon icon;
    private boolean allowClosing = true;
    private final List<DocumentComponentListener> listeners = new ArrayList<DocumentComponentListener>();
    DocumentPane pane;

    public DocumentComponent(JComponent component, String name, String title) {
        this.component = component;
        this.name = name;
        this.title = title;
    }

    public DocumentComponent(JComponent component, String name) {
        this(component, name, name);
    }

    public JComponent getComponent() {
        return component;
    }

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
        refresh();
    }

    /**
     * The text of the document's tab: its title, or its name when it has none.
     */
    public String getDisplayTitle() {
        return title != null ? title : name;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
        refresh();
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        refresh();
    }

    private void refresh() {
        if (pane != null) {
            pane.updateDocument(name);
        }
    }

    /**
     * Set to false by a closing listener to keep the document open; each close starts with true.
     */
    public void setAllowClosing(boolean allowClosing) {
        this.allowClosing = allowClosing;
    }

    public boolean allowClosing() {
        return allowClosing;
    }

    /**
     * Whether the user may close the document from its tab menu: always.
     */
    public boolean isClosable() {
        return true;
    }

    public void addDocumentComponentListener(DocumentComponentListener l) {
        listeners.add(l);
    }

    void fire(DocumentPane source, int id) {
        DocumentComponentEvent e = new DocumentComponentEvent(source);
        for (DocumentComponentListener l : listeners.toArray(new DocumentComponentListener[listeners.size()])) {
            switch (id) {
            case DocumentComponentEvent.DOCUMENT_COMPONENT_OPENED:
                l.documentComponentOpened(e);
                break;
            case DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSING:
                l.documentComponentClosing(e);
                break;
            case DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSED:
                l.documentComponentClosed(e);
                break;
            case DocumentComponentEvent.DOCUMENT_COMPONENT_ACTIVATED:
                l.documentComponentActivated(e);
                break;
            case DocumentComponentEvent.DOCUMENT_COMPONENT_DEACTIVATED:
                l.documentComponentDeactivated(e);
                break;
            case DocumentComponentEvent.DOCUMENT_COMPONENT_MOVING:
                l.documentComponentMoving(e);
                break;
            default:
                l.documentComponentMoved(e);
            }
        }
    }
}
