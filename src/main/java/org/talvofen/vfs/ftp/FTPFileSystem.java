/*
 * Presents one FTP server login as a virtual file system built on a single Commons Net FTPClient.
 * The constructor connects and logs in at once, and getClient reconnects first whenever the client
 * has dropped, so most operations pass through it. An entry is found by splitting its path into
 * parent folder and name, listing the parent and matching the name. Directories go through
 * getCachedDir with a CacheKey, and files become FtpFile objects. Most I/O failures are printed
 * and then ignored, which leaves the entry looking missing.
 */
package org.talvofen.vfs.ftp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.talvofen.vfs.AbstractCachedFileSystem;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSEntry;
import org.talvofen.vfs.VFSFile;

public class FTPFileSystem extends AbstractCachedFileSystem<CacheKey>
{
    /**
     * One control connection serves every entry of this file system, so a data transfer must be
     * finished with completePendingCommand before the next command is sent.
     */
    private FTPClient client = new FTPClient();
    private String host;
    private String user;
    private String password;
    private FtpDirectory fileSystemRootDirectory;

    public FTPFileSystem(ConnectionData data)
            throws IOException
    {
        this(data.getServer(), data.getUsername(), data.getPassword());
    }

    public FTPFileSystem(String host, String user, String password)
            throws IOException
    {
        this.host = host;
        this.user = user;
        this.password = password;

        // Logs each command and reply to standard output, with the password masked.
        client.addProtocolCommandListener(new ProtocolCommandListener()
        {
            public void protocolCommandSent(ProtocolCommandEvent protocolCommandEvent)
            {
                // never print the password
                if ("PASS".equalsIgnoreCase(protocolCommandEvent.getCommand()))
                {
                    System.out.println("Sent: PASS ******");
                    return;
                }
                System.out.println("Sent: " + protocolCommandEvent.getMessage());
            }

            public void protocolReplyReceived(ProtocolCommandEvent protocolCommandEvent)
            {
                System.out.println("Reply: " + protocolCommandEvent.getMessage());
            }
        });

        reconnect();
    }

    public String getHost()
    {
        return host;
    }

    public String getPassword()
    {
        return password;
    }

    public String getUser()
    {
        return user;
    }

    public void reconnect()
            throws IOException
    {
        // Does nothing while the client reports a connection, so it is cheap to call before each
        // use.
        if (!client.isConnected())
        {
            client.connect(host);
            // The greeting reply is checked before login, and a negative reply drops the socket
            // and throws.
            if (!FTPReply.isPositiveCompletion(client.getReplyCode()))
            {
                client.disconnect();
                throw new IOException("Could not establish connection");
            }
            if (!client.login(user, password))
            {
                client.disconnect();
                throw new IOException("Login failed");
            }
            // download files as binaries.
            client.setFileType(FTP.BINARY_FILE_TYPE);
            // use passive mode
            client.enterLocalPassiveMode();
            client.setReaderThread(false);
        }
    }

