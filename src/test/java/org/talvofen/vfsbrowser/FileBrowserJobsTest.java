package org.talvofen.vfsbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.talvofen.EditorTestSupport.await;
import static org.talvofen.EditorTestSupport.click;
import static org.talvofen.EditorTestSupport.find;
import static org.talvofen.EditorTestSupport.onEdt;
import static org.talvofen.EditorTestSupport.startEditor;
import static org.talvofen.EditorTestSupport.waitForComponent;

import com.quarorel.action.ActionManager;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreeModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.talvofen.EditorTestSupport;
import org.talvofen.Registry;
import org.talvofen.SimpleEdit;
import org.talvofen.action.file.OpenFTPConnectionAction;
import org.talvofen.editor.CodeEditor;
import org.talvofen.editor.EditorPanel;
import org.talvofen.qagent.ErrorList;
import org.talvofen.vfs.FileSystem;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.ftp.ConnectionData;
import org.talvofen.vfsbrowser.actions.CopyAction;
import org.talvofen.vfsbrowser.actions.CreateDirectoryAction;
import org.talvofen.vfsbrowser.actions.CreateFileAction;
import org.talvofen.vfsbrowser.actions.CreateZipAction;
import org.talvofen.vfsbrowser.actions.CutAction;
import org.talvofen.vfsbrowser.actions.DeleteFileAction;
import org.talvofen.vfsbrowser.actions.ExtractZipToAction;
import org.talvofen.vfsbrowser.actions.PasteAction;
import org.talvofen.vfsbrowser.actions.RefreshAction;
import org.talvofen.vfsbrowser.actions.RenameAction;
import org.talvofen.vfsbrowser.actions.SortByDateAction;
import org.talvofen.vfsbrowser.actions.SortByNameAction;
import org.talvofen.vfsbrowser.actions.SortBySizeAction;
import org.talvofen.vfsbrowser.actions.SortByTypeAction;

