package org.talvofen;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.shortcut.ShortcutPersistenceUtils;
import com.jidesoft.shortcut.ShortcutSchemaManager;
import com.jidesoft.status.ProgressStatusBarItem;
import com.jidesoft.utils.SystemInfo;
import com.quarorel.plaf.PgsLookAndFeel;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;

import javax.script.ScriptEngineManager;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.talvofen.action.menu.ViewMenuAction;
import org.talvofen.beautifier.CodeFormatter;
import org.talvofen.beautifier.JSFormatterProvider;
import org.talvofen.editor.EditorPanel;
import org.talvofen.event.ApplicationEvent;
import org.talvofen.event.ApplicationListener;
import org.talvofen.event.ApplicationShutdownEvent;
import org.talvofen.event.EventBus;
import org.talvofen.html.HTMLSupport;
import org.talvofen.install.InstallationWizard;
import org.talvofen.macroconsole.MacroConsole;
import org.talvofen.macroconsole.actions.MacroConsoleWindowAction;
import org.talvofen.php.PHPSupport;
import org.talvofen.project.Project;
import org.talvofen.project.ProjectManager;
import org.talvofen.structure.StructureAnalyser;
import org.talvofen.structure.StructureBrowser;
import org.talvofen.vfs.FileSystem;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VirtualFileSystem;
import org.talvofen.vfs.file.LocalDirectory;
import org.talvofen.vfs.file.LocalFileSystem;
import org.talvofen.vfsbrowser.VFSBrowser;
import org.talvofen.vfsbrowser.VFSDockablePanel;
import org.talvofen.vfsbrowser.VFSTree;

/**
 * The editor's start and the static facade the rest of the program uses: strings and icons,
 * the main frame and its editor panel, application events, progress and status, file dialogs,
 * the home directory, the current project, the script and shortcut managers and exit.
 */
public class SimpleEdit {

    /**
     * Charset of all file reads and writes; set at start from the core registry's
     * "default-encoding" and changed by the encoding status bar item.
     */
    public static String DEFAULT_ENCODING = "UTF-8";

    private static MainFrame mainFrame;
    private static ShortcutSchemaManager schemaManager;
    private static ScriptEngineManager scriptManager;
    private static VFSEntry lastOpenedEntry;
    private static Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

    private SimpleEdit() {
    }

