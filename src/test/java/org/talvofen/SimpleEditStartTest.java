/*
 * Runs one editor instance through a fixed series of checks. NAME_ASCENDING makes the letter
 * prefixes set the order, and later tests build on what earlier ones leave behind: the editor of
 * hello.js, the untitled file opened in d and edited in e, and the home folder. `start` prepares a
 * temporary user home with its own registry folder, a file and a saved layout. It then launches
 * SimpleEdit.main on its own thread, clicks through the installation wizard and waits for the main
 * frame. The helpers at the end find the editor of that file and click buttons by name or text,
 * polling through EditorTestSupport.waitFor for up to 15 s.
 */
package org.talvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.talvofen.EditorTestSupport.button;
import static org.talvofen.EditorTestSupport.find;
import static org.talvofen.EditorTestSupport.onEdt;
import static org.talvofen.EditorTestSupport.showing;
import static org.talvofen.EditorTestSupport.waitFor;

import com.jidesoft.action.CommandBar;
import com.jidesoft.docking.DockContext;
import com.jidesoft.docking.DockableFrame;
import com.quarorel.action.ActionManager;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jalvara.syntax.tokenmarker.JavaTokenMarker;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.talvofen.action.editor.ReformatCodeAction;
import org.talvofen.action.editor.RemoveTrailingWhitespacesAction;
import org.talvofen.action.file.CloseFileAction;
import org.talvofen.action.file.NewFileAction;
import org.talvofen.action.file.NewProjectAction;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;
import org.talvofen.editor.EditorPanel;
import org.talvofen.event.ApplicationEvent;
import org.talvofen.event.ApplicationListener;
import org.talvofen.event.ProjectCreatedEvent;
import org.talvofen.install.InstallationWizard;
import org.talvofen.project.GenericProjectWizard;
import org.talvofen.project.ProjectManager;
import org.talvofen.structure.StructureBrowser;
import org.talvofen.vfs.FileSystem;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.file.LocalDirectory;

