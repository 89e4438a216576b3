/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.DefaultDockingManager (not served):
 * a plain docking manager written from the callers of the first commit, joining its listeners,
 * timers and utilities. It is not the commercial framework: no outlines while dragging, one fixed
 * tree shape, a plain text layout format.
 */
package com.jidesoft.docking;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.plaf.basic.BasicDockableFrameTitlePane;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.SidePaneGroup;
import com.jidesoft.swing.SidePaneItem;
import com.jidesoft.utils.JideFocusTracker;

/**
 * Docks frames around the Workspace of a main window. The tree is fixed: a horizontal container
 * holds the west group, a vertical container (north group, workspace, south group) and the east
 * group; each group holds the frame containers of its side, ordered by their frames' init index,
 * and frames with the same side and index share a frame container as tabs. Autohidden frames sit
 * on the side bars and slide out over the docking area; floating frames sit in their own windows;
 * a maximized frame takes the whole docking area. Every layout change is an undoable edit that
 * holds the layout text before and after it, the same text that is saved to and loaded from the
 * profile key's file.
 */
public class DefaultDockingManager implements DockingManager {
    // ---- names the first commit's pieces use ----
    static final Logger b_3 = Logger.getLogger(DefaultDockingManager.class.getName());
    /** The same logger, under the name GlobalEventListener uses. */
    static final Logger c = b_3;
    /** Every live manager; the global event listener hands events to them. */
    static final List<DockingManager> qb = new ArrayList<DockingManager>();
    /** The managers, the one focus was last in first. */
    static final List<DockingManager> Gc = new ArrayList<DockingManager>();
    /** True while a focus change activates a manager; setActive then moves no focus. */
    static boolean bb;
    /** The global AWT listener shared by all managers. */
    static AWTEventListener Mb;

    AWTEventListener awtEventListener;
    /** Whether activated windows are brought to the front of their lists (007's name). */
    boolean bringToFrontEnabled = true;
    /** The same flag under 009's name. */
    boolean tb = true;
    /** Floating windows, the one last activated first. */
    final List floatingContainers = new ArrayList();
    /** Main and floating windows, the one last activated first. */
    final List<Window> v = new ArrayList<Window>();
    MainPanel mainPanel;
    /** Whether focus is inside this manager (007's name). */
    boolean focusInside;
    /** The same value under 009's name. */
    boolean db;
    /** Frames in the order they were activated, the last one last. */
    final UniqueFrameList Fc = new UniqueFrameList();
    /** Applied to each frame container after every layout change. */
    FrameContainerCustomizer customizer = new FrameContainerCustomizer() {
        public void customize(FrameContainer container) {
            container.setHideOneTab(true);
            container.setShowTabArea(!hideAllTabs);
        }
    };

    /**
     * Changes a frame container after a layout change.
     */
    public interface FrameContainerCustomizer {
        void customize(FrameContainer container);
    }

    /**
     * The panel inside the holder that holds the docking area and the side bars.
     */
    static class MainPanel extends JPanel implements TopLevelDockContainer {
        MainPanel() {
            super(new BorderLayout());
            setFocusable(true);
        }
    }

    /**
     * Managers that share activation; this stand-in puts none in a group, so getGroup is null.
     */
    public static class Group {
        private DockingManager selected;

        public boolean isSelected(DockingManager manager) {
            return selected == manager;
        }
    }

    private static final int[] SIDES = {DockContext.DOCK_SIDE_WEST, DockContext.DOCK_SIDE_NORTH,
            DockContext.DOCK_SIDE_SOUTH, DockContext.DOCK_SIDE_EAST};

    private RootPaneContainer rootPaneContainer;
    private final Workspace workspace = new Workspace();
    private final ContainerContainer rootContainer;
    private final ContainerContainer centerContainer;
    private final ContainerContainer[] sideGroups = new ContainerContainer[9];
    private final AutoHideContainer[] sideBars = new AutoHideContainer[9];
    private final FloatingContainer mainContainer;
    private Group group;

    private final Map<String, DockableFrame> frames = new HashMap<String, DockableFrame>();
    private final UniqueFrameList allFrames = new UniqueFrameList();
    private final Map<String, FrameState> closedStates = new HashMap<String, FrameState>();
    private final Set<String> unavailable = new HashSet<String>();
    private final Map<DockableFrame, TabFlashTimer> flashTimers = new HashMap<DockableFrame, TabFlashTimer>();
    private DockableFrame activeFrame;
    private DockableFrame maximizedFrame;
    private FrameContainer maximizeHolder;

    private DockableFrame autohideShowingFrame;
    private AutohideAnimation animation;
    private Timer showTimer;
    private Timer hideTimer;

    private DockableFrame draggingFrame;
    private Point dragPoint;

    private final UndoManager undoManager = new UndoManager();
    private final UndoableEditSupport undoSupport = new UndoableEditSupport(this);
    private String lastLayout;
    private boolean applying;
    private boolean loadingLayout;

    private final FocusOwnerListener focusOwnerListener = new FocusOwnerListener(this);
    private final PermanentFocusOwnerListener permanentFocusOwnerListener = new PermanentFocusOwnerListener(this);
    private final KeyEventForwarder keyEventForwarder = new KeyEventForwarder(this);
    private final FrameStateChangeListener frameStateChangeListener = new FrameStateChangeListener(this);
    private final FrameContainerChangeListener frameContainerChangeListener = new FrameContainerChangeListener(this);
    private final SidePaneTabListener sidePaneTabListener = new SidePaneTabListener(this);
    private final WindowAdapter floatingWindowHandler = new WindowAdapter() {
        @Override
        public void windowActivated(WindowEvent e) {
            floatingFrameActivated(e);
        }

        @Override
        public void windowDeactivated(WindowEvent e) {
            floatingFrameDeactivated(e);
        }

        @Override
        public void windowClosing(WindowEvent e) {
            for (Object frame : framesIn(((FloatingContainer) e.getWindow()).getContentPane())) {
                hideFrame(((DockableFrame) frame).getKey());
            }
        }
    };

    private final Rectangle frameBounds = new Rectangle();
    private Window activeWindow;
    private int initState = Frame.NORMAL;
    private String profileKey;
    private String layoutDirectory = new File(System.getProperty("user.home"), ".jide").getPath();
    private short version = 1;
    private PopupMenuCustomizer popupMenuCustomizer;
    private Component defaultFocusComponent;
    private Component escapeKeyTargetComponent;
    private JideFocusTracker waitForFocusGainedTracker;

    private boolean autohideAllTabs = true;
    private boolean hideAllTabs;
    private boolean floatable = true;
    private boolean autohidable = true;
    private boolean hidable = true;
    private boolean rearrangable = true;
    private boolean resizable = true;
    private boolean groupAllowedOnSidePane = true;
    private boolean continuousLayout = true;
    private boolean usePref;
    private boolean useFrameState = true;
    private boolean useFrameBounds = true;
    private boolean easyTabDock;
    private boolean tabDockAllowed = true;
    private boolean nestedFloatingAllowed;
    private boolean showGripper;
    private boolean showTitleBar = true;
    private boolean autohideShowingContentHidden;
    private boolean sidebarRollover = true;
    private boolean showInitial = true;
    private boolean autoDocking = true;
    private boolean suspendTabStateChangeActivations;
    private boolean focusDuringLoadLayout = true;
    private boolean allowRequestFocus = true;
    private boolean hideFloatingFramesWhenDeactivate = true;
    private int sensitiveAreaSize = 20;
    private int outlineMode = PARTIAL_OUTLINE_MODE;
    private int initSplitPriority = SPLIT_EAST_WEST_SOUTH_NORTH;
    private int initDelay = 400;
    private int stepDelay = 10;
    private int steps = 5;
    private int doubleClickAction = DOUBLE_CLICK_TO_FLOAT;

