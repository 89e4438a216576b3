/*
 * Builds a single welcome panel lazily: a bold title, one link per action fetched from the default
 * ActionManager, and a check box bound to a core registry setting. The check box starts from the
 * stored value, defaulting to true when unset, and writes each toggle straight back. The content
 * sits at the top of a white, padded BorderLayout with glue below, so it keeps its natural height.
 */
package org.talvofen.welcome;

import com.quarorel.action.ActionManager;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.talvofen.Registry;
import org.talvofen.SimpleEdit;
import org.talvofen.action.LinkButtonProvider;
import org.talvofen.action.file.NewFileAction;
import org.talvofen.action.file.NewProjectAction;
import org.talvofen.action.file.OpenFileAction;
import org.talvofen.action.file.ShowRecentFilesPopupAction;

/**
 * The welcome page shown in the editor panel at start: links to the first steps and the switch
 * "welcomescreen.enabled" of the core registry that decides whether it opens at start. There is
 * one instance; it is opened under the document name "core.welcomescreen", which is also its
 * string form, so the editor panel finds it open.
 */
public class WelcomeScreen extends JPanel {

    public static final String KEY = "core.welcomescreen";

    /**
     * Created on the first getInstance call and kept afterwards; the lock on getInstance keeps two
     * threads from building two panels.
     */
    private static WelcomeScreen instance;

    public static synchronized WelcomeScreen getInstance() {
        if (instance == null) {
            instance = new WelcomeScreen();
        }
        return instance;
    }

    /**
     * Matches any WelcomeScreen object; the private constructor leaves getInstance as the only way
     * to make one from outside.
     */
    public static boolean isInstance(Object o) {
        return o instanceof WelcomeScreen;
    }

    private WelcomeScreen() {
        super(new BorderLayout());
        JLabel title = new JLabel(SimpleEdit.getString("welcomescreen.title"));
        title.setFont(title.getFont().deriveFont(Font.BOLD, 18f));
        title.setBorder(BorderFactory.createEmptyBorder(0, 0, 15, 0));

        JPanel links = new JPanel();
        links.setLayout(new BoxLayout(links, BoxLayout.PAGE_AXIS));
        links.setOpaque(false);
        LinkButtonProvider provider = new LinkButtonProvider();
        ActionManager manager = ActionManager.getDefaultInstance();
        // The order of this array is the top-to-bottom order of the links.
        Class<?>[] actions = {NewFileAction.class, OpenFileAction.class, NewProjectAction.class,
                              ShowRecentFilesPopupAction.class};
        for (Class<?> action : actions) {
            JComponent link = provider.createComponent(manager.get(action));
            // Left alignment on every link keeps BoxLayout from centring narrower links against
            // wider ones.
            link.setAlignmentX(LEFT_ALIGNMENT);
            links.add(link);
        }

        final JCheckBox showAtStart = new JCheckBox(SimpleEdit.getString("welcomescreen.showatstart"),
                Registry.getInstance("core").is("welcomescreen.enabled", true));
        showAtStart.setOpaque(false);
        showAtStart.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Fires on each toggle, so the setting is stored at once rather than when the
                // screen closes.
                Registry.getInstance("core").put("welcomescreen.enabled", showAtStart.isSelected());
            }
        });

        JPanel content = new JPanel(new BorderLayout());
        content.setOpaque(false);
        content.add(title, BorderLayout.PAGE_START);
        content.add(links, BorderLayout.CENTER);
        content.add(showAtStart, BorderLayout.PAGE_END);
        add(content, BorderLayout.PAGE_START);
        add(Box.createGlue(), BorderLayout.CENTER);
        setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        setBackground(java.awt.Color.WHITE);
    }

    /**
     * The editor tab title reuses the same text as the heading.
     */
    public String getEditorTitle() {
        return SimpleEdit.getString("welcomescreen.title");
    }

    public String toString() {
        return KEY;
    }
}
