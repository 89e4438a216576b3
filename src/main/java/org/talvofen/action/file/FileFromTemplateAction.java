/*
 * Creates a new file from one named template and shows its text in an editor. The constructor
 * reads an optional ".cfg" properties file for the menu label and icon. When the action fires, a
 * matching script may run first to fill a Velocity context and lay out a dialog. The ".vl"
 * template is then rendered with that context, and the text goes into a new editor or a new
 * project file. The context links these steps: the script writes into it, the template reads it,
 * and its "contentType" entry later picks the syntax highlighting.
 */
package org.talvofen.action.file;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.script.ScriptEngine;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.velocity.VelocityContext;
import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.TokenMarkerManager;
import org.jalvara.syntax.tokenmarker.TokenMarker;
import org.talvofen.SimpleEdit;
import org.talvofen.Utils;
import org.talvofen.action.SystemAction;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.CodeEditor;
import org.talvofen.editor.EditorPanel;
import org.talvofen.project.Project;
import org.talvofen.qagent.ErrorList;
import org.talvofen.util.form.TemplateDialog;
import org.talvofen.vfs.ReadAccess;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;

public class FileFromTemplateAction extends SystemAction {

    /**
     * Base name shared by the ".cfg", ".vl" and ".bsh" files under the application home's "files"
     * directory.
     */
    private String templateName;

    public FileFromTemplateAction(String templateName) {
        // The raw template name is set first so the action still has a label when no ".cfg" file
        // exists or the file has no "name" key.
        putValue(Action.NAME, templateName);
        this.templateName = templateName;

        VFSEntry entry = SimpleEdit.getApplicationHome().getChild("files/" + templateName + ".cfg");
        if (entry.exists() && entry instanceof VFSFile) {
            final Properties props = new Properties();
            // The anonymous ReadAccess is created only to load the properties from the entry; the
            // object itself is not kept.
            new ReadAccess((VFSFile) entry) {
                @Override
                protected void read(InputStream in) throws IOException {
                    props.load(in);
                }
            };
            putValue(Action.NAME, props.getProperty("name", templateName));
            String ico = props.getProperty("icon");
            if( ico!=null ) {
                Icon icon = new ImageIcon(ico);
                // An image that fails to load reports a width of -1, so the icon is set only when
                // it has a real size.
                if( icon.getIconWidth()>0 ) {
                    putValue(Action.SMALL_ICON, icon);
                }
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        VFSDirectory dir = SimpleEdit.getApplicationHome();
        dir = (VFSDirectory) dir.getChild("files");

        final VFSFile tpl = (VFSFile) dir.getChild(templateName + ".vl");
        VFSFile script = (VFSFile) dir.getChild(templateName + ".bsh");

        final String fileContent;

        VelocityContext ctx = new VelocityContext();

        // The script is optional; without it the template is rendered straight from an empty
        // context and no dialog appears.
        if (script.exists()) {
            ScriptEngine engine = SimpleEdit.getScriptManager().getEngineByName("groovy");

            final JPanel panel = new JPanel();
            TemplateDialog dialog = new TemplateDialog(panel);

            // These three bindings are all the script gets from this method; whatever it puts into
            // ctx is what the template sees later.
            engine.put("ctx", ctx);
            engine.put("panel", panel);
            engine.put("dialog", dialog);

            InputStreamReader reader = null;
            try {
                reader = new InputStreamReader(script.getInputStream());
                engine.eval(reader);
            } catch (Exception e1) {
                e1.printStackTrace();
                ErrorList.add(e1);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }

            dialog.pack();
            dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            JideSwingUtilities.centerWindow(dialog);
            dialog.setVisible(true);

            // A dialog result of -1 ends the action before anything is rendered or opened.
            if (dialog.getDialogResult() == -1) {
                return;
            }
        }

        fileContent = Utils.parse(tpl, ctx);

        final EditorPanel editorPanel = SimpleEdit.getEditorPanel();
        Project project = SimpleEdit.getCurrentProject();
        AbstractEditor editor;
        if (project != null) {
            String filename = JOptionPane.showInputDialog(SimpleEdit.getMainFrame(), SimpleEdit.getString("project.newfile"));
            // Cancelling the name prompt returns null and ends the action; the rendered text is
            // discarded and no file is created.
            if (filename == null) {
                return;
            }

            VFSFile file = project.getDirectory().createFile(filename);
            editor = editorPanel.openFile(file);
        } else {
            editor = editorPanel.newFile();
        }
        editorPanel.setActiveEditor(editor);

        // Only code editors receive the rendered text; any other kind of editor is left as it
        // opened.
        if (editor instanceof CodeEditor) {
            final CodeEditor codeEditor = (CodeEditor) editor;
            final JSyntaxArea syntaxArea = codeEditor.getSyntaxArea();
            syntaxArea.setText(fileContent);

            // set tokenmarker
            Object extension = ctx.get("contentType");
            // "contentType" is used as a file extension, so a value of "java" selects the marker
            // registered for ".java" files.
            if (extension != null) {
                TokenMarker tm = TokenMarkerManager.getInstance().getMarkerByExtension(extension.toString());
                syntaxArea.setTokenMarker(tm);
            }

            // set caret position
            int idx = syntaxArea.getText().indexOf("$END$");
            // With no "$END$" marker, the view just scrolls to the top.
            if (idx == -1) {
                syntaxArea.scrollTo(0, 0);
            } else {
                // The caret moves to the marker, then its five characters are selected and
                // replaced with nothing, so "a$END$b" becomes "ab" with the caret between a and b.
                syntaxArea.setCaretPosition(idx);
                syntaxArea.setSelectionEnd(syntaxArea.getCaretPosition()+5);
                syntaxArea.setSelectedText("");
            }

            // Focus is requested on a later event-queue pass, after the dialogs have closed and
            // the editor has been activated.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    syntaxArea.requestFocus();
                }
            });
        }
    }
}
