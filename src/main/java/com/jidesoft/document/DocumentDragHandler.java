/*
 * Tracks the drag of a document tab inside a document pane and turns the drop point into a move, a
 * new horizontal or vertical group, or a context menu. beginDrag puts a Contour on the drag layer
 * of the top-level layered pane. updateDropTarget sizes, shows and attaches that contour as the
 * pointer moves, and endDrag reads its attached group and side to act before removing it. A
 * non-null contour is the only sign that a drag is active, and every drag method checks it. A
 * global AWT listener also activates the clicked group and its enclosing groups, and lets Escape
 * or Alt cancel a drag until dispose removes it.
 */
package com.jidesoft.document;

import com.jidesoft.plaf.basic.BasicJideTabbedPaneUI;
import com.jidesoft.swing.Contour;
import com.jidesoft.swing.JideCursors;
import com.jidesoft.swing.JidePopupMenu;
import com.jidesoft.utils.PortingUtils;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * DocumentDragHandler handles dragging a document to change its location within DocumentPane.
 */
class DocumentDragHandler implements SwingConstants, AWTEventListener {
    /**
     * Outline of the current drop target; non-null only from beginDrag until endDrag or a key
     * cancel, which is exactly what isDragging tests.
     */
    private Contour contour;

    /**
     * Set again from the component hierarchy on every getTopContainer call, and cleared by
     * dispose.
     */
    private RootPaneContainer topContainer;

    /**
     * Kept so that removeContour and hideContour remove the contour from the same layered pane it
     * was added to.
     */
    private JLayeredPane layeredPane;

    /**
     * Replaced in beginDrag when the drag source is itself a DocumentPane; createContextMenu
     * restores it from a group's parent when it is null.
     */
    private DocumentPane documentPane;

    /**
     * Group the dragged tab came from; createContextMenu also sets it to the clicked group when
     * building a close menu, and removeContour clears it.
     */
    private TabbedDocumentGroup tabGroup;

    /**
     * Tab index in tabGroup recorded at drag start; endDrag and the drop menu use it to pick the
     * dragged component.
     */
    private int selectedIndex;

    /**
     * Constructor for DocumentDragHandler.
     */
    public DocumentDragHandler(DocumentPane documentPane) {
        // Stored before the listener is registered, because handleEvent reads it as soon as events
        // start arriving.
        this.documentPane = documentPane;
        // The listener stays registered until dispose, so every handler needs a matching dispose
        // call.
        registerListener();
    }

    /**
     * Register this object to listen on mouse and key AWTEvents.
     */
    private void registerListener() {
        // A Toolkit listener receives these events from every component in the application, not
        // only this pane, so handleEvent must filter them itself.
        Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    }

    /**
     * Unregister this object.
     */
    private void unregisterListener() {
        // Undoes the registerListener call, so no further events reach this handler.
        Toolkit.getDefaultToolkit().removeAWTEventListener(this);
    }

    /**
     * Implement the AWTEventListener.
     *
     * @param event an AWTEvent to process
     */
    public void eventDispatched(AWTEvent event) {
        handleEvent(event);
    }

    protected PropertyChangeListener _focusPropertyChangeListener;

