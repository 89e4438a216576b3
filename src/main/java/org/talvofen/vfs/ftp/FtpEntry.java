/*
 * Base class for FTP files and folders, built from a parent path that always ends in '/' and
 * either a listed FTPFile or a bare name for something not found on the server. Size, permissions
 * and time come from the FTPFile captured when the entry was built, and read as zero or false when
 * there is none. Create, delete and rename go straight to the server through the file system's
 * client, and they fire events on the file system only when the server reports success.
 */
package org.talvofen.vfs.ftp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;

import org.apache.commons.net.ftp.FTPFile;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;

public class FtpEntry implements VFSEntry
{
    protected FTPFileSystem fileSystem;

    /**
     * Listing data from the server, or null when the entry was built from a name alone, in which
     * case fileName holds the name.
     */
    protected FTPFile file;
    /**
     * Parent folder path, always ending in '/'.
     */
    private String path;

    protected String fileName;

    public FtpEntry(String file, String path, FTPFileSystem fileSystem)
    {
        this((FTPFile) null, path, fileSystem);
        // Set after the chained constructor, because that constructor leaves fileName unset.
        fileName = file;
    }

    public FtpEntry(FTPFile file, String path, FTPFileSystem fileSystem)
    {
        this.file = file;
        // For example, "/pub" is stored as "/pub/"; an empty path throws
        // StringIndexOutOfBoundsException.
        if (path.charAt(path.length() - 1) != '/')
        {
            path = path + '/';
        }
        this.path = path;
        this.fileSystem = fileSystem;
    }


    public URI toURI()
    {
        return fileSystem.toURI(this);
    }


    public VFSDirectory getParent()
    {
        // Looks up the parent folder on the server again, and the cast throws if that path does
        // not resolve to a directory.
        return (VFSDirectory) fileSystem.getEntry(path);
    }


    public FTPFileSystem getFileSystem()
    {
        return fileSystem;
    }


    public String getPath()
    {
        // For example, the path "/pub/" and the name "a.txt" give "/pub/a.txt".
        return path + getName();
    }


    public String getName()
    {
        if (file == null)
        {
            return fileName;
        }
        return file.getName();
    }

    public FTPFile getFile()
    {
        return file;
    }


    public void renameTo(VFSEntry entry)
    {
        if (!(entry instanceof FtpEntry))
        {
            return;
        }
        try
        {
            // The deleted event carries this entry, which keeps its old name and path after the
            // rename; the created event carries the target entry.
            if (fileSystem.getClient().rename(getPath(), entry.getPath()))
            {
                fileSystem.fireEntryDeleted(this);
                fileSystem.fireEntryCreated((FtpEntry) entry);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }


    public boolean isWriteable()
    {
        if (file == null)
        {
            return false;
        }
        // Checks the owner's write bit from the listing; an entry without listing data counts as
        // not writable.
        return file.hasPermission(FTPFile.USER_ACCESS, FTPFile.WRITE_PERMISSION);
    }


    public boolean isReadable()
    {
        if (file == null)
        {
            return false;
        }
        return file.hasPermission(FTPFile.USER_ACCESS, FTPFile.READ_PERMISSION);
    }


    public boolean exists()
    {
        // Reflects the listing at construction time, and create does not change it.
        return file != null;
    }


    public boolean isHidden()
    {
        // names starting with a dot count as hidden
        return getName().charAt(0) == '.';
    }


    public void create()
    {
        try
        {
            // The empty upload creates the file, completePendingCommand reads the final reply, and
            // only a positive reply fires the created event.
            OutputStream out = fileSystem.getClient().storeFileStream(getPath());
            if (out != null)
            {
                out.close();
                if (fileSystem.getClient().completePendingCommand())
                {
                    fileSystem.fireEntryCreated(this);
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    public void delete()
    {
        try
        {
            if (fileSystem.getClient().deleteFile(getPath()))
            {
                fileSystem.fireEntryDeleted(this);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    public long size()
    {
        if (file == null)
        {
            return 0;
        }
        return file.getSize();
    }


    public long lastModified()
    {
        if (file == null)
        {
            return 0;
        }
        // The listing's timestamp in epoch milliseconds.
        return file.getTimestamp().getTimeInMillis();
    }

    public String toString()
    {
        return getPath();
    }


    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FtpEntry ftpEntry = (FtpEntry) o;

        // Entries are equal by name, parent path and file system, whether or not they came from a
        // listing.
        if (getName() != null ? !getName().equals(ftpEntry.getName()) : ftpEntry.getName() != null) return false;
        if (!fileSystem.equals(ftpEntry.fileSystem)) return false;
        if (path != null ? !path.equals(ftpEntry.path) : ftpEntry.path != null) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = fileSystem.hashCode();
        result = 3 * result + (path != null ? path.hashCode() : 0);
        // Takes fileName when it is set and otherwise the listed file's name, the same choice
        // getName makes.
        result = 3 * result + (fileName != null ? fileName.hashCode() : file.getName().hashCode());
        return result;
    }
}
