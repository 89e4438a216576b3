package org.talvofen.vfs.ftp;

/**
 * A saved FTP connection: server, user, password and start path. Kept in the "ftpconnection"
 * registry.
 */
public class ConnectionData
{
    private String server;
    private String username;
    private String password;
    private String path;

    public ConnectionData(String server, String username, String password, String path)
    {
        this.server = server;
        this.username = username;
        this.password = password;
        this.path = path;
    }

    public String getServer()
    {
        return server;
    }

    public String getUsername()
    {
        return username;
    }

    public String getPassword()
    {
        return password;
    }

    public String getPath()
    {
        return path;
    }

    /**
     * The server, as the FTP dialog's editable server field shows a saved connection.
     */
    public String toString()
    {
        return server;
    }
}
