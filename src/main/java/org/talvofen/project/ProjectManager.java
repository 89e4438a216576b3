/*
 * Holds the current project as a lazily created singleton and loads projects into it; the first
 * getInstance call also registers a ProjectViewOpener with the event bus.
 */
package org.talvofen.project;

import org.talvofen.FileContext;
import org.talvofen.SimpleEdit;
import org.talvofen.event.EventBus;
import org.talvofen.event.ProjectCreatedEvent;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;

public class ProjectManager {

   private static ProjectManager instance;
   private Project currentProject;

   public static ProjectManager getInstance() {
      if (instance == null) {
         instance = new ProjectManager();
         EventBus.getInstance().add(new ProjectViewOpener());
      }
      return instance;
   }

   public Project getCurrentProject() {
      return currentProject;
   }

   /**
    * A directory is loaded as the project root, and any other entry loads its parent directory.
    */
   public Project loadProject(VFSEntry configFile) {
      if (configFile instanceof VFSDirectory) {
         return loadProject((VFSDirectory) configFile);
      }
      return loadProject(configFile.getParent());
   }

   public Project loadProject(VFSDirectory dir) {
      // The file-context provider is registered before the creation event fires and before
      // parsing, so analysers get one cached context per file. The previous project is not closed
      // here; the wizard closes it before calling this.
      currentProject = new Project(dir);
      currentProject.getLookup().register(FileContext.class, new ProjectFileContextProvider());
      SimpleEdit.fireApplicationEvent(new ProjectCreatedEvent(currentProject));
      currentProject.parse();
      return currentProject;
   }
}
