/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.DockableFrame (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.plaf.basic.BasicDockableFrameUI;
import com.jidesoft.plaf.pgs.PgsDockableFrameUI;
import com.jidesoft.plaf.pgs.PgsMetalUtils;

/**
 * A window part that the DockingManager docks, tabs, autohides, floats and maximizes, found by its
 * key. Its UI puts a title pane above the content pane. The mode (docked, floating, autohide,
 * autohide showing, hidden) lives in its DockContext.
 */
public class DockableFrame extends JComponent implements Dockable {
    /** Opaque predicate of the first commit's 008 pieces; must stay 0. */
    public static int sentinel = 0;
    /** Opaque predicate of the first commit's 009 pieces; must stay false. */
    public static boolean ab = false;

    private final String key;
    private String title;
    private String tabTitle;
    private Icon icon;
    private Container contentPane;
    private final DockContext context = new DockContext();
    private DockingManager dockingManager;
    private final int dockID = DefaultDockingManager.newDockID();

    private int initSide = DockContext.DOCK_SIDE_WEST;
    private int initIndex;
    private int dockedWidth = 200;
    private int dockedHeight = 200;
    private int autohideWidth = 200;
    private int autohideHeight = 200;
    private Rectangle undockedBounds;

    private boolean active;
    private boolean maximized;
    private boolean notified;
    /** True when the frame keeps its own title bar state instead of the manager's. */
    private boolean ownTitleBar;

    private FrameState closePreviousState;
    private FrameState hiddenPreviousState;
    private FrameState availablePreviousState;
    private FrameState maximizedPreviousState;
    private FrameState dockPreviousState;
    private FrameState floatPreviousState;
    private FrameState autohidePreviousState;

    private final EventListenerList frameListeners = new EventListenerList();

    public DockableFrame(String key) {
        this.key = key;
        setLayout(new BorderLayout());
        contentPane = new JPanel(new BorderLayout());
        add(contentPane, BorderLayout.CENTER);
        updateUI();
    }

    // ---- look and feel ----

    @Override
    public String getUIClassID() {
        return "DockableFrameUI";
    }

    public BasicDockableFrameUI getUI() {
        return (BasicDockableFrameUI) ui;
    }

    /**
     * Installs the UI named by the look and feel under "DockableFrameUI". When the look and feel
     * names none, the docking defaults are put in: the Pgs ones (with PgsMetalUtils' class and
     * component defaults) under the Pgs look and feel, else the basic ones.
     */
    @Override
    public void updateUI() {
        if (contentPane == null) {
            return; // not built yet
        }
        UIDefaults defaults = UIManager.getLookAndFeelDefaults();
        if (UIManager.get(getUIClassID()) == null) {
            LookAndFeel laf = UIManager.getLookAndFeel();
            if (laf != null && laf.getClass().getName().endsWith("PgsLookAndFeel")) {
                PgsMetalUtils.initClassDefaults(defaults);
                PgsMetalUtils.initComponentDefaults(defaults);
                defaults.put(getUIClassID(), PgsDockableFrameUI.class.getName());
            }
            else {
                defaults.put(getUIClassID(), BasicDockableFrameUI.class.getName());
            }
        }
        if (UIManager.get("DockableFrame.resizeBorder") == null) {
            defaults.put("DockableFrame.resizeBorder", new EmptyBorder(4, 4, 4, 4));
        }
        setUI(UIManager.getUI(this));
    }

    public JComponent getTitlePane() {
        return getUI() == null ? null : getUI().getTitlePane();
    }

    /**
     * True when this frame keeps its own title bar visibility instead of the manager's.
     */
    boolean a() {
        return ownTitleBar;
    }

    /**
     * Shows or hides the title bar.
     */
    void b(boolean show) {
        JComponent titlePane = getTitlePane();
        if (titlePane != null && titlePane.isVisible() != show) {
            titlePane.setVisible(show);
            revalidate();
        }
    }

    // ---- identity ----

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        String old = this.title;
        this.title = title;
        firePropertyChange("title", old, title);
        updateTab();
    }

    /**
     * The tab title; the title while none is set.
     */
    public String getTabTitle() {
        return tabTitle == null ? title : tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
        updateTab();
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        Icon old = this.icon;
        this.icon = icon;
        firePropertyChange("icon", old, icon);
        updateTab();
    }

    private void updateTab() {
        if (getParent() instanceof JTabbedPane) {
            JTabbedPane tabs = (JTabbedPane) getParent();
            int i = tabs.indexOfComponent(this);
            if (i != -1) {
                tabs.setTitleAt(i, getTabTitle());
                tabs.setIconAt(i, icon);
            }
        }
        repaint();
    }

    public int getDockID() {
        return dockID;
    }

    public DockContext getContext() {
        return context;
    }

    public DockingManager getDockingManager() {
        return dockingManager;
    }

    public void setDockingManager(DockingManager dockingManager) {
        this.dockingManager = dockingManager;
    }

    // ---- content ----

    public Container getContentPane() {
        return contentPane;
    }

    public void setContentPane(Container contentPane) {
        remove(this.contentPane);
        this.contentPane = contentPane;
        add(contentPane, BorderLayout.CENTER);
        revalidate();
    }

    // ---- initial placement and sizes ----

    public int getInitSide() {
        return initSide;
    }

    public void setInitSide(int initSide) {
        this.initSide = initSide;
    }

    public int getInitIndex() {
        return initIndex;
    }

    public void setInitIndex(int initIndex) {
        this.initIndex = initIndex;
    }

    public int getDockedWidth() {
        return dockedWidth;
    }

    public void setDockedWidth(int dockedWidth) {
        this.dockedWidth = dockedWidth;
    }

    public int getDockedHeight() {
        return dockedHeight;
    }

    public void setDockedHeight(int dockedHeight) {
        this.dockedHeight = dockedHeight;
    }

    public int getAutohideWidth() {
        return autohideWidth;
    }

    public void setAutohideWidth(int autohideWidth) {
        this.autohideWidth = autohideWidth;
    }

    public int getAutohideHeight() {
        return autohideHeight;
    }

    public void setAutohideHeight(int autohideHeight) {
        this.autohideHeight = autohideHeight;
    }

    public Rectangle getUndockedBounds() {
        return undockedBounds;
    }

    public void setUndockedBounds(Rectangle undockedBounds) {
        this.undockedBounds = undockedBounds;
    }

    // ---- state ----

    private void setMode(String property, int mode) throws PropertyVetoException {
        int old = context.getCurrentMode();
        if (old == mode) {
            return;
        }
        fireVetoableChange(property, old, mode);
        context.setCurrentMode(mode);
        firePropertyChange(property, old, mode);
    }

    public boolean isHidden() {
        return context.getCurrentMode() == DockContext.STATE_HIDDEN;
    }

    void setHidden() {
        context.setCurrentMode(DockContext.STATE_HIDDEN);
    }

    public boolean isDocked() {
        return context.getCurrentMode() == DockContext.STATE_FRAMEDOCKED;
    }

    public void setDocked(boolean docked) throws PropertyVetoException {
        if (docked) {
            setMode("docked", DockContext.STATE_FRAMEDOCKED);
        }
    }

    public boolean isFloated() {
        return context.getCurrentMode() == DockContext.STATE_FLOATING;
    }

    public void setFloated(boolean floated) throws PropertyVetoException {
        if (floated) {
            setMode("floated", DockContext.STATE_FLOATING);
        }
    }

    public boolean isAutohide() {
        int mode = context.getCurrentMode();
        return mode == DockContext.STATE_AUTOHIDE || mode == DockContext.STATE_AUTOHIDE_SHOWING;
    }

    /**
     * True puts the frame in autohide mode (on its side bar, not showing).
     */
    public void setAutohide(boolean autohide) throws PropertyVetoException {
        if (autohide) {
            setMode("autohide", DockContext.STATE_AUTOHIDE);
        }
    }

    public boolean isAutohideShowing() {
        return context.getCurrentMode() == DockContext.STATE_AUTOHIDE_SHOWING;
    }

    /**
     * True marks an autohidden frame as slid out and showing; false as back on its side bar.
     */
    public void setAutohideShowing(boolean showing) throws PropertyVetoException {
        setMode("autohideShowing", showing ? DockContext.STATE_AUTOHIDE_SHOWING : DockContext.STATE_AUTOHIDE);
    }

    public boolean isSlidingAutohide() {
        // Always true in this stub, so every autohidden frame slides in and out, unlike JIDE's
        // DockableFrame, which keeps this as a property that setSlidingAutohide can turn off.
        return true;
    }

    public boolean isAutohideWhenActive() {
        // Always false in this stub, so an active frame is never autohidden on this account,
        // unlike JIDE's DockableFrame, where setAutohideWhenActive can turn this on.
        return false;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        boolean old = this.active;
        this.active = active;
        firePropertyChange("active", old, active);
        repaint();
    }

    public boolean isMaximized() {
        return maximized;
    }

    public void setMaximized(boolean maximized) {
        this.maximized = maximized;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    // ---- previous states ----

    public FrameState getClosePreviousState() {
        return closePreviousState;
    }

    public void setClosePreviousState(FrameState state) {
        closePreviousState = state;
    }

    public FrameState getHiddenPreviousState() {
        return hiddenPreviousState;
    }

    public void setHiddenPreviousState(FrameState state) {
        hiddenPreviousState = state;
    }

    public FrameState getAvailablePreviousState() {
        return availablePreviousState;
    }

    public void setAvailablePreviousState(FrameState state) {
        availablePreviousState = state;
    }

    public FrameState getMaximizedPreviousState() {
        return maximizedPreviousState;
    }

    public void setMaximizedPreviousState(FrameState state) {
        maximizedPreviousState = state;
    }

    public FrameState getDockPreviousState() {
        return dockPreviousState;
    }

    public void setDockPreviousState(FrameState state) {
        dockPreviousState = state;
    }

    public FrameState getFloatPreviousState() {
        return floatPreviousState;
    }

    public void setFloatPreviousState(FrameState state) {
        floatPreviousState = state;
    }

    public FrameState getAutohidePreviousState() {
        return autohidePreviousState;
    }

    public void setAutohidePreviousState(FrameState state) {
        autohidePreviousState = state;
    }

    // ---- events ----

    public void addDockableFrameListener(DockableFrameListener l) {
        frameListeners.add(DockableFrameListener.class, l);
    }

    public void removeDockableFrameListener(DockableFrameListener l) {
        frameListeners.remove(DockableFrameListener.class, l);
    }

    /**
     * Tells every listener of the event with this id (DockableFrameEvent's constants).
     */
    public void fireDockableFrameEvent(int id) {
        DockableFrameEvent event = new DockableFrameEvent(this, id);
        for (DockableFrameListener l : frameListeners.getListeners(DockableFrameListener.class)) {
            event.dispatch(l);
        }
    }

    @Override
    public String toString() {
        return getClass().getName() + "[" + key + "]";
    }
}