    public DefaultDockingManager(RootPaneContainer rootPaneContainer, Container container) {
        this.rootPaneContainer = rootPaneContainer;
        mainPanel = new MainPanel();
        rootContainer = new ContainerContainer(this, 1);
        centerContainer = new ContainerContainer(this, 0);
        centerContainer.insertPane(workspace, JideBoxLayout.VARY, 0);
        rootContainer.insertPane(centerContainer, JideBoxLayout.VARY, 0);
        mainPanel.add(rootContainer, BorderLayout.CENTER); // child 0, as DockingLayoutUtils expects
        String[] places = {BorderLayout.WEST, BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.EAST};
        for (int i = 0; i < SIDES.length; i++) {
            AutoHideContainer bar = new AutoHideContainer(SIDES[i]);
            bar.setVisible(false);
            sideBars[SIDES[i]] = bar;
            mainPanel.add(bar, places[i]);
        }
        container.setLayout(new BorderLayout());
        container.add(mainPanel, BorderLayout.CENTER);

        Window window = o();
        mainContainer = new FloatingContainer(this, window);
        mainContainer.setNormalContainer(mainPanel);
        mainPanel.addFocusListener(new DefaultDockingManagerFocusAdapter(this));
        if (window != null) {
            window.addComponentListener(new DefaultDockingManager$0(this));
            window.addWindowListener(new DefaultDockingManager$2(this));
            window.addWindowListener(new DefaultDockingManagerWindowAdapter(this));
        }
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        kfm.addPropertyChangeListener("permanentFocusOwner", focusOwnerListener);
        kfm.addPropertyChangeListener("permanentFocusOwner", permanentFocusOwnerListener);
        kfm.addKeyEventDispatcher(keyEventForwarder);
        awtEventListener = new AwtEventForwarder(this);
        AccessController.doPrivileged(new AddAwtListenerAction(this));
        synchronized (qb) {
            qb.add(this);
            Gc.add(this);
            if (Mb == null) {
                Mb = new GlobalEventListener();
                Toolkit.getDefaultToolkit().addAWTEventListener(Mb, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
            }
        }
        lastLayout = getLayoutData();
    }

    /**
     * A dock id no other dockable holds.
     */
    static int newDockID() {
        IdGenerator generator = IdGenerator.getInstance();
        synchronized (generator) {
            int id = generator.getID();
            generator.reserveID(id);
            return id;
        }
    }

    /**
     * The first focusable, showing component in the container, or null.
     */
    static Component findFocusable(Container container) {
        try {
            return new LayoutFocusTraversalPolicy().getFirstComponent(container);
        }
        catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- helpers the first commit's pieces call ----

    static void refreshFloatingFrames(DefaultDockingManager m) {
        for (Object o : m.floatingContainers) {
            FloatingContainer fc = (FloatingContainer) o;
            if (fc.isVisible()) {
                fc.validate();
                fc.repaint();
            }
        }
    }

    static Rectangle getFrameBounds(DefaultDockingManager m) {
        return m.frameBounds;
    }

    static void restoreFocus(DefaultDockingManager m, DockableFrame frame) {
        if (frame != null && m.getFrame(frame.getKey()) == frame) {
            m.activateFrame(frame.getKey());
        }
        else {
            m.workspace.refocusLastFocusedComponent();
        }
    }

    static Window getActiveWindow(DefaultDockingManager m) {
        return m.activeWindow;
    }

    static void setActiveWindow(DefaultDockingManager m, Window window) {
        m.activeWindow = window;
    }

    static Component getFocusComponent(DefaultDockingManager m) {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
    }

    /**
     * Gives focus back inside the manager: to the frame last activated when activate is true and
     * there is one, else to the workspace.
     */
    static void access$300(DefaultDockingManager m, boolean activate) {
        if (activate && !m.Fc.isEmpty()) {
            m.activateFrame(((DockableFrame) m.Fc.get(m.Fc.size() - 1)).getKey());
        }
        else {
            m.workspace.refocusLastFocusedComponent();
        }
    }

    /** The main window. */
    Window o() {
        if (rootPaneContainer instanceof Window) {
            return (Window) rootPaneContainer;
        }
        return mainPanel == null ? null : SwingUtilities.getWindowAncestor(mainPanel);
    }

    boolean isOwnedWindow(Window window) {
        Window main = o();
        for (Window w = window; w != null; w = w.getOwner()) {
            if (w == main) {
                return true;
            }
        }
        return false;
    }

    boolean isOwnedFloatingFrame(Window window) {
        return window != null && floatingContainers.contains(window);
    }

    public Group getGroup() {
        return group;
    }

    // ---- frames ----

    public void addFrame(DockableFrame frame) {
        if (frame == null) {
            return;
        }
        if (frames.containsKey(frame.getKey())) {
            removeFrame(frame.getKey());
        }
        frames.put(frame.getKey(), frame);
        allFrames.add(frame);
        frame.setDockingManager(this);
        frame.addDockableFrameListener(frameStateChangeListener);
        frame.getContext().setCurrentDockSide(frame.getInitSide());
        FrameState closed = closedStates.remove(frame.getKey());
        if (loadingLayout) {
            frame.setHidden();
        }
        else if (closed != null) {
            restore(frame, closed);
        }
        else {
            dockAt(frame, frame.getInitSide(), frame.getInitIndex());
        }
        frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_ADDED);
        layoutChanged();
        lastLayout = getLayoutData();
    }

    public void removeFrame(String key) {
        DockableFrame frame = getFrame(key);
        if (frame == null) {
            return;
        }
        if (!frame.isHidden()) {
            DockingLayoutUtils.updateClosePreviousState(frame);
            closedStates.put(key, frame.getClosePreviousState());
        }
        if (frame.isMaximized()) {
            restoreMaximized(false);
        }
        if (frame == activeFrame) {
            activeFrame = null;
            frame.setActive(false);
        }
        Fc.remove(frame);
        detach(frame);
        frame.setHidden();
        frames.remove(key);
        allFrames.remove(frame);
        unavailable.remove(key);
        frame.removeDockableFrameListener(frameStateChangeListener);
        frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_REMOVED);
        frame.setDockingManager(null);
        layoutChanged();
    }

    public void removeAllFrames() {
        for (Object frame : new ArrayList(allFrames)) {
            removeFrame(((DockableFrame) frame).getKey());
        }
    }

    public DockableFrame getFrame(String key) {
        return key == null ? null : frames.get(key);
    }

    /**
     * The keys of all frames.
     */
    public Collection<String> getAllFrames() {
        return getAllFrameNames();
    }

    public List<String> getAllFrameNames() {
        List<String> names = new ArrayList<String>();
        for (Object frame : allFrames) {
            names.add(((DockableFrame) frame).getKey());
        }
        return names;
    }

    public DockContext getContextOf(String key) {
        DockableFrame frame = getFrame(key);
        return frame == null ? null : frame.getContext();
    }

