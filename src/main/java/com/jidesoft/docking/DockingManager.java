/*
 * Declares what a docking controller offers: registering and removing DockableFrames and changing
 * their state (shown, hidden, active, floated, docked, autohidden, maximized), driving drag and
 * resize gestures one step at a time, saving and loading layouts by name, file, String or stream,
 * and an undo history kept in a javax.swing.undo.UndoManager. The boolean setters such as
 * setFloatable, setHidable and setResizable are manager-wide switches that other components read,
 * as ContainerContainerDivider does with isResizable through its DockContainer. The int settings
 * take the small constant values declared below, and gesture callers must pair each begin call
 * with an end or cancel call.
 */
package com.jidesoft.docking;

import com.jidesoft.utils.JideFocusTracker;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.RootPaneContainer;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

/**
 * Docking controller. Most frame operations address a DockableFrame by its String key.
 * DefaultDockableHolder creates a DefaultDockingManager as its implementation.
 */
public interface DockingManager
{

    /**
     * Values for the initial split priority. All three constant pairs share 0 and 1, so passing a
     * constant from the wrong pair compiles and is read as its number.
     */
    public static final int SPLIT_EAST_WEST_SOUTH_NORTH = 0;
    /**
     * The int parameter of setInitSplitPriority does not limit callers to these two values; the
     * compiler accepts any int.
     */
    public static final int SPLIT_SOUTH_NORTH_EAST_WEST = 1;
    /**
     * Values for setOutlineMode.
     */
    public static final int PARTIAL_OUTLINE_MODE = 0;
    /**
     * These are plain int constants, not an enum, so a switch over getOutlineMode needs a default
     * branch to cover other ints.
     */
    public static final int FULL_OUTLINE_MODE = 1;
    /**
     * Values for setDoubleClickAction.
     */
    public static final int DOUBLE_CLICK_TO_FLOAT = 0;
    public static final int DOUBLE_CLICK_TO_MAXIMIZE = 1;

    /**
     * Registers the frame object itself, whereas removeFrame, getFrame, showFrame, hideFrame and
     * activateFrame below take only its String key.
     */
    public abstract void addFrame(DockableFrame dockableframe);

    public abstract void removeFrame(String s);

    public abstract void removeAllFrames();

    public abstract DockableFrame getFrame(String s);

    public abstract void showFrame(String s);

    public abstract void hideFrame(String s);

    public abstract void activateFrame(String s);

    /**
     * Unlike activateFrame this takes no key, so what it acts on comes from the manager's own
     * state, not from the caller.
     */
    public abstract void deactivateFrame();

    /**
     * Drag sequence: begin, repeated dragFrame, an optional pause, then end. cancelDragging aborts
     * it. DefaultDockingManager's component listener cancels any active drag on a move, resize or
     * hide.
     */
    public abstract void beginDraggingFrame(JComponent jcomponent, int i, int j, double d, double d1, 
            boolean flag);

    /**
     * Call this only after beginDraggingFrame for the same component and before endDraggingFrame
     * or cancelDragging; isDragging tells whether such a sequence is open.
     */
    public abstract void dragFrame(JComponent jcomponent, int i, int j, int k);

    /**
     * Takes no component, so it applies to the drag that is already in progress.
     */
    public abstract void pauseDragFrame();

    /**
     * Ends the sequence for the component passed to beginDraggingFrame; cancelDragging is the
     * other way out and names no component.
     */
    public abstract void endDraggingFrame(JComponent jcomponent);

    public abstract boolean isDragging();

    public abstract void cancelDragging();

    /**
     * Resize sequence: begin, repeated resizingFrame, then end.
     */
    public abstract void beginResizingFrame(JComponent jcomponent, int i);

    /**
     * Called repeatedly between beginResizingFrame and endResizingFrame for the same component;
     * this interface has no cancel or query method for resizing, as it has for dragging.
     */
    public abstract void resizingFrame(JComponent jcomponent, int i, int j, int k, int l);

    public abstract void endResizingFrame(JComponent jcomponent);

    public abstract void toggleDockable(String s);

    public abstract void toggleAutohideState(String s);

    /**
     * getRootPaneContainer is the general form and getMainFrame the JFrame form;
     * switchRootPaneContainer can replace the container after construction.
     */
    public abstract RootPaneContainer getRootPaneContainer();

    public abstract JFrame getMainFrame();

    public abstract FloatingContainer getMainContainer();

    public abstract Workspace getWorkspace();

    public abstract void resetToDefault();

    /**
     * The no-argument loadLayoutData and saveLayoutData take no name of their own, while the From
     * and As variants take a layout name and the File variants a file name.
     */
    public abstract void setProfileKey(String s);

    public abstract String getProfileKey();

    /**
     * This is a raw List, so its elements arrive as Object and each one needs a cast.
     */
    public abstract List getAvailableLayouts();

    public abstract boolean isLayoutAvailable(String s);

    public abstract void removeLayout(String s);

