/*
 * Shows a three-page wizard that creates a project from a template and then loads it. The pages
 * write their field values through one shared SwingBinder, and the template list built on the
 * second page is read by both that page's event handler and the background creator. Templates come
 * from a project_templates directory in the application home and in the file system; each one
 * needs a config.properties file and a script that has a usable engine. When the template page
 * fires its page event, the template's optional pages script receives the page list and binder.
 * The final page starts a SwingWorker that runs the creation script and reports its result back to
 * the page.
 */
package org.talvofen.project;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageList;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.swing.FolderChooser;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.wizard.AbstractWizardPage;
import com.jidesoft.wizard.WizardDialog;
import com.quarorel.binding.SwingBinder;
import com.quarorel.layout.FillBoxLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import javax.swing.SwingWorker;
import org.talvofen.LanguagePack;
import org.talvofen.Registry;
import org.talvofen.SimpleEdit;
import org.talvofen.qagent.ErrorList;
import org.talvofen.util.ListModelWrapper;
import org.talvofen.vfs.FileSystem;
import org.talvofen.vfs.ReadAccess;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.VFSUtils;

public class GenericProjectWizard extends WizardDialog {

   /**
    * Every title and label in the wizard is looked up through this pack by key.
    */
   public static LanguagePack pack = LanguagePack.getPack(GenericProjectWizard.class);
   /**
    * The same binder instance is handed to the pages script and to the creation script, so both
    * see the values the pages bound.
    */
   private SwingBinder binder;
   /**
    * Kept in a field so that a template's pages script can reach the page list at run time.
    */
   private PageList pageList;
   /**
    * Assigned only when the template page builds its content; the page event handler and
    * ProjectCreator both read its selection later.
    */
   private JList list;

   public GenericProjectWizard() throws HeadlessException {
      super(SimpleEdit.getMainFrame(), pack.getString("wizard.title"));

      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      setFinishAction(new AbstractAction(pack.getString("wizard.action.finish")) {

         public void actionPerformed(ActionEvent e) {
            // The project is loaded only if the current page agrees to close. The dialog is
            // disposed before loading, so the modal progress shown by parsing does not appear over
            // it. A directory entry is loaded as it is; for a file, its parent directory is
            // loaded. An open project is closed first.
            if (closeCurrentPage()) {
               dispose();
               Project current = ProjectManager.getInstance().getCurrentProject();
               if (current != null) {
                  current.close();
               }
               ProjectManager.getInstance().loadProject((VFSEntry) binder.getMap().get("configFile"));
            }
         }
      });

      // The binder is backed by a new HashMap, and its validation feedback is enabled against this
      // dialog.
      binder = new SwingBinder(new HashMap<String, Object>());
      binder.enableValidationFeedback(this);

      pageList = new PageList();
      // The template page comes before the creation page because ProjectCreator reads the
      // selection from the list that the template page builds.
      pageList.append(new BasicConfigurationPage());
      pageList.append(new ProjectTemplateSelection());
      pageList.append(new ProjectCreationPage());


      setPageList(pageList);
      // The dialog is packed after the page list is set, so its size fits the pages; it is then
      // fixed in size and centred.
      pack();
      setResizable(false);
      JideSwingUtilities.globalCenterWindow(this);
   }

   private class BasicConfigurationPage extends AbstractWizardPage {

      public BasicConfigurationPage() {
         super(pack.getString("wizard.basic-config.title"));

      }

