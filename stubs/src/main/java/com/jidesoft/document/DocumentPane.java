/*
 * Stand-in for the commercial JIDE class com.jidesoft.document.DocumentPane (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.document;

import com.jidesoft.action.CommandBarFactory$29;
import com.jidesoft.plaf.JideTabbedPaneUI;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A pane of tabbed document groups. Documents are kept by name in the order they were opened; one
 * is active. The groups lie top to bottom (orientation 0, BoxLayout.X_AXIS) or side by side (1,
 * BoxLayout.Y_AXIS); a group left empty is removed. Tab drags, drops and the tab menu go through
 * the DocumentDragHandler, which exists while the pane is on screen.
 */
public class DocumentPane extends JideSplitPane implements IDocumentPane {

    /**
     * Adjusts each tabbed document group the pane creates.
     */
    public interface TabbedPaneCustomizer {
        void customize(JideTabbedPane tabbedPane);
    }

    private final Map<String, DocumentComponent> documents = new LinkedHashMap<String, DocumentComponent>();
    private TabbedDocumentGroup activeGroup;
    private DocumentComponent activeDocument;
    private TabbedPaneCustomizer customizer;
    private boolean adjusting;
    private DocumentDragHandler dragHandler;

    public DocumentPane() {
        super(VERTICAL_SPLIT);
        new CommandBarFactory$29().customize(this);
    }

