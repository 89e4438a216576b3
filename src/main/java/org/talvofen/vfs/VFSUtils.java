package org.talvofen.vfs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.Icon;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.talvofen.SimpleEdit;
import org.talvofen.util.Filter;
import org.talvofen.vfs.ftp.FtpFile;
import org.w3c.dom.Document;

/**
 * Utility methods for the VFSEntry tree.
 */
public class VFSUtils {
    
    /**
     * Gets all children of a directory that match a glob.
     *
     * @param dir    the directory
     * @param filter the glob
     * @return all matching entries
     */
    public static VFSEntry[] getChildren(VFSDirectory dir, String filter) {
        // The glob is interpreted by GlobFileSelector.
        return getChildren(dir, new GlobFileSelector(filter));
    }
    
    /**
     * Gets all children of a directory accepted by a selector.
     *
     * @param dir      a directory
     * @param selector the selector
     * @return all matching entries
     */
    public static VFSEntry[] getChildren(VFSDirectory dir,
                                         FileSelector selector) {
        // Keeps the children's order. An empty directory or no matches gives an empty array, never
        // null.
        VFSEntry[] children = dir.getChildren();
        List<VFSEntry> entries = new ArrayList<VFSEntry>(children.length);
        for (VFSEntry child : children) {
            if (selector.accept(child)) {
                entries.add(child);
            }
        }
        return entries.toArray(new VFSEntry[entries.size()]);
    }
    
    /**
     * Returns the relative path of a file.
     *
     * @param file	    the file
     * @param baseFolder base folder
     * @return the path of the file relative to the base folder
     */
    public static String getRelativePath(VFSEntry file, VFSDirectory baseFolder) {
        // file must lie below baseFolder, and the +1 skips the separator. For example, base "/a/b"
        // and file "/a/b/c.txt" give "c.txt". When file is baseFolder itself, substring throws
        // StringIndexOutOfBoundsException.
        return file.getPath().substring(baseFolder.getPath().length() + 1);
    }
    
    /**
     * Returns the number of files that are children of the folder.
     *
     * @param folder the folder
     * @return the number of child entries
     */
    public static int getChildCount(VFSEntry folder) {
        // A single non-directory entry counts as one file.
        if (!(folder instanceof VFSDirectory))
            return 1;
        CountVisitor visitor = new CountVisitor();
        visitor.visit(folder);
        return visitor.count;
    }
    
    /**
     * Only the VFSFile overload is overridden, so directories add nothing to the count.
     */
    private static class CountVisitor extends RecursiveVisitor {
        int count = 0;
        
        @Override
        public void visit(VFSFile file) {
            ++count;
        }
    }
    
    /**
     * Returns the full path of a file.
     *
     * @param file the file
     * @return the full path
     */
    @Deprecated
    public static String getFullPath(VFSEntry file) {
        return file.getPath();
    }
    
    /**
     * Moves the file.
     *
     * @param file    the file
     * @param newPath the new path
     */
    public static void renameTo(VFSEntry file, String newPath) {
        // newPath is resolved through the file system, while relativeRenameTo resolves a name
        // against the parent.
        file.renameTo(file.getFileSystem().getEntry(newPath));
    }
    
    /**
     * Renames the file relative to its parent.
     *
     * @param file    the file
     * @param newName the new name
     */
    public static void relativeRenameTo(VFSEntry file, String newName) {
        // The new name is resolved against the parent, so the entry stays in the same directory.
        file.renameTo(file.getParent().getChild(newName));
    }
    
    /**
     * Copy folder contents.
     *
     * @param from source folder
     * @param to   destination folder
     */
    public static void copy(VFSDirectory from, VFSDirectory to) throws IOException {
        // This copies depth-first; file content is copied as raw bytes by copy(VFSFile, VFSFile).
        // The first file that fails stops the copy, and its error goes to the caller.
        VFSEntry[] entries = from.getChildren();
        for (int i = 0; i < entries.length; i++) {
            VFSEntry entry = entries[i];
            // Anything that is not a VFSFile is cast to VFSDirectory.
            if (entry instanceof VFSFile) {
                copy((VFSFile) entry, to.createFile(entry.getName()));
            } else {
                VFSDirectory dir = to.createDirectory(entry.getName());
                copy((VFSDirectory) entry, dir);
            }
        }
    }
    