/**
 * The file jobs of the running editor: its file-system dockable with drag and drop, the file
 * dialogs, File › Open › FTP against a local server, and the tree's expansion across a restart.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FileBrowserJobsTest {

    private static File dir;
    private static VFSTree tree;

    @BeforeClass
    public static void start() throws Exception {
        startEditor("vfs-user");
        // a folder whose parents do not change while the tree shows them (unlike the shared /tmp)
        dir = Files.createTempDirectory(Files.createDirectories(new File("target").getAbsoluteFile().toPath()), "vfs-jobs").toFile();
        tree = (VFSTree) ((VFSDockablePanel) SimpleEdit.getMainFrame().getDockable("filesystembrowser")).getUserInterface();
    }

    @AfterClass
    public static void removeFolder() throws Exception {
        Files.walk(dir.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }

    @Test
    public void a_dockableListsExpandsCreatesRenamesAndDeletes() throws Exception {
        write("a.txt", "x");
        final VFSDirectory work = (VFSDirectory) FileSystem.getEntry(dir.toURI());
        onEdt(() -> { tree.browse(work); return null; });
        assertTrue(tree.isExpanded(VFSTree.toPath(work, (VFSDirectory) tree.getModel().getRoot())));
        assertEquals("[a.txt]", children(work));

        answer(CreateDirectoryAction.class, work, "sub");
        answer(CreateFileAction.class, work, "b.txt");
        waitChildren(work, "[sub, a.txt, b.txt]");
        assertTrue(new File(dir, "sub").isDirectory());

        answer(RenameAction.class, work.getChild("b.txt"), new File(dir, "c.txt").getPath());
        waitChildren(work, "[sub, a.txt, c.txt]");

        run(DeleteFileAction.class); // nothing selected: nothing happens
        run(RenameAction.class);
        onEdt(() -> { tree.setSelectionPaths(new javax.swing.tree.TreePath[] {path(work.getChild("a.txt")), path(work.getChild("c.txt"))}); return null; });
        run(DeleteFileAction.class);
        waitChildren(work, "[sub]");
        assertEquals("[sub]", Arrays.toString(dir.list()));
    }

    @Test
    public void b_copyCutAndPasteEntries() throws Exception {
        write("d.txt", "d");
        write("e.bin", "e");
        VFSDirectory work = (VFSDirectory) FileSystem.getEntry(dir.toURI());
        select(work.getChild("d.txt"));
        run(CopyAction.class);
        run(PasteAction.class); // into d.txt's own folder
        assertEquals("d", read("d.txt"));
        select(work.getChild("sub"));
        run(PasteAction.class);
        await(() -> new File(dir, "sub/d.txt").isFile() && new File(dir, "d.txt").isFile());

        select(work.getChild("e.bin"));
        run(CutAction.class);
        assertTrue(((org.talvofen.vfsbrowser.dnd.VFSListSelectionProxy) tree.getClientProperty("ClipBoardOwner"))
                .isTransferedEntry(work.getChild("e.bin")));
        run(PasteAction.class); // into e.bin's own folder
        assertEquals("e", read("e.bin"));
        select(work.getChild("sub"));
        run(PasteAction.class);
        await(() -> new File(dir, "sub/e.bin").isFile() && !new File(dir, "e.bin").exists());
        assertEquals("e", read("sub/e.bin"));

        // a folder that can't be copied whole is listed as an error and stays where it was
        new File(dir, "part").mkdir();
        write("part/ok.txt", "ok");
        Files.createSymbolicLink(new File(dir, "part/gone.txt").toPath(), new File(dir, "missing").toPath());
        int errors = onEdt(ErrorList::size);
        select(work.getChild("part"));
        run(CutAction.class);
        select(work.getChild("sub"));
        run(PasteAction.class);
        await(() -> ErrorList.size() > errors);
        assertEquals("ok", read("part/ok.txt"));
    }

    @Test
    public void c_sortsByNameSizeTypeAndDate() throws Exception {
        File sorted = new File(dir, "sorted");
        sorted.mkdir();
        write("sorted/b.php", "bbb").setLastModified(3000000);
        write("sorted/a.txt", "aa").setLastModified(1000000);
        write("sorted/c.html", "c").setLastModified(2000000);
        VFSDirectory parent = (VFSDirectory) FileSystem.getEntry(sorted.toURI());
        onEdt(() -> { tree.browse(parent); return null; });
        select(parent);
        run(SortBySizeAction.class);
        waitChildren(parent, "[c.html, a.txt, b.php]");
        run(SortByTypeAction.class);
        waitChildren(parent, "[c.html, b.php, a.txt]");
        run(SortByDateAction.class);
        waitChildren(parent, "[a.txt, c.html, b.php]");
        run(SortByNameAction.class);
        waitChildren(parent, "[a.txt, b.php, c.html]");

        JTextField filter = find(SimpleEdit.getMainFrame().getDockable("filesystembrowser"), JTextField.class).get(0);
        AbstractButton accept = (AbstractButton) filter.getParent().getComponent(filter.getParent().getComponentCount() - 1);
        onEdt(() -> { filter.setText("*.php"); accept.doClick(); return null; }); // the button beside the filter applies it
        waitChildren(parent, "[b.php]");
        onEdt(() -> { filter.setText("*"); accept.doClick(); return null; });
        waitChildren(parent, "[a.txt, b.php, c.html]");
    }

    @Test
    public void d_zipsAndExtractsAFolder() throws Exception {
        VFSDirectory work = (VFSDirectory) FileSystem.getEntry(dir.toURI());
        answer(CreateZipAction.class, work.getChild("sorted"), "sorted.zip");
        await(() -> new File(dir, "sorted.zip").isFile());
        answer(ExtractZipToAction.class, work.getChild("sorted.zip"), new File(dir, "out").getPath());
        await(() -> new File(dir, "out/sorted/b.php").isFile());
        assertEquals("bbb", read("out/sorted/b.php"));
    }

    @Test
    public void e_openDialogReturnsTheChosenFilesAndSaveDialogCreatesTheNamedOne() throws Exception {
        final VFSDirectory sorted = (VFSDirectory) FileSystem.getEntry(new File(dir, "sorted").toURI());
        AtomicReference<Object> result = new AtomicReference<Object>();
        SwingUtilities.invokeLater(() -> result.set(SimpleEdit.showOpenDialog()));
        VFSList list = waitForComponent(VFSList.class, JDialog.class, null);
        onEdt(() -> { list.browse(sorted); list.setSelectedIndices(new int[] {0, 2}); return null; });
        click(waitForComponent(AbstractButton.class, JDialog.class, "Open"));
        await(() -> result.get() != null);
        assertEquals("[a.txt, c.html]", names((VFSEntry[]) result.get()));

        result.set(null);
        SwingUtilities.invokeLater(() -> result.set(SimpleEdit.showSaveDialog(sorted)));
        VFSList saveList = waitForComponent(VFSList.class, JDialog.class, null);
        onEdt(() -> { saveList.browse(sorted); saveList.clearSelection(); return null; });
        onEdt(() -> { // the location field, empty with nothing selected
            find(SwingUtilities.getWindowAncestor(saveList), JTextField.class).stream()
                    .filter(f -> f.getText().isEmpty()).findFirst().get().setText("new.txt");
            return null;
        });
        click(waitForComponent(AbstractButton.class, JDialog.class, "Save"));
        await(() -> result.get() != null);
        assertEquals("new.txt", ((VFSEntry) result.get()).getName());
        assertTrue(new File(dir, "sorted/new.txt").isFile());

        // closing the window is a cancel
        result.set(null);
        SwingUtilities.invokeLater(() -> result.set(String.valueOf(SimpleEdit.showSaveDialog(sorted))));
        Window window = SwingUtilities.getWindowAncestor(waitForComponent(VFSList.class, JDialog.class, null));
        onEdt(() -> { window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)); return null; });
        await(() -> result.get() != null);
        assertEquals("null", result.get());
        assertFalse(window.isDisplayable());
    }

    @Test
    public void f_aDragOntoAFolderMovesTheFileIntoIt() throws Exception {
        write("drag.txt", "drag");
        VFSDirectory work = (VFSDirectory) FileSystem.getEntry(dir.toURI());
        select(work.getChild("drag.txt"));
        drag(row(work.getChild("drag.txt")), row(work.getChild("sub")));
        await(() -> new File(dir, "sub/drag.txt").isFile() && !new File(dir, "drag.txt").exists());
        assertEquals("drag", read("sub/drag.txt"));
    }

    @Test
    public void f_bADragIntoTheEditorOpensTheFile() throws Exception {
        VFSEntry d = FileSystem.getEntry(new File(dir, "sub/d.txt").toURI());
        select(d);
        EditorPanel editors = SimpleEdit.getEditorPanel();
        drag(row(d), onEdt(() -> middle(editors, SwingUtilities.getLocalBounds(editors))));
        await(() -> editors.getCurrentEditor() != null && "d.txt".equals(editors.getCurrentEditor().getFile().getName()));
        assertEquals("d", read("sub/d.txt"));
    }

    @Test
    public void g_ftpConnectionListsOpensAndSavesAndIsKept() throws Exception {
        UnixFakeFileSystem files = new UnixFakeFileSystem();
        files.add(new DirectoryEntry("/site"));
        files.add(new FileEntry("/site/index.php", "<?php echo 1; ?>"));
        FakeFtpServer server = new FakeFtpServer();
        server.setServerControlPort(21);
        server.addUserAccount(new UserAccount("ann", "pw", "/"));
        server.setFileSystem(files);
        server.start();
        Runnable openFtp = () -> ActionManager.getDefaultInstance().get(OpenFTPConnectionAction.class)
                .actionPerformed(new ActionEvent(SimpleEdit.getMainFrame(), ActionEvent.ACTION_PERFORMED, "ftp"));
        try {
            SwingUtilities.invokeLater(openFtp);
            JComboBox combo = waitForComponent(JComboBox.class, JDialog.class, null);
            Window dialog = SwingUtilities.getWindowAncestor(combo);
            onEdt(() -> {
                combo.setSelectedItem("127.0.0.1");
                find(dialog, JTextField.class).stream().filter(f -> f.getColumns() == 30 && !(f instanceof JPasswordField))
                        .findFirst().get().setText("ann");
                find(dialog, JPasswordField.class).get(0).setText("pw");
                return null;
            });
            click(waitForComponent(AbstractButton.class, JDialog.class, UIManager.getString("OptionPane.okButtonText")));
            await(() -> SimpleEdit.getMainFrame().getDockable("ftp://ann@127.0.0.1") != null);
            VFSTree ftpTree = (VFSTree) ((VFSDockablePanel) SimpleEdit.getMainFrame().getDockable("ftp://ann@127.0.0.1")).getUserInterface();
            VFSDirectory site = (VFSDirectory) onEdt(() -> ftpTree.getModel().getChild(ftpTree.getModel().getRoot(), 0));
            assertEquals("site", site.getName());
            onEdt(() -> { ftpTree.setSelectionPath(VFSTree.toPath(site, (VFSDirectory) ftpTree.getModel().getRoot())); return null; });
            CountDownLatch refreshed = new CountDownLatch(1);
            SwingUtilities.invokeLater(() -> {
                ((javax.swing.Action) ActionManager.getDefaultInstance().get(RefreshAction.class))
                        .actionPerformed(new ActionEvent(ftpTree, ActionEvent.ACTION_PERFORMED, "refresh"));
                refreshed.countDown();
            });
            assertTrue(refreshed.await(15, TimeUnit.SECONDS));

            onEdt(() -> { ftpTree.browse(site.getChild("index.php")); return null; });
            await(() -> SimpleEdit.getEditorPanel().getCurrentEditor() instanceof CodeEditor
                    && "index.php".equals(SimpleEdit.getEditorPanel().getCurrentEditor().getFile().getName()));
            CodeEditor editor = (CodeEditor) SimpleEdit.getEditorPanel().getCurrentEditor();
            assertEquals("<?php echo 1; ?>", editor.getSyntaxArea().getText());
            onEdt(() -> { editor.getSyntaxArea().setText("<?php echo 2; ?>"); editor.save(); return null; });
            FileEntry saved = (FileEntry) files.getEntry("/site/index.php");
            assertEquals("<?php echo 2; ?>", new String(saved.createInputStream().readAllBytes(), "UTF-8").trim());

            Registry reg = Registry.getInstance("ftpconnection");
            assertEquals("127.0.0.1", ((ConnectionData) reg.get("selected")).getServer());
            assertEquals(1, reg.getList("data").size());
            assertTrue(new String(Files.readAllBytes(SimpleEdit.getFileFromHome("config/ftpconnection.xml").toPath()), "UTF-8")
                    .contains("127.0.0.1"));

            SwingUtilities.invokeLater(openFtp);
            JComboBox kept = waitForComponent(JComboBox.class, JDialog.class, null);
            assertEquals("127.0.0.1", onEdt(() -> ((JTextField) kept.getEditor().getEditorComponent()).getText()));
            click(waitForComponent(AbstractButton.class, JDialog.class, UIManager.getString("OptionPane.cancelButtonText")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void z_treeExpansionIsSavedAtExitAndRestoredAtTheNextStart() throws Exception {
        final VFSDirectory sub = (VFSDirectory) FileSystem.getEntry(new File(dir, "sub").toURI());
        onEdt(() -> { tree.browse(sub); return null; });
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
                if (perm.getName().startsWith("exitVM")) {
                    throw new SecurityException("exit");
                }
            }
        });
        try {
            onEdt(() -> { SimpleEdit.exit(); return null; });
        } catch (SecurityException expected) {
            // the editor stored everything and asked to end the program
        } finally {
            System.setSecurityManager(old);
        }
        String core = new String(Files.readAllBytes(SimpleEdit.getFileFromHome("config/core.xml").toPath()), "UTF-8");
        assertTrue(core, core.contains("filesystembrowser.expansion"));
        assertTrue(Registry.getInstance("core").getList("filesystembrowser.expansion").contains(sub.getPath()));
        SimpleEdit.main(new String[0]);
        VFSTree restored = (VFSTree) ((VFSDockablePanel) SimpleEdit.getMainFrame().getDockable("filesystembrowser")).getUserInterface();
        assertTrue((Boolean) onEdt(() -> restored.isExpanded(VFSTree.toPath(sub, (VFSDirectory) restored.getModel().getRoot()))));
    }

    // ---- helpers

    private static File write(String name, String text) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
    }

    private static javax.swing.tree.TreePath path(VFSEntry e) {
        return VFSTree.toPath(e, (VFSDirectory) tree.getModel().getRoot());
    }

    private static void select(VFSEntry e) throws Exception {
        onEdt(() -> tree.getModel().getChildCount(e.getParent())); // a listing that finds changes refreshes the tree
        settle();
        onEdt(() -> { tree.setSelectionPath(path(e)); return null; });
    }

    private static String children(VFSDirectory parent) {
        try {
            return (String) onEdt(() -> {
                TreeModel m = tree.getModel();
                List<String> names = new ArrayList<String>();
                for (int i = 0; i < m.getChildCount(parent); i++) {
                    names.add(((VFSEntry) m.getChild(parent, i)).getName());
                }
                return names.toString();
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void waitChildren(VFSDirectory parent, String names) throws Exception {
        for (int i = 0; i < 50 && !children(parent).equals(names); i++) {
            Thread.sleep(100);
        }
        assertEquals(names, children(parent));
    }

    private static String names(VFSEntry[] entries) {
        List<String> names = new ArrayList<String>();
        for (VFSEntry e : entries) {
            names.add(e.getName());
        }
        return names.toString();
    }

    /** Runs the browser action on the dockable's tree, as its popup menu does. */
    private static void run(Class<?> action) throws Exception {
        onEdt(() -> { fire(action); return null; });
        settle();
    }

    private static void fire(Class<?> action) {
        ((javax.swing.Action) ActionManager.getDefaultInstance().get(action))
                .actionPerformed(new ActionEvent(tree, ActionEvent.ACTION_PERFORMED, "test"));
    }

    /**
     * Selects the entry and runs the action in one step on the event thread, so that no refresh of
     * the tree drops the selection in between, and answers the input dialog it shows.
     */
    private static void answer(Class<?> action, VFSEntry selection, String text) throws Exception {
        select(selection);
        SwingUtilities.invokeLater(() -> {
            tree.setSelectionPath(path(selection));
            fire(action);
        });
        EditorTestSupport.answer(text);
        settle();
    }

    /** The middle of the entry's row on the screen, scrolled into view. */
    private static Point row(VFSEntry e) throws Exception {
        return onEdt(() -> {
            tree.scrollPathToVisible(path(e));
            return middle(tree, tree.getPathBounds(path(e)));
        });
    }

    private static Point middle(Component c, Rectangle r) {
        Point p = new Point((int) r.getCenterX(), (int) r.getCenterY());
        SwingUtilities.convertPointToScreen(p, c);
        return p;
    }

    /** Drags with the mouse from one point of the screen to another, in steps as a hand does. */
    private static void drag(Point from, Point to) throws Exception {
        Robot robot = new Robot();
        robot.setAutoDelay(50);
        robot.mouseMove(from.x, from.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 10; i++) {
            robot.mouseMove(from.x + (to.x - from.x) * i / 10, from.y + (to.y - from.y) * i / 10);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        settle();
    }

    /** Lets the event queue run what the last step put on it, such as the tree's refresh. */
    private static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            onEdt(() -> null);
        }
    }
}
