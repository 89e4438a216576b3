/*
 * Wraps a local directory as a VFSDirectory. Listing, child lookup and creation are handed to the
 * file system object returned by getFileSystem, and child paths are built by joining a name onto
 * this directory's File.
 */
package org.talvofen.vfs.file;

import java.io.File;
import java.util.Iterator;

import org.talvofen.util.ArrayIterator;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;

public class LocalDirectory extends LocalEntry implements VFSDirectory
{
    public LocalDirectory(File file)
    {
        super(file);
    }

    public VFSEntry[] getChildren()
    {

        return getFileSystem().getChildren(this);
    }

    public VFSEntry getChild(String name)
    {
        // The child's type follows what is on disk now: an existing directory comes from
        // getCachedDir, and anything else, including a missing path, becomes a LocalFile.
        File f = new File(getFile(), name);
        if (f.isDirectory())
        {
            return getFileSystem().getCachedDir(f);
        }
        return new LocalFile(f);
    }

    public VFSFile createFile(String name)
    {
        // The joined path goes back as a string, so the file system's createFile parses it again
        // and fires its own creation event.
        return getFileSystem().createFile(new File(getFile(), name).toString());
    }

    public VFSDirectory createDirectory(String name)
    {
        return getFileSystem().createDirectory(new File(getFile(), name).toString());
    }

    public void mkdirs()
    {
        // Creates any missing parent directories as well.
        getFile().mkdirs();
    }

    public Iterator<VFSEntry> iterator()
    {
        // Iteration walks the array getChildren returns at this call.
        return new ArrayIterator<VFSEntry>(getChildren());
    }
}