    public FTPClient getClient()
    {
        try
        {
            // A failed reconnect is only printed; the client is returned anyway, so the next
            // command on it fails instead.
            reconnect();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return client;
    }

    public void close()
    {
        try
        {
            try
            {
                // disconnect runs even if logout throws. Either failure is only printed, and the
                // file system is removed from the provider's list in every case.
                client.logout();
            }
            finally
            {
                client.disconnect();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // remove from cache.
        FTPFileSystemProvider.getInstance().remove(this);
    }

    public VFSDirectory getRoot()
    {
        if (fileSystemRootDirectory == null)
        {
            // FtpEntry would join path "/" and name "/" into "//", so the root pins its path to
            // "/". It has no parent.
            fileSystemRootDirectory = new FtpDirectory("/", "/", this) {
                public String getPath()
                {
                    return "/";
                }

                public VFSDirectory getParent()
                {
                    return null;
                }
            };
        }
        return fileSystemRootDirectory;
    }

    public VFSFile createFile(String name)
    {
        try
        {
            // Closing the upload stream at once leaves an empty file, and completePendingCommand
            // reads the server's final reply so the client can take the next command; a null
            // stream means the server refused, and no reply is read.
            OutputStream out = getClient().storeFileStream(name);
            if (out != null)
            {
                out.close();
                client.completePendingCommand();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // The entry is looked up after the attempt, and the created event fires whether or not the
        // upload succeeded.
        VFSFile file = (VFSFile) getEntry(name);
        fireEntryCreated(file);
        return file;
    }

    public VFSDirectory createDirectory(String name)
    {
        try
        {
            getClient().makeDirectory(name);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // A folder that already stands there is used as it is; anything else is a failure.
        VFSEntry entry = getEntry(name);
        if (!(entry instanceof VFSDirectory))
        {
            throw new RuntimeException("Could not create " + name);
        }
        VFSDirectory dir = (VFSDirectory) entry;
        fireEntryCreated(dir);
        return dir;
    }

    /**
     * Lists the parent folder pathName[0] and returns the entry whose name equals pathName[1], so
     * each lookup costs one listing round trip; null means there was no match or the listing
     * failed.
     */
    protected FTPFile getRealFile(String[] pathName)
    {
        try
        {
            FTPFile[] files = getClient().listFiles(pathName[0]);
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].getName().equals(pathName[1]))
                {
                    return files[i];
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public VFSEntry getEntry(String name)
    {
        if ("/".equals(name))
        {
            return getRoot();
        }
        // For example, "pub/a.txt" splits into "pub/" and "a.txt", so "pub/" is listed and
        // searched for "a.txt".
        String[] pathName = getPathName(name);
        FTPFile file = getRealFile(pathName);

        // if it is null, than the file was not found. this means it is a file;
        if (file == null)
        {
            // The FtpFile is built from the name alone, with no listing data behind it, so its
            // exists() returns false.
            return new FtpFile(pathName[1], pathName[0], this);
        }
        if (file.isDirectory())
        {
            return getCachedDir(new CacheKey(file, pathName[0]));
        }
        return new FtpFile(file, pathName[0], this);
    }

    /**
     * Splits a path into its parent folder, which always ends in '/', and its last name. For
     * example, "/pub/docs/" gives {"/pub/", "docs"}, "a.txt" gives {"/", "a.txt"}, and "/" gives
     * {"/", ""}. An empty string throws StringIndexOutOfBoundsException at the first charAt.
     */
    public static String[] getPathName(String name)
    {
        // if the path ends with a '/' than we want to remove it.
        if (name.charAt(name.length() - 1) == '/')
        {
            name = name.substring(0, name.length() - 1);
        }
        int seperatorIndex = name.lastIndexOf('/');
        String[] result = new String[2];
        if (seperatorIndex == -1)
        {
            result[0] = "/";
            result[1] = name;
        }
        else
        {
            result[0] = name.substring(0, seperatorIndex + 1);
            result[1] = name.substring(seperatorIndex + 1);
        }
        return result;
    }

    public void completePendingCommand()
    {
        try
        {
            // Reads the final reply of a transfer that a caller ran on a stream from getClient;
            // the client needs this before it can take a new command. A failure is only printed.
            client.completePendingCommand();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public URI toURI(FtpEntry entry)
    {
        try
        {
            // The URI carries the user and password as its user info, and always the default FTP
            // port.
            return new URI("ftp", getUser() + ":" + getPassword(), getHost(), FTP.DEFAULT_PORT, entry.getPath(), null, null);
        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    protected VFSDirectory createDirectoryImpl(CacheKey file)
    {
        // A CacheKey pairs the listed FTPFile with its parent path, which are the two values an
        // FtpDirectory needs.
        return new FtpDirectory(file.file, file.path, this);
    }

    /**
     * Lists a folder without the "." and ".." entries some servers return, so these never appear
     * as children.
     */
    private FTPFile[] listFiles(String path)
            throws IOException
    {
        FTPFile[] temp = getClient().listFiles(path);
        List<FTPFile> list = new ArrayList<FTPFile>();

        for (FTPFile file : temp)
        {
            if (".".equals(file.getName()) || "..".equals(file.getName()))
            {
                continue;
            }
            list.add(file);
        }
        FTPFile[] files = new FTPFile[list.size()];
        list.toArray(files);
        return files;

    }

    protected VFSEntry[] getChildrenImpl(VFSDirectory parent)
    {
        FTPFile[] files = null;
        try
        {
            files = listFiles(parent.getPath());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // A failed listing gives null here, not an empty array.
            return null;
        }
        return wrapFiles(files, parent.getPath());
    }

    private VFSEntry[] wrapFiles(FTPFile[] files, String path)
    {
        VFSEntry[] entries = new VFSEntry[files.length];
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                entries[i] = getCachedDir(new CacheKey(files[i], path));
            }
            else
            {
                entries[i] = new FtpFile(files[i], path, this);
            }
        }
        return entries;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FTPFileSystem that = (FTPFileSystem) o;

        if (!host.equals(that.host)) return false;
        // password may be null and is compared null-safely; host and user must not be null here.
        if (password != null ? !password.equals(that.password) : that.password != null) return false;
        if (!user.equals(that.user)) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Uses the same three fields as equals, so equal file systems get equal hash codes.
        int result = host.hashCode();
        result = 29 * result + user.hashCode();
        result = 29 * result + (password != null ? password.hashCode() : 0);
        return result;
    }
}
