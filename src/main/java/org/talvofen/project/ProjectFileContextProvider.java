/*
 * Gives each VFSFile a single FileContext, created on the first request and returned from a cache
 * afterwards; any other kind of context gets null.
 */
package org.talvofen.project;

import java.util.HashMap;
import java.util.Map;

import org.talvofen.FileContext;
import org.talvofen.ServiceProvider;
import org.talvofen.vfs.VFSFile;

public class ProjectFileContextProvider implements ServiceProvider {

   /**
    * Entries are never removed, so the map grows with each distinct file requested.
    */
   private Map<VFSFile, FileContext> cache = new HashMap<VFSFile, FileContext>();

   public Object getService(Object context) {
      if (!(context instanceof VFSFile)) {
         return null;
      }
      VFSFile file = (VFSFile) context;
      FileContext fileContext = cache.get(file);
      if (fileContext == null) {
         fileContext = new FileContext(file);
         cache.put(file, fileContext);
      }

      return fileContext;
   }
}
