package org.talvofen.vfs.ftp;

import org.apache.commons.net.ftp.FTPFile;

/**
 * Key of the directory cache of an {@link FTPFileSystem}: a listed directory together with the
 * path of its parent. Two keys are equal when name and parent path are.
 */
public class CacheKey
{
    FTPFile file;
    String path;

    public CacheKey(FTPFile file, String path)
    {
        this.file = file;
        this.path = path;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof CacheKey))
        {
            return false;
        }
        CacheKey that = (CacheKey) o;
        return file.getName().equals(that.file.getName()) && path.equals(that.path);
    }

    @Override
    public int hashCode()
    {
        return 29 * file.getName().hashCode() + path.hashCode();
    }
}
