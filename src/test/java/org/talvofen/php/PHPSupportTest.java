/*
 * Drives the PHP features of the running editor on Shape.php, written from SHAPE, and a second
 * file, Other.php, that holds the classes Other and Pen. The tests run in name order and build on
 * one another. Test c puts Other.php into the PHP index, test f adds $tool, which test i completes
 * against Pen, and test g moves helper out of the file. Actions are queued on the event thread by
 * run, and results are awaited with answer, waitFor or waitForComponent. Direct checks on the
 * document run inside onEdt.
 */
package org.talvofen.php;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.talvofen.EditorTestSupport.answer;
import static org.talvofen.EditorTestSupport.find;
import static org.talvofen.EditorTestSupport.onEdt;
import static org.talvofen.EditorTestSupport.startEditor;
import static org.talvofen.EditorTestSupport.waitFor;
import static org.talvofen.EditorTestSupport.waitForComponent;

import com.jidesoft.popup.JidePopup;
import com.quarorel.action.ActionManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import net.sourceforge.phpdt.internal.compiler.ast.MethodHeader;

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
import org.talvofen.qagent.ErrorList;
import org.talvofen.structure.StructureAnalyser;
import org.talvofen.vfs.FileSystem;
import org.talvofen.vfs.VFSFile;

/**
 * The PHP jobs in the running editor (started here unless an earlier test started it), on a PHP
 * file and a second indexed one, in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PHPSupportTest {

    /**
     * Caret and selection checks search this text with indexOf. That works only while the editor
     * text before the searched spot still matches it.
     */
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
    /**
     * The Shape.php editor. area() always acts on it, even while another editor is active.
     */
    private static CodeEditor shape;

    @BeforeClass
    public static void start() throws Exception {
        startEditor("simpleedit-php");
        dir = Files.createTempDirectory("php").toFile();
        Files.write(new File(dir, "Shape.php").toPath(), SHAPE.getBytes("UTF-8"));
        Files.write(new File(dir, "Other.php").toPath(),
                "<?php\n\nclass Other {\n}\nclass Pen {\n    function write($text) {\n    }\n}\n".getBytes("UTF-8"));
        onEdt(() -> SimpleEdit.getEditorPanel().openFile(FileSystem.getEntry(new File(dir, "Shape.php").toURI())));
        // Opening a file completes asynchronously, so setup waits until the current editor shows
        // Shape.php before keeping it.
        assertTrue(waitFor(() -> current().getFile() != null && current().getFile().getName().equals("Shape.php")));
        shape = current();
    }

    @Test
    public void a_openingAPhpFileFillsTheStructureAndSelectingAPartMovesTheCaret() throws Exception {
        StructureAnalyser analyser = onEdt(() -> {
            for (int i = 0; i < 2; i++) { // later editor events leave the inspector in place
                EventBus.getInstance().fireEvent(new SelectedEditorChangedEvent(shape, shape));
                assertNotNull(area().getCodeInspector(PHPCodeInspector.class));
            }
            return (StructureAnalyser) Lookup.getDefault().lookup(StructureAnalyser.class);
        });
        TreeModel model = onEdt(() -> analyser.getStructureModel(shape));
        Object root = model.getRoot();
        int[] sizes = new int[5];
        for (int i = 0; i < 5; i++) {
            sizes[i] = model.getChildCount(model.getChild(root, i));
        }
        assertEquals("[1, 2, 1, 1, 1]", Arrays.toString(sizes)); // includes, variables, functions, interfaces, classes
        Object classes = model.getChild(root, 4);
        assertEquals(4, model.getIndexOfChild(root, classes));
        Object size = model.getChild(model.getChild(classes, 0), 1);
        Object helper = model.getChild(model.getChild(root, 2), 0);
        // Selecting a structure node puts the caret at the start of its declaration. For a field,
        // that is the modifier before the variable, not the variable itself.
        assertEquals(SHAPE.indexOf("protected $size"), (int) onEdt(() -> {
            analyser.selectStructure(size);
            return area().getCaretPosition();
        }));
        assertEquals(SHAPE.indexOf("function helper"), (int) onEdt(() -> {
            analyser.selectStructure(helper);
            return area().getCaretPosition();
        }));
    }

    @Test
    public void b_aSyntaxErrorIsMarkedOnItsLine() throws Exception {
        onEdt(() -> {
            area().getDocument().insertString(area().getLineStartOffset(13), "$a = $b $c;\n", null);
            area().inspectCode();
            assertEquals(Color.RED, area().getMarker(13).getBackgroundColor());
            area().getDocument().remove(area().getLineStartOffset(13), 11);
            area().inspectCode();
            assertEquals(null, area().getMarker(13));
            return null;
        });
    }

    @Test
    public void c_gotoClassOpensTheIndexedFileAtTheDeclaration() throws Exception {
        // Other.php is added to the index by hand so that goto class can find it without opening
        // it. Typing "other" in lower case still reaches class Other.
        PHPIndex.getInstance().add((VFSFile) FileSystem.getEntry(new File(dir, "Other.php").toURI()));
        run(ActionManager.getDefaultInstance().get(GotoClassAction.class));
        JTextField field = waitForComponent(JTextField.class, JidePopup.class, null);
        onEdt(() -> {
            field.setText("other");
            field.postActionEvent();
            return null;
        });
        assertTrue(waitFor(() -> current().getFile().getName().equals("Other.php")
                && current().getSyntaxArea().getCaretPosition() == current().getSyntaxArea().getText().indexOf("class Other")));
        onEdt(() -> {
            // The actions in later tests take the active editor into account, so Shape.php is made
            // active again.
            SimpleEdit.getEditorPanel().setActiveEditor(shape);
            return null;
        });
    }

    @Test
    public void d_ctrlF12ListsTheClassMembersAndGoesToTheChosenOne() throws Exception {
        onEdt(() -> {
            // The caret is placed inside Shape's constructor. The member list then holds Shape's
            // two fields and two methods in declaration order, and index 3 is draw().
            area().setCaretPosition(SHAPE.indexOf("$this"));
            return null;
        });
        run(ActionManager.getDefaultInstance().get(GotoLocalClass.class));
        JList list = waitForComponent(JList.class, JDialog.class, null);
        onEdt(() -> {
            List<String> names = new ArrayList<String>();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                names.add(list.getModel().getElementAt(i).toString());
            }
            assertEquals("[$name, $size, __construct($name), draw()]", names.toString());
            list.setSelectedIndex(3);
            // "open-or-finish" is the list's own action for choosing the selected entry. It moves
            // the caret to the class's draw declaration, not the interface's draw();.
            list.getActionMap().get("open-or-finish").actionPerformed(null);
            return null;
        });
        assertTrue(waitFor(() -> area().getCaretPosition() == SHAPE.indexOf("public function draw() {")));
    }

    @Test
    public void e_altInsertGeneratesGettersAndSettersForChosenFields() throws Exception {
        onEdt(() -> {
            // The caret stands on Shape's closing brace, where the generated methods are inserted.
            // Index 1 in the field list is $size, so only its getter and setter may appear, and
            // nothing for $name.
            area().setCaretPosition(SHAPE.indexOf("}\nfunction helper"));
            return null;
        });
        run(ActionManager.getDefaultInstance().get(GenerateGetterAndSetterAction.class));
        JList list = waitForComponent(JList.class, JDialog.class, null);
        onEdt(() -> {
            list.setSelectedIndex(1);
            for (AbstractButton button : find(SwingUtilities.getWindowAncestor(list), AbstractButton.class)) {
                // The dialog's buttons are found by component name, so the confirming one is
                // clicked whatever its visible text.
                if ("OK".equals(button.getName())) {
                    button.doClick();
                }
            }
            return null;
        });
        assertTrue(waitFor(() -> area().getText().contains("function getSize()")
                && area().getText().contains("function setSize($size)") && !area().getText().contains("getName")));
    }

    @Test
    public void f_ctrlAltVAndCtrlAltCIntroduceAVariableAndAConstant() throws Exception {
        select("new Pen()");
        run(ActionManager.getDefaultInstance().get(IntroduceVariableAction.class));
        // The first introduce-variable call is canceled and must leave the text untouched. The
        // second one, named "tool", declares $tool = new Pen(); and turns the original line into
        // $pen = $tool;.
        answer(null); // cancel changes nothing
        assertTrue(area().getText().contains("$pen = new Pen();"));
        select("new Pen()");
        run(ActionManager.getDefaultInstance().get(IntroduceVariableAction.class));
        answer("tool");
        assertTrue(area().getText(), area().getText().contains("$tool = new Pen();\n") && area().getText().contains("$pen = $tool;"));
        select("42");
        run(ActionManager.getDefaultInstance().get(IntroduceConstantFieldAction.class));
        // The name "answer" becomes the constant ANSWER. It is declared just above the
        // constructor, and the literal 42 is replaced by self::ANSWER.
        answer("answer");
        assertTrue(area().getText(), area().getText().contains("$this->size = self::ANSWER;")
                && area().getText().contains("    const ANSWER = 42;\n    public function __construct($name)"));
    }

    @Test
    public void g_moveSelectionWritesANewFileAndLeavesARequireOnce() throws Exception {
        // a file that exists already is neither overwritten nor replaces the selection
        Files.write(new File(dir, "taken").toPath(), "keep".getBytes("UTF-8"));
        // The error count is recorded first, because the only sign of the refused move is that
        // ErrorList grows.
        int errors = onEdt(ErrorList::size);
        String moved = select("function helper($a) {\n    $shape = new Shape('x');\n}");
        run(ActionManager.getDefaultInstance().get(MoveSelectionAction.class));
        JTextField taken = waitForComponent(JTextField.class, JDialog.class, null);
        onEdt(() -> {
            taken.setText("taken");
            ((com.l2fprod.common.swing.BaseDialog) SwingUtilities.getWindowAncestor(taken)).ok();
            return null;
        });
        assertTrue(waitFor(() -> ErrorList.size() > errors));
        assertTrue(area().getText().contains(moved) && !area().getText().contains("require_once(\"taken\")"));
        // The existing file still holds "keep", so it was not overwritten.
        assertEquals("keep", new String(Files.readAllBytes(new File(dir, "taken").toPath()), "UTF-8"));

        select(moved);
        run(ActionManager.getDefaultInstance().get(MoveSelectionAction.class));
        JTextField name = waitForComponent(JTextField.class, JDialog.class, null);
        onEdt(() -> {
            name.setText("helper.php");
            ((com.l2fprod.common.swing.BaseDialog) SwingUtilities.getWindowAncestor(name)).ok();
            return null;
        });
        // The successful move writes the selection between PHP tags into helper.php. In Shape.php,
        // a require_once for it is left just before the closing "?>".
        assertTrue(waitFor(() -> area().getText().contains("require_once(\"helper.php\");\n?>")));
        assertEquals("<?php\n" + moved + "\n?>", new String(Files.readAllBytes(new File(dir, "helper.php").toPath()), "UTF-8"));
    }

    @Test
    public void h_surroundWithTryCatch() throws Exception {
        select("return $pen;");
        run(ActionManager.getDefaultInstance().get(SurroundWithTryCatchAction.class));
        // Whitespace runs are collapsed to single spaces, so the check does not depend on how the
        // generated block is indented.
        assertTrue(waitFor(() -> area().getText().replaceAll("\\s+", " ")
                .contains("try { return $pen; } catch (Exception $e) { }")));
    }

    @Test
    public void i_ctrlSpaceCompletesTheMembersOfAnObjectsClass() throws Exception {
        onEdt(() -> {
            int at = area().getText().indexOf("return $pen;");
            // "$tool->wr" is nine characters, so the caret at at + 9 sits right after "wr". $tool
            // comes from test f and is a Pen from the indexed Other.php. Pen's only method
            // starting with "wr" is write, so the completion list holds just that.
            area().getDocument().insertString(at, "$tool->wr\n", null);
            area().setCaretPosition(at + 9);
            area().getInputHandler().keyPressed(new KeyEvent(area(), KeyEvent.KEY_PRESSED, 0,
                    InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_SPACE, ' '));
            assertEquals("[write]", ((PHPInputHandler) PHPInputHandler.getInstance()).getFunctionPopupList().toString());
            return null;
        });
    }

    @Test
    public void j_helperWindowShowsAFunctionsHelp() throws Exception {
        assertTrue(onEdt(() -> {
            PHPHelperDockable dock = WindowManager.get(PHPHelperDockable.class);
            // The dock's first combo box lists the function names. Selecting "strlen" fills its
            // first editor pane with that function's signature.
            JComboBox<?> list = find(dock, JComboBox.class).get(0); // the helper's own list
            for (int i = 0; i < list.getItemCount(); i++) {
                if (list.getItemAt(i).toString().equals("strlen")) {
                    list.setSelectedIndex(i);
                }
            }
            return find(dock, JEditorPane.class).get(0).getText();
        }).contains("int strlen(string $string)"));
    }

    @Test
    public void k_methodsOfClassesThatExtendEachOtherAreCollectedOnce() throws Exception {
        PHPInformationStorage index = PHPIndex.getInstance().createLocal();
        // Egg and Hen extend each other, forming a loop. getMethods must still finish and return
        // each method once, in the order hatch, lay, for a class in a storage made by createLocal.
        index.add(PHPIndex.parse(new StringReader("<?php\nclass Egg extends Hen {\n    function hatch() {\n    }\n}\n"
                + "class Hen extends Egg {\n    function lay() {\n    }\n}\n?>\n"), "loop.php"));
        List<String> names = new ArrayList<String>();
        for (MethodHeader header : PHPSupport.getMethods(index.getClass("Egg"), index)) {
            names.add(header.getName());
        }
        assertEquals("[hatch, lay]", names.toString());
    }

    // ---- helpers

    private static CodeEditor current() {
        return (CodeEditor) SimpleEdit.getEditorPanel().getCurrentEditor();
    }

    /**
     * Always the Shape.php editor's area, whichever editor is current.
     */
    private static JSyntaxArea area() {
        return shape.getSyntaxArea();
    }

    /**
     * Selects the first occurrence of the text in the Shape.php area and returns the selected
     * text. test g keeps this return value and later selects the same text again.
     */
    private static String select(String text) throws Exception {
        return onEdt(() -> {
            int at = area().getText().indexOf(text);
            area().select(at, at + text.length());
            return area().getSelectedText();
        });
    }

    /**
     * Queues the action on the event thread with the Shape.php area as the event source and
     * returns right away. The caller must then wait for whatever dialog or edit the action
     * produces.
     */
    private static void run(Action action) {
        SwingUtilities.invokeLater(() -> action.actionPerformed(new ActionEvent(area(), 0, null)));
    }
}