    public void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer) {
        this.customizer = customizer;
        for (int i = 0; i < getPaneCount(); i++) {
            customizer.customize((JideTabbedPane) getPaneAt(i));
        }
    }

    // ---- documents

    /**
     * Adds the document to the active group (a new group when there is none) and activates it. A
     * document of a name already open is only activated.
     */
    public void openDocument(DocumentComponent doc) {
        if (documents.containsKey(doc.getName())) {
            setActiveDocument(doc.getName());
            return;
        }
        documents.put(doc.getName(), doc);
        doc.pane = this;
        TabbedDocumentGroup group = activeGroup != null && indexOfPane(activeGroup) >= 0 ? activeGroup
                : getPaneCount() > 0 ? (TabbedDocumentGroup) getPaneAt(0) : addGroup(0);
        adjusting = true;
        try {
            group.addTab(doc.getDisplayTitle(), doc.getIcon(), doc.getComponent(), doc.getTooltip());
        } finally {
            adjusting = false;
        }
        doc.fire(this, DocumentComponentEvent.DOCUMENT_COMPONENT_OPENED);
        setActiveDocument(doc.getName());
    }

    public boolean isDocumentOpened(String name) {
        return documents.containsKey(name);
    }

    public int getDocumentCount() {
        return documents.size();
    }

    public String getDocumentNameAt(int index) {
        return new ArrayList<String>(documents.keySet()).get(index);
    }

    public DocumentComponent getDocument(String name) {
        return documents.get(name);
    }

    public DocumentComponent getActiveDocument() {
        return activeDocument;
    }

    /**
     * Selects the document's tab and makes it the active document, firing deactivated to the one
     * active before and activated to it.
     */
    public void setActiveDocument(String name) {
        DocumentComponent doc = documents.get(name);
        if (doc == null) {
            return;
        }
        TabbedDocumentGroup group = groupOf(doc);
        adjusting = true;
        try {
            group.setSelectedComponent(doc.getComponent());
        } finally {
            adjusting = false;
        }
        activeGroup = group;
        if (doc != activeDocument) {
            DocumentComponent old = activeDocument;
            activeDocument = doc;
            if (old != null && documents.containsValue(old)) {
                old.fire(this, DocumentComponentEvent.DOCUMENT_COMPONENT_DEACTIVATED);
            }
            doc.fire(this, DocumentComponentEvent.DOCUMENT_COMPONENT_ACTIVATED);
        }
    }

    public void activateGroup(TabbedDocumentGroup group) {
        activeGroup = group;
        Component selected = group.getSelectedComponent();
        if (selected != null) {
            setActiveDocument(getNameOf(selected));
        }
    }

    /**
     * Closes the document unless a closing listener vetoes it with setAllowClosing(false). When it
     * was active, the selected document of its group (or of the first group) becomes active.
     */
    public void closeDocument(String name) {
        DocumentComponent doc = documents.get(name);
        if (doc == null) {
            return;
        }
        doc.setAllowClosing(true);
        doc.fire(this, DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSING);
        if (!doc.allowClosing()) {
            return;
        }
        TabbedDocumentGroup group = groupOf(doc);
        documents.remove(name);
        removeFromGroup(doc, group);
        doc.pane = null;
        boolean wasActive = doc == activeDocument;
        if (wasActive) {
            activeDocument = null;
        }
        doc.fire(this, DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSED);
        if (wasActive) {
            TabbedDocumentGroup next = indexOfPane(group) >= 0 ? group
                    : getPaneCount() > 0 ? (TabbedDocumentGroup) getPaneAt(0) : null;
            activeGroup = next;
            if (next != null) {
                activateGroup(next);
            }
        }
    }

    public void closeAll() {
        closeAllButThis(null);
    }

    public void closeAllButThis(String name) {
        List<String> names = new ArrayList<String>(documents.keySet());
        for (int i = names.size() - 1; i >= 0; i--) {
            if (!names.get(i).equals(name)) {
                closeDocument(names.get(i));
            }
        }
    }

    /**
     * Gives the document a new name, keeping its place in the order.
     */
    public void renameDocument(String oldName, String newName) {
        DocumentComponent doc = documents.get(oldName);
        if (doc == null || oldName.equals(newName)) {
            return;
        }
        Map<String, DocumentComponent> copy = new LinkedHashMap<String, DocumentComponent>(documents);
        documents.clear();
        for (Map.Entry<String, DocumentComponent> e : copy.entrySet()) {
            documents.put(e.getKey().equals(oldName) ? newName : e.getKey(), e.getValue());
        }
        doc.setName(newName);
        updateDocument(newName);
    }

    /**
     * Shows the document's current title, icon and tooltip on its tab.
     */
    public void updateDocument(String name) {
        DocumentComponent doc = documents.get(name);
        if (doc == null) {
            return;
        }
        TabbedDocumentGroup group = groupOf(doc);
        int i = group.indexOfComponent(doc.getComponent());
        group.setTitleAt(i, doc.getDisplayTitle());
        group.setIconAt(i, doc.getIcon());
        group.setToolTipTextAt(i, doc.getTooltip());
    }

    public void nextDocument() {
        stepDocument(1);
    }

    public void prevDocument() {
        stepDocument(-1);
    }

    private void stepDocument(int step) {
        TabbedDocumentGroup group = activeGroup;
        if (group == null || indexOfPane(group) < 0 || group.getTabCount() == 0) {
            return;
        }
        int i = (group.getSelectedIndex() + step + group.getTabCount()) % group.getTabCount();
        setActiveDocument(getNameOf(group.getComponentAt(i)));
    }

    public String getNameOf(Component component) {
        for (DocumentComponent doc : documents.values()) {
            if (doc.getComponent() == component) {
                return doc.getName();
            }
        }
        return null;
    }

    // ---- groups

    public int getDocumentGroupCount() {
        return getPaneCount();
    }

    public IDocumentGroup getDocumentGroupAt(int index) {
        return index >= 0 && index < getPaneCount() ? (IDocumentGroup) getPaneAt(index) : null;
    }

    /**
     * The index of the group holding the point (in this pane's coordinates), or -1.
     */
    public int getDocumentGroupIndexAt(Point point) {
        for (int i = 0; i < getPaneCount(); i++) {
            if (getPaneAt(i).getBounds().contains(point)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the document to a new group after the group at the index: below it for
     * SwingConstants.HORIZONTAL, beside it for VERTICAL (the pane takes that orientation).
     */
    public void newDocumentGroup(String name, int index, int orientation) {
        DocumentComponent doc = documents.get(name);
        if (doc == null) {
            return;
        }
        doc.fire(this, DocumentComponentEvent.DOCUMENT_COMPONENT_MOVING);
        setOrientation(orientation == SwingConstants.HORIZONTAL ? VERTICAL_SPLIT : HORIZONTAL_SPLIT);
        TabbedDocumentGroup from = groupOf(doc);
        moveTab(doc, from, addGroup(Math.min(index + 1, getPaneCount())));
        doc.fire(this, DocumentComponentEvent.DOCUMENT_COMPONENT_MOVED);
        setActiveDocument(name);
    }

    /**
     * Moves the document into the group at the index.
     */
    public void moveDocument(String name, int groupIndex) {
        DocumentComponent doc = documents.get(name);
        if (doc == null || groupIndex < 0 || groupIndex >= getPaneCount()) {
            return;
        }
        TabbedDocumentGroup from = groupOf(doc);
        TabbedDocumentGroup to = (TabbedDocumentGroup) getPaneAt(groupIndex);
        if (from == to) {
            return;
        }
        doc.fire(this, DocumentComponentEvent.DOCUMENT_COMPONENT_MOVING);
        moveTab(doc, from, to);
        doc.fire(this, DocumentComponentEvent.DOCUMENT_COMPONENT_MOVED);
        setActiveDocument(name);
    }

    /**
     * Documents may always be split into groups.
     */
    public boolean isGroupsAllowed() {
        return true;
    }

    /**
     * The tab menu is always offered.
     */
    public boolean isShowContextMenu() {
        return true;
    }

    /**
     * Hook to change the tab menu before it shows; the menu is shown only if it has items.
     */
    public void customizePopupMenu(JPopupMenu menu, String documentName, TabbedDocumentGroup group, boolean forTab) {
    }

    private TabbedDocumentGroup groupOf(DocumentComponent doc) {
        for (int i = 0; i < getPaneCount(); i++) {
            TabbedDocumentGroup g = (TabbedDocumentGroup) getPaneAt(i);
            if (g.indexOfComponent(doc.getComponent()) >= 0) {
                return g;
            }
        }
        return null;
    }

    private void moveTab(DocumentComponent doc, TabbedDocumentGroup from, TabbedDocumentGroup to) {
        adjusting = true;
        try {
            from.remove(doc.getComponent());
            to.addTab(doc.getDisplayTitle(), doc.getIcon(), doc.getComponent(), doc.getTooltip());
        } finally {
            adjusting = false;
        }
        if (from.getTabCount() == 0) {
            removeGroup(from);
        }
        activeGroup = to;
    }

    private void removeFromGroup(DocumentComponent doc, TabbedDocumentGroup group) {
        adjusting = true;
        try {
            group.remove(doc.getComponent());
        } finally {
            adjusting = false;
        }
        if (group.getTabCount() == 0) {
            removeGroup(group);
        }
    }

    private void removeGroup(TabbedDocumentGroup group) {
        removePane(group);
        if (activeGroup == group) {
            activeGroup = null;
        }
        revalidate();
        repaint();
    }

    private TabbedDocumentGroup addGroup(int index) {
        final TabbedDocumentGroup group = new TabbedDocumentGroup();
        group.setCloseAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                String name = e.getSource() instanceof Component ? getNameOf((Component) e.getSource()) : null;
                if (name == null && group.getSelectedComponent() != null) {
                    name = getNameOf(group.getSelectedComponent());
                }
                if (name != null) {
                    closeDocument(name);
                }
            }
        });
        group.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (!adjusting && group.getSelectedComponent() != null) {
                    setActiveDocument(getNameOf(group.getSelectedComponent()));
                }
            }
        });
        TabMouseHandler handler = new TabMouseHandler(group);
        Component tabPanel = ((JideTabbedPaneUI) group.getUI()).getTabPanel();
        tabPanel.addMouseListener(handler);
        tabPanel.addMouseMotionListener(handler);
        insertPane(group, index);
        if (customizer != null) {
            customizer.customize(group);
        }
        revalidate();
        return group;
    }

    // ---- drag handling

    public void addNotify() {
        super.addNotify();
        if (dragHandler == null) {
            dragHandler = new DocumentDragHandler(this);
        }
    }

    public void removeNotify() {
        if (dragHandler != null) {
            dragHandler.dispose();
            dragHandler = null;
        }
        super.removeNotify();
    }

    /**
     * Drives the drag handler from the mouse on a group's tabs: a drag of a tab shows where it would
     * go and the release drops it there; the popup trigger on a tab shows the tab menu. Presses,
     * releases and clicks also go on to the group, whose own handler selects the pressed tab, so a
     * drag moves the tab that was pressed.
     */
    private class TabMouseHandler extends MouseAdapter {
        private final TabbedDocumentGroup group;
        private Point pressPoint;
        private boolean dragging;

        TabMouseHandler(TabbedDocumentGroup group) {
            this.group = group;
        }

        public void mousePressed(MouseEvent e) {
            group.dispatchEvent(SwingUtilities.convertMouseEvent(e.getComponent(), e, group));
            pressPoint = e.getPoint();
            dragging = false;
            maybeShowMenu(e);
        }

        public void mouseDragged(MouseEvent e) {
            if (dragHandler == null || pressPoint == null || !SwingUtilities.isLeftMouseButton(e)
                    || group.getSelectedIndex() < 0) {
                return;
            }
            if (!dragging) {
                if (pressPoint.distance(e.getPoint()) < 5 || !(getTopLevelAncestor() instanceof RootPaneContainer)) {
                    return;
                }
                dragging = true;
                dragHandler.beginDrag(DocumentPane.this, group);
            }
            Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), DocumentPane.this);
            if (contains(p)) {
                dragHandler.updateDropTarget(group, p.x, p.y);
            } else {
                dragHandler.resetContour();
            }
        }

        public void mouseReleased(MouseEvent e) {
            group.dispatchEvent(SwingUtilities.convertMouseEvent(e.getComponent(), e, group));
            pressPoint = null;
            if (dragging) {
                dragging = false;
                dragHandler.endDrag(e.getComponent(), e.getPoint());
            } else {
                maybeShowMenu(e);
            }
        }

        public void mouseClicked(MouseEvent e) {
            group.dispatchEvent(SwingUtilities.convertMouseEvent(e.getComponent(), e, group));
        }

        private void maybeShowMenu(MouseEvent e) {
            if (!e.isPopupTrigger() || dragHandler == null) {
                return;
            }
            int tab = group.getTabAtLocation(e.getX(), e.getY());
            if (tab >= 0) {
                Component c = group.getComponentAt(tab);
                setActiveDocument(getNameOf(c));
                dragHandler.showContextMenu(e.getComponent(), e.getPoint(), group, c, true);
            }
        }
    }
}
