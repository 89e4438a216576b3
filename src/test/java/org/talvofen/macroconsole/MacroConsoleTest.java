/*
 * Exercises the macro console of the running editor from start to end. It adds a console, runs a
 * one-line BeanShell macro that sets a system property, saves it under the editor home, and loads
 * it back through the open popup. Actions are queued on the event thread by run. Each check
 * therefore runs only after onEdt or a waitFor* helper has let the queued work go through.
 */
package org.talvofen.macroconsole;

import static org.junit.Assert.assertEquals;
import static org.talvofen.EditorTestSupport.answer;
import static org.talvofen.EditorTestSupport.onEdt;
import static org.talvofen.EditorTestSupport.startEditor;
import static org.talvofen.EditorTestSupport.waitForComponent;

import com.jidesoft.popup.JidePopup;
import com.quarorel.action.ActionManager;

import java.awt.event.ActionEvent;
import java.nio.file.Files;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.talvofen.SimpleEdit;
import org.talvofen.WindowManager;
import org.talvofen.macroconsole.actions.AddConsoleAction;
import org.talvofen.macroconsole.actions.ExecuteMacroAction;
import org.talvofen.macroconsole.actions.OpenMacroAction;
import org.talvofen.macroconsole.actions.SaveMacroAction;

/**
 * The macro console of the running editor (started here unless an earlier test started it).
 */
public class MacroConsoleTest {

    @BeforeClass
    public static void start() throws Exception {
        startEditor("simpleedit-macro");
    }

    @Test
    public void aMacroRunsIsSavedToTheHomeAndOpensAgain() throws Exception {
        // The console window is fetched on the event thread, and its current syntax area is used
        // by all the later steps.
        MacroConsole console = onEdt(() -> WindowManager.get(MacroConsole.class));
        run(AddConsoleAction.class);
        // The name given here becomes the saved file "macros/answer.bsh".
        answer("answer");
        // 6 * 7 gives "42", so finding that value in the system property proves the macro really
        // ran in this JVM.
        String macro = "System.setProperty(\"macro.answer\", String.valueOf(6 * 7));";
        onEdt(() -> {
            console.getCurrentSyntaxArea().setText(macro);
            return null;
        });
        run(ExecuteMacroAction.class);
        run(SaveMacroAction.class);
        // run only queues the execute and save actions with invokeLater. This empty round trip on
        // the event thread comes after them in the queue, so both have finished before the
        // property and the file are checked.
        onEdt(() -> null);
        assertEquals("42", System.getProperty("macro.answer"));
        assertEquals(macro, new String(Files.readAllBytes(SimpleEdit.getFileFromHome("macros/answer.bsh").toPath()), "UTF-8"));

        run(OpenMacroAction.class);
        // The open button appears in a JidePopup and is found by its localized label, so the test
        // does not depend on the UI language.
        JButton open = waitForComponent(JButton.class, JidePopup.class, SimpleEdit.getString("macro.console.open.button.label"));
        onEdt(() -> {
            // The area is cleared first, so the text found afterwards can only have come from the
            // saved file.
            console.getCurrentSyntaxArea().setText("");
            open.doClick();
            return null;
        });
        assertEquals(macro, onEdt(() -> console.getCurrentSyntaxArea().getText()));
    }

    private static void run(Class<?> action) {
        // The action is queued rather than run at once, because it may open dialogs or popups that
        // the test thread must then wait for and answer.
        SwingUtilities.invokeLater(() -> ((Action) ActionManager.getDefaultInstance().get(action))
                .actionPerformed(new ActionEvent(SimpleEdit.getMainFrame(), 0, null)));
    }
}
