/*
 * Makes an FTP folder act as a VFSDirectory. Listing goes through the owning file system, while
 * child lookup and creation build the child path with getChildPath and pass it to FTPFileSystem.
 * mkdirs creates each level of the path on the server.
 */
package org.talvofen.vfs.ftp;

import java.io.IOException;
import java.util.Iterator;

import org.apache.commons.net.ftp.FTPFile;
import org.talvofen.util.ArrayIterator;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;

public class FtpDirectory extends FtpEntry implements VFSDirectory
{

    public FtpDirectory(String file, String path, FTPFileSystem fileSystem)
    {
        super(file, path, fileSystem);
    }

    public FtpDirectory(FTPFile file, String path, FTPFileSystem fileSystem)
    {
        super(file, path, fileSystem);
    }


    public VFSEntry[] getChildren()
    {
        return getFileSystem().getChildren(this);
    }

    public VFSEntry getChild(String name)
    {
        // The child's path is this directory's path and name, joined by one '/'.
        return fileSystem.getEntry(getChildPath(name));
    }

    public VFSFile createFile(String name)
    {
        return getFileSystem().createFile(getChildPath(name));
    }

    public VFSDirectory createDirectory(String name)
    {
        return getFileSystem().createDirectory(getChildPath(name));
    }

    private String getChildPath(String name)
    {
        // For example, "/pub/" plus "a" gives "/pub/a", and "/pub" plus "a" also gives "/pub/a".
        return getPath().endsWith("/") ? getPath() + name : getPath() + "/" + name;
    }

    /**
     * Issues one MKD for each directory along the path, parents first. A failure is only printed.
     */
    public void mkdirs()
    {
        try
        {
            String path = getPath();
            // For "/a/b/c" the search starts after the leading '/', so MKD is sent for "/a" and
            // "/a/b" here and for "/a/b/c" below; levels that already exist only get a negative
            // reply, which is ignored.
            int index = path.indexOf('/', 1);
            while (index > 0)
            {
                fileSystem.getClient().makeDirectory(path.substring(0, index));
                index = path.indexOf('/', index + 1);
            }
            fileSystem.getClient().makeDirectory(path);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public Iterator<VFSEntry> iterator()
    {
        // Iteration walks the array getChildren returns at this call.
        return new ArrayIterator<VFSEntry>(getChildren());
    }
}
