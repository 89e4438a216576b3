/*
 * Builds the "new file" submenu: first the plain new-file action, then a separator, then one
 * FileFromTemplateAction per template. The template names come from the "templates" list in the
 * "filetemplates" registry. If that list is absent, they come from scanning the "files" directory
 * for ".vl" files. The plain new-file action is the container's default action.
 */
package org.talvofen.action.file;

import com.quarorel.action.ActionManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.talvofen.Registry;
import org.talvofen.SimpleEdit;
import org.talvofen.action.DefaultActionProvider;
import org.talvofen.action.SimpleActionContainer;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.VFSUtils;

public class NewTemplateFileAction extends SimpleActionContainer implements DefaultActionProvider {
    public NewTemplateFileAction() {
        super("new.file.from.template");
        setIcon("/16x16/actions/filenew.png");

        add(NewFileAction.class);
        addSeparator();

        Registry reg = Registry.getInstance("filetemplates");
        List<String> templates = reg.getList("templates");
        // With no stored list, every ".vl" file in the files directory becomes an entry, in the
        // order the directory listing returns them.
        if( templates==null ) {
            templates = getAvailableTemplates();
        }
        for( String template: templates ) {
            // A null entry in the stored list marks a separator between groups of templates.
            if( template==null ) {
                addSeparator();
                continue;
            }
            add( new FileFromTemplateAction(template) );
        }
        reg.close();
    }

    public List<String> getAvailableTemplates() {
        List<String> templates = new ArrayList<String>();

        VFSEntry child = SimpleEdit.getApplicationHome().getChild("files");
        // A missing "files" entry, or one that is not a directory, gives an empty list, so the
        // menu holds only the new-file item.
        if (!(child instanceof VFSDirectory)) {
            return templates;
        }

        VFSDirectory files = (VFSDirectory) child;
        if (files.exists()) {
            VFSEntry[] children = VFSUtils.getChildren(files, "*.vl");
            for (VFSEntry entry : children) {
                if (entry instanceof VFSFile) {
                    // "java.vl" becomes the template name "java", which FileFromTemplateAction
                    // then uses to find "java.vl", "java.cfg" and "java.bsh".
                    templates.add(VFSUtils.getFilenameWithoutExtension(entry.getName()));
                }
            }
        }
        return templates;
    }

    @Override
    public Action getDefaultAction() {
        return ActionManager.getDefaultInstance().get(NewFileAction.class);
    }
}