    public abstract void loadLayoutData();

    public abstract void loadLayoutDataFrom(String s);

    public abstract void loadLayoutDataFromFile(String s);

    /**
     * Maps one InputStream to another, so its result can be handed to loadLayoutFrom; the
     * signature does not say whether the result wraps the argument or replaces it.
     */
    public abstract InputStream convertStream(InputStream inputstream);

    public abstract void loadLayoutFrom(InputStream inputstream);

    public abstract void saveLayoutData();

    public abstract void saveLayoutDataAs(String s);

    public abstract void saveLayoutDataToFile(String s);

    public abstract void saveLayoutDataAsFile(String s);

    /**
     * The only save method that declares IOException; the other save methods declare no checked
     * exceptions.
     */
    public abstract void saveLayoutTo(OutputStream outputstream) throws IOException;

    /**
     * getLayoutData and setLayoutData carry a whole layout as a String rather than through a file
     * or stream.
     */
    public abstract String getLayoutData();

    public abstract void setLayoutData(String s);

    /**
     * Takes the frame object rather than a key, as autohideFrame, floatFrame, dockFrame and
     * toggleMaximizeState do further down.
     */
    public abstract void toggleState(DockableFrame dockableframe, boolean flag);

    public abstract DockableFrame getSelectedFrame();

    public abstract void autohideAll();

    public abstract boolean isAutohideAllTabs();

    public abstract void setAutohideAllTabs(boolean flag);

    public abstract boolean isHideAllTabs();

    public abstract void setHideAllTabs(boolean flag);

    public abstract boolean isFloatable();

    public abstract void setFloatable(boolean flag);

    public abstract boolean isAutohidable();

    public abstract void setAutohidable(boolean flag);

    public abstract boolean isHidable();

    public abstract void setHidable(boolean flag);

    public abstract boolean isRearrangable();

    public abstract void setRearrangable(boolean flag);

    /**
     * Dividers between dock containers read this at construction and on every mouse event. A
     * change stops drags at once but leaves existing divider cursors as they were.
     */
    public abstract boolean isResizable();

    public abstract void setResizable(boolean flag);

    public abstract boolean isGroupAllowedOnSidePane();

    public abstract void setGroupAllowedOnSidePane(boolean flag);

    public abstract boolean isContinuousLayout();

    public abstract void setContinuousLayout(boolean flag);

    public abstract void updateComponentTreeUI();

    /**
     * Declares a String element type, while getAllFrameNames below returns a raw List whose
     * elements must be cast.
     */
    public abstract Collection<String> getAllFrames();

    public abstract List getAllFrameNames();

    /**
     * Because the version is a short, an int above 32767 needs a narrowing cast before setVersion,
     * and the cast wraps it: (short) 40000 is 40000 - 65536 = -25536.
     */
    public abstract short getVersion();

    public abstract void setVersion(short word0);

    public abstract void setUsePref(boolean flag);

    public abstract void hideActiveAutohideFrame();

    public abstract PopupMenuCustomizer getPopupMenuCustomizer();

    public abstract void setPopupMenuCustomizer(PopupMenuCustomizer popupmenucustomizer);

    public abstract void showContextMenu(Component component, Point point, DockableFrame dockableframe, 
            boolean flag);

    public abstract void autohideFrame(DockableFrame dockableframe, int i, int j);

    public abstract void floatFrame(DockableFrame dockableframe, Rectangle rectangle, boolean flag);

    public abstract void dockFrame(DockableFrame dockableframe, int i, int j);

    public abstract AutoHideContainer getAutoHideContaner(int i);

    public abstract Rectangle getInitBounds();

    public abstract void setInitBounds(Rectangle rectangle);

    public abstract int getInitState();

    public abstract void setInitState(int i);

    public abstract void beginLoadLayoutData();

    public abstract int getSensitiveAreaSize();

    public abstract void setSensitiveAreaSize(int i);

    /**
     * Returns PARTIAL_OUTLINE_MODE or FULL_OUTLINE_MODE when set through setOutlineMode with one
     * of them.
     */
    public abstract int getOutlineMode();

    public abstract void setOutlineMode(int i);

    public abstract void setUseFrameState(boolean flag);

    public abstract void setUseFrameBounds(boolean flag);

    /**
     * DefaultDockingManager's one-shot focus listener casts this result to DockableFrame.
     */
    public abstract Component getDefaultFocusComponent();

    public abstract void setDefaultFocusComponent(Component component);

    public abstract Component getEscapeKeyTargetComponent();

    public abstract void setEscapeKeyTargetComponent(Component component);

    public abstract void floatingFrameActivated(WindowEvent windowevent);

    /**
     * Pairs with SPLIT_EAST_WEST_SOUTH_NORTH and SPLIT_SOUTH_NORTH_EAST_WEST.
     */
    public abstract int getInitSplitPriority();

    public abstract void setInitSplitPriority(int i);

