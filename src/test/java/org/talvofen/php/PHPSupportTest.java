package org.talvofen.php;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quarorel.action.ActionManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.PHPInputHandler;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.talvofen.Lookup;
import org.talvofen.SimpleEdit;
import org.talvofen.WindowManager;
import org.talvofen.editor.CodeEditor;
import org.talvofen.event.EventBus;
import org.talvofen.event.SelectedEditorChangedEvent;
import org.talvofen.php.actions.GenerateGetterAndSetterAction;
import org.talvofen.php.actions.GotoClassAction;
import org.talvofen.php.actions.GotoLocalClass;
import org.talvofen.php.actions.IntroduceConstantFieldAction;
import org.talvofen.php.actions.IntroduceVariableAction;
import org.talvofen.php.actions.MoveSelectionAction;
import org.talvofen.php.actions.SurroundWithTryCatchAction;
import org.talvofen.php.parser.Block;
import org.talvofen.php.parser.Parser;
import org.talvofen.structure.StructureAnalyser;
import org.talvofen.vfs.FileSystem;
import org.talvofen.vfs.VFSFile;

/**
 * The PHP jobs in the running editor (started here unless an earlier test started it), on a PHP
 * file and a second indexed one, in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PHPSupportTest {

    private static final String SHAPE = "<?php\n"
            + "include_once('util.php');\n"
            + "interface Drawable {\n"
            + "    public function draw();\n"
            + "}\n"
            + "class Shape implements Drawable {\n"
            + "    private $name;\n"
            + "    protected $size;\n"
            + "    public function __construct($name) {\n"
            + "        $this->size = 42;\n"
            + "    }\n"
            + "    public function draw() {\n"
            + "        $pen = new Pen();\n"
            + "        return $pen;\n"
            + "    }\n"
            + "}\n"
            + "function helper($a) {\n"
            + "    $shape = new Shape('x');\n"
            + "}\n"
            + "?>\n";

    private static File dir;
    private static CodeEditor shape;

    @BeforeClass
    public static void start() throws Exception {
        if (SimpleEdit.getMainFrame() == null) {
            File user = Files.createTempDirectory("simpleedit-php").toFile();
            System.setProperty("user.home", user.getPath());
            new File(user, ".simpleedit/config").mkdirs(); // no installation wizard
            SimpleEdit.main(new String[0]);
        }
        dir = Files.createTempDirectory("php").toFile();
        write("Shape.php", SHAPE);
        write("Other.php", "<?php\n\nclass Other {\n}\nclass Pen {\n    function write($text) {\n    }\n}\n");
        shape = open("Shape.php");
    }

    @Test
    public void a_openingAPhpFileFillsTheStructureAndSelectingAPartMovesTheCaret() throws Exception {
        final StructureAnalyser analyser = onEdt(new Callable<StructureAnalyser>() {
            public StructureAnalyser call() {
                // a second editor event must not take the inspector away again
                EventBus.getInstance().fireEvent(new SelectedEditorChangedEvent(shape));
                return (StructureAnalyser) Lookup.getDefault().lookup(StructureAnalyser.class);
            }
        });
        assertNotNull(area().getCodeInspector(PHPCodeInspector.class));
        TreeModel model = onEdt(new Callable<TreeModel>() {
            public TreeModel call() {
                return analyser.getStructureModel(shape);
            }
        });
        Object root = model.getRoot();
        int[] sizes = new int[5];
        for (int i = 0; i < 5; i++) {
            sizes[i] = model.getChildCount(model.getChild(root, i));
        }
        assertEquals("[1, 2, 1, 1, 1]", java.util.Arrays.toString(sizes));
        Object classes = model.getChild(root, 4);
        assertEquals(4, model.getIndexOfChild(root, classes));
        final Object size = model.getChild(model.getChild(classes, 0), 1);
        final Object helper = model.getChild(model.getChild(root, 2), 0);
        assertEquals(SHAPE.indexOf("protected $size"), onEdt(new Callable<Integer>() {
            public Integer call() {
                analyser.selectStructure(size);
                return area().getCaretPosition();
            }
        }).intValue());
        assertEquals(SHAPE.indexOf("function helper"), onEdt(new Callable<Integer>() {
            public Integer call() {
                analyser.selectStructure(helper);
                return area().getCaretPosition();
            }
        }).intValue());
    }

    @Test
    public void b_aSyntaxErrorIsMarkedOnItsLine() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                area().getDocument().insertString(area().getLineStartOffset(13), "$a = $b $c;\n", null);
                area().inspectCode();
                assertEquals(Color.RED, area().getMarker(13).getBackgroundColor());
                area().getDocument().remove(area().getLineStartOffset(13), 11);
                area().inspectCode();
                assertEquals(null, area().getMarker(13));
                return null;
            }
        });
    }

    @Test
    public void c_gotoClassOpensTheIndexedFileAtTheDeclaration() throws Exception {
        PHPIndex.getInstance().add((VFSFile) FileSystem.getEntry(new File(dir, "Other.php").toURI()));
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ActionManager.getDefaultInstance().get(GotoClassAction.class).actionPerformed(null);
            }
        });
        final JTextField field = waitForComponent(JTextField.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                field.setText("other");
                field.postActionEvent();
                return null;
            }
        });
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                CodeEditor editor = current();
                return editor.getFile() != null && editor.getFile().getName().equals("Other.php")
                        && editor.getSyntaxArea().getCaretPosition() == editor.getSyntaxArea().getText().indexOf("class Other");
            }
        }));
        onEdt(new Callable<Object>() {
            public Object call() {
                SimpleEdit.getEditorPanel().setActiveEditor(shape);
                return null;
            }
        });
    }

    @Test
    public void d_ctrlF12ListsTheClassMembersAndGoesToTheChosenOne() throws Exception {
        caret(SHAPE.indexOf("$this"));
        run(new GotoLocalClass());
        final JList list = waitForComponent(JList.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                assertEquals("[$name, $size, __construct(), draw()]", names(list));
                list.setSelectedIndex(3);
                list.getActionMap().get("open-or-finish").actionPerformed(null);
                return null;
            }
        });
        waitForCaret(SHAPE.indexOf("public function draw"));
    }

    @Test
    public void e_altInsertGeneratesGettersAndSettersForChosenFields() throws Exception {
        caret(SHAPE.indexOf("}\nfunction helper"));
        run(ActionManager.getDefaultInstance().get(GenerateGetterAndSetterAction.class));
        final JList list = waitForComponent(JList.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                list.setSelectedIndex(1);
                click(SwingUtilities.getWindowAncestor(list), "OK");
                return null;
            }
        });
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String text = area().getText();
                return text.contains("function getSize()") && text.contains("function setSize($size)")
                        && !text.contains("getName");
            }
        }));
    }

    @Test
    public void f_ctrlAltVAndCtrlAltCIntroduceAVariableAndAConstant() throws Exception {
        select("new Pen()");
        run(ActionManager.getDefaultInstance().get(IntroduceVariableAction.class));
        answer(null); // cancel changes nothing
        assertTrue(area().getText().contains("$pen = new Pen();"));
        select("new Pen()");
        run(ActionManager.getDefaultInstance().get(IntroduceVariableAction.class));
        answer("tool");
        assertTrue(area().getText(), area().getText().contains("$tool = new Pen();\n") && area().getText().contains("$pen = $tool;"));
        select("42");
        run(ActionManager.getDefaultInstance().get(IntroduceConstantFieldAction.class));
        answer("answer");
        assertTrue(area().getText(), area().getText().contains("$this->size = self::ANSWER;")
                && area().getText().contains("    const ANSWER = 42;\n    public function __construct($name)"));
    }

    @Test
    public void g_moveSelectionWritesANewFileAndLeavesARequireOnce() throws Exception {
        final String moved = select("function helper($a) {\n    $shape = new Shape('x');\n}");
        run(ActionManager.getDefaultInstance().get(MoveSelectionAction.class));
        final JTextField name = waitForComponent(JTextField.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                name.setText("helper.php");
                ((com.l2fprod.common.swing.BaseDialog) SwingUtilities.getWindowAncestor(name)).ok();
                return null;
            }
        });
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return area().getText().contains("require_once(\"helper.php\");\n?>");
            }
        }));
        assertEquals("<?php\n" + moved + "\n?>", new String(Files.readAllBytes(new File(dir, "helper.php").toPath()), "UTF-8"));
    }

    @Test
    public void h_surroundWithTryCatch() throws Exception {
        select("return $pen;");
        run(ActionManager.getDefaultInstance().get(SurroundWithTryCatchAction.class));
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return area().getText().replaceAll("\\s+", " ").contains("try { return $pen; } catch (Exception $e) { }");
            }
        }));
    }

    @Test
    public void i_ctrlSpaceCompletesTheMembersOfAnObjectsClass() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                int at = area().getText().indexOf("return $pen;");
                area().getDocument().insertString(at, "$pen->\n", null);
                area().setCaretPosition(at + 6);
                area().getInputHandler().keyPressed(new KeyEvent(area(), KeyEvent.KEY_PRESSED, 0,
                        InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_SPACE, ' '));
                assertEquals("[write($text)]", ((PHPInputHandler) PHPInputHandler.getInstance()).getFunctionPopupList().toString());
                return null;
            }
        });
    }

    @Test
    public void j_helperWindowShowsAFunctionsHelp() throws Exception {
        assertTrue(onEdt(new Callable<String>() {
            public String call() {
                PHPHelperDockable dock = WindowManager.get(PHPHelperDockable.class);
                dock.select("strlen");
                return find(dock, JEditorPane.class).get(0).getText();
            }
        }).contains("int strlen(string $string)"));
    }

    @Test
    public void k_parserMainPrintsTheSampleParts() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            Parser.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String printed = bytes.toString("UTF-8");
        for (String part : new String[] {"Class name: HelloWorld", "Parent class name: Test", "Implements: HelloUniverse",
                "Member: $test with access modifier private", "Function name: __construct", "Parameter name: $thing",
                "Parameter type: HelloThing", "Included file 'helloWorld.php' with include"}) {
            assertTrue(printed, printed.contains(part));
        }
    }

    @Test
    public void l_blockOffsetsFollowEditsOnceInstalled() throws Exception {
        Block block = new Block("x", 6, 5);
        javax.swing.text.PlainDocument doc = new javax.swing.text.PlainDocument();
        doc.insertString(0, "0123456789", null);
        block.installDocument(doc);
        doc.insertString(0, "ab", null);
        assertEquals(7, block.getStartOffset());
        assertTrue(block.containsIndex(8) && !block.containsIndex(9));
    }

    // ---- helpers

    private static void write(String name, String text) throws Exception {
        Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
    }

    private static CodeEditor open(final String name) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                return SimpleEdit.getEditorPanel().openFile(FileSystem.getEntry(new File(dir, name).toURI()));
            }
        });
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return current() != null && current().getFile() != null && current().getFile().getName().equals(name);
            }
        }));
        return current();
    }

    private static CodeEditor current() {
        return (CodeEditor) SimpleEdit.getEditorPanel().getCurrentEditor();
    }

    private static JSyntaxArea area() {
        return shape.getSyntaxArea();
    }

    private static void caret(final int offset) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                area().setCaretPosition(offset);
                return null;
            }
        });
    }

    private static String select(final String text) throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                int at = area().getText().indexOf(text);
                area().select(at, at + text.length());
                return area().getSelectedText();
            }
        });
    }

    private static void run(final javax.swing.Action action) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                action.actionPerformed(new java.awt.event.ActionEvent(area(), 0, null));
            }
        });
    }

    /** Answers the input dialog that shows next (null cancels) and waits until it is gone. */
    private static void answer(final String value) throws Exception {
        final JOptionPane pane = waitForComponent(JOptionPane.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                if (value != null) {
                    pane.setInputValue(value);
                }
                pane.setValue(value != null ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION);
                return null;
            }
        });
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !pane.isShowing();
            }
        }));
        onEdt(new Callable<Object>() {
            public Object call() {
                return null; // lets the action finish on the event thread
            }
        });
    }

    private static void waitForCaret(final int offset) throws Exception {
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return area().getCaretPosition() == offset;
            }
        }));
    }

    private static void click(Container c, String name) {
        for (AbstractButton button : find(c, AbstractButton.class)) {
            if (name.equals(button.getName())) {
                button.doClick();
                return;
            }
        }
        throw new AssertionError("no button " + name);
    }

    private static String names(JList list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            names.add(list.getModel().getElementAt(i).toString());
        }
        return names.toString();
    }

    /** The first such component in a showing window other than the main frame. */
    private static <T> T waitForComponent(final Class<T> type) throws Exception {
        final List<T> found = new ArrayList<T>();
        assertTrue(type.getName(), waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w != SimpleEdit.getMainFrame() && !find(w, type).isEmpty()) {
                        found.add(find(w, type).get(0));
                        return true;
                    }
                }
                return false;
            }
        }));
        return found.get(0);
    }

    private static <T> List<T> find(Component c, Class<T> type) {
        List<T> result = new ArrayList<T>();
        if (type.isInstance(c)) {
            result.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                result.addAll(find(child, type));
            }
        }
        return result;
    }

    private static boolean waitFor(final Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (onEdt(condition)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    private static <T> T onEdt(final Callable<T> call) throws Exception {
        final List<Object> result = new ArrayList<Object>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.add(call.call());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        @SuppressWarnings("unchecked")
        T t = (T) result.get(0);
        return t;
    }
}
