/*
 * Carries one VFSFile plus a map of per-file values, and resolves typed values lazily from the
 * current project's lookup, then from the default lookup, passing itself as the context and
 * caching what it finds under the class key.
 */
package org.talvofen;

import java.util.HashMap;
import java.util.Map;

import org.talvofen.project.Project;
import org.talvofen.project.ProjectManager;
import org.talvofen.vfs.VFSFile;

public class FileContext {

    private VFSFile file;
    private Map<Object, Object> context;

    public FileContext(VFSFile file) {
        this.file = file;
        this.context = new HashMap<Object, Object>();
    }

    public VFSFile getFile() {
        return file;
    }

    public Object get(Object key) {
        return context.get(key);
    }

    public <T> T get(Class<T> clazz) {
        Object result = context.get(clazz);
        if (result == null) {
            Project project = ProjectManager.getInstance().getCurrentProject();
            if (project != null) {
                result = project.getLookup().lookup(clazz, this);
            }
            if (result == null) {
                result = Lookup.getDefault().lookup(clazz, this);
            }
            // Only a found value is cached; a miss repeats both lookups on the next call.
            if (result != null) {
                set(clazz, result);
            }
        }
        return (T) result;
    }

    public void set(Object o) {
        // Keys by the runtime class, so get(SomeInterface.class) does not see this value and falls
        // through to the lookups instead.
        context.put(o.getClass(), o);
    }

    public void set(Object key, Object value) {
        context.put(key, value);
    }
}
