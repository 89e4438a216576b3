/*
 * Hands out FTPFileSystem instances for "ftp" URIs, one per host, user and password, and reuses an
 * open one from its list when all three match. Credentials come from the URI's user info, split at
 * the first ':'. An FTPFileSystem removes itself from the list through remove when it closes.
 */
package org.talvofen.vfs.ftp;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.talvofen.vfs.FileSystemProvider;
import org.talvofen.vfs.VirtualFileSystem;

public class FTPFileSystemProvider implements FileSystemProvider
{
    private static FTPFileSystemProvider INSTANCE;
    /**
     * Open file systems in creation order, searched one by one.
     */
    private List<FTPFileSystem> cache;

    public static FTPFileSystemProvider getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new FTPFileSystemProvider();
        }
        return INSTANCE;
    }


    public FTPFileSystemProvider()
    {
        // This should be a singleton (although more then one instance won't be a problem except to the cache).
        if (INSTANCE != null)
        {
            throw new IllegalStateException("Only one instance allowed. Use getInstance() instead.");
        }
        INSTANCE = this;
        cache = new ArrayList<FTPFileSystem>();
    }

    public VirtualFileSystem getFileSystem(URI uri)
            throws IOException
    {
        String username = uri.getUserInfo();
        if (username == null)
        {
            // No user info means anonymous access.
            username = "anonymous";
        }
        String password = "";
        int splitIndex = -1;
        // For example, the user info "bob:pw:x" gives user "bob" and password "pw:x". Without a
        // ':' the password stays empty, and without any user info the login is anonymous with an
        // empty password.
        if ((splitIndex = username.indexOf(':')) > -1)
        {
            password = username.substring(splitIndex + 1);
            username = username.substring(0, splitIndex);
        }
        // check if we have the vfs already cached
        for (int i = 0;i < cache.size();i++)
        {
            FTPFileSystem fileSystem = cache.get(i);
            // The URI's port plays no part here or in the new file system.
            if (fileSystem.getHost().equals(uri.getHost()) && fileSystem.getUser().equals(username)
                    && fileSystem.getPassword().equals(password))
            {
                return fileSystem;
            }
        }
        // Construction connects and logs in, and if it throws, nothing is added to the list.
        FTPFileSystem fileSystem = new FTPFileSystem(uri.getHost(), username, password);
        cache.add(fileSystem);
        return fileSystem;
    }


    public void remove(FTPFileSystem fs)
    {
        cache.remove(fs);
    }

    public String[] getSchemes()
    {
        return new String[] {"ftp"};
    }
}