/**
 * Starts the editor once through SimpleEdit.main on a clean home (the installation wizard runs
 * first) that holds a layout saved by an earlier run, with a file given by its path, then checks
 * the jobs of its main window in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SimpleEditStartTest {

    /**
     * The .simpleedit folder under the temporary user home; a reads its config folder, and the
     * second l test installs a project template there.
     */
    private static File home;
    /**
     * hello.js, written before start and passed to main; c, g, h and m reach its editor through
     * fileEditor.
     */
    private static File file;
    /**
     * Recorded during start, since the wizard is already closed by the time a runs.
     */
    private static boolean wizardShown;

    @BeforeClass
    public static void start() throws Exception {
        File user = Files.createTempDirectory("simpleedit-user").toFile();
        // Set before main runs, so the editor reads and writes its settings under the fresh
        // folder.
        System.setProperty("user.home", user.getPath());
        home = new File(user, ".simpleedit");
        // an earlier test class in this JVM may have set up the registry under another home
        Registry.configDirectory = new LocalDirectory(new File(home, "config"));
        file = new File(user, "hello.js");
        // This exact content is what c expects the editor to show right after opening.
        Files.write(file.toPath(), "var a = 1;\n".getBytes("UTF-8"));
        // the layout an earlier run saved: the PHP helper moved to the east side, the window's bounds
        File layout = new File(user, ".jide/core.mainframe.layout");
        layout.getParentFile().mkdirs();
        // k checks the results: the helper on the east side and the bounds 30, 20, 900, 650.
        Files.write(layout.toPath(), "layout 1\nbounds 30 20 900 650 0\nframe phphelper 4 4 2 200 200 200 200 - 1 0\n"
                .getBytes("UTF-8"));
        // main runs on its own thread so start can go on to poll for the wizard and click through
        // it; if main throws, the trace is printed and the wait for the main frame below fails.
        new Thread(new Runnable() {
            public void run() {
                try {
                    SimpleEdit.main(new String[] {file.getPath()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // waitFor returns false after 15 s instead of failing, so a reports a missing wizard and
        // start still tries the clicks.
        wizardShown = waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return showing(InstallationWizard.class, null, null) != null;
            }
        });
        // Each click waits for an enabled, showing button whose name or text is the first
        // argument, then pauses, so repeated "NEXT" calls act on successive wizard pages.
        click("NEXT", "Next");
        // With null text only an exact name or text match counts, so the license checkbox must
        // carry exactly this text.
        click("I accept the license", null);
        click("NEXT", "Next");
        click("NEXT", "Next");
        click("FINISH", "Finish");
        // The main frame must exist and be showing within 15 s of the wizard's Finish.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SimpleEdit.getMainFrame() != null && SimpleEdit.getMainFrame().isShowing();
            }
        }));
    }

    @Test
    public void a_installationWizardRunsFirstOnACleanHome() {
        assertTrue(wizardShown);
        // The config folder must exist under the fresh home once the wizard has finished.
        assertTrue(new File(home, "config").isDirectory());
    }

    @Test
    public void b_mainWindowOpensWithItsParts() throws Exception {
        final MainFrame frame = SimpleEdit.getMainFrame();
        // Read on the event thread; the first menu bar found under the frame must hold exactly 7
        // menus.
        assertEquals(7, onEdt(new Callable<Integer>() {
            public Integer call() {
                return find(frame, JMenuBar.class).get(0).getMenuCount();
            }
        }).intValue());
        List<String> bars = new ArrayList<String>();
        for (CommandBar bar : find(frame, CommandBar.class)) {
            bars.add(bar.getName());
        }
        // containsAll allows more bars than these three; the message lists the names found when
        // one is missing.
        assertTrue(bars.toString(), bars.containsAll(Arrays.asList(
                "core.toolbar.file", "core.toolbar.editor", "core.toolbar.code")));
        assertNotNull(frame.getDockable("filesystembrowser"));
        assertNotNull(frame.getDockable("structurebrowser"));
        assertTrue(frame.getStatusBar().isShowing());
        // The welcome screen is open as a document under this name next to the file given on the
        // command line.
        assertNotNull(frame.getEditorPanel().getDocument("core.welcomescreen"));
    }

    @Test
    public void c_fileGivenByPathIsEditedAndSavedWithTheDefaultEncoding() throws Exception {
        // The editor of hello.js opened from the command-line path.
        final CodeEditor editor = fileEditor();
        assertEquals("var a = 1;\n", editor.getSyntaxArea().getText());
        assertFalse(editor.isDirty());
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                // Undo right after opening must leave the loaded text, so the load itself is not
                // an undoable edit.
                editor.getSyntaxArea().undo();
                assertEquals("var a = 1;\n", editor.getSyntaxArea().getText());
                // é is not ASCII, so the UTF-8 comparison below fails unless the save writes it as
                // UTF-8.
                editor.getSyntaxArea().getDocument().insertString(0, "// \u00e9t\u00e9\n", null);
                assertTrue(editor.isDirty());
                editor.save();
                return null;
            }
        });
        // A successful save clears the dirty flag.
        assertFalse(editor.isDirty());
        assertEquals("// \u00e9t\u00e9\nvar a = 1;\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // a write that fails (a folder now stands at the file's path) leaves the editor dirty
        File moved = new File(file.getPath() + "~");
        // Moving the file away and putting a folder in its place makes the next save fail.
        assertTrue(file.renameTo(moved) && file.mkdir());
        try {
            onEdt(new Callable<Object>() {
                public Object call() throws Exception {
                    editor.getSyntaxArea().getDocument().insertString(0, "x", null);
                    editor.save();
                    return null;
                }
            });
            assertTrue(editor.isDirty());
        } finally {
            // Restores hello.js with its saved content so the later tests that use it find it
            // again.
            assertTrue(file.delete() && moved.renameTo(file));
        }
    }

    @Test
    public void d_newUntitledFileOpens() throws Exception {
        AbstractEditor editor = onEdt(new Callable<AbstractEditor>() {
            public AbstractEditor call() {
                // The action is called directly with a synthetic event; the editor current right
                // after it is the new file's.
                ActionManager.getDefaultInstance().get(NewFileAction.class).actionPerformed(
                        new ActionEvent(SimpleEdit.getMainFrame(), ActionEvent.ACTION_PERFORMED, "new"));
                return SimpleEdit.getEditorPanel().getCurrentEditor();
            }
        });
        assertTrue(editor instanceof CodeEditor);
        // A null file marks the editor as untitled.
        assertEquals(null, editor.getFile());
    }

    @Test
    public void e_closingAsksAboutAnUnsavedFileAndCancelKeepsRunning() throws Exception {
        // Dirties the current editor, which after d is the untitled file d opened.
        final CodeEditor editor = (CodeEditor) onEdt(new Callable<AbstractEditor>() {
            public AbstractEditor call() throws Exception {
                CodeEditor current = (CodeEditor) SimpleEdit.getEditorPanel().getCurrentEditor();
                current.getSyntaxArea().getDocument().insertString(0, "x", null);
                return current;
            }
        });
        final MainFrame frame = SimpleEdit.getMainFrame();
        // Posted for later, so the confirmation dialog's modal loop does not block the test thread
        // that has to answer it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        });
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return showing(JOptionPane.class, JDialog.class, null) != null;
            }
        }));
        // the panel asks once for each document it tries to close
        while (waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return showing(JOptionPane.class, JDialog.class, null) != null;
            }
        })) {
            // The loop ends only when no dialog shows within 15 s, so this test always spends that
            // long after the last cancel.
            click(UIManager.getString("OptionPane.cancelButtonText"), null);
        }
        // After every cancel the frame is still up and the edited document is still open and
        // dirty.
        assertTrue(frame.isShowing());
        assertTrue(editor.isDirty());
        assertTrue(onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return SimpleEdit.getEditorPanel().getDocument(editor.getName()) != null;
            }
        }));
    }

    @Test
    public void f_registryStoresVfsEntriesByTheirUri() throws Exception {
        // The registry named "test" is stored as config/test.xml under home, which the next lines
        // read directly.
        Registry reg = Registry.getInstance("test");
        reg.put("files", new ArrayList<Object>(Arrays.asList(
                FileSystem.getEntry(file.toURI()))));
        reg.store();
        String xml = new String(Files.readAllBytes(new File(home, "config/test.xml").toPath()), "UTF-8");
        // The stored XML must hold the file's URI path rather than some other form of the entry.
        assertTrue(xml, xml.contains(file.toURI().getPath()));
        reg.close();
        // After close, a fresh getInstance must give back the list with a VFSFile entry of the
        // same name.
        List<Object> files = Registry.getInstance("test").getList("files");
        assertEquals(file.getName(), ((VFSFile) files.get(0)).getName());
    }

    @Test
    public void g_codeReformatFormatsJavaScript() throws Exception {
        final CodeEditor editor = fileEditor();
        // The reformatter must put the body on its own line indented by one tab and close the
        // brace on a line of its own.
        assertEquals("if(a){\n\tb();\n}\n", onEdt(new Callable<String>() {
            public String call() {
                SimpleEdit.getEditorPanel().setActiveEditor(editor);
                editor.getSyntaxArea().setText("if(a){b();}");
                ActionManager.getDefaultInstance().get(ReformatCodeAction.class).actionPerformed(
                        new ActionEvent(SimpleEdit.getMainFrame(), ActionEvent.ACTION_PERFORMED, "reformat"));
                return editor.getSyntaxArea().getText();
            }
        }));
    }

    @Test
    public void g_removingTrailingWhitespaceEmptiesABlankLine() throws Exception {
        final CodeEditor editor = fileEditor();
        assertEquals("\ta\n\n b", onEdt(new Callable<String>() {
            public String call() {
                SimpleEdit.getEditorPanel().setActiveEditor(editor);
                editor.getSyntaxArea().setText("\ta \n \t\n b\t");
                ActionManager.getDefaultInstance().get(RemoveTrailingWhitespacesAction.class).actionPerformed(
                        new ActionEvent(SimpleEdit.getMainFrame(), ActionEvent.ACTION_PERFORMED, "trim"));
                return editor.getSyntaxArea().getText();
            }
        }));
    }

    @Test
    public void h_syntaxMenuFollowsTheTokenMarkerOfTheEditor() throws Exception {
        final CodeEditor editor = fileEditor();
        // hello.js is a .js file, so its editor starts with the JavaScript item selected.
        assertEquals("[JavaScript]", onEdt(new Callable<String>() {
            public String call() {
                SimpleEdit.getEditorPanel().setActiveEditor(editor);
                return selectedSyntaxItems().toString();
            }
        }));
        assertEquals("[Java]", onEdt(new Callable<String>() {
            public String call() {
                // Setting a marker straight on the area must move the menu selection with no
                // further action.
                editor.getSyntaxArea().setTokenMarker(new JavaTokenMarker());
                return selectedSyntaxItems().toString();
            }
        }));
    }

    /**
     * Collects the selected radio items directly inside the menu titled Syntax; items nested in
     * submenus are not seen.
     */
    private static List<String> selectedSyntaxItems() {
        JMenuBar bar = find(SimpleEdit.getMainFrame(), JMenuBar.class).get(0);
        List<String> selected = new ArrayList<String>();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            if ("Syntax".equals(bar.getMenu(i).getText())) {
                for (Component item : bar.getMenu(i).getMenuComponents()) {
                    if (item instanceof JRadioButtonMenuItem && ((JRadioButtonMenuItem) item).isSelected()) {
                        selected.add(((JRadioButtonMenuItem) item).getText());
                    }
                }
            }
        }
        return selected;
    }

    @Test
    public void i_openingAProjectParsesItsFilesWithAProgressDialog() throws Exception {
        final File dir = Files.createTempDirectory("project").toFile();
        for (String name : new String[] {"a.js", "b.js", "c.js"}) {
            Files.write(new File(dir, name).toPath(), "var x;".getBytes("UTF-8"));
        }
        final List<String> analysed = new ArrayList<String>();
        // Records each file name and sleeps 300 ms, so parsing the three files takes about 900 ms
        // in all.
        final FileAnalyser analyser = new FileAnalyser() {
            public void analyse(VFSFile f, FileContext context) {
                analyse(f);
            }

            public void analyse(VFSFile f) {
                analysed.add(f.getName());
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        // Every project created from now on gets this analyser in its lookup; the listener stays
        // registered for the later tests too.
        SimpleEdit.addApplicationListener(new ApplicationListener() {
            public void handleEvent(ApplicationEvent e) {
                ((ProjectCreatedEvent) e).getProject().getLookup().register(
                        FileAnalyser.class, new StaticServiceProvider(analyser));
            }
        }, ProjectCreatedEvent.class);
        final List<Window> dialogs = new ArrayList<Window>();
        // Records every JDialog that opens while the project loads, so the progress dialog can be
        // counted afterwards.
        AWTEventListener watcher = new AWTEventListener() {
            public void eventDispatched(AWTEvent e) {
                if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
                    dialogs.add((Window) e.getSource());
                }
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(watcher, AWTEvent.WINDOW_EVENT_MASK);
        // The asserts below run once this returns, so loadProject must have finished parsing and
        // closed its dialog by then.
        onEdt(new Callable<Object>() {
            public Object call() {
                return ProjectManager.getInstance().loadProject(new LocalDirectory(dir));
            }
        });
        Toolkit.getDefaultToolkit().removeAWTEventListener(watcher);
        // Sorted because the order of analysis is not part of the check.
        Collections.sort(analysed);
        assertEquals("[a.js, b.js, c.js]", analysed.toString());
        // Exactly one dialog opened; it was modal and is no longer showing.
        assertEquals(1, dialogs.size());
        assertTrue(((JDialog) dialogs.get(0)).isModal());
        assertFalse(dialogs.get(0).isShowing());
        assertNotNull(SimpleEdit.getMainFrame().getDockable("org.talvofen.project.id"));
    }

    @Test
    public void j_structureBrowserButtonExpandsTheFirstLevel() throws Exception {
        final StructureBrowser browser = WindowManager.get(StructureBrowser.class);
        final JTree tree = browser.getStructureTree();
        final DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        final DefaultMutableTreeNode child = new DefaultMutableTreeNode("class");
        root.add(child);
        child.add(new DefaultMutableTreeNode("method"));
        assertTrue(onEdt(new Callable<Boolean>() {
            public Boolean call() {
                // A new model with root, then class, then method, so the first level is the class
                // node, with the method below it.
                tree.setModel(new DefaultTreeModel(root));
                for (AbstractButton b : find(browser, AbstractButton.class)) {
                    if ("Expand All".equals(b.getText())) {
                        b.doClick();
                    }
                }
                // The class node counts as expanded only when its method child is shown.
                return tree.isExpanded(new TreePath(child.getPath()));
            }
        }));
    }

    @Test
    public void k_savedLayoutPlacesTheHelperAndTheWindow() throws Exception {
        MainFrame frame = SimpleEdit.getMainFrame();
        // Both values come from the layout file written in start.
        assertEquals(DockContext.DOCK_SIDE_EAST, frame.getDockable("phphelper").getContext().getCurrentDockSide());
        assertEquals(new Rectangle(30, 20, 900, 650), frame.getBounds());
    }

    @Test
    public void l_aNewProjectWithoutAnyTemplateCannotBeFinished() throws Exception {
        // Posted for later, so the wizard can open without blocking this thread, which then waits
        // for its name field.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ActionManager.getDefaultInstance().get(NewProjectAction.class).actionPerformed(
                        new ActionEvent(SimpleEdit.getMainFrame(), ActionEvent.ACTION_PERFORMED, "new"));
            }
        });
        final JTextField name = EditorTestSupport.waitForComponent(JTextField.class, GenericProjectWizard.class, null);
        final String location = Files.createTempDirectory("projects").toString();
        final Window wizard = SwingUtilities.getWindowAncestor(name);
        onEdt(new Callable<Object>() {
            public Object call() {
                name.setText("none");
                // The second text field of the wizard window is taken as the location field.
                find(wizard, JTextField.class).get(1).setText(location);
                button(wizard, "Next >").doClick();
                button(wizard, "Next >").doClick();
                return null;
            }
        });
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(wizard, JProgressBar.class).get(0).getValue() == 100;
            }
        }));
        // At this point home holds no project templates (the next test, named after this one,
        // installs the empty one), so Finish must stay disabled.
        assertFalse(onEdt(new Callable<Boolean>() {
            public Boolean call() {
                boolean finish = button(wizard, "Finish").isEnabled();
                wizard.dispose();
                return finish;
            }
        }));
    }

    @Test
    public void l_newProjectFromTheEmptyTemplateShowsItsName() throws Exception {
        File empty = new File(home, "project_templates/empty");
        empty.mkdirs();
        // Copies the empty template's three files from the editor's resources into home, where the
        // wizard looks for templates.
        for (String name : new String[] {"config.properties", "create.groovy", "icon.png"}) {
            Files.copy(SimpleEdit.class.getResourceAsStream("/userhome/project_templates/empty/" + name),
                    new File(empty, name).toPath());
        }
        final String location = Files.createTempDirectory("projects").toString();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ActionManager.getDefaultInstance().get(NewProjectAction.class).actionPerformed(
                        new ActionEvent(SimpleEdit.getMainFrame(), ActionEvent.ACTION_PERFORMED, "new"));
            }
        });
        final JTextField name = EditorTestSupport.waitForComponent(JTextField.class, GenericProjectWizard.class, null);
        onEdt(new Callable<Object>() {
            public Object call() {
                name.setText("demo");
                find(SwingUtilities.getWindowAncestor(name), JTextField.class).get(1).setText(location);
                return null;
            }
        });
        final Window wizard = SwingUtilities.getWindowAncestor(name);
        // Matches the button named NEXT only, waiting until it is enabled.
        click("NEXT", null);
        assertFalse(onEdt(new Callable<Boolean>() {
            public Boolean call() {
                // Finish must still be disabled right after Next > is clicked, before creation has
                // finished.
                button(wizard, "Next >").doClick();
                return button(wizard, "Finish").isEnabled();
            }
        }));
        // The project file appears under location/demo once creation runs.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new File(location, "demo/project.sep").exists();
            }
        }));
        click("FINISH", null);
        // Done once the project view exists and is titled with the project name.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                DockableFrame view = SimpleEdit.getMainFrame().getDockable("org.talvofen.project.id");
                return view != null && "demo".equals(view.getTitle());
            }
        }));
    }

    @Test
    public void m_closingAFileSavesNoOtherWhileAutosaveIsOff() throws Exception {
        final CodeEditor editor = fileEditor();
        final File other = new File(file.getParentFile(), "other.txt");
        Files.write(other.toPath(), "other\n".getBytes("UTF-8"));
        // The bytes on disk before the edit, compared again at the end.
        byte[] saved = Files.readAllBytes(file.toPath());
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                editor.getSyntaxArea().setText("unsaved");
                // Opening other.txt makes it the current document, so the close action below
                // closes it, not hello.js.
                SimpleEdit.getEditorPanel().openFile(FileSystem.getEntry(other.toURI()));
                ActionManager.getDefaultInstance().get(CloseFileAction.class).actionPerformed(
                        new ActionEvent(SimpleEdit.getMainFrame(), ActionEvent.ACTION_PERFORMED, "close"));
                return null;
            }
        });
        // other.txt is closed while hello.js stays dirty and its file on disk is unchanged.
        assertFalse(SimpleEdit.getEditorPanel().isDocumentOpened(FileSystem.getEntry(other.toURI()).toString()));
        assertTrue(editor.isDirty());
        assertEquals(new String(saved, "UTF-8"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void n_editorContextMenuOffersHighlightMatches() throws Exception {
        final CodeEditor editor = fileEditor();
        onEdt(new Callable<Object>() {
            public Object call() {
                SimpleEdit.getEditorPanel().setActiveEditor(editor);
                Component painter = editor.getSyntaxArea().getPainter();
                // A right-button press at (5, 5) with the popup-trigger flag set, which opens the
                // editor's context menu.
                painter.dispatchEvent(new MouseEvent(painter, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
                return null;
            }
        });
        final JMenuItem item = EditorTestSupport.waitForComponent(JMenuItem.class, JPopupMenu.class, "Highlight Matches...");
        onEdt(new Callable<Object>() {
            public Object call() {
                // Hides the popup so it does not stay over the windows the later tests use.
                item.getParent().setVisible(false);
                return null;
            }
        });
    }

    @Test
    public void o_yesWithTheSaveDialogCancelledKeepsAnUntitledFileOpen() throws Exception {
        final AbstractEditor editor = onEdt(new Callable<AbstractEditor>() {
            public AbstractEditor call() throws Exception {
                // An untitled file, dirtied at once so that closing it asks to save.
                CodeEditor created = (CodeEditor) SimpleEdit.getEditorPanel().newFile();
                created.getSyntaxArea().getDocument().insertString(0, "y", null);
                return created;
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ActionManager.getDefaultInstance().get(CloseFileAction.class).actionPerformed(
                        new ActionEvent(SimpleEdit.getMainFrame(), ActionEvent.ACTION_PERFORMED, "close"));
            }
        });
        // Yes to saving opens the save dialog, which Cancel then closes, leaving the file unsaved.
        click(UIManager.getString("OptionPane.yesButtonText"), null);
        click(UIManager.getString("OptionPane.cancelButtonText"), null);
        assertTrue(editor.isDirty());
        // The untitled document must still be open.
        assertTrue(onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return SimpleEdit.getEditorPanel().getDocument(editor.getName()) != null;
            }
        }));
    }

    // ---- helpers

    private static CodeEditor fileEditor() throws Exception {
        return onEdt(new Callable<CodeEditor>() {
            public CodeEditor call() {
                EditorPanel panel = SimpleEdit.getEditorPanel();
                // Returns the first CodeEditor in panel order that has a file, or null when none
                // does.
                for (int i = 0; i < panel.getDocumentCount(); i++) {
                    Object doc = panel.getDocument(panel.getDocumentNameAt(i));
                    if (doc instanceof CodeEditor && ((CodeEditor) doc).getFile() != null) {
                        return (CodeEditor) doc;
                    }
                }
                return null;
            }
        });
    }

    /**
     * Clicks the enabled button of a showing window whose name or text is one of the two.
     */
    private static void click(final String name, final String text) throws Exception {
        final AtomicReference<AbstractButton> button = new AtomicReference<AbstractButton>();
        assertTrue(name, waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    for (AbstractButton b : find(w, AbstractButton.class)) {
                        // The window, the button and its enabled state must all hold; a match is
                        // an exact name, text equal to the name, or text starting with the given
                        // text.
                        if (w.isShowing() && b.isShowing() && b.isEnabled()
                                && (name.equals(b.getName()) || name.equals(b.getText())
                                    || (text != null && b.getText() != null && b.getText().startsWith(text)))) {
                            button.set(b);
                            return true;
                        }
                    }
                }
                return false;
            }
        }));
        // The click is posted to the event thread; the pause gives it time to run, so a following
        // call sees the window after the click.
        EditorTestSupport.click(button.get());
        Thread.sleep(500);
    }
}