    /**
     * Implement the AWTEventListener to handle all AWTEvents.
     *
     * @param event the AWTEvent
     */
    private void handleEvent(AWTEvent event) {
        // Only clicks and presses activate groups; any other mouse event skips this block and does
        // nothing, since only KEY_PRESSED is handled below.
        if (event.getID() == MouseEvent.MOUSE_CLICKED || event.getID() == MouseEvent.MOUSE_PRESSED) {
            // Clicks on a component named "TabClose" are left alone, so closing a tab does not
            // also activate its group.
            if (((event.getSource() instanceof Component) && ("TabClose".equals(((Component) event.getSource()).getName())))) {
                return;
            }

            // The innermost group under the pointer, or null when the click is outside any group
            // of this pane.
            Component eventComponent = findEventComponent(event);
            if (eventComponent != null && eventComponent instanceof TabbedDocumentGroup) {
                Component parent = eventComponent.getParent();
                if (parent instanceof IDocumentPane) {
                    ((IDocumentPane) parent).activateGroup((TabbedDocumentGroup) eventComponent);
                }
                // activate the enclosing groups as well
                while (eventComponent != null) {
                    // Each pass climbs one level by searching from the parent; the loop ends only
                    // when findGroup returns null, and non-tabbed results are stepped over.
                    eventComponent = DocumentComponentUtils.findGroup(eventComponent.getParent(), documentPane);
                    if (eventComponent instanceof TabbedDocumentGroup) {
                        parent = eventComponent.getParent();
                        if (parent instanceof IDocumentPane) {
                            ((IDocumentPane) parent).activateGroup((TabbedDocumentGroup) eventComponent);
                        }
                    }
                }
            }
            // Returning here keeps mouse events out of the key handling below.
            return;
        }

        // end the drag.
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            int keyCode = ((KeyEvent) event).getKeyCode();
            // Escape and Alt cancel an active drag; other keys, and these keys with no drag
            // running, are ignored.
            if (keyCode == KeyEvent.VK_ESCAPE || keyCode == KeyEvent.VK_ALT) {
                if (!isDragging()) {
                    return;
                }
                // hideContour nulls the contour, so a later endDrag for the same gesture returns
                // at once instead of docking.
                hideContour();
            }
        }
    }

    /**
     * Resolves the group an event targets: mouse events other than drag, enter, exit and release
     * use the deepest component at the event point, key events use the current focus owner, and
     * the result is mapped to its enclosing group in documentPane.
     */
    private Component findEventComponent(AWTEvent event) {
        Component eventComponent = null;

        // MOUSE_EVENT_MASK does not include motion events, so drag events never reach this
        // listener through registerListener.
        if (event instanceof MouseEvent && event.getID() != MouseEvent.MOUSE_DRAGGED && event.getID() != MouseEvent.MOUSE_ENTERED
                && event.getID() != MouseEvent.MOUSE_EXITED && event.getID() != MouseEvent.MOUSE_RELEASED) {
            MouseEvent me = (MouseEvent) event;
            eventComponent = SwingUtilities.getDeepestComponentAt(me.getComponent(), me.getX(), me.getY());
        }
        else if (event instanceof KeyEvent && event.getSource() instanceof Component) {
            eventComponent = PortingUtils.getCurrentFocusComponent(event);
        }
        Component dfg = DocumentComponentUtils.findGroup(eventComponent, documentPane);
        return dfg;
    }

    /**
     * getTopLevelAncestor is null when the pane is not inside a window or applet, and that case,
     * like any top level without a root pane, ends in a RuntimeException.
     */
    private RootPaneContainer findTopLevelContainer() {
        Container top = documentPane.getTopLevelAncestor();
        if (!(top instanceof RootPaneContainer)) {
            throw new RuntimeException("Cannot find top level container.");
        }

        return (RootPaneContainer) top;
    }

    /**
     * Looks the container up anew on each call instead of trusting the cached field, so every
     * caller shares the exception rule of findTopLevelContainer.
     */
    private RootPaneContainer getTopContainer() {
        topContainer = findTopLevelContainer();
        return topContainer;
    }

    /**
     * Handle drag begin.
     */
    void beginDrag(Component comp, TabbedDocumentGroup dfg) {
        // When the source is a DocumentPane, it becomes the target pane; if that pane forbids
        // groups the method returns before a contour exists, so no drag starts and later drag
        // calls return early.
        if (comp instanceof DocumentPane) {
            documentPane = (DocumentPane) comp;
            if (!documentPane.isGroupsAllowed()) {
                return;
            }
        }

        tabGroup = dfg;
        // Captured now; endDrag reads the dragged component from this index.
        selectedIndex = dfg.getSelectedIndex();

        // Built with the group's tab height so the tab strip can be cut out of the outline later;
        // it stays hidden until updateDropTarget finds a target.
        contour = new Contour(tabGroup.getTabHeight());
        contour.setVisible(false);

        // DRAG_LAYER places the outline above ordinary content in the layered pane.
        layeredPane = getTopContainer().getLayeredPane();
        layeredPane.add(contour, JLayeredPane.DRAG_LAYER);
    }

    private Rectangle convertToLayeredBounds(final Rectangle bounds, final Component documentPane) {
        // The parameter hides the field of the same name, so the conversion starts from whichever
        // component the caller passes.
        return SwingUtilities.convertRectangle(documentPane, bounds, layeredPane);
    }

    private void repaintContour(final Rectangle oldBounds) {
        // Repainting the layered pane as well redraws the area the outline occupied before it
        // moved or shrank.
        contour.repaint();
        layeredPane.repaint();
    }

    /**
     * Handle dragging over.
     */
    void updateDropTarget(Component dfgSource, int x, int y) {
        // not dragging, nothing to do
        if (!isDragging()) {
            // x and y are in documentPane coordinates, since they are looked up with
            // documentPane.findComponentAt.
            return;
        }

        // start to show glassPane and contour
        if (!getTopContainer().getGlassPane().isVisible()) {
            // The glass pane covers the whole root pane, so the cursors set on it below show
            // across the window during the drag.
            getTopContainer().getGlassPane().setVisible(true);
        }

        // Null when the point lies outside documentPane.
        Component targetComp = documentPane.findComponentAt(x, y);
        if (targetComp == null) {
            // No component under the point: one predefined JideCursors cursor is shown, and the
            // contour is detached and hidden so endDrag neither docks nor opens a menu.
            getTopContainer().getGlassPane().setCursor(JideCursors.getPredefinedCursor(23));
            contour.setAttachedComponent(null);
            contour.setVisible(false);
            contour.setAllowDocking(false);
            return;
        }
        else {
            getTopContainer().getGlassPane().setCursor(JideCursors.getPredefinedCursor(22));
        }

        // The cast assumes findGroup returns a TabbedDocumentGroup here; a null result leaves the
        // contour as it was.
        TabbedDocumentGroup group = (TabbedDocumentGroup) DocumentComponentUtils.findGroup(targetComp, documentPane);
        if (group == null) {
            return;
        }

        // when moving over the tab area, only show the whole contour
        if (targetComp.equals(((BasicJideTabbedPaneUI) group.getUI()).getTabPanel())) {
            // Worked example with TOP placement and a tab height of 24: bounds (0,0,400,300)
            // become (0,24,400,276); other placements only shrink the height to 276.
            Rectangle bounds = group.getBounds();
            contour.setVisible(true);
            contour.setAllowDocking(true);
            contour.setAttachedComponent(group);
            // NORTH tells endDrag to move the dragged document into this group.
            contour.setAttachedSide(NORTH);
            // leave out the tab area
            if (group.getTabPlacement() == TOP) {
                bounds.y += contour.getTabHeight();
                bounds.height -= contour.getTabHeight();
            }
            else {
                bounds.height -= contour.getTabHeight();
            }
            contour.setBounds(convertToLayeredBounds(bounds, documentPane));

            repaintContour(bounds);
        }
        else {
            // getDropIndex expects the point in the group's own coordinates.
            Point srcUnitPt = SwingUtilities.convertPoint(documentPane, x, y, group);

            int side = DocumentComponentUtils.getDropIndex(group, srcUnitPt.x, srcUnitPt.y);
            boolean horizontal = false;
            boolean vertical = false;
            // With a single child both split directions are possible; otherwise only the one
            // matching the pane's orientation is: X_AXIS allows the SOUTH split, any other value
            // the EAST split.
            if (documentPane.getComponentCount() == 1) {
                horizontal = true;
                vertical = true;
            }
            else {
                int orientation = documentPane.getOrientation();
                if (orientation == BoxLayout.X_AXIS) {
                    horizontal = true;
                }
                else {
                    vertical = true;
                }
            }
            boolean groupable = documentPane.isGroupsAllowed();
            // && binds tighter than ||: splits are off when groups are not allowed, or when the
            // target is the source group and it holds just one tab.
            if (!groupable || tabGroup.equals(group) && tabGroup.getTabCount() == 1) {
                horizontal = vertical = false;
            }
            if (side == SOUTH && horizontal) {
                Rectangle bounds = group.getBounds();
                contour.setVisible(true);
                contour.setAllowDocking(true);
                contour.setAttachedComponent(group);
                contour.setAttachedSide(side);
                // SOUTH outlines the lower half: bounds (0,0,400,300) become (0,150,400,150).
                bounds.y += bounds.height / 2;
                bounds.height /= 2;
                contour.setBounds(convertToLayeredBounds(bounds, documentPane));
                repaintContour(bounds);
            }
            else if (side == EAST && vertical) {
                Rectangle bounds = group.getBounds();
                contour.setVisible(true);
                contour.setAllowDocking(true);
                contour.setAttachedComponent(group);
                contour.setAttachedSide(side);
                // EAST outlines the right half: bounds (0,0,400,300) become (200,0,200,300).
                bounds.x += bounds.width / 2;
                bounds.width /= 2;
                contour.setBounds(convertToLayeredBounds(bounds, documentPane));
                repaintContour(bounds);
            }
            else {
                // Hidden and not dockable but still attached to the group, so endDrag opens the
                // context menu for that group instead of docking.
                contour.setBounds(0, 0, 0, 0);
                contour.setVisible(false);
                contour.setAllowDocking(false);
                contour.setAttachedComponent(group);
            }
        }
    }

    /**
     * Deal with the cursor change when it moves out of the documentPane but still within topContainer.
     */
    void resetContour() {
        // The contour stays in the layered pane, so the drag remains active; a null attachment
        // makes endDrag neither dock nor open a menu.
        getTopContainer().getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if (contour != null) {
            contour.setVisible(false);
            contour.setAllowDocking(false);
            contour.setAttachedComponent(null);
        }
    }

    /**
     * Handle drag end.
     */
    void endDrag(Component comp, java.awt.Point gp) {
        // gp is the menu location in comp's coordinates; a drag already cancelled by a key lands
        // here with a null contour and does nothing.
        if (!isDragging()) {
            return;
        }
        // The glass pane is hidden before the pane is changed or a menu is shown.
        getTopContainer().getGlassPane().setVisible(false);
        getTopContainer().getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if (contour != null) {
            if (contour.isAllowDocking()) {
                Component dgc = contour.getAttachedComponent();
                // Every case below takes the dragged component from the source group at
                // selectedIndex and uses the target group's index in the pane.
                switch (contour.getAttachedSide()) {
                case SOUTH:
                {
                    // create new group horizontally
                    Component pane = tabGroup.getComponentAt(selectedIndex);
                    // SOUTH makes a new HORIZONTAL group next to the target group's index.
                    documentPane.newDocumentGroup(getNameOf(pane), documentPane.indexOfPane(dgc), SwingConstants.HORIZONTAL);
                    break;
                }
                case EAST:
                {
                    // create new group vertically
                    Component pane = tabGroup.getComponentAt(selectedIndex);
                    // EAST makes a new VERTICAL group the same way.
                    documentPane.newDocumentGroup(getNameOf(pane), documentPane.indexOfPane(dgc), SwingConstants.VERTICAL);
                    break;
                }
                case NORTH:
                {
                    Component pane = tabGroup.getComponentAt(selectedIndex);
                    // NORTH moves the dragged document into the target group.
                    documentPane.moveDocument(getNameOf(pane), documentPane.indexOfPane(dgc));
                    break;
                }
                }
                removeContour();
            }
            else {
                if (contour.getAttachedComponent() != null) {
                    // No docking is possible but a group is attached, so a menu for that group is
                    // shown at the release point; tabGroup is still set here, which
                    // createContextMenu needs.
                    showContextMenu(comp, gp, (TabbedDocumentGroup) contour.getAttachedComponent(), tabGroup.getComponentAt(selectedIndex), false);
                }
                removeContour();
            }
        }
        else {
            removeContour();
        }
    }

    private void removeContour() {
        // Clears the drag state; after this, isDragging is false and tabGroup is null until the
        // next beginDrag.
        contour.setVisible(false);
        layeredPane.remove(contour);
        contour = null;

        layeredPane = null;
        tabGroup = null;
    }

    /**
     * Shows the context menu for the given group and component.
     */
    public void showContextMenu(final Component source, Point location, final TabbedDocumentGroup group, final Component component, final boolean forCloseGroup) {
        // Nothing is shown when the pane turns context menus off.
        if (!documentPane.isShowContextMenu()) {
            return;
        }

        JPopupMenu menu = createContextMenu(group, component, forCloseGroup);
        // customizePopupMenu may change the items; the menu opens only if at least one item is
        // left.
        documentPane.customizePopupMenu(menu, getNameOf(component), group, forCloseGroup);
        if (menu.getComponentCount() > 0) {
            menu.show(source, location.x, location.y);
        }
    }

    /**
     * gets a popup menu containing a list of commands specific to the tabbed group that the menu is invoked for.
     *
     * @param group         the tabbed document group
     * @param dragComponent the component the commands apply to
     * @param forCloseGroup whether the close commands are included
     * @return the menu
     */
    private JPopupMenu createContextMenu(final TabbedDocumentGroup group,
            final Component dragComponent, boolean forCloseGroup) {
        // documentPane is null after dispose; it is then taken from the group's parent, which the
        // cast assumes is a DocumentPane.
        if (documentPane == null) {
            documentPane = (DocumentPane) group.getParent();
        }

        if (forCloseGroup) {
            // Outside a drag tabGroup may be null, since removeContour clears it; a close menu
            // sets it here, and callers passing false must have a drag running.
            tabGroup = group;
        }

        JPopupMenu menu = new JidePopupMenu();
        boolean canCreateVerticalGroup = false;
        boolean canCreateHorizontalGroup = false;
        boolean canChangeOrientation = false;

        if (documentPane.getComponentCount() == 1) {
            canCreateHorizontalGroup = true;
            canCreateVerticalGroup = true;
        }
        else {
            int orientation = documentPane.getOrientation();
            if (orientation == BoxLayout.X_AXIS) {
                canCreateHorizontalGroup = true;
            }
            else {
                canCreateVerticalGroup = true;
            }
        }

        // A source group with a single tab never offers a split.
        if (tabGroup.getTabCount() == 1) {
            canCreateHorizontalGroup = false;
            canCreateVerticalGroup = false;
        }

        if (forCloseGroup) {
            JMenuItem close = new JMenuItem(DocumentResources.bundle.getString("DocumentPane.close"));
            close.setMnemonic(DocumentResources.bundle.getString("DocumentPane.close.mnemonic").charAt(0));
            close.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    documentPane.closeDocument(getNameOf(dragComponent));
                }
            });
            // Enabled only when the document with this component's name is closable.
            close.setEnabled(documentPane.getDocument(getNameOf(dragComponent)).isClosable());
            menu.add(close);

            // Close Others and Close All appear only when there is more than one document.
            if (documentPane.getDocumentCount() > 1) {
                JMenuItem closeOthers = new JMenuItem(DocumentResources.bundle.getString("DocumentPane.closeOthers"));
                closeOthers.setMnemonic(DocumentResources.bundle.getString("DocumentPane.closeOthers.mnemonic").charAt(0));
                closeOthers.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        documentPane.closeAllButThis(getNameOf(dragComponent));
                    }
                });
                menu.add(closeOthers);

                JMenuItem closeAll = new JMenuItem(DocumentResources.bundle.getString("DocumentPane.closeAll"));
                closeAll.setMnemonic(DocumentResources.bundle.getString("DocumentPane.closeAll.mnemonic").charAt(0));
                closeAll.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        documentPane.closeAll();
                    }
                });
                menu.add(closeAll);
            }
            JMenuItem moveToNextTab = new JMenuItem(DocumentResources.bundle.getString("DocumentPane.next"));
            moveToNextTab.setMnemonic(DocumentResources.bundle.getString("DocumentPane.next.mnemonic").charAt(0));
            moveToNextTab.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    documentPane.nextDocument();
                }
            });
            menu.add(moveToNextTab);

            JMenuItem moveToPreviousTab = new JMenuItem(DocumentResources.bundle.getString("DocumentPane.previous"));
            moveToPreviousTab.setMnemonic(DocumentResources.bundle.getString("DocumentPane.previous.mnemonic").charAt(0));
            moveToPreviousTab.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    documentPane.prevDocument();
                }
            });
            menu.add(moveToPreviousTab);
        }

        // Captured once, so the menu actions below use the group's index as it was when the menu
        // was built.
        final int groupIndex = documentPane.indexOfPane(group);

        if (documentPane.isGroupsAllowed()) {
            // no separator is needed above the first item of an empty menu
            boolean separatorAdded = menu.getComponentCount() == 0;
            if (canCreateHorizontalGroup) {
                JMenuItem cd = new JMenuItem(DocumentResources.bundle.getString("DocumentPane.newHorizontalGroup")
                        , UIManager.getIcon("DocumentPane.newHorizontalGroupIcon"));
                cd.setMnemonic(DocumentResources.bundle.getString("DocumentPane.newHorizontalGroup.mnemonic").charAt(0));
                cd.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        documentPane.newDocumentGroup(getNameOf(dragComponent), groupIndex, SwingConstants.HORIZONTAL);
                    }
                });
                // separatorAdded ensures that at most one separator goes between the close items
                // and the group items.
                if (!separatorAdded) {
                    menu.addSeparator();
                    separatorAdded = true;
                }
                menu.add(cd);
            }
            if (canCreateVerticalGroup) {
                JMenuItem cd = new JMenuItem(DocumentResources.bundle.getString("DocumentPane.newVerticalGroup"), UIManager.getIcon("DocumentPane.newVerticalGroupIcon"));
                cd.setMnemonic(DocumentResources.bundle.getString("DocumentPane.newVerticalGroup.mnemonic").charAt(0));
                cd.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        documentPane.newDocumentGroup(getNameOf(dragComponent), groupIndex, SwingConstants.VERTICAL);
                    }
                });
                if (!separatorAdded) {
                    menu.addSeparator();
                    separatorAdded = true;
                }
                menu.add(cd);
            }

            // On the source group the document can move to a neighbouring group: with 3 panes,
            // index 0 offers only next, index 2 only previous, and index 1 both.
            if (tabGroup.equals(group)) {
                if (groupIndex < documentPane.getPaneCount() - 1) {
                    JMenuItem moveToNextTab = new JMenuItem(DocumentResources.bundle.getString("DocumentPane.moveToNext"));
                    moveToNextTab.setMnemonic(DocumentResources.bundle.getString("DocumentPane.moveToNext.mnemonic").charAt(0));
                    moveToNextTab.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            documentPane.moveDocument(getNameOf(dragComponent), groupIndex + 1);
                        }
                    });
                    if (!separatorAdded) {
                        menu.addSeparator();
                        separatorAdded = true;
                    }
                    menu.add(moveToNextTab);
                }
                if (groupIndex > 0) {
                    JMenuItem moveToPrevious = new JMenuItem(DocumentResources.bundle.getString("DocumentPane.moveToPrevious"));
                    moveToPrevious.setMnemonic(DocumentResources.bundle.getString("DocumentPane.moveToPrevious.mnemonic").charAt(0));
                    moveToPrevious.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            documentPane.moveDocument(getNameOf(dragComponent), groupIndex - 1);
                        }
                    });
                    if (!separatorAdded) {
                        menu.addSeparator();
                        separatorAdded = true;
                    }
                    menu.add(moveToPrevious);
                }
            }
            else {
                // On any other group the document can move into that group.
                JMenuItem moveToCurrent = new JMenuItem(DocumentResources.bundle.getString("DocumentPane.moveToThis"));
                moveToCurrent.setMnemonic(DocumentResources.bundle.getString("DocumentPane.moveToThis.mnemonic").charAt(0));
                moveToCurrent.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        documentPane.moveDocument(getNameOf(dragComponent), groupIndex);
                    }
                });
                if (!separatorAdded) {
                    menu.addSeparator();
                    separatorAdded = true;
                }
                menu.add(moveToCurrent);
            }

            // Toggling orientation is offered only when more than one group exists; the action
            // swaps Y_AXIS and X_AXIS.
            if (documentPane.getDocumentGroupCount() > 1) {
                canChangeOrientation = true;
            }

            if (canChangeOrientation) {
                JMenuItem swap = new JMenuItem(DocumentResources.bundle.getString("DocumentPane.changeOrientation"));
                swap.setMnemonic(DocumentResources.bundle.getString("DocumentPane.changeOrientation.mnemonic").charAt(0));
                swap.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        documentPane.setOrientation(documentPane.getOrientation() == BoxLayout.Y_AXIS ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS);
                    }
                });
                if (!separatorAdded) {
                    menu.addSeparator();
                    separatorAdded = true;
                }
                menu.add(swap);
            }
        }

        if (forCloseGroup) {
            // The close menu gets no Cancel item.
            return menu;
        }

        if (menu.getComponentCount() > 0) {
            menu.addSeparator();
        }
        // The Cancel item has no listener; choosing it only closes the menu.
        menu.add(new JMenuItem(DocumentResources.bundle.getString("DocumentPane.cancel")));
        return menu;
    }

    private boolean isDragging() {
        // The contour is the only drag marker; beginDrag sets it and removeContour and hideContour
        // clear it.
        return contour != null;
    }

    /**
     * Used by the key cancel: unlike removeContour it also hides the glass pane, resets the cursor
     * and repaints, but it leaves tabGroup and layeredPane set.
     */
    private void hideContour() {
        getTopContainer().getGlassPane().setVisible(false);
        getTopContainer().getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if (contour != null) {
            contour.setVisible(false);
            layeredPane.remove(contour);
            contour = null;
            layeredPane.repaint();
        }
    }

    public String getNameOf(Component pane) {
        // Document names come from the pane, so document actions use the same names the pane uses.
        return documentPane.getNameOf(pane);
    }

    public void dispose() {
        // Dropping the pane and container references and then the global listener means this
        // handler gets no further events.
        if (documentPane != null) {
            documentPane = null;
        }
        topContainer = null;
        unregisterListener();
    }
}
