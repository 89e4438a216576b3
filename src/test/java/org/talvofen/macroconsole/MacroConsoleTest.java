package org.talvofen.macroconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jidesoft.popup.JidePopup;
import com.quarorel.action.ActionManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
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
        if (SimpleEdit.getMainFrame() == null) {
            File user = Files.createTempDirectory("simpleedit-macro").toFile();
            System.setProperty("user.home", user.getPath());
            new File(user, ".simpleedit/config").mkdirs(); // no installation wizard
            SimpleEdit.main(new String[0]);
        }
    }

    @Test
    public void aMacroRunsIsSavedToTheHomeAndOpensAgain() throws Exception {
        MacroConsole console = onEdt(() -> WindowManager.get(MacroConsole.class));
        run(AddConsoleAction.class);
        JOptionPane pane = waitForComponent(JOptionPane.class, JDialog.class, null);
        onEdt(() -> {
            pane.setInputValue("answer");
            pane.setValue(JOptionPane.OK_OPTION);
            return null;
        });
        assertTrue(waitFor(() -> !pane.isShowing()));
        String macro = "System.setProperty(\"macro.answer\", String.valueOf(6 * 7));";
        onEdt(() -> {
            console.getCurrentSyntaxArea().setText(macro);
            return null;
        });
        run(ExecuteMacroAction.class);
        run(SaveMacroAction.class);
        onEdt(() -> null);
        assertEquals("42", System.getProperty("macro.answer"));
        assertEquals(macro, new String(Files.readAllBytes(SimpleEdit.getFileFromHome("macros/answer.bsh").toPath()), "UTF-8"));

        run(OpenMacroAction.class);
        JButton open = waitForComponent(JButton.class, JidePopup.class, SimpleEdit.getString("macro.console.open.button.label"));
        onEdt(() -> {
            console.getCurrentSyntaxArea().setText("");
            open.doClick();
            return null;
        });
        assertEquals(macro, onEdt(() -> console.getCurrentSyntaxArea().getText()));
    }

    private static void run(Class<?> action) {
        SwingUtilities.invokeLater(() -> ((Action) ActionManager.getDefaultInstance().get(action))
                .actionPerformed(new ActionEvent(SimpleEdit.getMainFrame(), 0, null)));
    }

    /** The first showing component of the type inside a component of the other class (with that button text, if given). */
    private static <T> T waitForComponent(Class<T> type, Class<?> inside, String text) throws Exception {
        List<T> found = new ArrayList<T>();
        assertTrue(type.getName(), waitFor(() -> {
            for (Window w : Window.getWindows()) {
                for (T t : find(w, type)) {
                    if (((Component) t).isShowing() && SwingUtilities.getAncestorOfClass(inside, (Component) t) != null
                            && (text == null || text.equals(((JButton) t).getText()))) {
                        return found.add(t);
                    }
                }
            }
            return false;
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

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (onEdt(condition)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    private static <T> T onEdt(Callable<T> call) throws Exception {
        List<T> result = new ArrayList<T>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.add(call.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return result.get(0);
    }
}