      public JComponent createWizardContent() {
         // There is a label column, a field column, a small gap and a column for the chooser
         // button; the name field spans columns 3 to 5, so it matches the width of the location
         // field plus its button.
         FormLayout layout = new FormLayout("right:pref, 3dlu, fill:pref, 1dlu, pref", "pref, 3dlu, pref");
         CellConstraints cc = new CellConstraints();

         JPanel panel = new JPanel(layout);
         final JTextField projectName = new JTextField();
         // The pattern .+ accepts any text of at least one character, so an empty name fails
         // validation.
         binder.bind("project-name", projectName, ".+");
         panel.add(new JLabel(pack.getString("wizard.basic-config.project-name")), cc.xy(1, 1));
         panel.add(projectName, cc.xyw(3, 1, 3));


         final JTextField projectLocation = new JTextField();

         try {
            // The field starts at the lastopendir value from the core registry, or at the path of
            // the ~ entry when that value is absent; a lookup failure goes to the error list and
            // the field stays empty.
            projectLocation.setText(Registry.getInstance("core").getString("lastopendir", FileSystem.getEntry("~").getPath()));
         } catch (IOException e) {
            ErrorList.add(e);
         } catch (URISyntaxException e) {
            ErrorList.add(e);
         }

         binder.bind("project-location", projectLocation, ".+");
         panel.add(new JLabel(pack.getString("wizard.basic-config.project-location")), cc.xy(1, 3));
         panel.add(projectLocation, cc.xy(3, 3));

         JButton locationChooser = new JButton(new AbstractAction() {
            {
               putValue(NAME, "...");
            }

            public void actionPerformed(ActionEvent e) {
               final FolderChooser fc = new FolderChooser();
               fc.setMultiSelectionEnabled(false);
               // The text changes only after an approved dialog with exactly one selected folder;
               // cancelling keeps the current location.
               if (fc.showOpenDialog(GenericProjectWizard.this) == FolderChooser.APPROVE_OPTION) {
                  File[] files = fc.getSelectedFiles();
                  if (files.length == 1) {
                     projectLocation.setText(files[0].toString());
                  }
               }
            }
         });
         panel.add(locationChooser, cc.xy(5, 3));

         return panel;
      }

      /**
       * Button events set the state of the finish, back and next buttons for this first page.
       */
      public void setupWizardButtons() {
         fireButtonEvent(7002, "FINISH");
         fireButtonEvent(7002, "BACK");
         fireButtonEvent(7001, "NEXT");
      }
   }

   private class ProjectTemplateSelection extends AbstractWizardPage implements PageListener {

      public ProjectTemplateSelection() {
         super(pack.getString("wizard.template-selection.title"));
         // The page listens to its own events so it can run the selected template's pages script.
         addPageListener(this);
      }

