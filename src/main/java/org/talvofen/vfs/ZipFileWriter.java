/*
 * Writes VFS files and directory trees into one zip archive that is stored in a VFS file. The
 * constructor opens the target's output stream and wraps it; each add call copies one file, or
 * recurses through a directory, into entries; finish must then be called once to finish the
 * archive, close the stream and complete the file system's pending command.
 */
package org.talvofen.vfs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFileWriter {
    
    private ZipOutputStream out;
    private VFSFile zipFile;
    private OutputStream zipFileOutputStream;
    
    public ZipFileWriter(VFSFile zipFile) throws IOException {
        this.zipFile = zipFile;
        // If opening fails, the I/O error goes to the caller.
        out = createOuputStream(zipFileOutputStream = zipFile.getOuputStream());
    }
    
    public void add(VFSEntry entry) throws IOException {
        add(entry, entry.getName());
    }
    
    public void add(VFSEntry entry, String name) throws IOException {
        if (entry instanceof VFSFile)
            add((VFSFile) entry, name);
        else
            add((VFSDirectory) entry, name);
    }
    
    public void add(VFSDirectory entry) throws IOException {
        add(entry, entry.getName());
    }
    
    /**
     * A directory gets no entry of its own: a directory "src" holding "a.txt" yields only
     * "src/a.txt", so an empty directory leaves nothing in the archive.
     */
    public void add(VFSDirectory entry, String name) throws IOException {
        VFSEntry[] children = entry.getChildren();
        for (int i = 0; i < children.length; i++) {
            VFSEntry child = children[i];
            add(child, name + "/" + child.getName());
        }
    }
    
    public void add(VFSFile entry) throws IOException {
        add(entry, entry.getName());
    }
    
    /**
     * putNextEntry closes any previous entry, and a repeated name makes ZipOutputStream throw a
     * ZipException.
     */
    public void add(VFSFile entry, String name) throws IOException {
        ZipEntry zipEntry = new ZipEntry(name);
        out.putNextEntry(zipEntry);
        InputStream in = entry.getInputStream();
        
        try {
            // Transfer bytes from the file to the ZIP file
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            // This runs even when copying fails, so the file system is freed for its next command.
            entry.getFileSystem().completePendingCommand();
        }
    }
    
    public void finish() {
        // I/O errors are printed, not thrown, and the pending command is still completed.
        if (zipFileOutputStream != null)
            try {try {if (out != null) out.finish();} finally {zipFileOutputStream.close();}} catch (IOException e) {e.printStackTrace();}
        zipFile.getFileSystem().completePendingCommand();
    }
    
    /**
     * The constructor calls this before subclass fields are initialized.
     */
    protected ZipOutputStream createOuputStream(OutputStream out) {
        return new ZipOutputStream(out);
    }
    
}