    /**
     * Copy file contents.
     *
     * @param from source file
     * @param to   destination file
     */
    public static void copy(VFSFile from, VFSFile to)
            throws IOException {
        // The destination must exist before its output stream is opened.
        if (!to.exists())
            to.create();
        
        // Two FTP files are copied through an ISO-8859-1 string, which maps each byte to one char,
        // rather than two open streams. This path returns before any completePendingCommand call.
        if (from instanceof FtpFile && to instanceof FtpFile) {
            to.setContent(from.getContent("ISO-8859-1"), "ISO-8859-1");
            return;
        }
        
        InputStream is = null;
        OutputStream out = null;
        // Only the last close failure is kept. If both closes fail, the output stream's exception
        // is the one thrown. A failure in the copy loop itself propagates unchanged, and close
        // failures are rethrown only when the copy succeeded.
        IOException e = null;
        try {
            is = from.getInputStream();
            out = to.getOuputStream();
            byte[] buffer = new byte[10240];
            int len;
            
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    e = ex;
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    e = ex;
                }
            }
            // This runs for both file systems even when copying failed, and only after both
            // streams are closed.
            from.getFileSystem().completePendingCommand();
            to.getFileSystem().completePendingCommand();
        }
        if (e != null)
            throw e;
    }
    
    /**
     * Checks if 'dir' is a direct or indirect parent of 'file'.
     *
     * @param file a file
     * @param dir  a directory
     * @return true iff dir is an parent of file
     */
    public static boolean isChildOf(VFSEntry file, VFSDirectory dir) {
        // Entries in different file system instances are never related, even if their paths match.
        if (file.getFileSystem() != dir.getFileSystem())
            return false;
        VFSEntry tempDir = file;
        // The walk starts at the parent, so isChildOf(dir, dir) is false.
        while ((tempDir = tempDir.getParent()) != null) {
            if (tempDir.equals(dir))
                return true;
        }
        return false;
    }
    
    /**
     * Extension matching is case-sensitive, so "HTML" gets the unknown icon. A name without a dot
     * is compared whole, which is how "readme" is reached.
     */
    private static Icon getIconByExtension(VFSEntry file) {
        String ext = getFileExtension(file.getName());
        if (ext.equals("html") || ext.equals("xhtml") ||
                ext.equals("xml"))
            return SimpleEdit.getIcon("/16x16/mimetypes/html.png");
        else if (ext.equals("c"))
            return SimpleEdit.getIcon("/16x16/mimetypes/source_c.png");
        else if (ext.equals("cpp"))
            return SimpleEdit.getIcon("/16x16/mimetypes/source_cpp.png");
        else if (ext.equals("css"))
            return SimpleEdit.getIcon("/16x16/mimetypes/source_css.png");
        else if (ext.equals("h"))
            return SimpleEdit.getIcon("/16x16/mimetypes/source_h.png");
        else if (ext.equals("java") || ext.equals("bsh"))
            return SimpleEdit.getIcon("/16x16/mimetypes/source_java.png");
        else if (ext.equals("php") || ext.equals("php4") || ext.equals("php5") ||
                ext.equals("php3") || ext.equals("phps"))
            return SimpleEdit.getIcon("/16x16/mimetypes/source_php.png");
        else if (ext.equals("pl"))
            return SimpleEdit.getIcon("/16x16/mimetypes/source_pl.png");
        else if (ext.equals("py"))
            return SimpleEdit.getIcon("/16x16/mimetypes/source_py.png");
        else if (ext.equals("tar") || ext.equals("zip"))
            return SimpleEdit.getIcon("/16x16/mimetypes/tar.png");
        else if (ext.equals("txt"))
            return SimpleEdit.getIcon("/16x16/mimetypes/txt.png");
        else if (ext.equals("tex"))
            return SimpleEdit.getIcon("/16x16/mimetypes/tex.png");
        else if (ext.equals("sh"))
            return SimpleEdit.getIcon("/16x16/mimetypes/shellscript.png");
        else if (ext.equals("make"))
            return SimpleEdit.getIcon("/16x16/mimetypes/make.png");
        else if (ext.equals("log"))
            return SimpleEdit.getIcon("/16x16/mimetypes/log.png");
        else if (ext.equals("ps"))
            return SimpleEdit.getIcon("/16x16/mimetypes/postscript.png");
        else if (ext.equals("pdf"))
            return SimpleEdit.getIcon("/16x16/mimetypes/pdf.png");
        else if (ext.equals("deb"))
            return SimpleEdit.getIcon("/16x16/mimetypes/deb.png");
        else if (ext.equals("jar"))
            return SimpleEdit.getIcon("/16x16/mimetypes/java_jar.png");
        else if (ext.equals("gz"))
            return SimpleEdit.getIcon("/16x16/mimetypes/tgz.png");
        else if (file.getName().equalsIgnoreCase("readme"))
            return SimpleEdit.getIcon("/16x16/mimetypes/readme.png");
        else
            return SimpleEdit.getIcon("/16x16/mimetypes/unknown.png");
    }
    
    /**
     * Gets the proper Icon for a file.
     *
     * @param file the file
     * @return the icon
     */
    public static Icon getIcon(VFSEntry file) {
        if (file instanceof VFSFile) {
            String mime = MimeType.getInstance().getMimeType((VFSFile) file);
            
            // MIME type wins over extension, and null falls back to the extension table. Order
            // matters: jar and deb are matched before isArchive, which also accepts them, and
            // "make" is matched by whole file name, not by MIME type.
            if (mime == null)
                return getIconByExtension(file);
            else if (mime.contains("html") || mime.contains("+xml")
                    || mime.equals("application/xml"))
                return SimpleEdit.getIcon("/16x16/mimetypes/html.png");
            else if (mime.equals("text/x-csrc"))
                return SimpleEdit.getIcon("/16x16/mimetypes/source_c.png");
            else if (mime.equals("text/x-c++src"))
                return SimpleEdit.getIcon("/16x16/mimetypes/source_cpp.png");
            else if (mime.equals("text/css"))
                return SimpleEdit.getIcon("/16x16/mimetypes/source_css.png");
            else if (mime.equals("text/x-c++hdr") || mime.equals("text/x-chdr"))
                return SimpleEdit.getIcon("/16x16/mimetypes/source_h.png");
            else if (mime.equals("text/x-java"))
                return SimpleEdit.getIcon("/16x16/mimetypes/source_java.png");
            else if (mime.contains("php"))
                return SimpleEdit.getIcon("/16x16/mimetypes/source_php.png");
            else if (mime.equals("text/x-perl"))
                return SimpleEdit.getIcon("/16x16/mimetypes/source_pl.png");
            else if (mime.equals("text/x-python"))
                return SimpleEdit.getIcon("/16x16/mimetypes/source_py.png");
            else if (mime.equals("text/x-tex") || mime.equals("application/x-latex"))
                return SimpleEdit.getIcon("/16x16/mimetypes/tex.png");
            else if (mime.equals("text/x-sh"))
                return SimpleEdit.getIcon("/16x16/mimetypes/shellscript.png");
            else if ("make".equalsIgnoreCase(file.getName()))
                return SimpleEdit.getIcon("/16x16/mimetypes/make.png");
            else if (mime.equals("text/x-log"))
                return SimpleEdit.getIcon("/16x16/mimetypes/log.png");
            else if (mime.equals("application/postscript"))
                return SimpleEdit.getIcon("/16x16/mimetypes/postscript.png");
            else if (mime.equals("application/pdf"))
                return SimpleEdit.getIcon("/16x16/mimetypes/pdf.png");
            else if (mime.equals("application/x-debian-package"))
                return SimpleEdit.getIcon("/16x16/mimetypes/deb.png");
            else if (mime.equals("application/java-archive"))
                return SimpleEdit.getIcon("/16x16/mimetypes/java_jar.png");
            else if (isArchive(mime))
                return SimpleEdit.getIcon("/16x16/mimetypes/tar.png");
            else if (mime.startsWith("text/"))
                return SimpleEdit.getIcon("/16x16/mimetypes/txt.png");
            else if ("readme".equalsIgnoreCase(file.getName()))
                return SimpleEdit.getIcon("/16x16/mimetypes/readme.png");
            else
                return SimpleEdit.getIcon("/16x16/mimetypes/unknown.png");
        } else if (file instanceof VFSDirectory) {
            return SimpleEdit.getIcon("/16x16/filesystems/folder.png");
        } else {
            return SimpleEdit.getIcon("/16x16/mimetypes/unknown.png");
        }
    }
    
    /**
     * Checks if a file is an archive like a tar.gz, a rar or a deb file.
     *
     * @param file the file to check
     * @return true, iff it's an archive
     */
    public static boolean isArchive(VFSEntry file) {
        // Non-files are never archives.
        if (file instanceof VFSFile)
            return isArchive(MimeType.getInstance().getMimeType(file));
        else
            return false;
    }
    
    /**
     * Exact, case-sensitive match; null returns false.
     */
    public static boolean isArchive(String mimeType) {
        return "application/x-gtar".equals(mimeType) ||
                "application/java-archive".equals(mimeType) ||
                "application/rar".equals(mimeType) ||
                "application/zip".equals(mimeType) ||
                "application/x-debian-package".equals(mimeType) ||
                "application/x-redhat-package-manager".equals(mimeType) ||
                "application/x-tar".equals(mimeType);
    }
    
    /**
     * Returns the file extension of a file name.
     *
     * @param filename the file name
     * @return the file extension
     */
    public static String getFileExtension(String filename) {
        // With no dot, lastIndexOf gives -1 and the whole name is returned. "a.tar.gz" gives "gz",
        // ".bashrc" gives "bashrc", and "a." gives "".
        int end = filename.lastIndexOf('.');
        return filename.substring(end + 1);
    }
    
    /**
     * Returns the file name without the extension and the ".".
     *
     * @param filename the file name
     * @return the filename without extension
     */
    public static String getFilenameWithoutExtension(String filename) {
        // "a.tar.gz" gives "a.tar", and ".bashrc" gives "".
        int end = filename.lastIndexOf('.');
        // no extension present
        if (end < 0)
            return filename;
        return filename.substring(0, end);
    }
    
    /**
     * Converts a virtual file to a java.io.File.
     * Currently this method returns <code>new File(file.getPath())</code>.
     * Please use the returned java.io.File only to create an InputStream
     * to read the content of the VFSEntry.
     *
     * @param file the virtual file
     * @return the real file
     */
    public static File toFile(VFSFile file) {
        // The VFS path is taken verbatim as a local path, whatever file system the entry belongs
        // to.
        return new File(file.getPath());
    }
    
    /**
     * Saves a xml document into a virtual file.
     *
     * @param file the file
     * @param doc  the document
     */
    public static void save(VFSFile file, Document doc)
            throws TransformerException, IOException {
        // create the XML representation and save it on disk
        Source source = new DOMSource(doc);
        
        OutputStream out;
        // The stream is kept so it can be closed after the transform.
        Result result = new StreamResult(out = file.getOuputStream());
        
        try {
            // A transformer without a stylesheet copies the DOM to the stream unchanged.
            Transformer xformer = TransformerFactory.newInstance().newTransformer();
            xformer.transform(source, result);
        } finally {
            try {
                out.close();
            } finally {
                // Must run after the stream is closed.
                file.getFileSystem().completePendingCommand();
            }
        }
    }
    
    /**
     * Saves a xml document.
     *
     * @param file the file
     * @param doc  the document
     */
    public static void save(File file, Document doc)
            throws TransformerException {
        // create the XML representation and save it on disk
        Source source = new DOMSource(doc);
        Result result = new StreamResult(file);
        
        Transformer xformer = TransformerFactory.newInstance().newTransformer();
        xformer.transform(source, result);
    }
    
    /**
     * Packs a directory into a zip archive.
     *
     * @param out the zip file
     * @param dir the directory
     */
    public static void createZipFile(ZipOutputStream out, VFSDirectory dir)
            throws IOException {
        // A null filter accepts every entry.
        createZipFile(out, dir, null);
    }
    
    /**
     * Packs a directory into a zip archive.
     *
     * @param out    the zip file
     * @param dir    the directory
     * @param filter filter, may be null
     */
    public static void createZipFile(ZipOutputStream out, VFSDirectory dir, Filter filter)
            throws IOException {
        // The entries are placed under a folder named after dir.
        createZipFile(out, dir.getChildren(), dir.getName(), filter);
    }
    
    /**
     * Packs a directory into a zip archive.
     *
     * @param out     the zip file
     * @param entries the entries of the root folder of the zip archive
     */
    public static void createZipFile(ZipOutputStream out,
                                     VFSEntry[] entries)
            throws IOException {
        // An empty path puts the entries at the archive root.
        createZipFile(out, entries, "", null);
    }
    
    /**
     * Packs a directory into a zip archive.
     *
     * @param out     the zip file
     * @param entries the entries of the root folder of the zip archive
     * @param path    path of the parent directory of the upcoming entries
     */
    public static void createZipFile(ZipOutputStream out,
                                     VFSEntry[] entries, String path)
            throws IOException {
        createZipFile(out, entries, path, null);
    }
    
    /**
     * Packs a directory into a zip archive.
     *
     * @param out     the zip file
     * @param entries the entries of the root folder of the zip archive
     * @param path    path of the parent directory of the upcoming entries
     * @param filter  filter, may be null
     */
    public static void createZipFile(ZipOutputStream out,
                                     VFSEntry[] entries, String path, Filter filter)
            throws IOException {
        // A slash is added once, and "" stays empty. For example, "src" and "Main.java" become
        // "src/Main.java".
        if (path.length() > 0 && path.charAt(path.length() - 1) != '/')
            path += '/';
        
        for (int i = 0; i < entries.length; i++) {
            VFSEntry entry = entries[i];
            // A directory rejected by the filter skips its whole subtree.
            if (filter == null || filter.accept(entry)) {
                if (entry instanceof VFSFile) {
                    // Compress the file
                    ZipEntry zipEntry = new ZipEntry(path + entry.getName());
                    // putNextEntry also closes the previous entry.
                    out.putNextEntry(zipEntry);
                    InputStream in = ((VFSFile) entry).getInputStream();
                    
                    try {
                        // Transfer bytes from the file to the ZIP file
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        in.close();
                        // Completed per file, after its input stream is closed.
                        entry.getFileSystem().completePendingCommand();
                    }
                } else {
                    VFSDirectory dir = (VFSDirectory) entry;
                    // Directories get no entry of their own, so empty directories do not appear in
                    // the archive.
                    createZipFile(out, dir.getChildren(), path + dir.getName(), filter);
                }
            }
        }
    }
    
    
    public static void createZipFile(String filename, VFSDirectory dir)
            throws IOException {
        createZipFile(filename, dir, null);
    }
    
    public static void createZipFile(String filename, VFSDirectory dir, Filter filter)
            throws IOException {
        // -1 is the Deflater default compression level.
        createZipFile(filename, dir, filter, -1);
    }
    
    public static void createZipFile(String filename, VFSDirectory dir,
                                     Filter filter, int level)
            throws IOException {
        // Without a manifest a plain ZipOutputStream is used.
        createJarFile(filename, dir, filter, level, null);
    }
    
    public static void createJarFile(String filename, VFSDirectory dir, Manifest manifest)
            throws IOException {
        createJarFile(filename, dir, null, -1, manifest);
    }
    
    public static void createJarFile(String filename, VFSDirectory dir, Filter filter,
                                     Manifest manifest)
            throws IOException {
        createJarFile(filename, dir, filter, -1, manifest);
    }
    
    public static void createJarFile(String filename, VFSDirectory dir, Filter filter,
                                     int level, Manifest manifest)
            throws IOException {
        VFSEntry[] entries = dir.getChildren();
        
        // The archive is created beside dir, in its parent; filename is resolved there.
        OutputStream vfsOut = dir.getParent().createFile(filename).getOuputStream();
        ZipOutputStream out = null;
        try {
            if (manifest == null)
                out = new ZipOutputStream(vfsOut);
            else
                out = new JarOutputStream(vfsOut, manifest);
            // Accepts 0 to 9 or -1; other values throw IllegalArgumentException.
            out.setLevel(level);
            
            createZipFile(out, entries, dir.getName(), filter);
        } finally {
            // Closing out finishes the archive and also closes vfsOut.
            try {
                if (out != null)
                    out.close();
            } finally {
                vfsOut.close();
            }
        }
    }
    
    /**
     * Unpacks a zip archive.
     *
     * @param file the file of the zip archive
     * @param dir  an empty directory where the zip archive is unpacked
     */
    public static void unpackZip(VFSFile file, VFSDirectory dir) throws IOException {
        unpackZip(file, dir, null);
    }
    
    /**
     * Unpacks a zip archive.
     *
     * @param file   the file of the zip archive
     * @param dir    an empty directory where the zip archive is unpacked
     * @param filter may be null
     */
    public static void unpackZip(VFSFile file, VFSDirectory dir, Filter filter)
            throws IOException {
        // Entries are processed in the order they appear in the archive.
        ZipInputStream in = new ZipInputStream(file.getInputStream());
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // The filter is given the ZipEntry itself, not a VFSEntry.
                if (filter != null && !filter.accept(entry))
                    continue;
                // A rejected name aborts the whole unpack, and entries already written stay in dir.
                // Entries the filter skipped are never checked.
                if (!isRelativeEntryName(entry.getName())) {
                    throw new IOException("Zip entry outside of target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    dir.createDirectory(entry.getName());
                } else {
                    VFSFile nFile = dir.createFile(entry.getName());
                    OutputStream out = nFile.getOuputStream();
                    try {
                        byte[] buf = new byte[1024];
                        int len;
                        while (in.available() == 1 && (len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        out.close();
                        nFile.getFileSystem().completePendingCommand();
                    }
                }
            }
        } finally {
            in.close();
        }
    }
    
    /**
     * Rejects absolute names ("/x"), drive-letter names ("C:x") and any ".." segment, after
     * turning backslashes into slashes. For example, "a/../b" fails but "a/..b" passes.
     */
    private static boolean isRelativeEntryName(String name) {
        String n = name.replace('\\', '/');
        if (n.startsWith("/") || (n.length() > 1 && n.charAt(1) == ':'))
            return false;
        for (String part : n.split("/")) {
            if (part.equals(".."))
                return false;
        }
        return true;
    }
}
