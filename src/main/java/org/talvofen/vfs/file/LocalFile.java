/*
 * Reads and writes a local file's content as text or as streams, and looks up its MIME type once
 * per object. The variants without an encoding use FileReader and FileWriter, so they use the
 * platform default charset, while the variants with an encoding use Commons IO. A failed read is
 * printed and yields null. A failed write with an encoding is rethrown as a RuntimeException, and
 * one without an encoding is only printed.
 */
package org.talvofen.vfs.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.talvofen.vfs.MimeType;
import org.talvofen.vfs.VFSFile;

public class LocalFile extends LocalEntry implements VFSFile
{
    /**
     * Cached MIME type, null until the first getMimeType call.
     */
    private String mimetype = null;

    public LocalFile(File file)
    {
        super(file);
    }

    public String getMimeType()
    {
        // The lookup runs only while nothing is cached, so later calls reuse the first answer; if
        // the lookup itself returns null, the next call tries again.
        if (mimetype == null)
        {
            mimetype = MimeType.getInstance().getMimeType(this);
            return mimetype;
        }
        else
        {
            return mimetype;
        }
    }

    public String getContent()
    {
        FileReader reader = null;
        try
        {
            reader = new FileReader(getFile());
            // IOUtils.toString reads the reader to its end, and the finally block closes the
            // reader whether or not that read succeeded.
            return IOUtils.toString(reader);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, so a missing or unreadable file gives null rather
        // than an exception.
        return null;
    }

    public String getContent(String encoding)
    {
        try
        {
            // Decodes the whole file with the named charset; because every exception is caught, an
            // unknown encoding name also ends in null.
            return FileUtils.readFileToString(getFile(), encoding);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void setContent(String content)
    {
        FileWriter writer = null;
        try
        {
            // FileWriter creates the file or truncates it before writing, so any old content is
            // replaced.
            writer = new FileWriter(getFile());
            writer.write(content);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (writer != null)
            {
                try
                {
                    writer.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setContent(String content, String encoding)
    {
        try
        {
            // Unlike setContent(String), a failure here reaches the caller, with the entry path in
            // the message.
            FileUtils.writeStringToFile(getFile(), content, encoding);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Could not save content of " + getPath(), e);
        }
    }

    public InputStream getInputStream()
            throws IOException
    {
        // The caller owns the returned stream and must close it.
        return new FileInputStream(getFile());
    }

    public OutputStream getOuputStream()
            throws IOException
    {
        // Opening this stream truncates the file at once, before anything is written.
        return new FileOutputStream(getFile());
    }
}
