package org.talvofen;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ro.dalvetec.sample.JavahelpIndexCorrecter;

/**
 * What the tests of the running editor share: a fresh user home, the editor's start, the event
 * thread, finding, waiting for and answering the parts of its windows; and the JavaHelp index fixer.
 */
public final class EditorTestSupport {

    private EditorTestSupport() {
    }

    /**
     * Starts the editor unless an earlier test in this JVM started it, on a fresh user home that
     * holds a config folder, so that the editor skips its installation wizard.
     */
    public static void startEditor(String prefix) throws Exception {
        if (SimpleEdit.getMainFrame() == null) {
            File user = Files.createTempDirectory(prefix).toFile();
            System.setProperty("user.home", user.getPath());
            new File(user, ".simpleedit/config").mkdirs(); // no installation wizard
            SimpleEdit.main(new String[0]);
        }
    }

    /** Runs the call on the event thread and returns its result or throws its exception. */
    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> error = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /** Whether the condition, asked on the event thread, comes true within 15 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150; i++) {
            if (onEdt(condition)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** Fails unless the condition comes true within 15 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        assertTrue(waitFor(condition));
    }

    /** The components of the type in c and below it. */
    public static <T> List<T> find(Component c, Class<T> type) {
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

    /**
     * The first showing component of the type, inside a component of the other class if given, whose
     * name or text (of a button or label, or a frame's title) is the text if given; null if none.
     */
    public static <T> T showing(Class<T> type, Class<?> inside, String text) {
        for (Window w : Window.getWindows()) {
            for (T t : find(w, type)) {
                Component c = (Component) t;
                if (c.isShowing() && (inside == null || SwingUtilities.getAncestorOfClass(inside, c) != null)
                        && (text == null || text.equals(c.getName()) || text.equals(text(c)))) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String text(Component c) {
        return c instanceof AbstractButton ? ((AbstractButton) c).getText()
                : c instanceof JLabel ? ((JLabel) c).getText() : c instanceof Frame ? ((Frame) c).getTitle() : null;
    }

    /** Waits up to 15 s for {@link #showing} to find the component, and fails without it. */
    public static <T> T waitForComponent(Class<T> type, Class<?> inside, String text) throws Exception {
        AtomicReference<T> found = new AtomicReference<T>();
        assertTrue(type.getName() + " " + text, waitFor(() -> {
            found.set(showing(type, inside, text));
            return found.get() != null;
        }));
        return found.get();
    }

    /** The button in c or below it whose text is the text; fails without one. */
    public static AbstractButton button(Component c, String text) {
        for (AbstractButton b : find(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError(text);
    }

    /** Clicks the button later on the event thread, so that a dialog it opens does not hold the test. */
    public static void click(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Answers the input dialog that shows next (null cancels) and waits until the action is done. */
    public static void answer(String value) throws Exception {
        JOptionPane pane = waitForComponent(JOptionPane.class, JDialog.class, null);
        onEdt(() -> {
            if (value != null) {
                pane.setInputValue(value);
            }
            pane.setValue(value != null ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION);
            return null;
        });
        assertTrue(waitFor(() -> !pane.isShowing()));
        onEdt(() -> null);
    }

    /** Writes the text to the named files in the folder, runs the JavaHelp index fixer on it and returns what the files hold then. */
    public static String[] fixIndex(File dir, String text, String... names) throws IOException {
        for (String name : names) {
            Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        }
        JavahelpIndexCorrecter.main(new String[] {dir.getPath()});
        String[] fixed = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            fixed[i] = new String(Files.readAllBytes(new File(dir, names[i]).toPath()), StandardCharsets.ISO_8859_1);
        }
        return fixed;
    }
}
