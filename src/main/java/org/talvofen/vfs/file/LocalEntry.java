package org.talvofen.vfs.file;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;

/**
 * Base of the entries of the {@link LocalFileSystem}: wraps a {@link File}. Entries are created
 * anew on each lookup, so equality is that of the wrapped file.
 */
public abstract class LocalEntry implements VFSEntry
{
    private File file;

    public LocalEntry(File file)
    {
        this.file = file;
    }

    public File getFile()
    {
        return file;
    }

    public LocalFileSystem getFileSystem()
    {
        return LocalFileSystem.getInstance();
    }

    public URI toURI()
    {
        return file.toURI();
    }

    /**
     * The cached parent directory, or the file system's root for a file-system root.
     */
    public VFSDirectory getParent()
    {
        File parent = file.getParentFile();
        if (parent == null)
        {
            return getFileSystem().getRoot();
        }
        return getFileSystem().getCachedDir(parent);
    }

    public String getPath()
    {
        return file.getPath();
    }

    /**
     * The name, or the path for a file-system root such as "/" or "C:\".
     */
    public String getName()
    {
        String name = file.getName();
        return name.length() == 0 ? file.getPath() : name;
    }

    public void renameTo(VFSEntry dest)
    {
        File target = dest instanceof LocalEntry ? ((LocalEntry) dest).getFile() : new File(dest.getPath());
        if (file.renameTo(target))
        {
            getFileSystem().fireEntryDeleted(this);
            getFileSystem().fireEntryCreated(dest);
        }
    }

    public boolean isWriteable()
    {
        return file.canWrite();
    }

    public boolean isReadable()
    {
        return file.canRead();
    }

    public boolean exists()
    {
        return file.exists();
    }

    public boolean isHidden()
    {
        return file.isHidden();
    }

    /**
     * Creates the file, or the directories for a directory. No event is fired here:
     * LocalFileSystem.createFile/createDirectory fire it.
     */
    public void create()
    {
        if (file.exists())
        {
            return;
        }
        if (this instanceof VFSDirectory)
        {
            file.mkdirs();
        }
        else
        {
            try
            {
                file.getAbsoluteFile().getParentFile().mkdirs();
                file.createNewFile();
            }
            catch (IOException e)
            {
                throw new RuntimeException("Could not create " + file.getPath(), e);
            }
        }
    }

    public void delete()
    {
        if (file.delete())
        {
            getFileSystem().fireEntryDeleted(this);
        }
    }

    public long size()
    {
        return file.length();
    }

    public long lastModified()
    {
        return file.lastModified();
    }

    public boolean equals(Object obj)
    {
        return obj instanceof LocalEntry && file.equals(((LocalEntry) obj).file);
    }

    public int hashCode()
    {
        return file.hashCode();
    }

    public String toString()
    {
        return getPath();
    }
}
