/*
 * Loads project files and shows the open project in a dockable file browser. fileOpened checks an
 * open-file request and, for a project file, closes the current project and starts loading the new
 * one. When the project has been created, projectOpened replaces any earlier browser frame with
 * one rooted at the project directory. It then adds a View menu entry that points at the new
 * frame. The project browser's ID is the link between these steps: removing by that ID first means
 * only one project browser is registered at a time.
 */
package org.talvofen.project;

import org.talvofen.SimpleEdit;
import org.talvofen.WindowManager;
import org.talvofen.action.core.ProjectWindowAction;
import org.talvofen.action.menu.ViewMenuAction;
import org.talvofen.event.ApplicationHandler;
import org.talvofen.event.EventHandler;
import org.talvofen.event.FileOpeningRequestEvent;
import org.talvofen.event.ProjectCreatedEvent;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfsbrowser.VFSDockablePanel;
import org.talvofen.vfsbrowser.VFSTree;

public class ProjectViewOpener extends ApplicationHandler
{
    private static String PROJECT_BROWSER_ID =
            "org.talvofen.project.id";
    
    /**
     * Runs for each ProjectCreatedEvent. It drops the previous project browser by its fixed ID
     * before adding the new panel, so reopening a project does not leave two frames under the same
     * ID.
     */
    @EventHandler(ProjectCreatedEvent.class)
    public void projectOpened(ProjectCreatedEvent e)
    {
        WindowManager.getManager().removeFrame(PROJECT_BROWSER_ID);
        Project project = e.getProject();
        VFSDirectory dir = project.getDirectory();
        VFSDockablePanel panel = new VFSDockablePanel(PROJECT_BROWSER_ID,
                dir.getFileSystem(), dir);
        panel.setTitle(project.getName());
        panel.setTabTitle(project.getName());
        ((VFSTree)panel.getUserInterface()).setRootVisible(true);
        WindowManager.getManager().addFrame(panel);
        ViewMenuAction.addWindowAction(new ProjectWindowAction(null,
                panel.getKey()));
    }
    
    /**
     * Returns true only when it started loading a different project. Any file with the project
     * MIME type is consumed, even when it returns false because that project is already open.
     */
    public static boolean fileOpened(FileOpeningRequestEvent e)
    {
        Object o = e.getRequestedFile();
        if(o instanceof VFSFile)
        {
            VFSFile file = (VFSFile)o;
            if("text/x-simpleedit-project".equals(file.getMimeType()))
            {
                e.consume();
                Project project = SimpleEdit.getCurrentProject();
                if(project != null)
                {
                    // If the current project's directory is the requested file's parent, the
                    // project is already open, so nothing is closed or reloaded.
                    if(project.getDirectory().equals(
                            file.getParent()))
                        return false;
                    project.close();
                }
                ProjectManager.getInstance().loadProject(file);
                
                return true;
            }
        }
        return false;
    }
}
