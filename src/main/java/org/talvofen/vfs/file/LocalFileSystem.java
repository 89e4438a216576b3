/*
 * Serves the local disk as a virtual file system for the "file" and "local" schemes, and allows
 * only one instance. Path strings are first turned into File objects by getFilePath, which expands
 * a leading '~' to the user home. Directories are then obtained through getCachedDir, and plain
 * files are wrapped in a new LocalFile each time. The root lists the platform roots from Swing's
 * FileSystemView, and the same view supplies display names and, on Windows, icons.
 */
package org.talvofen.vfs.file;

import com.jidesoft.utils.SystemInfo;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

import org.talvofen.vfs.AbstractCachedFileSystem;
import org.talvofen.vfs.FileSystemProvider;
import org.talvofen.vfs.FileSystemRootDirectory;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.VirtualFileSystem;

public class LocalFileSystem extends AbstractCachedFileSystem<File> implements FileSystemProvider
{
    /**
     * Set by the first constructor call, whether that call is direct or comes through getInstance.
     */
    private static LocalFileSystem INSTANCE = null;


    public static LocalFileSystem getInstance()
    {
        if (INSTANCE == null)
        {
            // The constructor stores the new object in INSTANCE itself, so this assignment stores
            // the same object again.
            INSTANCE = new LocalFileSystem();
        }
        return INSTANCE;
    }

    public LocalFileSystem()
    {
        // Any direct construction after the first throws, so other code must go through
        // getInstance.
        if (INSTANCE == null)
        {
            INSTANCE = this;
        }
        else
        {
            throw new IllegalStateException("There can only be one LocalFileSystem. Use getInstance() instead.");
        }
    }

    private FileSystemRootDirectory fileSystemRootDirectory;
    public static final FileSystemView SYSTEM_VIEW = FileSystemView.getFileSystemView();
    /**
     * Factory for this file system's directory objects; it wraps the given File in a
     * LocalDirectory.
     */
    protected VFSDirectory createDirectoryImpl(File file) {
        return new LocalDirectory(file);
    }

    public VFSDirectory getRoot()
    {
        if (fileSystemRootDirectory == null)
        {
            // Built on the first call from the roots FileSystemView reports at that time, and
            // reused afterwards.
            fileSystemRootDirectory = new FileSystemRootDirectory(wrapFiles(SYSTEM_VIEW.getRoots()), this);
        }
        return fileSystemRootDirectory;
    }

    public VFSFile createFile(String name)
    {
        VFSFile file = new LocalFile(getFilePath(name));
        // The created event fires after create returns, whatever create did on disk.
        file.create();
        fireEntryCreated(file);
        return file;
    }

    public VFSDirectory createDirectory(String name)
    {
        // The directory object is fetched first, and mkdirs then creates it on disk together with
        // any missing parents.
        VFSDirectory file =  getCachedDir(getFilePath(name));
        file.mkdirs();
        fireEntryCreated(file);
        return file;
    }

    public VFSEntry getEntry(String name)
    {
        File file = getFilePath(name);
        // The choice follows what is on disk now, and a missing path is not a directory, so it
        // comes back as a LocalFile.
        if (file.isDirectory())
        {
            return getCachedDir(file);
        }
        else
        {
            return new LocalFile(file);
        }
    }


    public String getSystemDisplayName(VFSEntry entry)
    {
        if (entry instanceof FileSystemRootDirectory)
        {
            // The synthetic root has no File behind it, so it gets a fixed name; any other entry
            // is cast to LocalEntry, and a non-local entry throws ClassCastException.
            return "Root";
        }
        return SYSTEM_VIEW.getSystemDisplayName(((LocalEntry) entry).getFile());

    }


    public Icon getSystemIcon(VFSEntry entry)
    {
        // The system icon is asked for only on Windows and only for local entries that exist;
        // every other case uses the base class icon.
        if (SystemInfo.isWindows() && (entry instanceof LocalEntry) && entry.exists())
        {
            return SYSTEM_VIEW.getSystemIcon(((LocalEntry) entry).getFile());
        }
        else
        {
            return super.getSystemIcon(entry);
        }


    }

    public VirtualFileSystem getFileSystem(URI url)
            throws IOException
    {
        // The URI is not used, and every URI maps to this one file system.
        return this;
    }

    public String[] getSchemes()
    {
        return new String[] {"file", "local"};
    }

    /**
     * Turns a path string into a File and expands a leading '~'. For example, "/~/docs" is first
     * cut to "~/docs" and becomes user.home plus "docs", and "~" alone becomes user.home. "~bob/x"
     * and "/~bob" are kept as literal paths. A null or empty path throws IllegalArgumentException.
     */
    protected static File getFilePath(String path)
    {
        if (path == null || path.length() == 0)
        {
            throw new IllegalArgumentException("Path must not be null and must be longer than 0 chars.");
        }
        // check if this is an absolute path on unix systems that someone has referenced the user home too.
        if (path.length() >= 2 && path.charAt(0) == '/' && path.charAt(1) == '~'
            && (path.length() == 2 || path.charAt(2) == '/'))
        {
            // truncate it
            path = path.substring(1);
        }
        // expand the home dir
        if (path.charAt(0) == '~')
        {

            if (path.length() == 1)
            {
                return new File(System.getProperty("user.home"));
            }
            if (path.charAt(1) == '/')
            {
                // path.substring(1) keeps its leading '/', but File's two-argument constructor
                // still resolves it as a child of user.home rather than as an absolute path.
                return new File(System.getProperty("user.home"), path.substring(1));
            }
        }
        return new File(path);
    }

    protected VFSEntry[] getChildrenImpl(VFSDirectory parent)
    {
        File[] files = ((LocalDirectory) parent).getFile().listFiles();
        // listFiles returns null when the path is not a directory or cannot be listed, and that
        // case is reported as having no children.
        if (files == null)
        {
            return new VFSEntry[0];
        }
        return wrapFiles(files);
    }

    /**
     * Keeps the input order: each directory goes through getCachedDir, and each other File becomes
     * a new LocalFile.
     */
    private VFSEntry[] wrapFiles(File[] files)
    {
        VFSEntry[] entries = new VFSEntry[files.length];
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                entries[i] = getCachedDir(files[i]);
            }
            else
            {
                entries[i] = new LocalFile(files[i]);
            }

        }
        return entries;
    }
}
