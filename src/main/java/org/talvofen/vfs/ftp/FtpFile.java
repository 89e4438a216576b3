/*
 * Exposes a file reached over FTP as a VFSFile, reading and writing its whole content as text
 * through the FTP client held by its FTPFileSystem. getContent and setContent get a transfer
 * stream from getInputStream or getOuputStream and wrap it in a reader or writer. Those two
 * methods retry the client several times before giving up. After a stream has been opened and
 * closed, the file system's completePendingCommand is called. The MIME type is looked up on first
 * use and cached in a field.
 */
package org.talvofen.vfs.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.net.ftp.FTPFile;
import org.talvofen.vfs.MimeType;
import org.talvofen.vfs.VFSFile;

public class FtpFile extends FtpEntry implements VFSFile {
    private String mimetype;

    public FtpFile(String file, String path, FTPFileSystem fileSystem) {
        super(file, path, fileSystem);
    }

    public FtpFile(FTPFile file, String path, FTPFileSystem fileSystem) {
        super(file, path, fileSystem);
    }

    @Override
    public String getMimeType() {
        // Computed on the first call and cached. If the lookup returns null, it is repeated on the
        // next call.
        return mimetype == null ? (mimetype = MimeType.getInstance().getMimeType(this)) : mimetype;
    }

    @Override
    public String getContent() {
        return getContent(null);
    }

    @Override
    public String getContent(String encoding) {
        String result = null;
        Reader in;
        InputStream is = null;
        try {
            // A null encoding leaves the reader on the platform default charset.
            if (encoding == null) in = new InputStreamReader(is = getInputStream());
            else in = new InputStreamReader(is = getInputStream(), encoding);
            // IOUtils reads the reader to its end, so the whole file is held in memory as one
            // string.
            result = IOUtils.toString(in);
            in.close();
        } catch (IOException e) {
            // Read failures are only printed, so callers get null instead of an exception.
            e.printStackTrace();
        } finally {
            // is is non-null only if a stream was obtained, so completePendingCommand runs only
            // after a transfer actually started. It runs whether or not reading succeeded.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getFileSystem().completePendingCommand();
            }
        }
        return result;
    }

    @Override
    public void setContent(String content) {
        setContent(content, null);
    }

    @Override
    public void setContent(String content, String encoding) {
        Writer out;
        OutputStream os = null;
        try {
            if (encoding == null) out = new OutputStreamWriter(os = getOuputStream());
            else out = new OutputStreamWriter(os = getOuputStream(), encoding);
            out.write(content);
            out.close();
        } catch (IOException e) {
            // Unlike getContent, write failures propagate as an unchecked exception that names the
            // path.
            throw new RuntimeException("Could not save content of " + getPath(), e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                getFileSystem().completePendingCommand();
            }
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        InputStream in = null;
        // The loop makes up to five attempts, pausing 100 ms after each null result. A file that
        // never opens therefore costs about half a second before the IOException.
        for (int i = 0; i < 5; i++) {
            in = fileSystem.getClient().retrieveFileStream(getPath());
            if (in != null) return in;
            try {
                Thread.currentThread().sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        throw new IOException("Could not establish connection");
    }

    @Override
    public OutputStream getOuputStream() throws IOException {
        OutputStream out = null;
        for (int i = 0; i < 5; i++) {
            out = fileSystem.getClient().storeFileStream(getPath());
            if (out != null) return out;
            try {
                Thread.currentThread().sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        throw new IOException("Could not establish connection");
    }
}