    /**
     * getInitDelay, getStepDelay and getSteps are plain ints, and the interface states no unit or
     * range for any of them.
     */
    public abstract int getInitDelay();

    public abstract void setInitDelay(int i);

    public abstract int getStepDelay();

    public abstract void setStepDelay(int i);

    public abstract int getSteps();

    public abstract void setSteps(int i);

    /**
     * DefaultDockableHolder calls this once after disposing its frame, then drops the reference.
     */
    public abstract void dispose();

    public abstract boolean isEasyTabDock();

    public abstract void setEasyTabDock(boolean flag);

    public abstract boolean isTabDockAllowed();

    public abstract void setTabDockAllowed(boolean flag);

    public abstract boolean isNestedFloatingAllowed();

    public abstract void setNestedFloatingAllowed(boolean flag);

    public abstract boolean isShowGripper();

    public abstract void setShowGripper(boolean flag);

    public abstract boolean isShowTitleBar();

    public abstract void setShowTitleBar(boolean flag);

    /**
     * The start call takes a frame key but stopShowingAutohideFrame names no frame;
     * getAutohideShowingFrame and isAutohideShowingInProgress give callers that frame and that
     * state.
     */
    public abstract void startShowingAutohideFrame(String s, int i, int j);

    public abstract void stopShowingAutohideFrame(int i, boolean flag);

    public abstract boolean isAutohideShowingInProgress();

    public abstract DockableFrame getAutohideShowingFrame();

    public abstract JComponent getDockedFrameContainer();

    public abstract boolean handleEvent(AWTEvent awtevent);

    public abstract DockContext getContextOf(String s);

    public abstract DockTabbedPane createFrameContainer();

    public abstract void removeFromHiddenFrames(String s);

    public abstract void setAutohideShowingFrame(DockableFrame dockableframe);

    public abstract void moveFrame(String s, String s1);

    public abstract void setAutohideShowingContentHidden(boolean flag);

    public abstract boolean isAutohideShowingContentHidden();

    public abstract boolean isSidebarRollover();

    public abstract void setSidebarRollover(boolean flag);

    public abstract void setFrameAvailable(String s);

    public abstract void setFrameUnavailable(String s);

    public abstract JideFocusTracker getWaitForFocusGainedTracker();

    public abstract void setWaitForFocusGainedTracker(JideFocusTracker jidefocustracker);

    public abstract void floatingFrameDeactivated(WindowEvent windowevent);

    /**
     * Called with false when the main window loses activation to a window this manager does not
     * own, and with true when it is activated again.
     */
    public abstract void setFloatingFramesVisible(boolean flag);

    public abstract void switchRootPaneContainer(RootPaneContainer rootpanecontainer);

    public abstract void handleEscapeKey(AWTEvent awtevent);

    /**
     * The undo methods sit beside getUndoManager, which exposes the UndoManager itself; listeners
     * are registered through addUndoableEditListener on this interface.
     */
    public abstract void setUndoLimit(int i);

    public abstract void undo();

    public abstract void redo();

    public abstract void discardAllUndoEdits();

    public abstract UndoManager getUndoManager();

    public abstract void addUndo(String s);

    public abstract void addUndoableEditListener(UndoableEditListener undoableeditlistener);

    public abstract void removeUndoableEditListener(UndoableEditListener undoableeditlistener);

    /**
     * maximizeFrame takes a key but restoreFrame takes none, and getMaximizedFrame returns the
     * frame that is maximized at the time.
     */
    public abstract DockableFrame getMaximizedFrame();

    public abstract void restoreFrame();

    public abstract void maximizeFrame(String s);

    public abstract void toggleMaximizeState(DockableFrame dockableframe);

    public abstract void setShowInitial(boolean flag);

    public abstract boolean isShowInitial();

    public abstract void showInitial();

    /**
     * Pairs with DOUBLE_CLICK_TO_FLOAT and DOUBLE_CLICK_TO_MAXIMIZE.
     */
    public abstract int getDoubleClickAction();

    public abstract void setDoubleClickAction(int i);

    public abstract String getLayoutDirectory();

    public abstract void setLayoutDirectory(String s);

    public abstract boolean isAutoDocking();

    public abstract void setAutoDocking(boolean flag);

    /**
     * Read-only here: this interface declares no setter for it.
     */
    public abstract boolean isSuspendTabStateChangeActivations();

    public abstract boolean isFocusDuringLoadLayout();

    /**
     * This setter's name does not match the getter isFocusDuringLoadLayout, so JavaBeans
     * introspection does not treat them as one read-write property.
     */
    public abstract void setFocusDuringLayout(boolean flag);

    /**
     * Read-only here as well.
     */
    public abstract boolean isAllowRequestFocus();

    public abstract void notifyFrame(String s);

    public abstract void denotifyFrame(String s);

    public abstract boolean isHideFloatingFramesWhenDeactivate();

    public abstract void setHideFloatingFramesWhenDeactivate(boolean flag);
}