    public void showFrame(String key) {
        DockableFrame frame = getFrame(key);
        if (frame == null || unavailable.contains(key)) {
            return;
        }
        if (frame.isHidden()) {
            restore(frame, frame.getHiddenPreviousState());
            layoutChanged();
            resetSplits();
            frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_SHOWN);
            addUndo(text("DockingManager.show") + " " + frame.getTitle());
        }
        else if (frame.isAutohide()) {
            startShowingAutohideFrame(key, frame.getContext().getCurrentDockSide(), 0);
        }
        else {
            select(frame);
        }
    }

    public void hideFrame(String key) {
        DockableFrame frame = getFrame(key);
        if (frame == null || frame.isHidden()) {
            return;
        }
        DockingLayoutUtils.updateHiddenPreviousState(frame);
        if (frame.isMaximized()) {
            restoreMaximized(false);
        }
        boolean hadFocus = frame == activeFrame;
        if (hadFocus) {
            deactivateFrame();
        }
        detach(frame);
        frame.setHidden();
        layoutChanged();
        frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_HIDDEN);
        if (hadFocus) {
            workspace.refocusLastFocusedComponent();
        }
        addUndo(text("DockableFrameTitlePane.hide") + " " + frame.getTitle());
    }

    public void activateFrame(String key) {
        DockableFrame frame = getFrame(key);
        if (frame == null || unavailable.contains(key)) {
            return;
        }
        if (frame.isHidden()) {
            showFrame(key);
        }
        if (frame.isAutohide() && frame != autohideShowingFrame) {
            startShowingAutohideFrame(key, frame.getContext().getCurrentDockSide(), 0);
        }
        select(frame);
        setActiveFrame(frame, true);
    }

    public void deactivateFrame() {
        if (activeFrame != null) {
            DockableFrame old = activeFrame;
            activeFrame = null;
            old.setActive(false);
            old.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_DEACTIVATED);
        }
    }

    /**
     * Makes the frame the active one, telling the old and the new one, and gives it focus when
     * asked.
     */
    private void setActiveFrame(DockableFrame frame, boolean focus) {
        if (activeFrame != frame) {
            deactivateFrame();
            activeFrame = frame;
            frame.setActive(true);
            Fc.remove(frame);
            Fc.add(frame);
            denotifyFrame(frame.getKey());
            frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_ACTIVATED);
        }
        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (focus && allowRequestFocus && frame.isShowing() && (focusOwner == null || !SwingUtilities.isDescendingFrom(focusOwner, frame))) {
            Component c = findFocusable(frame.getContentPane());
            (c != null ? c : frame).requestFocusInWindow();
        }
    }

    /**
     * Called by the focus listeners when focus enters this manager: the frame holding the focus
     * becomes the active one; focus in the workspace leaves no frame active.
     */
    void setActive(boolean active) {
        if (!active) {
            return;
        }
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        Component holder = DockingLayoutUtils.findDockableAncestor(owner);
        if (holder instanceof DockableFrame && frames.get(((DockableFrame) holder).getKey()) == holder) {
            setActiveFrame((DockableFrame) holder, !bb);
        }
        else if (holder == workspace) {
            deactivateFrame();
        }
    }

    public DockableFrame getSelectedFrame() {
        return activeFrame;
    }

    private void select(DockableFrame frame) {
        if (frame.getParent() instanceof DockTabbedPane) {
            ((DockTabbedPane) frame.getParent()).setSelectedComponent(frame);
        }
        Window window = SwingUtilities.getWindowAncestor(frame);
        if (window instanceof FloatingContainer) {
            window.toFront();
        }
    }

    public void setFrameAvailable(String key) {
        DockableFrame frame = getFrame(key);
        if (frame != null && unavailable.remove(key)) {
            restore(frame, frame.getAvailablePreviousState());
            layoutChanged();
        }
    }

    public void setFrameUnavailable(String key) {
        DockableFrame frame = getFrame(key);
        if (frame == null || unavailable.contains(key)) {
            return;
        }
        DockingLayoutUtils.updateAvailablePreviousState(frame);
        if (frame.isMaximized()) {
            restoreMaximized(false);
        }
        if (frame == activeFrame) {
            deactivateFrame();
        }
        unavailable.add(key);
        detach(frame);
        frame.setHidden();
        layoutChanged();
    }

    public void removeFromHiddenFrames(String key) {
        DockableFrame frame = getFrame(key);
        if (frame != null) {
            FrameState.disposePreviousState(frame.getHiddenPreviousState());
            frame.setHiddenPreviousState(null);
        }
    }

    public void notifyFrame(String key) {
        DockableFrame frame = getFrame(key);
        if (frame == null || frame.isActive()) {
            return;
        }
        frame.setNotified(true);
        TabFlashTimer timer = null;
        AutoHideContainer bar = sideBars[frame.getContext().getCurrentDockSide()];
        if (frame.getParent() instanceof DockTabbedPane) {
            timer = new TabFlashTimer((DockTabbedPane) frame.getParent(), frame, 0, 500, 6);
        }
        else if (frame.isAutohide() && bar != null && bar.getSidePaneItem(frame) != null) {
            timer = new TabFlashTimer(bar, frame, 0, 500, 6);
        }
        TabFlashTimer old = flashTimers.remove(frame);
        if (old != null) {
            old.interrupt();
        }
        if (timer != null) {
            flashTimers.put(frame, timer);
            timer.start();
        }
    }

    public void denotifyFrame(String key) {
        DockableFrame frame = getFrame(key);
        if (frame == null) {
            return;
        }
        frame.setNotified(false);
        TabFlashTimer timer = flashTimers.remove(frame);
        if (timer != null) {
            timer.stop();
        }
    }

    // ---- placing frames ----

    private ContainerContainer sideGroup(int side, boolean create) {
        ContainerContainer sideGroup = sideGroups[side];
        if (sideGroup != null || !create) {
            return sideGroup;
        }
        boolean eastWest = side == DockContext.DOCK_SIDE_EAST || side == DockContext.DOCK_SIDE_WEST;
        sideGroup = new ContainerContainer(this, eastWest ? 0 : 1);
        sideGroups[side] = sideGroup;
        ContainerContainer parent = eastWest ? rootContainer : centerContainer;
        boolean first = side == DockContext.DOCK_SIDE_WEST || side == DockContext.DOCK_SIDE_NORTH;
        parent.insertPane(sideGroup, JideBoxLayout.FLEXIBLE, first ? 0 : parent.getPaneCount());
        return sideGroup;
    }

    /**
     * Docks the frame on a side: as a tab of the frame container of that side holding frames of
     * the same index, else in a new frame container placed by index.
     */
    private void dockAt(DockableFrame frame, int side, int index) {
        if (side != DockContext.DOCK_SIDE_NORTH && side != DockContext.DOCK_SIDE_SOUTH && side != DockContext.DOCK_SIDE_EAST) {
            side = DockContext.DOCK_SIDE_WEST;
        }
        ContainerContainer sideGroup = sideGroup(side, true);
        DockTabbedPane tabs = null;
        int position = 0;
        for (int i = 0; i < sideGroup.getPaneCount(); i++) {
            Component pane = sideGroup.getPaneAt(i);
            if (pane instanceof DockTabbedPane) {
                DockTabbedPane candidate = (DockTabbedPane) pane;
                if (candidate.index == index) {
                    tabs = candidate;
                    break;
                }
                if (candidate.index < index) {
                    position = i + 1;
                }
            }
        }
        if (tabs == null) {
            tabs = createFrameContainer();
            tabs.index = index;
            sideGroup.insertPane(tabs, JideBoxLayout.FLEXIBLE, position);
        }
        tabs.addTab(frame);
        tabs.setSelectedComponent(frame);
        frame.getContext().setCurrentDockSide(side);
        setMode(frame, DockContext.STATE_FRAMEDOCKED);
    }

    /**
     * Docks the frame where the state says it was: next to its former tabs, else in its former
     * group next to its former neighbours, else on its side.
     */
    private void dockRestore(DockableFrame frame, FrameState state) {
        if (state != null && state.parentDockIds != null
                && FrameState.findComponentByDockID(mainPanel, state.parentDockID) instanceof DockTabbedPane) {
            DockingLayoutUtils.insertFrameIntoTabs(mainPanel, state, frame);
            dockedIn(frame);
            return;
        }
        if (state != null && state.groups != null && !state.groups.isEmpty()) {
            FrameState.GroupSnapshot snapshot = (FrameState.GroupSnapshot) state.groups.get(0);
            Component target = FrameState.findComponentByDockID(mainPanel, snapshot.dockID);
            if (target instanceof DockContainer && target != rootContainer && target != centerContainer) {
                FrameContainer tabs = createFrameContainer();
                tabs.index = frame.getInitIndex();
                tabs.addTab(frame);
                DockingLayoutUtils.insertFrameIntoPaneGroup(mainPanel, snapshot, tabs, false);
                dockedIn(frame);
                return;
            }
        }
        dockAt(frame, frame.getContext().getCurrentDockSide(), frame.getInitIndex());
    }

    /**
     * Marks a frame put back into the tree as docked on the side of the group that holds it.
     */
    private void dockedIn(DockableFrame frame) {
        for (int side : SIDES) {
            if (sideGroups[side] != null && sideGroups[side].isAncestorOf(frame)) {
                frame.getContext().setCurrentDockSide(side);
            }
        }
        setMode(frame, DockContext.STATE_FRAMEDOCKED);
    }

    /**
     * Puts the frame back in the mode and place of a previous state.
     */
    private void restore(DockableFrame frame, FrameState state) {
        if (state != null && state.dockingMode == DockContext.STATE_HIDDEN) {
            frame.setHidden();
        }
        else if (state != null && (state.dockingMode == DockContext.STATE_AUTOHIDE || state.dockingMode == DockContext.STATE_AUTOHIDE_SHOWING)) {
            addToSideBar(frame, state.dockSide, state.groupIndex);
        }
        else if (state != null && state.dockingMode == DockContext.STATE_FLOATING) {
            floatInWindow(frame, frame.getUndockedBounds());
        }
        else {
            dockRestore(frame, state);
        }
    }

    private void addToSideBar(DockableFrame frame, int side, int groupIndex) {
        AutoHideContainer bar = sideBars[side];
        if (bar == null) {
            side = frame.getInitSide();
            bar = sideBars[side] != null ? sideBars[side] : sideBars[DockContext.DOCK_SIDE_WEST];
        }
        SidePaneItem item = new SidePaneItem(frame.getTabTitle(), frame.getIcon(), frame,
                new AutoHideMouseListener(this, frame, bar.getDockSide()));
        SidePaneGroup sideGroup = groupIndex >= 0 && groupIndex < bar.getGroups().size() && groupAllowedOnSidePane
                ? bar.getGroups().get(groupIndex) : null;
        if (sideGroup == null) {
            sideGroup = new SidePaneGroup();
            sideGroup.addSidePaneListener(sidePaneTabListener);
            sideGroup.add(item);
            bar.addGroup(sideGroup);
        }
        else {
            sideGroup.add(item);
        }
        frame.getContext().setCurrentDockSide(bar.getDockSide());
        setMode(frame, DockContext.STATE_AUTOHIDE);
        bar.setVisible(true);
        bar.revalidate();
        bar.repaint();
    }

    private void floatInWindow(DockableFrame frame, Rectangle bounds) {
        FloatingContainer fc = new FloatingContainer(this, o());
        fc.setTitle(frame.getTitle());
        FrameContainer tabs = createFrameContainer();
        tabs.index = frame.getInitIndex();
        fc.getContentPane().add(tabs);
        tabs.addTab(frame);
        fc.addWindowListener(new FloatingWindowActivationListener(this));
        fc.addWindowListener(new DefaultDockingManagerWindowAdapter(this));
        fc.addWindowListener(floatingWindowHandler);
        if (bounds == null) {
            Window main = o();
            Point p = main != null && main.isShowing() ? main.getLocationOnScreen() : new Point();
            bounds = new Rectangle(p.x + 50, p.y + 50, Math.max(frame.getDockedWidth(), 200), Math.max(frame.getDockedHeight(), 150));
        }
        fc.setBounds(bounds);
        floatingContainers.add(0, fc);
        setMode(frame, DockContext.STATE_FLOATING);
        fc.setVisible(true);
    }

    /**
     * Takes the frame out of wherever it is: its frame container (dropping containers and groups
     * that become empty, and floating windows with no frame left), its side bar or the layered
     * pane it slides on.
     */
    private void detach(DockableFrame frame) {
        if (frame == autohideShowingFrame || (animation != null && animation.isRunning() && frame.getParent() instanceof JLayeredPane)) {
            stopTimer(showTimer);
            stopTimer(hideTimer);
            if (animation != null) {
                animation.stop();
            }
            autohideShowingFrame = null;
        }
        for (int side : SIDES) {
            AutoHideContainer bar = sideBars[side];
            SidePaneGroup sideGroup = bar.getSidePaneGroup(frame);
            if (sideGroup != null) {
                sideGroup.removeComponent(frame);
                if (sideGroup.isEmpty()) {
                    bar.removeGroup(sideGroup);
                }
                bar.setVisible(!bar.getGroups().isEmpty());
                bar.revalidate();
                bar.repaint();
            }
        }
        Container parent = frame.getParent();
        if (parent instanceof DockTabbedPane) {
            DockTabbedPane tabs = (DockTabbedPane) parent;
            tabs.remove(frame);
            if (tabs instanceof FrameContainer && ((FrameContainer) tabs).getCurrentFrame() == frame) {
                ((FrameContainer) tabs).setCurrentFrame(null);
            }
            if (tabs.getTabCount() == 0) {
                removeEmpty(tabs);
            }
        }
        else if (parent != null) {
            parent.remove(frame);
            parent.repaint();
        }
        frame.setVisible(true);
    }

    private void removeEmpty(DockTabbedPane tabs) {
        Container parent = tabs.getParent();
        Window window = SwingUtilities.getWindowAncestor(tabs);
        if (parent instanceof DockContainer) {
            DockContainer container = (DockContainer) parent;
            container.removePane(tabs);
            for (int side : SIDES) {
                if (sideGroups[side] == container && container.getPaneCount() == 0) {
                    ((DockContainer) container.getParent()).removePane(container);
                    sideGroups[side] = null;
                    IdGenerator.getInstance().releaseID(container.getDockID());
                }
            }
        }
        else if (window instanceof FloatingContainer && window != mainContainer
                && DockingLayoutUtils.countContentFrames((DockableRootPane) ((FloatingContainer) window).getRootPane()) == 0) {
            floatingContainers.remove(window);
            v.remove(window);
            window.dispose();
        }
        else if (parent != null) {
            parent.remove(tabs);
        }
        IdGenerator.getInstance().releaseID(tabs.getDockID());
    }

    private static void setMode(DockableFrame frame, int mode) {
        try {
            switch (mode) {
                case DockContext.STATE_FRAMEDOCKED:
                    frame.setDocked(true);
                    break;
                case DockContext.STATE_FLOATING:
                    frame.setFloated(true);
                    break;
                case DockContext.STATE_AUTOHIDE:
                    frame.setAutohide(true);
                    break;
                default:
                    frame.setHidden();
            }
        }
        catch (PropertyVetoException e) {
            b_3.fine("mode change of " + frame.getKey() + " vetoed: " + e.getMessage());
        }
    }

    /**
     * Reruns the frame container customizer and the title bar setting, updates the title buttons
     * and lays the area out again.
     */
    private void layoutChanged() {
        JideSwingUtilities.setRecursively(mainPanel, new FrameContainerCustomizeHandler(this));
        for (Object o : floatingContainers) {
            JideSwingUtilities.setRecursively((FloatingContainer) o, new FrameContainerCustomizeHandler(this));
        }
        refreshFrameStates();
        mainPanel.revalidate();
        mainPanel.repaint();
    }

    /**
     * Lays the docking area's splits out again, outer ones first, from their panes' preferred
     * (docked) sizes, so that side groups and frame containers put back into them take their size.
     */
    private void resetSplits() {
        rootContainer.resetToPreferredSizes();
        centerContainer.resetToPreferredSizes();
        for (int side : SIDES) {
            if (sideGroups[side] != null) {
                sideGroups[side].resetToPreferredSizes();
            }
        }
    }

    /**
     * Brings every frame's title bar in line with its state and the manager's flags.
     */
    void refreshFrameStates() {
        for (Object o : allFrames) {
            DockableFrame frame = (DockableFrame) o;
            if (frame.getTitlePane() instanceof BasicDockableFrameTitlePane) {
                ((BasicDockableFrameTitlePane) frame.getTitlePane()).updateButtons();
            }
        }
        JideSwingUtilities.setRecursively(mainPanel, new FrameTitleBarHandler(this));
        for (Object o : floatingContainers) {
            JideSwingUtilities.setRecursively((FloatingContainer) o, new FrameTitleBarHandler(this));
        }
    }

    private static List framesIn(Container container) {
        List list = new ArrayList();
        for (Component c : container.getComponents()) {
            List found = c instanceof Container ? DockingLayoutUtils.collectFramesOf((Container) c) : null;
            if (found != null) {
                list.addAll(found);
            }
        }
        return list;
    }

    // ---- state changes ----

    public void toggleDockable(String key) {
        DockableFrame frame = getFrame(key);
        if (frame == null) {
            return;
        }
        if (frame.isFloated()) {
            dockFrame(frame, frame.getContext().getCurrentDockSide(), frame.getInitIndex());
        }
        else if (frame.isDocked() && floatable) {
            floatFrame(frame, frame.getUndockedBounds(), false);
        }
    }

    public void toggleState(DockableFrame frame, boolean single) {
        toggleDockable(frame.getKey());
    }

    /**
     * Docks an autohidden frame again, or autohides a docked one; with autohideAllTabs the other
     * frames of its container go with it, into the same side bar group.
     */
    public void toggleAutohideState(String key) {
        DockableFrame frame = getFrame(key);
        if (frame == null) {
            return;
        }
        if (frame.isAutohide()) {
            dockFrame(frame, frame.getContext().getCurrentDockSide(), frame.getInitIndex());
        }
        else if (frame.isDocked() && autohidable) {
            List tabFrames = autohideAllTabs && frame.getParent() instanceof DockTabbedPane
                    ? DockingLayoutUtils.collectTabFrames((DockTabbedPane) frame.getParent()) : null;
            if (tabFrames == null || tabFrames.size() < 2) {
                FrameState state = frame.getAutohidePreviousState();
                autohideFrame(frame, frame.getContext().getCurrentDockSide(), state == null ? -1 : state.groupIndex);
                return;
            }
            int side = frame.getContext().getCurrentDockSide();
            int groupIndex = -1;
            for (Object o : tabFrames) {
                autohide((DockableFrame) o, side, groupIndex);
                groupIndex = sideBars[side].getGroupIndex((DockableFrame) o);
            }
            layoutChanged();
            addUndo(text("DockableFrameTitlePane.autohide") + " " + frame.getTitle());
        }
    }

    public void autohideFrame(DockableFrame frame, int side, int index) {
        autohide(frame, side, index);
        layoutChanged();
        addUndo(text("DockableFrameTitlePane.autohide") + " " + frame.getTitle());
    }

    private void autohide(DockableFrame frame, int side, int index) {
        if (frame.isMaximized()) {
            restoreMaximized(true);
        }
        if (frame.isDocked()) {
            DockingLayoutUtils.updateDockPreviousStates(frame, true);
        }
        if (frame == activeFrame) {
            deactivateFrame();
        }
        detach(frame);
        addToSideBar(frame, side, index);
        frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDDEN);
    }

    public void floatFrame(DockableFrame frame, Rectangle bounds, boolean single) {
        if (frame.isMaximized()) {
            restoreMaximized(true);
        }
        if (frame.isDocked()) {
            DockingLayoutUtils.updateDockPreviousStates(frame, true);
        }
        detach(frame);
        floatInWindow(frame, bounds);
        layoutChanged();
        frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_FLOATING);
        addUndo(text("DockableFrameTitlePane.float") + " " + frame.getTitle());
    }

    /**
     * Docks a floating or autohidden frame where it was last docked; a frame that was never
     * docked goes to the given side and index.
     */
    public void dockFrame(DockableFrame frame, int side, int index) {
        if (frame.isFloated()) {
            Window window = SwingUtilities.getWindowAncestor(frame);
            if (window != null) {
                frame.setUndockedBounds(window.getBounds());
            }
            DockingLayoutUtils.updateFloatPreviousStates(frame, true);
        }
        else if (frame.isAutohide()) {
            DockingLayoutUtils.updateAutohidePreviousState(frame);
        }
        detach(frame);
        frame.getContext().setCurrentDockSide(side);
        FrameState state = frame.getDockPreviousState();
        if (state != null) {
            dockRestore(frame, state);
        }
        else {
            dockAt(frame, side, index);
        }
        layoutChanged();
        resetSplits();
        frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_DOCKED);
        addUndo(text("DockableFrameTitlePane.dock") + " " + frame.getTitle());
    }

    public void moveFrame(String key, String targetKey) {
        DockableFrame frame = getFrame(key);
        DockableFrame target = getFrame(targetKey);
        if (frame == null || target == null || frame == target || !(target.getParent() instanceof DockTabbedPane)) {
            return;
        }
        detach(frame);
        DockTabbedPane tabs = (DockTabbedPane) target.getParent();
        tabs.addTab(frame);
        tabs.setSelectedComponent(frame);
        frame.getContext().setCurrentDockSide(target.getContext().getCurrentDockSide());
        setMode(frame, target.getContext().getCurrentMode());
        layoutChanged();
        addUndo(text("DockingManager.move") + " " + frame.getTitle());
    }

    /**
     * Autohides every docked frame, the frames of one container into one side bar group.
     */
    public void autohideAll() {
        if (maximizedFrame != null) {
            restoreMaximized(true);
        }
        boolean changed = false;
        for (int side : SIDES) {
            ContainerContainer sideGroup = sideGroups[side];
            while (sideGroup != null && sideGroup.getPaneCount() > 0) {
                List tabFrames = DockingLayoutUtils.collectFramesOf((Container) sideGroup.getPaneAt(0));
                int groupIndex = -1;
                for (Object o : tabFrames) {
                    autohide((DockableFrame) o, side, groupIndex);
                    groupIndex = sideBars[side].getGroupIndex((DockableFrame) o);
                    changed = true;
                }
                sideGroup = sideGroups[side];
            }
        }
        layoutChanged();
        if (changed) {
            addUndo(text("DockingManager.autohideAll"));
        }
    }

    public DockableFrame getMaximizedFrame() {
        return maximizedFrame;
    }

    public void maximizeFrame(String key) {
        DockableFrame frame = getFrame(key);
        if (frame == null || !frame.isDocked() || frame == maximizedFrame) {
            return;
        }
        if (maximizedFrame != null) {
            restoreMaximized(true);
        }
        DockingLayoutUtils.updateMaximizedPreviousState(frame);
        detach(frame);
        maximizeHolder = createFrameContainer();
        maximizeHolder.addTab(frame);
        mainPanel.remove(rootContainer);
        mainPanel.add(maximizeHolder, BorderLayout.CENTER, 0);
        setMode(frame, DockContext.STATE_FRAMEDOCKED);
        frame.setMaximized(true);
        maximizedFrame = frame;
        layoutChanged();
        frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_MAXIMIZED);
        addUndo(text("DockableFrameTitlePane.maximize") + " " + frame.getTitle());
    }

    public void restoreFrame() {
        DockableFrame frame = maximizedFrame;
        if (frame != null) {
            restoreMaximized(true);
            layoutChanged();
            resetSplits();
            addUndo(text("DockableFrameTitlePane.restore") + " " + frame.getTitle());
        }
    }

    /**
     * Puts the docking area back; with redock the maximized frame goes back where it was.
     */
    private void restoreMaximized(boolean redock) {
        DockableFrame frame = maximizedFrame;
        if (frame == null) {
            return;
        }
        maximizedFrame = null;
        frame.setMaximized(false);
        if (maximizeHolder.getParent() != null) {
            mainPanel.remove(maximizeHolder);
        }
        maximizeHolder.removeAll();
        IdGenerator.getInstance().releaseID(maximizeHolder.getDockID());
        maximizeHolder = null;
        frame.setVisible(true);
        mainPanel.add(rootContainer, BorderLayout.CENTER, 0);
        if (redock) {
            dockRestore(frame, frame.getMaximizedPreviousState());
        }
        frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_RESTORED);
    }

    public void toggleMaximizeState(DockableFrame frame) {
        if (frame.isMaximized()) {
            restoreFrame();
        }
        else {
            maximizeFrame(frame.getKey());
        }
    }

    // ---- autohide ----

    public void startShowingAutohideFrame(String key, int side, int delay) {
        final DockableFrame frame = getFrame(key);
        if (frame == null || !frame.isAutohide()) {
            return;
        }
        stopTimer(hideTimer);
        if (frame == autohideShowingFrame) {
            return;
        }
        stopTimer(showTimer);
        final int dockSide = frame.getContext().getCurrentDockSide();
        showTimer = new Timer(delay, e -> showAutohideFrame(frame, dockSide));
        showTimer.setRepeats(false);
        showTimer.start();
    }

    /**
     * Slides the frame out from its side bar over the docking area; a frame already out is taken
     * back on the first step.
     */
    private void showAutohideFrame(DockableFrame frame, int side) {
        JLayeredPane layer = rootPaneContainer == null ? null : rootPaneContainer.getLayeredPane();
        if (!frame.isAutohide() || frame == autohideShowingFrame || layer == null) {
            return;
        }
        if (animation != null && animation.isRunning()) {
            animation.interrupt();
        }
        Component area = mainPanel.getComponent(0);
        Rectangle r = SwingUtilities.convertRectangle(mainPanel, area.getBounds(), layer);
        int w = Math.min(frame.getAutohideWidth(), r.width);
        int h = Math.min(frame.getAutohideHeight(), r.height);
        Rectangle bounds;
        switch (side) {
            case DockContext.DOCK_SIDE_EAST:
                bounds = new Rectangle(r.x + r.width - w, r.y, w, r.height);
                break;
            case DockContext.DOCK_SIDE_NORTH:
                bounds = new Rectangle(r.x, r.y, r.width, h);
                break;
            case DockContext.DOCK_SIDE_SOUTH:
                bounds = new Rectangle(r.x, r.y + r.height - h, r.width, h);
                break;
            default:
                bounds = new Rectangle(r.x, r.y, w, r.height);
        }
        DockableFrame old = autohideShowingFrame;
        if (old != null) {
            selectSideItem(old, false);
            animation = new AutohideAnimation(this, layer, frame, bounds, side, true, stepDelay, steps, 0, old, old.getBounds(), 0);
        }
        else {
            animation = new AutohideAnimation(this, layer, frame, bounds, side, true, stepDelay, steps, 0);
        }
        selectSideItem(frame, true);
        animation.start();
    }

    private void selectSideItem(DockableFrame frame, boolean selected) {
        AutoHideContainer bar = sideBars[frame.getContext().getCurrentDockSide()];
        SidePaneGroup sideGroup = bar == null ? null : bar.getSidePaneGroup(frame);
        if (sideGroup != null) {
            sideGroup.setSelectedItem(selected ? sideGroup.getSidePaneItem(frame) : null);
            bar.repaint();
        }
    }

    public void stopShowingAutohideFrame(int delay, boolean force) {
        stopTimer(showTimer);
        final DockableFrame frame = autohideShowingFrame;
        if (frame == null) {
            if (animation != null && animation.isRunning()) {
                animation.interrupt();
            }
            return;
        }
        if (!force && frame.isActive() && !frame.isAutohideWhenActive()) {
            return;
        }
        stopTimer(hideTimer);
        hideTimer = new Timer(delay, e -> hideAutohideFrame(frame));
        hideTimer.setRepeats(false);
        hideTimer.start();
    }

    private void hideAutohideFrame(DockableFrame frame) {
        if (frame != autohideShowingFrame) {
            return;
        }
        if (frame == activeFrame) {
            deactivateFrame();
        }
        selectSideItem(frame, false);
        JLayeredPane layer = rootPaneContainer.getLayeredPane();
        animation = new AutohideAnimation(this, layer, frame, frame.getBounds(), frame.getContext().getCurrentDockSide(),
                false, stepDelay, steps, 0, null, null, 0);
        animation.start();
    }

    public void hideActiveAutohideFrame() {
        stopShowingAutohideFrame(0, true);
    }

    public boolean isAutohideShowingInProgress() {
        return (animation != null && animation.isRunning()) || (showTimer != null && showTimer.isRunning());
    }

    public DockableFrame getAutohideShowingFrame() {
        return autohideShowingFrame;
    }

    public void setAutohideShowingFrame(DockableFrame frame) {
        DockableFrame old = autohideShowingFrame;
        autohideShowingFrame = frame;
        if (frame != null && frame != old) {
            frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDE_SHOWING);
            if (frame.isActive()) {
                setActiveFrame(frame, true);
            }
        }
        else if (frame == null && old != null) {
            old.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDDEN);
        }
    }

    public JComponent getDockedFrameContainer() {
        return rootContainer;
    }

    private static void stopTimer(Timer timer) {
        if (timer != null) {
            timer.stop();
        }
    }

    // ---- events ----

    /**
     * Events of the manager's own AWT listener: keeps the workspace's last focused component and
     * keeps a slid-out frame out while the mouse is over it.
     */
    void handleAwtEvent(AWTEvent e) {
        if (!(e.getSource() instanceof Component)) {
            return;
        }
        Component source = (Component) e.getSource();
        DockableFrame showing = autohideShowingFrame;
        switch (e.getID()) {
            case FocusEvent.FOCUS_GAINED:
                if (SwingUtilities.isDescendingFrom(source, workspace) && source != workspace) {
                    workspace.setLastFocusedComponent(source);
                }
                break;
            case MouseEvent.MOUSE_ENTERED:
            case MouseEvent.MOUSE_MOVED:
                if (showing != null && SwingUtilities.isDescendingFrom(source, showing)) {
                    stopTimer(hideTimer);
                }
                break;
            case MouseEvent.MOUSE_EXITED:
                if (showing != null && SwingUtilities.isDescendingFrom(source, showing) && showing.isShowing()) {
                    Point p = ((MouseEvent) e).getLocationOnScreen();
                    SwingUtilities.convertPointFromScreen(p, showing);
                    if (!showing.contains(p) && (!showing.isActive() || showing.isAutohideWhenActive())) {
                        stopShowingAutohideFrame(initDelay, false);
                    }
                }
                break;
        }
    }

    /**
     * Events of the global listener: a press in the docking area outside the slid-out frame and
     * the side bars takes that frame back; the press is then taken.
     */
    public boolean handleEvent(AWTEvent e) {
        if (e.getID() != MouseEvent.MOUSE_PRESSED || autohideShowingFrame == null || !(e.getSource() instanceof Component)) {
            return false;
        }
        Component source = (Component) e.getSource();
        if (SwingUtilities.isDescendingFrom(source, autohideShowingFrame) || !SwingUtilities.isDescendingFrom(source, mainPanel)) {
            return false;
        }
        for (int side : SIDES) {
            if (SwingUtilities.isDescendingFrom(source, sideBars[side])) {
                return false;
            }
        }
        stopShowingAutohideFrame(0, true);
        return true;
    }

    void handleKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            handleEscapeKey(e);
        }
    }

    /**
     * Escape in a slid-out frame takes it back and gives focus to the workspace; escape in the
     * active frame sends focus to the escape key target, when there is one.
     */
    public void handleEscapeKey(AWTEvent e) {
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (focus == null) {
            return;
        }
        if (autohideShowingFrame != null && SwingUtilities.isDescendingFrom(focus, autohideShowingFrame)) {
            stopShowingAutohideFrame(0, true);
            workspace.refocusLastFocusedComponent();
        }
        else if (escapeKeyTargetComponent != null && activeFrame != null && SwingUtilities.isDescendingFrom(focus, activeFrame)) {
            escapeKeyTargetComponent.requestFocusInWindow();
        }
    }

    public void floatingFrameActivated(WindowEvent e) {
        if (e.getWindow() instanceof FloatingContainer) {
            List list = framesIn(((FloatingContainer) e.getWindow()).getContentPane());
            for (Object o : list) {
                DockableFrame frame = (DockableFrame) o;
                if (frame.isShowing() && frame.getParent() instanceof DockTabbedPane
                        && ((DockTabbedPane) frame.getParent()).getSelectedFrame() == frame) {
                    setActiveFrame(frame, false);
                }
            }
        }
    }

    public void floatingFrameDeactivated(WindowEvent e) {
        refreshFloatingFrames(this);
    }

    /**
     * Hides the floating windows while another program's window is active and shows them again,
     * the one last active on top, when the main window is.
     */
    public void setFloatingFramesVisible(boolean visible) {
        if (!hideFloatingFramesWhenDeactivate) {
            return;
        }
        List<Window> order = new ArrayList<Window>(v);
        for (Object o : floatingContainers) {
            if (!order.contains(o)) {
                order.add((Window) o);
            }
        }
        for (int i = order.size() - 1; i >= 0; i--) {
            Window window = order.get(i);
            if (window instanceof FloatingContainer && floatingContainers.contains(window)) {
                window.setAutoRequestFocus(false);
                window.setVisible(visible);
            }
        }
    }

    public void showContextMenu(Component component, Point point, final DockableFrame frame, boolean onTab) {
        JPopupMenu menu = new JPopupMenu();
        final String key = frame.getKey();
        if (hidable) {
            menuItem(menu, "DockableFrameTitlePane.hide", () -> hideFrame(key));
        }
        if (autohidable && !frame.isFloated()) {
            menuItem(menu, frame.isAutohide() ? "DockableFrameTitlePane.stopAutohide" : "DockableFrameTitlePane.autohide",
                    () -> toggleAutohideState(key));
        }
        if (floatable && !frame.isAutohide()) {
            menuItem(menu, frame.isFloated() ? "DockableFrameTitlePane.dock" : "DockableFrameTitlePane.float",
                    () -> toggleDockable(key));
        }
        if (frame.isDocked()) {
            menuItem(menu, frame.isMaximized() ? "DockableFrameTitlePane.restore" : "DockableFrameTitlePane.maximize",
                    () -> toggleMaximizeState(frame));
        }
        if (popupMenuCustomizer != null) {
            popupMenuCustomizer.customizePopupMenu(menu, this, frame, onTab);
        }
        if (menu.getComponentCount() > 0 && component.isShowing()) {
            menu.show(component, point.x, point.y);
        }
    }

    private static void menuItem(JPopupMenu menu, String key, Runnable action) {
        JMenuItem item = new JMenuItem(text(key));
        item.addActionListener(e -> action.run());
        menu.add(item);
    }

    private static String text(String key) {
        return DockResources.bundle.getString(key);
    }

    // ---- dragging ----

    public void beginDraggingFrame(JComponent c, int x, int y, double relativeX, double relativeY, boolean single) {
        draggingFrame = c instanceof DockableFrame ? (DockableFrame) c
                : (DockableFrame) SwingUtilities.getAncestorOfClass(DockableFrame.class, c);
        dragPoint = null;
    }

    public void dragFrame(JComponent c, int screenX, int screenY, int modifiers) {
        if (draggingFrame != null) {
            dragPoint = new Point(screenX, screenY);
        }
    }

    public void pauseDragFrame() {
    }

    /**
     * Drops the dragged frame where the mouse was last: in the middle of a frame container as a
     * tab, on a side of one as a new container beside it, on a side of the workspace docked on
     * that side, outside the main window as a floating window.
     */
    public void endDraggingFrame(JComponent c) {
        DockableFrame frame = draggingFrame;
        Point p = dragPoint;
        cancelDragging();
        if (frame == null || p == null || !rearrangable || frame.isMaximized()) {
            return;
        }
        Point local = new Point(p);
        SwingUtilities.convertPointFromScreen(local, mainPanel);
        if (!mainPanel.isShowing() || !mainPanel.contains(local)) {
            if (floatable && frame.isDocked()) {
                floatFrame(frame, new Rectangle(p.x, p.y, Math.max(frame.getWidth(), 150), Math.max(frame.getHeight(), 100)), false);
            }
            return;
        }
        Component deepest = SwingUtilities.getDeepestComponentAt(mainPanel, local.x, local.y);
        Component target = DockingLayoutUtils.findDropTarget(deepest, frame, true);
        if (target instanceof BasicDockableFrameTitlePane) {
            target = target.getParent().getParent();
        }
        if (target == null) {
            return;
        }
        Point tp = new Point(p);
        SwingUtilities.convertPointFromScreen(tp, target);
        int side = DockingLayoutUtils.resolveEdgeHit(target, tp.x, tp.y, sensitiveAreaSize);
        if (target instanceof DockTabbedPane && target != frame.getParent() && side == 16 && tabDockAllowed) {
            DockableFrame first = (DockableFrame) ((DockTabbedPane) target).getComponentAt(0);
            detach(frame);
            ((DockTabbedPane) target).addTab(frame);
            ((DockTabbedPane) target).setSelectedComponent(frame);
            frame.getContext().setCurrentDockSide(first.getContext().getCurrentDockSide());
            setMode(frame, first.getContext().getCurrentMode());
        }
        else if (target instanceof Workspace && side != 16 && side != 32) {
            detach(frame);
            dockAt(frame, side, frame.getInitIndex());
        }
        else if (target instanceof DockTabbedPane && target.getParent() instanceof DockContainer && side != 16 && side != 32
                && ((DockContainer) target.getParent()).getOrientation() == (side == 4 || side == 8 ? 1 : 0)) {
            DockTabbedPane targetTabs = (DockTabbedPane) target;
            int dockSide = ((DockableFrame) targetTabs.getComponentAt(0)).getContext().getCurrentDockSide();
            detach(frame);
            if (targetTabs.getParent() == null) {
                dockAt(frame, dockSide, frame.getInitIndex());
            }
            else {
                DockContainer container = (DockContainer) targetTabs.getParent();
                FrameContainer tabs = createFrameContainer();
                tabs.index = targetTabs.index;
                tabs.addTab(frame);
                int at = container.indexOfPane(targetTabs) + (side == 2 || side == 4 ? 1 : 0);
                container.insertPane(tabs, JideBoxLayout.FLEXIBLE, at);
                frame.getContext().setCurrentDockSide(dockSide);
                setMode(frame, DockContext.STATE_FRAMEDOCKED);
            }
        }
        else {
            return;
        }
        layoutChanged();
        resetSplits();
        frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_DOCKED);
        addUndo(text("DockingManager.move") + " " + frame.getTitle());
    }

    public boolean isDragging() {
        return draggingFrame != null;
    }

    public void cancelDragging() {
        draggingFrame = null;
        dragPoint = null;
    }

    private Rectangle resizeStart;

    public void beginResizingFrame(JComponent c, int direction) {
        Window window = SwingUtilities.getWindowAncestor(c);
        resizeStart = window instanceof FloatingContainer ? window.getBounds() : null;
    }

    public void resizingFrame(JComponent c, int x, int y, int width, int height) {
        Window window = SwingUtilities.getWindowAncestor(c);
        if (resizeStart != null && window instanceof FloatingContainer) {
            window.setBounds(x, y, width, height);
        }
    }

    public void endResizingFrame(JComponent c) {
        resizeStart = null;
    }

    // ---- undo ----

    /**
     * One layout change: the layout text before and after it.
     */
    private class LayoutEdit extends AbstractUndoableEdit {
        private final String name;
        private final String before;
        private final String after;

        LayoutEdit(String name, String before, String after) {
            this.name = name;
            this.before = before;
            this.after = after;
        }

        @Override
        public String getPresentationName() {
            return name;
        }

        @Override
        public void undo() {
            super.undo();
            applyLayout(before);
            lastLayout = before;
        }

        @Override
        public void redo() {
            super.redo();
            applyLayout(after);
            lastLayout = after;
        }
    }

    /**
     * Records the change since the last recorded layout as one undoable edit.
     */
    public void addUndo(String name) {
        if (applying) {
            return;
        }
        String now = getLayoutData();
        if (now.equals(lastLayout)) {
            return;
        }
        LayoutEdit edit = new LayoutEdit(name, lastLayout, now);
        lastLayout = now;
        undoManager.addEdit(edit);
        undoSupport.postEdit(edit);
    }

    public void undo() {
        if (undoManager.canUndo()) {
            undoManager.undo();
            tellUndoListeners();
        }
    }

    public void redo() {
        if (undoManager.canRedo()) {
            undoManager.redo();
            tellUndoListeners();
        }
    }

    private void tellUndoListeners() {
        UndoableEditEvent event = new UndoableEditEvent(this, null);
        for (UndoableEditListener l : undoSupport.getUndoableEditListeners()) {
            l.undoableEditHappened(event);
        }
    }

    public void setUndoLimit(int limit) {
        undoManager.setLimit(limit);
    }

    public void discardAllUndoEdits() {
        undoManager.discardAllEdits();
        lastLayout = getLayoutData();
        tellUndoListeners();
    }

    public UndoManager getUndoManager() {
        return undoManager;
    }

    public void addUndoableEditListener(UndoableEditListener l) {
        undoSupport.addUndoableEditListener(l);
    }

    public void removeUndoableEditListener(UndoableEditListener l) {
        undoSupport.removeUndoableEditListener(l);
    }

    // ---- layout data ----

    /**
     * The layout as text: a version line, the main window's bounds and state, then one line per
     * frame (key, mode, side, index, sizes, undocked bounds, selected, maximized, key of the first
     * frame of its tabs) in the order of the tree, so that tabs come back in the same order and group.
     */
    public String getLayoutData() {
        if (mainPanel.isShowing() && maximizedFrame == null) {
            Map<DockableFrame, int[]> sizes = new HashMap<DockableFrame, int[]>();
            for (Object o : allFrames) {
                DockableFrame f = (DockableFrame) o;
                sizes.put(f, new int[]{f.getDockedWidth(), f.getDockedHeight()});
            }
            // sets the frames' dock sides from the tree; their docked sizes stay the ones they were
            // given (a divider drag, the loaded layout), not the ones a drag squeezed them to
            DockingLayoutUtils.layoutRootWorkspace(mainContainer, workspace);
            for (Map.Entry<DockableFrame, int[]> e : sizes.entrySet()) {
                e.getKey().setDockedWidth(e.getValue()[0]);
                e.getKey().setDockedHeight(e.getValue()[1]);
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("layout ").append(version).append('\n');
        Rectangle r = frameBounds;
        sb.append("bounds ").append(r.x).append(' ').append(r.y).append(' ').append(r.width).append(' ')
                .append(r.height).append(' ').append(initState).append('\n');
        List ordered = new ArrayList();
        if (maximizedFrame != null) {
            ordered.add(maximizedFrame);
        }
        ordered.addAll(DockingLayoutUtils.collectPaneFrames(rootContainer));
        for (Object o : floatingContainers) {
            ordered.addAll(framesIn(((FloatingContainer) o).getContentPane()));
        }
        for (int side : SIDES) {
            for (SidePaneGroup sideGroup : sideBars[side].getGroups()) {
                for (SidePaneItem item : sideGroup) {
                    ordered.add(item.getComponent());
                }
            }
        }
        for (Object o : allFrames) {
            if (!ordered.contains(o)) {
                ordered.add(o);
            }
        }
        for (Object o : ordered) {
            DockableFrame f = (DockableFrame) o;
            if (frames.get(f.getKey()) != f) {
                continue;
            }
            int mode = f.getContext().getCurrentMode() == DockContext.STATE_AUTOHIDE_SHOWING
                    ? DockContext.STATE_AUTOHIDE : f.getContext().getCurrentMode();
            Rectangle u = f.getUndockedBounds();
            if (f.isFloated() && SwingUtilities.getWindowAncestor(f) != null) {
                u = SwingUtilities.getWindowAncestor(f).getBounds();
            }
            boolean selected = f.getParent() instanceof DockTabbedPane && ((DockTabbedPane) f.getParent()).getSelectedFrame() == f;
            // a hidden frame names the tabs it was hidden from while they are there
            FrameState hidden = f.isHidden() ? f.getHiddenPreviousState() : null;
            Component tabs = hidden != null && hidden.parentDockIds != null
                    ? FrameState.findComponentByDockID(mainPanel, hidden.parentDockID) : f.getParent();
            sb.append("frame ").append(encode(f.getKey())).append(' ').append(mode).append(' ')
                    .append(f.getContext().getCurrentDockSide()).append(' ').append(f.getInitIndex()).append(' ')
                    .append(f.getDockedWidth()).append(' ').append(f.getDockedHeight()).append(' ')
                    .append(f.getAutohideWidth()).append(' ').append(f.getAutohideHeight()).append(' ')
                    .append(u == null ? "-" : u.x + "," + u.y + "," + u.width + "," + u.height).append(' ')
                    .append(selected ? 1 : 0).append(' ').append(f.isMaximized() ? 1 : 0).append(' ')
                    .append(tabs instanceof DockTabbedPane
                            ? encode(((DockableFrame) ((DockTabbedPane) tabs).getComponentAt(0)).getKey()) : "-")
                    .append('\n');
        }
        return sb.toString();
    }

    public void setLayoutData(String data) {
        applyLayout(data);
        lastLayout = getLayoutData();
    }

    /**
     * Takes every frame out and puts each back as the layout text says; frames it does not name
     * go to their init place. Layout text of another version is ignored. Frames whose mode
     * changed are told.
     */
    private void applyLayout(String data) {
        String[] lines = data == null ? new String[0] : data.split("\n");
        if (lines.length > 0 && !lines[0].equals("layout " + version)) {
            lines = new String[0];
        }
        applying = true;
        try {
            Map<DockableFrame, Integer> oldModes = new HashMap<DockableFrame, Integer>();
            for (Object o : allFrames) {
                oldModes.put((DockableFrame) o, ((DockableFrame) o).getContext().getCurrentMode());
            }
            restoreMaximized(false);
            for (Object o : allFrames) {
                detach((DockableFrame) o);
            }
            for (Object o : new ArrayList(floatingContainers)) {
                ((Window) o).dispose();
            }
            floatingContainers.clear();
            Map<DockableFrame, String[]> placed = new LinkedHashMap<DockableFrame, String[]>();
            for (String line : lines) {
                String[] t = line.split(" ");
                if (t[0].equals("bounds") && t.length == 6 && useFrameBounds) {
                    frameBounds.setBounds(Integer.parseInt(t[1]), Integer.parseInt(t[2]), Integer.parseInt(t[3]), Integer.parseInt(t[4]));
                    initState = Integer.parseInt(t[5]);
                }
                DockableFrame f = t[0].equals("frame") && t.length >= 12 ? getFrame(decode(t[1])) : null;
                if (f != null && !placed.containsKey(f)) {
                    placed.put(f, t);
                }
            }
            DockableFrame toMaximize = null;
            Map<String, DockTabbedPane> tabGroups = new HashMap<String, DockTabbedPane>();
            for (Map.Entry<DockableFrame, String[]> e : placed.entrySet()) {
                DockableFrame f = e.getKey();
                String[] t = e.getValue();
                int mode = Integer.parseInt(t[2]);
                int side = Integer.parseInt(t[3]);
                f.setInitIndex(Integer.parseInt(t[4]));
                f.setDockedWidth(Integer.parseInt(t[5]));
                f.setDockedHeight(Integer.parseInt(t[6]));
                f.setAutohideWidth(Integer.parseInt(t[7]));
                f.setAutohideHeight(Integer.parseInt(t[8]));
                if (!t[9].equals("-")) {
                    String[] u = t[9].split(",");
                    f.setUndockedBounds(new Rectangle(Integer.parseInt(u[0]), Integer.parseInt(u[1]), Integer.parseInt(u[2]), Integer.parseInt(u[3])));
                }
                f.getContext().setCurrentDockSide(side);
                if (unavailable.contains(f.getKey()) || mode == DockContext.STATE_HIDDEN) {
                    if (t.length > 12 && tabGroups.containsKey(t[12])) {
                        // hidden from these tabs, as hideFrame would: showing it puts it back there
                        tabGroups.get(t[12]).addTab(f);
                        setMode(f, DockContext.STATE_FRAMEDOCKED);
                        DockingLayoutUtils.updateHiddenPreviousState(f);
                        detach(f);
                    }
                    f.setHidden();
                }
                else if (mode == DockContext.STATE_AUTOHIDE) {
                    addToSideBar(f, side, -1);
                }
                else if (mode == DockContext.STATE_FLOATING) {
                    floatInWindow(f, f.getUndockedBounds());
                }
                else if (t.length > 12 && tabGroups.containsKey(t[12])) {
                    tabGroups.get(t[12]).addTab(f);
                    setMode(f, DockContext.STATE_FRAMEDOCKED);
                }
                else {
                    dockAt(f, side, f.getInitIndex());
                    tabGroups.put(t[1], (DockTabbedPane) f.getParent());
                }
                if (t[11].equals("1")) {
                    toMaximize = f;
                }
            }
            for (Object o : allFrames) {
                DockableFrame f = (DockableFrame) o;
                if (!placed.containsKey(f)) {
                    if (unavailable.contains(f.getKey())) {
                        f.setHidden();
                    }
                    else {
                        dockAt(f, f.getInitSide(), f.getInitIndex());
                    }
                }
            }
            for (Map.Entry<DockableFrame, String[]> e : placed.entrySet()) {
                if (e.getValue()[10].equals("1")) {
                    select(e.getKey());
                }
            }
            if (toMaximize != null) {
                maximizeFrame(toMaximize.getKey());
            }
            layoutChanged();
            resetSplits();
            for (Map.Entry<DockableFrame, Integer> e : oldModes.entrySet()) {
                fireModeChange(e.getKey(), e.getValue());
            }
        }
        finally {
            applying = false;
        }
    }

    private static void fireModeChange(DockableFrame frame, int oldMode) {
        int mode = frame.getContext().getCurrentMode();
        if (mode == oldMode || (mode == DockContext.STATE_AUTOHIDE && oldMode == DockContext.STATE_AUTOHIDE_SHOWING)) {
            return;
        }
        if (mode == DockContext.STATE_HIDDEN) {
            frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_HIDDEN);
            return;
        }
        if (oldMode == DockContext.STATE_HIDDEN) {
            frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_SHOWN);
        }
        if (mode == DockContext.STATE_FRAMEDOCKED) {
            frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_DOCKED);
        }
        else if (mode == DockContext.STATE_FLOATING) {
            frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_FLOATING);
        }
        else {
            frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDDEN);
        }
    }

    private static String encode(String key) {
        try {
            return URLEncoder.encode(key, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String key) {
        try {
            return URLDecoder.decode(key, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts every frame at its init place.
     */
    public void resetToDefault() {
        if (maximizedFrame != null) {
            restoreMaximized(false);
        }
        applyLayout(null);
        addUndo(text("DockingManager.resetToDefault"));
    }

    public void showInitial() {
        applyLayout(null);
        lastLayout = getLayoutData();
    }

    public void beginLoadLayoutData() {
        loadingLayout = true;
    }

    private File layoutFile(String name) {
        return new File(layoutDirectory, name + ".layout");
    }

    private String layoutName() {
        return profileKey == null ? "default" : profileKey;
    }

    /**
     * Loads the layout saved under the profile key; with none saved the frames take their init
     * places. The undo history starts empty after it.
     */
    public void loadLayoutData() {
        loadLayoutDataFrom(layoutName());
    }

    public void loadLayoutDataFrom(String name) {
        File file = layoutFile(name);
        if (file.isFile()) {
            loadLayoutDataFromFile(file.getPath());
        }
        else {
            loadingLayout = false;
            if (showInitial) {
                showInitial();
            }
            layoutLoaded();
        }
    }

    public void loadLayoutDataFromFile(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                loadLayoutFrom(in);
            }
            finally {
                in.close();
            }
        }
        catch (IOException e) {
            b_3.warning("cannot read layout " + path + ": " + e);
            loadingLayout = false;
            showInitial();
            layoutLoaded();
        }
    }

    public InputStream convertStream(InputStream in) {
        return in;
    }

    public void loadLayoutFrom(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream converted = convertStream(in);
            byte[] buffer = new byte[4096];
            for (int n; (n = converted.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            loadingLayout = false;
            setLayoutData(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
        catch (IOException e) {
            b_3.warning("cannot read layout: " + e);
            loadingLayout = false;
            showInitial();
        }
        layoutLoaded();
    }

    private void layoutLoaded() {
        Window window = o();
        if (useFrameBounds && window != null && !window.isShowing() && frameBounds.width > 0 && frameBounds.height > 0) {
            window.setBounds(frameBounds);
            if (window instanceof Frame && initState == Frame.MAXIMIZED_BOTH) {
                ((Frame) window).setExtendedState(Frame.MAXIMIZED_BOTH);
            }
        }
        if (defaultFocusComponent != null && focusDuringLoadLayout) {
            mainPanel.addFocusListener(new DefaultDockingManager$1(this));
        }
        // once shown, the tab strips' room is known and the splits are laid out with it
        SwingUtilities.invokeLater(() -> resetSplits());
        discardAllUndoEdits();
    }

    public void saveLayoutData() {
        saveLayoutDataAs(layoutName());
    }

    public void saveLayoutDataAs(String name) {
        saveLayoutDataToFile(layoutFile(name).getPath());
    }

    public void saveLayoutDataToFile(String path) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                saveLayoutTo(out);
            }
            finally {
                out.close();
            }
        }
        catch (IOException e) {
            b_3.warning("cannot write layout " + path + ": " + e);
        }
    }

    public void saveLayoutDataAsFile(String path) {
        saveLayoutDataToFile(path);
    }

    public void saveLayoutTo(OutputStream out) throws IOException {
        Window window = o();
        if (window instanceof Frame) {
            initState = ((Frame) window).getExtendedState() == Frame.MAXIMIZED_BOTH ? Frame.MAXIMIZED_BOTH : Frame.NORMAL;
            if (initState == Frame.NORMAL) {
                frameBounds.setBounds(window.getBounds());
            }
        }
        out.write(getLayoutData().getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    public List getAvailableLayouts() {
        List<String> names = new ArrayList<String>();
        File[] files = new File(layoutDirectory).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".layout")) {
                    names.add(file.getName().substring(0, file.getName().length() - ".layout".length()));
                }
            }
        }
        return names;
    }

    public boolean isLayoutAvailable(String name) {
        return layoutFile(name).isFile();
    }

    public void removeLayout(String name) {
        layoutFile(name).delete();
    }

    // ---- window and containers ----

    public RootPaneContainer getRootPaneContainer() {
        return rootPaneContainer;
    }

    public void switchRootPaneContainer(RootPaneContainer rootPaneContainer) {
        this.rootPaneContainer = rootPaneContainer;
    }

    public JFrame getMainFrame() {
        return rootPaneContainer instanceof JFrame ? (JFrame) rootPaneContainer : null;
    }

    /**
     * The never shown window that stands for the main container: owned by the main window, with
     * the main panel as its normal container.
     */
    public FloatingContainer getMainContainer() {
        return mainContainer;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public AutoHideContainer getAutoHideContaner(int side) {
        return side >= 0 && side < sideBars.length ? sideBars[side] : null;
    }

    public FrameContainer createFrameContainer() {
        FrameContainer container = new FrameContainer(this);
        container.addChangeListener(frameContainerChangeListener);
        return container;
    }

    public void updateComponentTreeUI() {
        SwingUtilities.updateComponentTreeUI(mainPanel);
        for (Object o : allFrames) {
            if (((Component) o).getParent() == null) {
                SwingUtilities.updateComponentTreeUI((Component) o);
            }
        }
        for (Object o : floatingContainers) {
            SwingUtilities.updateComponentTreeUI((Component) o);
        }
        layoutChanged();
    }

    public void dispose() {
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        kfm.removePropertyChangeListener("permanentFocusOwner", focusOwnerListener);
        kfm.removePropertyChangeListener("permanentFocusOwner", permanentFocusOwnerListener);
        kfm.removeKeyEventDispatcher(keyEventForwarder);
        AccessController.doPrivileged(new RemoveAwtListenerAction(this));
        synchronized (qb) {
            qb.remove(this);
            Gc.remove(this);
            if (qb.isEmpty()) {
                AccessController.doPrivileged(new RemoveMouseListenerAction());
            }
        }
        stopTimer(showTimer);
        stopTimer(hideTimer);
        if (animation != null) {
            animation.stop();
        }
        for (TabFlashTimer timer : flashTimers.values()) {
            timer.interrupt();
        }
        flashTimers.clear();
        for (Object o : new ArrayList(floatingContainers)) {
            ((Window) o).dispose();
        }
        floatingContainers.clear();
        v.clear();
        mainContainer.dispose();
    }

    // ---- plain settings ----

    public String getProfileKey() {
        return profileKey;
    }

    public void setProfileKey(String profileKey) {
        this.profileKey = profileKey;
    }

    public String getLayoutDirectory() {
        return layoutDirectory;
    }

    public void setLayoutDirectory(String layoutDirectory) {
        this.layoutDirectory = layoutDirectory;
    }

    public short getVersion() {
        return version;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    /**
     * The flag is stored and never read here, so layouts are always kept as files in the layout
     * directory. In JIDE, setting it makes the layout be kept with java.util.prefs instead.
     */
    public void setUsePref(boolean usePref) {
        this.usePref = usePref;
    }

    public boolean isAutohideAllTabs() {
        return autohideAllTabs;
    }

    public void setAutohideAllTabs(boolean autohideAllTabs) {
        this.autohideAllTabs = autohideAllTabs;
    }

    public boolean isHideAllTabs() {
        return hideAllTabs;
    }

    public void setHideAllTabs(boolean hideAllTabs) {
        this.hideAllTabs = hideAllTabs;
        layoutChanged();
    }

    public boolean isFloatable() {
        return floatable;
    }

    public void setFloatable(boolean floatable) {
        this.floatable = floatable;
        refreshFrameStates();
    }

    public boolean isAutohidable() {
        return autohidable;
    }

    public void setAutohidable(boolean autohidable) {
        this.autohidable = autohidable;
        refreshFrameStates();
    }

    public boolean isHidable() {
        return hidable;
    }

    public void setHidable(boolean hidable) {
        this.hidable = hidable;
        refreshFrameStates();
    }

    public boolean isRearrangable() {
        return rearrangable;
    }

    public void setRearrangable(boolean rearrangable) {
        this.rearrangable = rearrangable;
    }

    public boolean isResizable() {
        return resizable;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public boolean isGroupAllowedOnSidePane() {
        return groupAllowedOnSidePane;
    }

    public void setGroupAllowedOnSidePane(boolean groupAllowedOnSidePane) {
        this.groupAllowedOnSidePane = groupAllowedOnSidePane;
    }

    public boolean isContinuousLayout() {
        return continuousLayout;
    }

    public void setContinuousLayout(boolean continuousLayout) {
        this.continuousLayout = continuousLayout;
    }

    public PopupMenuCustomizer getPopupMenuCustomizer() {
        return popupMenuCustomizer;
    }

    public void setPopupMenuCustomizer(PopupMenuCustomizer popupMenuCustomizer) {
        this.popupMenuCustomizer = popupMenuCustomizer;
    }

    public Rectangle getInitBounds() {
        return new Rectangle(frameBounds);
    }

    public void setInitBounds(Rectangle bounds) {
        frameBounds.setBounds(bounds);
    }

    public int getInitState() {
        return initState;
    }

    public void setInitState(int initState) {
        this.initState = initState;
    }

    public int getSensitiveAreaSize() {
        return sensitiveAreaSize;
    }

    public void setSensitiveAreaSize(int sensitiveAreaSize) {
        this.sensitiveAreaSize = sensitiveAreaSize;
    }

    public int getOutlineMode() {
        return outlineMode;
    }

    public void setOutlineMode(int outlineMode) {
        this.outlineMode = outlineMode;
    }

    /**
     * The flag is stored and never read here, so the main window's maximized or normal state is
     * always saved and put back. In JIDE, turning it off leaves that state out of saving and
     * loading.
     */
    public void setUseFrameState(boolean useFrameState) {
        this.useFrameState = useFrameState;
    }

    public void setUseFrameBounds(boolean useFrameBounds) {
        this.useFrameBounds = useFrameBounds;
    }

    public Component getDefaultFocusComponent() {
        return defaultFocusComponent;
    }

    public void setDefaultFocusComponent(Component defaultFocusComponent) {
        this.defaultFocusComponent = defaultFocusComponent;
    }

    public Component getEscapeKeyTargetComponent() {
        return escapeKeyTargetComponent;
    }

    public void setEscapeKeyTargetComponent(Component escapeKeyTargetComponent) {
        this.escapeKeyTargetComponent = escapeKeyTargetComponent;
    }

    public int getInitSplitPriority() {
        return initSplitPriority;
    }

    public void setInitSplitPriority(int initSplitPriority) {
        this.initSplitPriority = initSplitPriority;
    }

    public int getInitDelay() {
        return initDelay;
    }

    public void setInitDelay(int initDelay) {
        this.initDelay = initDelay;
    }

    public int getStepDelay() {
        return stepDelay;
    }

    public void setStepDelay(int stepDelay) {
        this.stepDelay = stepDelay;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public boolean isEasyTabDock() {
        return easyTabDock;
    }

    public void setEasyTabDock(boolean easyTabDock) {
        this.easyTabDock = easyTabDock;
    }

    public boolean isTabDockAllowed() {
        return tabDockAllowed;
    }

    public void setTabDockAllowed(boolean tabDockAllowed) {
        this.tabDockAllowed = tabDockAllowed;
    }

    public boolean isNestedFloatingAllowed() {
        return nestedFloatingAllowed;
    }

    public void setNestedFloatingAllowed(boolean nestedFloatingAllowed) {
        this.nestedFloatingAllowed = nestedFloatingAllowed;
    }

    public boolean isShowGripper() {
        return showGripper;
    }

    public void setShowGripper(boolean showGripper) {
        this.showGripper = showGripper;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
        refreshFrameStates();
    }

    public void setAutohideShowingContentHidden(boolean hidden) {
        autohideShowingContentHidden = hidden;
    }

    public boolean isAutohideShowingContentHidden() {
        return autohideShowingContentHidden;
    }

    public boolean isSidebarRollover() {
        return sidebarRollover;
    }

    public void setSidebarRollover(boolean sidebarRollover) {
        this.sidebarRollover = sidebarRollover;
        for (int side : SIDES) {
            sideBars[side].setRollover(sidebarRollover);
        }
    }

    public JideFocusTracker getWaitForFocusGainedTracker() {
        return waitForFocusGainedTracker;
    }

    public void setWaitForFocusGainedTracker(JideFocusTracker tracker) {
        waitForFocusGainedTracker = tracker;
    }

    public void setShowInitial(boolean showInitial) {
        this.showInitial = showInitial;
    }

    public boolean isShowInitial() {
        return showInitial;
    }

    public int getDoubleClickAction() {
        return doubleClickAction;
    }

    public void setDoubleClickAction(int doubleClickAction) {
        this.doubleClickAction = doubleClickAction;
    }

    public boolean isAutoDocking() {
        return autoDocking;
    }

    public void setAutoDocking(boolean autoDocking) {
        this.autoDocking = autoDocking;
    }

    public boolean isSuspendTabStateChangeActivations() {
        return suspendTabStateChangeActivations;
    }

    public boolean isFocusDuringLoadLayout() {
        return focusDuringLoadLayout;
    }

    public void setFocusDuringLayout(boolean focusDuringLoadLayout) {
        this.focusDuringLoadLayout = focusDuringLoadLayout;
    }

    public boolean isAllowRequestFocus() {
        return allowRequestFocus;
    }

    public boolean isHideFloatingFramesWhenDeactivate() {
        return hideFloatingFramesWhenDeactivate;
    }

    public void setHideFloatingFramesWhenDeactivate(boolean hide) {
        hideFloatingFramesWhenDeactivate = hide;
    }
}
