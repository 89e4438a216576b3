/*
 * Represents an open project rooted in a directory, whose settings are in a registry read from the
 * file project.sep in that directory. A listener on the directory's file system analyses entries
 * created under the project directory, and parse analyses the source directory and each listed
 * resource. Analysis visits files one by one, advances the shared progress monitor when one is
 * set, and runs each FileAnalyser that the lookup returns for the file, together with its
 * FileContext. The monitor field is set only while a Worker.post job runs, so nested analysis
 * reuses it instead of opening another one.
 */
package org.talvofen.project;

import foxtrot.Job;
import foxtrot.Worker;

import java.util.ArrayList;
import java.util.List;

import org.talvofen.DefaultLookup;
import org.talvofen.FileAnalyser;
import org.talvofen.FileContext;
import org.talvofen.Lookup;
import org.talvofen.LookupProvider;
import org.talvofen.Registry;
import org.talvofen.SimpleEdit;
import org.talvofen.util.ProgressMonitor;
import org.talvofen.util.ProgressUtil;
import org.talvofen.vfs.RecursiveVisitor;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.VFSListener;
import org.talvofen.vfs.VFSUtils;
import org.talvofen.vfs.VirtualFileSystem;

public class Project implements LookupProvider {

   private String name;
   private VFSDirectory directory;
   private Registry registry;
   private Lookup lookup;
   /**
    * Filled lazily by getResources from the registry.
    */
   private List<VFSEntry> resources;
   private VFSHandler vfsHandler;
   /**
    * Non-null only from just before Worker.post until just after it returns; inspect and
    * parse(dir) use it to tell whether a progress display is already running.
    */
   private ProgressMonitor monitor;

   /**
    * The registry is read from the project.sep child of the directory, and the project name comes
    * from its name key.
    */
   public Project(VFSDirectory directory) {
      setDirectory(directory);
      registry = getRegistry("project.sep");
      lookup = new DefaultLookup();

      name = registry.getString("name");
   }

   /**
    * The given name replaces the one read from the registry.
    */
   public Project(String projectName, VFSDirectory directory) {
      this(directory);
      this.name = projectName;
   }

   public final Registry getRegistry(String id) {
      return Registry.getInstance((VFSFile) directory.getChild(id));
   }

   public VFSDirectory getDirectory() {
      return directory;
   }

   /**
    * Moves the listener from the old file system to the new one; the same VFSHandler instance is
    * reused, so the project holds only one.
    */
   public void setDirectory(VFSDirectory directory) {
      // if already setup and old directory exists, remove the VFSHandler
      if (this.directory != null && vfsHandler != null) {
         this.directory.getFileSystem().removeVFSListener(vfsHandler);
      }
      this.directory = directory;
      VirtualFileSystem fileSystem = directory.getFileSystem();
      VFSHandler vfsHandler;
      if (this.vfsHandler != null) {
         vfsHandler = this.vfsHandler;
      } else {
         this.vfsHandler = vfsHandler = new VFSHandler();
      }
      // add to new directory
      fileSystem.addVFSListener(vfsHandler);
   }

   private class VFSHandler implements VFSListener {

      @Override
      public void entryCreated(VFSEntry entry) {
         // Only entries under the project directory are handled: a new directory is parsed, under
         // a new monitor unless one is already running, and any other new entry is analysed
         // directly.
         if (VFSUtils.isChildOf(entry, directory)) {
            if (entry instanceof VFSDirectory) {
               parse((VFSDirectory) entry);
            } else {
               inspect(entry);
            }
         }
      }

      @Override
      public void entryDeleted(VFSEntry entry) {
         // do nothing currently
      }
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public Registry getRegistry() {
      return registry;
   }

   /**
    * Stores the registry and detaches the listener, so entries created after this are no longer
    * analysed.
    */
   public void close() {
      registry.store();
      directory.getFileSystem().removeVFSListener(vfsHandler);
   }

   public Lookup getLookup() {
      return lookup;
   }

   public boolean isProjectEntry(VFSEntry entry) {
      return VFSUtils.isChildOf(entry, directory);
   }

   public VFSDirectory getSourceDirectory() {
      // The sourcedir key is resolved as a child of the project directory and defaults to ".".
      return (VFSDirectory) directory.getChild(registry.getString("sourcedir", "."));
   }

