/*
 * Main application window built on JIDE's dockable holder. The constructor only sets the title,
 * the close handling, the editor panel and the layout profile key; init must then be called to add
 * the menu bar, the three toolbars, the editor panel in the docking workspace, the file-system and
 * structure dockables and the status bar, and to open the welcome screen when the core registry
 * allows it. Menu and toolbar contents come from action containers in the default ActionManager,
 * and updateUndoItems keeps the undo and redo actions in step with the docking manager's undo
 * history.
 */
package org.talvofen;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.action.DefaultDockableBarDockableHolder;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.shortcut.KeyboardShortcut;
import com.jidesoft.status.MemoryStatusBarItem;
import com.jidesoft.status.ProgressStatusBarItem;
import com.jidesoft.status.ResizeStatusBarItem;
import com.jidesoft.status.StatusBar;
import com.jidesoft.status.TimeStatusBarItem;
import com.quarorel.action.ActionManager;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

import org.talvofen.action.SimpleActionContainer;
import org.talvofen.action.core.RedoDockAction;
import org.talvofen.action.core.UndoDockAction;
import org.talvofen.action.file.OpenSystemBrowserAction;
import org.talvofen.action.menu.MenuBarActionContainer;
import org.talvofen.action.menu.ViewMenuAction;
import org.talvofen.action.toolbar.CodeToolbarAction;
import org.talvofen.action.toolbar.EditorToolbarAction;
import org.talvofen.action.toolbar.FileToolbarAction;
import org.talvofen.editor.EditorPanel;
import org.talvofen.editor.EncodingStatusBarItem;
import org.talvofen.qagent.QualityAgentStatusBarItem;
import org.talvofen.structure.StructureBrowser;
import org.talvofen.structure.StructureWindowAction;
import org.talvofen.vfs.file.LocalFileSystem;
import org.talvofen.vfsbrowser.VFSDockablePanel;
import org.talvofen.vfsbrowser.VFSTree;
import org.talvofen.welcome.WelcomeScreen;

