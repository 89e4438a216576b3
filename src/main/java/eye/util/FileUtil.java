/*
 * File-system helpers for writing text as UTF-8, zipping one folder level, checking the operating
 * system and home folder, and preparing folders. IOExceptions are rethrown unchecked through
 * ExceptionUtil.wrap.
 */
package eye.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {

    public static void save(File file, String text) {
        try {
            // Creates the file or overwrites its whole content.
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw ExceptionUtil.wrap(e);
        }
    }

    public static void saveFile(String path, String text) {
        save(new File(path), text);
    }

    /** Zips the files of dir (one level) into zip. */
    public static void zip(File dir, File zip) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Null when dir is not a folder or cannot be listed, which leaves the zip without
            // entries.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Subfolders are skipped; each entry is named folder/file, e.g.
                    // "reports/a.txt" for file a.txt in folder reports.
                    if (f.isFile()) {
                        out.putNextEntry(new ZipEntry(dir.getName() + "/" + f.getName()));
                        Files.copy(f.toPath(), out);
                        out.closeEntry();
                    }
                }
            }
        } catch (IOException e) {
            throw ExceptionUtil.wrap(e);
        }
    }

    public static boolean isMac() {
        return System.getProperty("os.name").toLowerCase().contains("mac");
    }

    public static boolean isWindows() {
        return System.getProperty("os.name").toLowerCase().contains("win");
    }

    public static File getHome() {
        return new File(System.getProperty("user.home"));
    }

    /** Creates the folder, or deletes the files in it. */
    public static File ensureEmptyDir(String path) {
        File dir = ensureDir(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Only files go; subfolders and their contents stay, and a failed delete is
                // ignored.
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
        return dir;
    }

    public static File ensureDir(String path) {
        File dir = new File(path);
        // mkdirs also creates missing parent folders; if that fails, the user gets a non-quiet
        // error.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new UserException("Cannot create the folder " + path, false);
        }
        return dir;
    }
}