   public List<VFSEntry> getResources() {
      if (resources != null) {
         return resources;
      }

      // The first call caches the list; when the registry has none, a new empty list is put into
      // it, so the registry and this project share that list.
      resources = registry.getList("resources");
      if (resources == null) {
         resources = new ArrayList<VFSEntry>();
         registry.put("resources", resources);
      }
      return resources;
   }

   /**
    * Adds the resource and analyses it under a modal monitor sized by its child count; for
    * example, 12 children give a total of 12.
    */
   public void addResource(final VFSEntry resource) {
      getResources().add(resource);

      final int childCount = VFSUtils.getChildCount(resource);
      monitor = ProgressUtil.createModalProgressMonitor(childCount, true);
      Worker.post(new Job() {

         public Object run() {
            monitor.start(SimpleEdit.getString("project.parsing.resource"));
            inspect(resource);
            // just in case the job was smaller than estimated
            if (monitor.getCurrent() != monitor.getTotal()) {
               // If fewer steps were counted than estimated, the bar jumps to the total so the
               // monitor completes.
               monitor.setCurrent(null, childCount);
            }
            return null;
         }
      });
      // cleanup
      monitor = null;
   }

   public void removeResource(VFSEntry resource) {
      getResources().remove(resource);
   }

   public void parse() {
      // we don't know how many resources we have, so start with one, and correct this later
      monitor = ProgressUtil.createModalProgressMonitor(1);
      Worker.post(new Job() {

         public Object run() {
            monitor.start(SimpleEdit.getString("project.parsing.resource"));
            // The total grows as each resource is reached; a source directory with 10 children and
            // one resource with 5 moves it from 10 to 15.
            int childCount = VFSUtils.getChildCount(getSourceDirectory());
            monitor.setTotal(childCount);
            inspect(getSourceDirectory());
            for (VFSEntry resource : getResources()) {
               childCount += VFSUtils.getChildCount(resource);
               monitor.setTotal(childCount);
               inspect(resource);
            }
            return null;
         }
      });
      // just in case the job was smaller than estimated
      if (monitor.getCurrent() != monitor.getTotal()) {
         monitor.setCurrent(null, monitor.getTotal());
      }
      // cleanup
      monitor = null;
   }

   private void parse(final VFSDirectory dir) {
      // A directory with no children is skipped without opening a monitor.
      if (dir.getChildren().length == 0) {
         return;
      }
      // While another parse is running, analyse under its monitor instead of replacing it.
      if (monitor != null) {
         inspect(dir);
         return;
      }
      monitor = ProgressUtil.createModalProgressMonitor(1);
      Worker.post(new Job() {

         public Object run() {
            monitor.start(SimpleEdit.getString("project.parsing.resource"));
            int childCount = VFSUtils.getChildCount(dir);
            monitor.setTotal(childCount);
            inspect(dir);
            return null;
         }
      });
      // just in case the job was smaller than estimated
      if (monitor.getCurrent() != monitor.getTotal()) {
         monitor.setCurrent(null, monitor.getTotal());
      }
      // cleanup
      monitor = null;
   }

   private void inspect(VFSEntry entry) {
      if (entry instanceof VFSFile) {
         inspect((VFSFile) entry);
      } else {
         inspect((VFSDirectory) entry);
      }
   }

   private void inspect(VFSDirectory dir) {
      new RecursiveVisitor() {
         @Override
         public void visit(VFSFile file) {
            inspect(file);
         }
      }.visit(dir);
   }

   /**
    * Each file counts as one step of the monitor and is labelled with its path; with
    * ProjectFileContextProvider registered, the same file always gets the same context.
    */
   private void inspect(VFSFile file) {
      if (monitor != null) {
         monitor.setCurrent(SimpleEdit.getString("project.parsing.file", file.getPath()), monitor.getCurrent() + 1);
      }
      FileContext ctx = lookup.lookup(FileContext.class, file);
      List<FileAnalyser> analysers = lookup.lookupAll(FileAnalyser.class, file);
      if (analysers != null) {
         for (FileAnalyser analyser : analysers) {
            analyser.analyse(file, ctx);
         }
      }
   }
}