      public JComponent createWizardContent() {
         JPanel panel = new JPanel(new BorderLayout());

         panel.add(new JLabel(pack.getString("wizard.template-selection.help")), BorderLayout.PAGE_START);

         // Templates are gathered again each time this content is built; index 0 is selected, so
         // the first template is chosen unless the list is empty.
         list = new JList(new ListModelWrapper(getTemplates()));
         // Each template is shown by its display title, with the text centred below its icon.
         list.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
               JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
               ProjectTemplate tpl = (ProjectTemplate) value;
               label.setText(tpl.getDisplayTitle());
               label.setIcon(tpl.getIcon());
               label.setVerticalTextPosition(SwingConstants.BOTTOM);
               label.setHorizontalTextPosition(SwingConstants.CENTER);
               return label;
            }
         });
         // Templates flow left to right and wrap into rows, and only one of them can be selected
         // at a time.
         list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
         list.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         list.setSelectedIndex(0);
         panel.add(new JScrollPane(list), BorderLayout.CENTER);

         return panel;
      }

      public void setupWizardButtons() {
      }

      public void pageEventFired(PageEvent pageEvent) {
         // Only the page event with ID 7100 is handled; when no template is selected, nothing is
         // run.
         if (pageEvent.getID() == 7100) {
            // set up the next page
            ProjectTemplate template = (ProjectTemplate) list.getSelectedValue();
            if (template == null) {
               return;
            }
            // A template without a pages script adds nothing. Otherwise the script receives
            // pageList and binder and is evaluated from its file; a ScriptException goes to the
            // error list and the wizard carries on.
            final FindScriptResult pagesScript = template.getPagesScript();
            if (pagesScript != null) {
               pagesScript.engine.put("pageList", pageList);
               pagesScript.engine.put("binder", binder);
               new ReadAccess(pagesScript.file) {
                  protected void read(InputStream in) throws IOException {
                     try {
                        pagesScript.engine.eval(new InputStreamReader(in));
                     } catch (ScriptException e) {
                        ErrorList.add(e);
                     }
                  }
               };
            }
         }
      }
   }

   /**
    * Templates from the application home are added first, then those from the project_templates
    * entry resolved by FileSystem. A missing or non-directory location is skipped, and a lookup
    * failure is recorded without losing the templates already found.
    */
   private static List<ProjectTemplate> getTemplates() {
      List<ProjectTemplate> templates = new ArrayList<ProjectTemplate>();

      // first lookup in application tree
      VFSEntry tmpEntry = SimpleEdit.getApplicationHome().getChild("project_templates");
      if (tmpEntry instanceof VFSDirectory) {
         loadTemplates((VFSDirectory) tmpEntry, templates);
      }
      try {
         tmpEntry = FileSystem.getEntry("project_templates");
         if (tmpEntry instanceof VFSDirectory) {
            loadTemplates((VFSDirectory) tmpEntry, templates);
         }
      } catch (IOException e) {
         ErrorList.add(e);
      } catch (URISyntaxException e) {
         ErrorList.add(e);
      }

      return templates;
   }

   /**
    * Each child directory is tried as a template; if the constructor throws an IOException, for
    * example because there is no config.properties or no runnable script, the child is logged as a
    * warning and left out. Plain files are ignored.
    */
   private static void loadTemplates(VFSDirectory dir, List<ProjectTemplate> templates) {
      ProjectTemplate template;
      for (VFSEntry child : dir) {
         if (child instanceof VFSDirectory) {
            try {
               template = new ProjectTemplate((VFSDirectory) child);
               templates.add(template);
            } catch (IOException e) {
               Logger.getLogger("org.talvofen.project").warning(e.toString());
            }
         }
      }

   }

   /**
    * Pairs a script file with the engine that runs it; the no-argument form starts empty and is
    * filled in by findScript.
    */
   private static class FindScriptResult {

      VFSFile file;
      ScriptEngine engine;

      public FindScriptResult() {
      }

      public FindScriptResult(VFSFile file, ScriptEngine engine) {
         this.file = file;
         this.engine = engine;
      }
   }

   private static class ProjectTemplate {

      private ImageIcon icon;
      private String displayTitle;
      private FindScriptResult script;
      private FindScriptResult pagesScript;
      private VFSDirectory dir;

      /**
       * Reads config.properties, then takes the title from project.displaytitle, the icon from the
       * file named by project.icon, the creation script from the glob in project.script, and an
       * optional pages script from project.pages. A missing config file or creation script throws
       * FileNotFoundException, which loadTemplates catches as an IOException.
       */
      public ProjectTemplate(VFSDirectory dir) throws IOException {
         this.dir = dir;
         final Properties props = new Properties();
         VFSEntry configFile = dir.getChild("config.properties");
         if (configFile.exists() && configFile instanceof VFSFile) {
            new ReadAccess((VFSFile) configFile) {
               protected void read(InputStream in) throws IOException {
                  props.load(in);
               }
            };
         } else {
            throw new FileNotFoundException("No config.properties found. Does not seem to be a project template.");
         }
         displayTitle = props.getProperty("project.displaytitle");
         // The icon name is resolved as a child of the template directory.
         icon = new ImageIcon(dir.getChild(props.getProperty("project.icon")).toURI().toURL());
         // search the script
         script = findScript(dir, props.getProperty("project.script"));
         if (script == null) {
            throw new FileNotFoundException("No supported Scriptfile found");
         }
         // Without project.pages, pagesScript stays null and the template adds no pages.
         String prop = props.getProperty("project.pages");
         if (prop != null) {
            pagesScript = findScript(dir, prop);
         }
      }

      /**
       * Goes through the entries that match the glob in order, skipping directories, and picks the
       * first file for which an engine is found, first by MIME type and then by file extension.
       * Returns null when no matching file has an engine.
       */
      private FindScriptResult findScript(VFSDirectory dir, String glob) {
         VFSEntry[] children = VFSUtils.getChildren(dir, glob);
         ScriptEngineManager manager = SimpleEdit.getScriptManager();
         FindScriptResult result = new FindScriptResult();
         for (VFSEntry child : children) {
            if (!(child instanceof VFSFile)) {
               continue;
            }
            VFSFile file = (VFSFile) child;
            ScriptEngine engine;
            engine = manager.getEngineByMimeType(file.getMimeType());
            if (engine != null) {
               result.engine = engine;
            } else {
               engine = manager.getEngineByExtension(VFSUtils.getFileExtension(file.getName()));
               if (engine != null) {
                  result.engine = engine;
               }
            }
            if (engine != null) {
               // if we find an engine, stop searching
               result.file = file;
               break;
            }
         }
         return result.file == null ? null : result;
      }

      public ImageIcon getIcon() {
         return icon;
      }

      public String getDisplayTitle() {
         return displayTitle;
      }

      public FindScriptResult getPagesScript() {
         return pagesScript;
      }

      public void setPagesScript(FindScriptResult pagesScript) {
         this.pagesScript = pagesScript;
      }

      public FindScriptResult getScript() {
         return script;
      }

      public void setScript(FindScriptResult script) {
         this.script = script;
      }
   }

   /**
    * The last page shows an info text, a progress bar and a status label, and starts the creation
    * when its content is built.
    */
   private class ProjectCreationPage extends AbstractWizardPage {

      private JProgressBar progress;
      private MultilineLabel label;
      private JLabel status;
      private ProjectCreator projectCreator;

      public ProjectCreationPage() {
         super(pack.getString("wizard.finish"));
      }

      public JComponent createWizardContent() {
         JPanel root = new JPanel(new FillBoxLayout(1, 4));
         root.add(label = new MultilineLabel(pack.getString("wizard.finish.info")));
         root.add(progress = new JProgressBar(0, 100));
         root.add(Box.createVerticalStrut(5));
         root.add(status = new JLabel(""));

         // The bar stays indeterminate while the script runs; the script is given the status
         // label, not the bar.
         progress.setIndeterminate(true);

         // Creation starts here, so the binder values and the template selection from the earlier
         // pages must already be in place.
         projectCreator = new ProjectCreator(this);
         projectCreator.execute();

         return root;
      }

      /**
       * Button events set the button states for the page while creation runs.
       */
      public void setupWizardButtons() {
         fireButtonEvent(7002, "NEXT");
         fireButtonEvent(7002, "BACK");
         fireButtonEvent(7006, "CANCEL");
         fireButtonEvent(7007, "CANCEL");
      }

      /**
       * Runs on the event thread through ProjectCreator.done. The bar is filled and the buttons
       * are set for finishing. A TRUE result shows the done text; a FALSE result, an interruption
       * or an exception from the worker shows the error text and fires one more FINISH event.
       */
      public void done() {
         progress.setIndeterminate(false);
         progress.setValue(100);
         fireButtonEvent(7002, "NEXT");
         fireButtonEvent(7001, "FINISH");
         fireButtonEvent(7006, "FINISH");
         fireButtonEvent(7007, "FINISH");
         try {
            if (projectCreator.get() == Boolean.TRUE) {
               label.setText(pack.getString("wizard.finish.done"));
            } else {
               label.setText(pack.getString("wizard.finish.error"));
               fireButtonEvent(7002, "FINISH");
            }
         } catch (InterruptedException e) {
            ErrorList.add(e);
            label.setText(pack.getString("wizard.finish.error"));
            fireButtonEvent(7002, "FINISH");
         } catch (ExecutionException e) {
            ErrorList.add(e);
            label.setText(pack.getString("wizard.finish.error"));
            fireButtonEvent(7002, "FINISH");
         }
      }
   }

   /**
    * Runs the selected template's creation script off the event thread; result starts as TRUE and
    * becomes FALSE only when the script throws a ScriptException.
    */
   private class ProjectCreator extends SwingWorker<Boolean, Object> {

      private ProjectCreationPage page;
      private Boolean result = Boolean.TRUE;

      public ProjectCreator(ProjectCreationPage page) {
         this.page = page;
      }

      protected Boolean doInBackground() throws Exception {
         // The binder is saved before the script is given it.
         binder.save();
         // obtain the selected template and its creation script
         ProjectTemplate tpl = (ProjectTemplate) list.getSelectedValue();
         // With no template selected nothing is created, and the page shows the error text.
         if (tpl == null) {
            return Boolean.FALSE;
         }
         final FindScriptResult script = tpl.getScript();
         // The creation script receives the binder and the page's status label under the names
         // binder and statusLabel.
         script.engine.put("binder", binder);
         script.engine.put("statusLabel", page.status);
         new ReadAccess(script.file) {
            protected void read(InputStream in) throws IOException {
               try {
                  script.engine.eval(new InputStreamReader(in));
               } catch (ScriptException e) {
                  ErrorList.add(e);
                  ProjectCreator.this.result = Boolean.FALSE;
               }
            }
         };

         return result;
      }

      /**
       * SwingWorker calls this on the event thread once doInBackground ends, even if it threw, so
       * the page always reaches its final state.
       */
      protected void done() {
         page.done();
      }
   }

   /**
    * Prints the display title of each template found, one per line.
    */
   public static void main(String[] args) {
      List<ProjectTemplate> tpls = getTemplates();
      for (ProjectTemplate tpl : tpls) {
         System.out.println("Template: " + tpl.getDisplayTitle());
      }
   }
}
