/*
 * Drives the HTML features of the running editor: the tidy action and tidyHTML, the
 * element-wrapping actions and their key-driven command mode, the Alt+Insert template popup, the
 * tag helper window and the file browser's labels. Setup writes a page titled "Home" to a
 * temporary directory and opens it, and every test works on that page's syntax area. Swing work
 * runs inside onEdt, which returns the lambda's value to the test thread. Actions are started
 * through run, which calls them directly with the area as the event source.
 */
package org.talvofen.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.talvofen.EditorTestSupport.find;
import static org.talvofen.EditorTestSupport.onEdt;
import static org.talvofen.EditorTestSupport.showing;
import static org.talvofen.EditorTestSupport.startEditor;
import static org.talvofen.EditorTestSupport.waitFor;

import com.jidesoft.swing.StyledLabel;
import com.quarorel.action.ActionManager;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

import org.jalvara.syntax.JSyntaxArea;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talvofen.SimpleEdit;
import org.talvofen.WindowManager;
import org.talvofen.editor.CodeEditor;
import org.talvofen.html.actions.AddDivAction;
import org.talvofen.html.actions.AddEmphaziseAction;
import org.talvofen.html.actions.AddParagraphAction;
import org.talvofen.html.actions.AddStrongAction;
import org.talvofen.html.actions.SurroundWithDocumentAction;
import org.talvofen.html.actions.TidyAction;
import org.talvofen.vfs.FileSystem;
import org.talvofen.vfsbrowser.VFSDockablePanel;

/**
 * The HTML jobs in the running editor (started here unless an earlier test started it), on an
 * opened .html page.
 */
public class HTMLSupportTest {

    /**
     * The page on disk; the file browser test looks up its entry again, and the label it gets
     * comes from the title written here.
     */
    private static File page;
    /**
     * Syntax area of the opened page, kept from setup so every test edits the same document.
     */
    private static JSyntaxArea area;

    @BeforeClass
    public static void start() throws Exception {
        startEditor("simpleedit-html");
        page = new File(Files.createTempDirectory("html").toFile(), "page.html");
        // The title "Home" is later expected both in the tidied text and in the browser label. The
        // unclosed <p> gives tidy something to repair.
        Files.write(page.toPath(), "<html><head>\n<title>Home</title></head><body><p>x</body></html>".getBytes("UTF-8"));
        // The file is opened on the event thread, and the area of whatever editor is then current
        // is taken as the page's area.
        area = onEdt(() -> {
            SimpleEdit.getEditorPanel().openFile(FileSystem.getEntry(page.toURI()));
            return ((CodeEditor) SimpleEdit.getEditorPanel().getCurrentEditor()).getSyntaxArea();
        });
    }

    @Test
    public void tidyReformatsThePage() throws Exception {
        String text = onEdt(() -> {
            run(TidyAction.class);
            return area.getText();
        });
        assertTrue(text, text.startsWith("<!DOCTYPE html") && text.contains("\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n <head>\n")
                && text.contains("\n  <title>Home</title>\n </head>\n\n <body>\n  <p>x</p>\n </body>\n</html>"));
        // tidyHTML is also called statically, without the editor. A non-ASCII letter comes back as
        // a named entity, so "café" becomes "caf&eacute;".
        String accented = HTMLSupport.tidyHTML("<p>caf\u00e9</p>");
        assertTrue(accented, accented.contains("<p>caf&eacute;</p>"));
    }

    @Test
    public void elementActionsAndCommandModeWrapTheSelection() throws Exception {
        String text = onEdt(() -> {
            area.setText("w");
            // The whole text is selected again before each action, so each one wraps the result of
            // the one before. That is why em ends up innermost and the document template outermost
            // in the expected text.
            for (Class<?> action : new Class<?>[] {AddEmphaziseAction.class, AddStrongAction.class,
                    AddParagraphAction.class, AddDivAction.class, SurroundWithDocumentAction.class}) {
                area.select(0, area.getText().length());
                run(action);
            }
            area.select(0, area.getText().length());
            // Ctrl+Alt+H on the selection opens the command mode. While it is active, the editor
            // shows one label, which banners counts.
            area.getInputHandler().keyPressed(new KeyEvent(area, KeyEvent.KEY_PRESSED, 0,
                    InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK, KeyEvent.VK_H, 'H'));
            assertEquals(1, banners());
            // '1' wraps the selection in h1, which gives the outer <h1>…</h1> in the expected
            // text.
            for (char key : "1q".toCharArray()) { // q leaves the mode
                area.getInputHandler().keyTyped(new KeyEvent(area, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key));
            }
            assertEquals(0, banners());
            return area.getText();
        });
        assertEquals("<h1><html xmlns=\"http://www.w3.org/1999/xhtml\">\n <head>\n  <title></title>\n </head>\n <body>\n"
                + "<div><p><strong><em>w</em></strong></p></div>\n </body>\n</html></h1>", text);
    }

    @Test
    public void altInsertInsertsTheDocumentTemplate() throws Exception {
        onEdt(() -> {
            area.setText("");
            // Alt+Insert opens its popup asynchronously, so the click happens only after waitFor
            // sees a menu item showing inside a JPopupMenu.
            area.getInputHandler().keyPressed(new KeyEvent(area, KeyEvent.KEY_PRESSED, 0,
                    InputEvent.ALT_DOWN_MASK, KeyEvent.VK_INSERT, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
        assertTrue(waitFor(() -> showing(JMenuItem.class, JPopupMenu.class, null) != null));
        onEdt(() -> {
            showing(JMenuItem.class, JPopupMenu.class, null).doClick();
            return null;
        });
        String text = onEdt(() -> area.getText());
        assertTrue(text, text.contains("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\"") && text.contains("<title></title>"));
    }

    @Test
    public void helperShowsTheHelpOfATag() throws Exception {
        String help = onEdt(() -> {
            // The helper window is fetched from WindowManager and driven directly. Selecting "div"
            // fills its first editor pane with that tag's help, which has the tag escaped as HTML
            // text.
            HTMLHelperDockable dock = WindowManager.get(HTMLHelperDockable.class);
            dock.select("div");
            return find(dock, JEditorPane.class).get(0).getText();
        });
        assertTrue(help, help.contains("&lt;div&gt;") && help.contains("A generic block container."));
    }

    @Test
    public void fileBrowserShowsTheTitleBesideTheName() throws Exception {
        String label = onEdt(() -> {
            // The dockable registered as "filesystembrowser" exposes a JTree. Its renderer is
            // asked directly for the page's entry, and the label shows the page title followed by
            // the file name in parentheses.
            JTree tree = (JTree) ((VFSDockablePanel) SimpleEdit.getMainFrame().getDockable("filesystembrowser")).getUserInterface();
            return ((StyledLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree,
                    FileSystem.getEntry(page.toURI()), false, false, true, 0, false)).getText();
        });
        assertEquals("Home (page.html)", label);
    }

    // ---- helpers

    private static int banners() {
        // Counts the JLabels inside the current editor's component. The command-mode test reads 1
        // while the mode is active and 0 after q.
        return find(((CodeEditor) SimpleEdit.getEditorPanel().getCurrentEditor()).getComponent(), javax.swing.JLabel.class).size();
    }

    /**
     * Looks the action up by class in the shared ActionManager and calls it at once on the calling
     * thread, so callers invoke this only inside onEdt.
     */
    private static void run(Class<?> action) {
        ((javax.swing.Action) ActionManager.getDefaultInstance().get(action)).actionPerformed(new ActionEvent(area, 0, null));
    }
}