    public static void main(final String[] args) throws Exception {
        boolean firstRun = !getHome().exists();
        if (firstRun) {
            runInstallationWizard();
        }
        getFileFromHome("config").mkdirs();

        DEFAULT_ENCODING = Registry.getInstance("core").getString("default-encoding", "UTF-8");

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                initLookAndFeel();
            }
        });

        getSchemaManager();
        scriptManager = new ScriptEngineManager();

        // Newest registration is asked first, so the defaults go in before the HTML and PHP ones.
        Lookup.getDefault().register(StructureAnalyser.class, new StructureBrowser.DefaultStructureProvider());
        Lookup.getDefault().register(CodeFormatter.class, new JSFormatterProvider());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Assigned before init: action constructors and the structure browser reach the
                // frame through getMainFrame during init.
                mainFrame = new MainFrame();
                mainFrame.init();

                HTMLSupport.initHTMLSupport();
                PHPSupport.initPHPSupport();
                WindowManager.getManager().addFrame(WindowManager.get(MacroConsole.class));
                ViewMenuAction.addWindowAction(MacroConsoleWindowAction.class);
                // Loaded once every dockable is added, so the layout places all of them.
                mainFrame.getLayoutPersistence().loadLayoutData();

                if (mainFrame.getWidth() < 100 || mainFrame.getHeight() < 100) {
                    mainFrame.setSize(new Dimension(1000, 700));
                    mainFrame.setLocationRelativeTo(null);
                }
                mainFrame.setVisible(true);

                for (String arg : args) {
                    try {
                        getEditorPanel().openFile(FileSystem.getEntry(new File(arg).toURI()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the installation wizard, which copies the install's "userhome" folder into the home
     * directory, and waits until it is closed. Its cancel button ends the program.
     */
    private static void runInstallationWizard() throws Exception {
        final CountDownLatch closed = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                InstallationWizard wizard = new InstallationWizard();
                wizard.addWindowListener(new WindowAdapter() {
                    public void windowClosed(WindowEvent e) {
                        closed.countDown();
                    }
                });
                wizard.setVisible(true);
            }
        });
        closed.await();
        getHome().mkdirs();
    }

    private static void initLookAndFeel() {
        try {
            UIManager.setLookAndFeel(new PgsLookAndFeel());
            LookAndFeelFactory.installJideExtension();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires the shutdown event; the editor panel then closes its editors and asks about unsaved
     * ones. If one stays open (Cancel), the program keeps running. Otherwise the file browser's
     * expansion, the core registry, the current project and the layout are stored and the
     * program ends.
     */
    public static void exit() {
        fireApplicationEvent(new ApplicationShutdownEvent(mainFrame));
        Registry core = Registry.getInstance("core");
        if (getEditorPanel().getDocumentCount() > 0 && core.is("core.shutdown.ask-for-unsaved", true)) {
            return;
        }
        VFSDockablePanel fileSystemBrowser = (VFSDockablePanel) mainFrame.getDockable("filesystembrowser");
        core.put("filesystembrowser.expansion",
                 ((VFSTree) fileSystemBrowser.getUserInterface()).getExpandedFilePaths());
        core.store();
        Project project = getCurrentProject();
        if (project != null) {
            project.close();
        }
        mainFrame.getLayoutPersistence().saveLayoutData();
        mainFrame.dispose();
        System.exit(0);
    }

    // ---- strings and resources

    /**
     * The application string for the key, or null if there is none.
     */
    public static String getString(String key) {
        return LanguagePack.getPack(SimpleEdit.class).getString(key);
    }

    /**
     * The application string for the key used as a format pattern, or null if there is none.
     */
    public static String getString(String key, Object... args) {
        String pattern = getString(key);
        return pattern == null ? null : String.format(pattern, args);
    }

    /**
     * The message bundle of the class's package, or null if the package has none.
     */
    public static ResourceBundle getBundle(Class<?> clazz) {
        LanguagePack pack = LanguagePack.getPack(clazz);
        return pack == LanguagePack.NOT_FOUND ? null : pack.toBundle();
    }

    public static ClassLoader getResourceClassLoader() {
        return SimpleEdit.class.getClassLoader();
    }

    public static URL getResource(String path) {
        return getResourceClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
    }

    public static InputStream getResourceAsStream(String path) {
        return getResourceClassLoader().getResourceAsStream(path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * The icon at the classpath path, loaded once; null if there is no such resource.
     */
    public static ImageIcon getIcon(String path) {
        synchronized (icons) {
            ImageIcon icon = icons.get(path);
            if (icon == null) {
                URL url = getResource(path);
                if (url == null) {
                    System.out.println("Icon not found: " + path);
                    return null;
                }
                icon = new ImageIcon(url);
                icons.put(path, icon);
            }
            return icon;
        }
    }

    // ---- main frame, editors and events

    public static MainFrame getMainFrame() {
        return mainFrame;
    }

    public static EditorPanel getEditorPanel() {
        return mainFrame == null ? null : mainFrame.getEditorPanel();
    }

    /**
     * Delivers the event synchronously to the listeners of the application's event bus.
     */
    public static void fireApplicationEvent(ApplicationEvent event) {
        EventBus.getInstance().fireEvent(event);
    }

    /**
     * Adds the listener for the given event types, or for all events when none are given.
     */
    public static void addApplicationListener(ApplicationListener listener,
                                              Class<? extends ApplicationEvent>... types) {
        EventBus.getInstance().add(listener, types);
    }

    // ---- status bar

    /**
     * Shows a progress message: the application string of the key formatted with the arguments,
     * or, when there is no such key, the text itself.
     */
    public static void setProgressStatus(String keyOrText, Object... args) {
        final String text = resolve(keyOrText, args);
        onStatusBar(new Runnable() {
            public void run() {
                mainFrame.getProgressItem().setProgressStatus(text);
            }
        });
    }

    public static void setIndeterminate(final boolean indeterminate) {
        onStatusBar(new Runnable() {
            public void run() {
                mainFrame.getProgressItem().setIndeterminate(indeterminate);
            }
        });
    }

    /**
     * Shows the final message of a task (key or text, as setProgressStatus) and ends its progress.
     */
    public static void setStatus(String keyOrText, Object... args) {
        final String text = resolve(keyOrText, args);
        onStatusBar(new Runnable() {
            public void run() {
                ProgressStatusBarItem item = mainFrame.getProgressItem();
                item.setIndeterminate(false);
                item.setStatus(text);
                item.showStatus();
            }
        });
    }

    private static String resolve(String keyOrText, Object... args) {
        if (keyOrText == null) {
            return "";
        }
        ResourceBundle bundle = getBundle(SimpleEdit.class);
        if (bundle != null && bundle.containsKey(keyOrText)) {
            return getString(keyOrText, args);
        }
        return keyOrText;
    }

    private static void onStatusBar(Runnable r) {
        if (mainFrame == null || mainFrame.getProgressItem() == null) {
            return;
        }
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    // ---- file dialogs

    public static VFSEntry[] showOpenDialog() {
        VFSDirectory dir = lastOpenedEntry == null ? null : lastOpenedEntry.getParent();
        return createBrowser(dir).showOpenDialog(mainFrame);
    }

    public static VFSEntry showSaveDialog() {
        return showSaveDialog(lastOpenedEntry == null ? null : lastOpenedEntry.getParent());
    }

    public static VFSEntry showSaveDialog(VFSDirectory dir) {
        return createBrowser(dir).showSaveDialog(mainFrame);
    }

    private static VFSBrowser createBrowser(VFSDirectory dir) {
        VirtualFileSystem fs = dir == null ? LocalFileSystem.getInstance() : dir.getFileSystem();
        return new VFSBrowser(fs, dir, VFSBrowser.Mode.DIALOG);
    }

    /**
     * Remembers the last opened entry; the file dialogs start in its directory.
     */
    public static void setLastOpenedEntry(VFSEntry entry) {
        lastOpenedEntry = entry;
    }

    // ---- home, project, managers

    /**
     * ~/.simpleedit, or ~/Library/Application Support/SimpleEdit on the Mac.
     */
    private static File getHome() {
        String user = System.getProperty("user.home");
        return SystemInfo.isAnyMac() ? new File(user, "Library/Application Support/SimpleEdit")
                                     : new File(user, ".simpleedit");
    }

    public static File getFileFromHome(String relativePath) {
        return new File(getHome(), relativePath);
    }

    public static VFSDirectory getApplicationHome() {
        return new LocalDirectory(getHome());
    }

    public static Project getCurrentProject() {
        return ProjectManager.getInstance().getCurrentProject();
    }

    public static ScriptEngineManager getScriptManager() {
        if (scriptManager == null) {
            scriptManager = new ScriptEngineManager();
        }
        return scriptManager;
    }

    /**
     * The shortcut schema manager, with the schemas saved in config/schema.xml of the home when
     * that file exists.
     */
    public static synchronized ShortcutSchemaManager getSchemaManager() {
        if (schemaManager == null) {
            schemaManager = new ShortcutSchemaManager();
            File schema = getFileFromHome("config/schema.xml");
            if (schema.exists()) {
                try {
                    ShortcutPersistenceUtils.load(schemaManager, schema.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return schemaManager;
    }
}