public class MainFrame
    extends DefaultDockableBarDockableHolder {

    private EditorPanel editorPanel;
    private StatusBar statusBar;
    private ProgressStatusBarItem progressItem;

    public MainFrame() {
        super(SimpleEdit.getString("mainframe.title"));

        // The frame does not close itself; WindowCloseHandler hands every close request to
        // SimpleEdit.exit instead.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowCloseHandler());

        // Created here rather than in init, so getEditorPanel already works before init; init only
        // places it in the workspace.
        editorPanel = new EditorPanel();

        // Names the profile under which the dockable bar layout is stored and loaded.
        getDockableBarManager().setProfileKey("core.mainframe");
    }

    /**
     * Adds the menu bar, toolbars, workspace content, dockables and status bar. The saved layout is
     * loaded by SimpleEdit.main once the other parts have added their dockables too.
     */
    public void init() {
        System.out.println("Init Menubar");
        initMenuBar();
        System.out.println("Init Toolbars");
        initToolBars();
        System.out.println("Adding editorpanel to workspace");
        // Goes into the docking workspace, the central area that the docked frames surround.
        getDockingManager().getWorkspace().add(editorPanel);
        System.out.println("Init dockables");
        initDockables();
        System.out.println("Init statusbar");
        initStatusBar();

        // Adding welcome screen stuff
        Registry reg = Registry.getInstance("core");
        // Opens the welcome screen as a document in the editor panel when the core registry's
        // welcomescreen.enabled check passes, with true given as the check's second argument.
        if (reg.is("welcomescreen.enabled", true)) {
            getEditorPanel().openFile(WelcomeScreen.getInstance());
        }

    }

    public EditorPanel getEditorPanel() {
        return editorPanel;
    }

    /**
     * Null until init has run initStatusBar; the same holds for getStatusBar.
     */
    public ProgressStatusBarItem getProgressItem() {
        return progressItem;
    }

    public StatusBar getStatusBar() {
        return statusBar;
    }

    protected void initStatusBar() {
        statusBar = new StatusBar();
        progressItem = new ProgressStatusBarItem();
        statusBar.add(progressItem, "vary");
        statusBar.add(new EncodingStatusBarItem(), "flexible");
        statusBar.add(new QualityAgentStatusBarItem(), "flexible");
        statusBar.add(new TimeStatusBarItem(), "flexible");
        statusBar.add(new MemoryStatusBarItem(), "flexible");
        statusBar.add(new ResizeStatusBarItem(), "flexible");

        // Placed at the bottom of the content pane, beneath the docking area.
        getContentPane().add(statusBar, BorderLayout.PAGE_END);
    }

    protected void initDockables() {

        DockingManager m = getDockingManager();

        m.setDoubleClickAction(1);
        // Keeps at most ten layout changes for undo; each recorded change triggers updateUndoItems
        // through the listener below.
        m.setUndoLimit(10);
        m.addUndoableEditListener(new UndoableEditListener() {
                    public void undoableEditHappened(UndoableEditEvent e) {
                        MainFrame.this.updateUndoItems();
                    }
                });

        VFSDockablePanel fileSystemDockable = new VFSDockablePanel("filesystembrowser", LocalFileSystem.getInstance());
        fileSystemDockable.setTitle(SimpleEdit.getString("filesystembrowser"));
        fileSystemDockable.setTabTitle(SimpleEdit.getString("filesystembrowser"));
        // Paths stored under filesystembrowser.expansion in the core registry are expanded in the
        // tree; the cast assumes the panel's user interface is a VFSTree.
        List<String> expansions = Registry.getInstance("core").getList("filesystembrowser.expansion");
        if (expansions != null) {
            ((VFSTree) fileSystemDockable.getUserInterface()).expandFilePaths(expansions);
        }
        m.addFrame(fileSystemDockable);
        // Each frame added is paired with an action class handed to
        // ViewMenuAction.addWindowAction.
        ViewMenuAction.addWindowAction(OpenSystemBrowserAction.class);

        m.addFrame(WindowManager.get(StructureBrowser.class));
        ViewMenuAction.addWindowAction(StructureWindowAction.class);

        // Called once here so the undo and redo actions start in step with the fresh history, not
        // only after the first edit.
        updateUndoItems();
    }

    /**
     * Reads canUndo, canRedo and the presentation names from the docking manager's UndoManager and
     * copies them onto the UndoDockAction and RedoDockAction held by the default ActionManager, so
     * the menu labels name the step that would be undone or redone.
     */
    public void updateUndoItems() {
        UndoManager undos = getDockingManager().getUndoManager();

        ActionManager manager = ActionManager.getDefaultInstance();
        Action undo = manager.get(UndoDockAction.class);
        Action redo = manager.get(RedoDockAction.class);

        undo.setEnabled(undos.canUndo());
        undo.putValue(Action.NAME, undos.getUndoPresentationName());

        redo.setEnabled(undos.canRedo());
        redo.putValue(Action.NAME, undos.getRedoPresentationName());
    }

    protected void initMenuBar() {
        // The menu bar comes from the MenuBarActionContainer in the default ActionManager; the
        // cast assumes that container builds a CommandMenuBar.
        CommandMenuBar menuBar = (CommandMenuBar) ((MenuBarActionContainer)
                                  ActionManager.getDefaultInstance().get(MenuBarActionContainer.class)).createMenuBar();
        menuBar.setStretch(true);
        menuBar.setInitSide(1);
        menuBar.setInitIndex(1);

        getDockableBarManager().addDockableBar(menuBar);
    }

    protected void initToolBars() {
        DockableBarManager manager = getDockableBarManager();

        // Each of the three toolbars is built by its own action container and given the same
        // initial index of 2.
        CommandBar ptb = ((SimpleActionContainer) ActionManager.getDefaultInstance().get(FileToolbarAction.class)).createCommandBar();
        ptb.setInitIndex(2);
        manager.addDockableBar(ptb);

        ptb = ((SimpleActionContainer) ActionManager.getDefaultInstance().get(EditorToolbarAction.class)).createCommandBar();
        ptb.setInitIndex(2);
        manager.addDockableBar(ptb);

        ptb = ((SimpleActionContainer) ActionManager.getDefaultInstance().get(CodeToolbarAction.class)).createCommandBar();
        ptb.setInitIndex(2);
        manager.addDockableBar(ptb);
    }

    public DockableFrame getDockable(String name) {
        return getDockingManager().getFrame(name);
    }

    /**
     * Binds only the first keystroke, in the content pane's focused-window input map. The
     * action class name is the binding key, so a second action of the same class replaces the
     * first.
     */
    public void addShortcut(KeyboardShortcut sc, Action act) {
        ActionMap actionMap = ((JComponent) getContentPane()).getActionMap();
        InputMap inputMap = ((JComponent) getContentPane()).getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(sc.getKeyStrokes()[0], act.getClass().getName());
        actionMap.put(act.getClass().getName(), act);

    }

    private static class WindowCloseHandler
        extends WindowAdapter {

        public void windowClosing(WindowEvent e) {
            SimpleEdit.exit();
        }
    }
}
