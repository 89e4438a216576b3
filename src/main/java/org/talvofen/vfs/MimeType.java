package org.talvofen.vfs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.talvofen.Registry;
import org.talvofen.vfs.mime.MimeTypeParser;
import org.talvofen.vfs.mime.ParseException;

/**
 * MimeType is a singleton class which encapsulates the settings of the file
 * "mime.types" which associates mime types with file-extensions.
 * 
 */
public final class MimeType {

	/**
	 * An instance of this class.
	 */
	private static MimeType INSTANCE = null;

	/**
	 * The default mime type is used, if a file extension cannot be associated
	 * with mime type. It is set to "application/octet-stream"
	 */
	public static final String DEFAULT_MIME_TYPE = "application/octet-stream";

	/**
	 * The Mime Type Map containing the static settings of the mime.types file.
	 */
	private Map<String, String> typeMap;

	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static MimeType getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MimeType();
		}
		return INSTANCE;
	}

	/**
	 * Constructor: Loads the mime.types files found on the classpath, in /etc
	 * and in the user's home directory.
	 */
	private MimeType() {
		typeMap = new HashMap<String, String>();

		try {
			// Reads every META-INF/mime.types visible to the context class loader, all into the
			// same map.
			Enumeration<URL> mimeTypes = Thread.currentThread()
					.getContextClassLoader().getResources(
							"META-INF/mime.types");
			while (mimeTypes.hasMoreElements()) {
				URL url = mimeTypes.nextElement();
				InputStream is = null;
				try {
					is = url.openStream();
					parse(is);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						is.close();
					}
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		parseFile("/etc/mime.types");
		parseFile(System.getProperty("user.home") + File.separator + ".mime.types");
	}

	private boolean parseFile(String file) {
		File mimeTypes = new File(file);
		if (mimeTypes.exists()) {
			try {
				// FileReader decodes with the platform default charset.
				parse(new FileReader(mimeTypes));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// True when the file exists, even if parsing it failed.
			return true;
		}
		return false;
	}

	/**
	 * Determines the mime type of a file extension.
	 * 
	 * @param extension
	 *            the file extension.
	 * @return the mime type of the given file extension.
	 */
	public String getMimeType(String extension) {
		// Lookups are case-insensitive: "PDF" and "pdf" give the same result.
		extension = extension.toLowerCase();
		// A value in the "mimetypes" registry overrides the parsed map; if both are missing, the
		// default type is returned.
		String mimeType = Registry.getInstance("mimetypes").getString(
				extension, typeMap.get(extension));
		return mimeType == null ? DEFAULT_MIME_TYPE : mimeType;
	}

	/**
	 * Determines the mime type of a file name. We cannot use
	 * FileNameExtensionFilter, because getMimeType must support all levels, not
	 * only the extension. Take the following example: file1.tar has the
	 * MIME-Type "Tape Archive", while file1.tar.gz has the MIME-Type
	 * "GZip-compressed Tape Archive"
	 * 
	 * @param file
	 *            the file.
	 * @return the mime type of the given file.
	 */
	public String getMimeType(VFSFile file) {
		// save for extensionless names like Makefile
		String fileName = file.getName();
		// The search starts one character before the end, so a trailing dot is ignored. For
		// "archive.tar.gz" (length 14), the first dot found is at index 11 and "gz" is looked up.
		int idx = fileName.length() - 1;
		while ((idx = fileName.lastIndexOf('.', idx - 1)) != -1) {
			String ext = fileName.substring(idx + 1).toLowerCase();
			String mimeType = Registry.getInstance("mimetypes").getString(ext, typeMap.get(ext));
			if (mimeType != null)
				return mimeType;
		}
		return DEFAULT_MIME_TYPE;
	}

	public String getMimeType(VFSEntry file) {
		if (file instanceof VFSFile) {
			return getMimeType((VFSFile) file);
		} else {
			// Directories and other non-file entries always get the default type.
			return DEFAULT_MIME_TYPE;
		}
	}

	/**
	 * Add mime type for file extension to user specific mime map (saved when
	 * saveChanges method is processed)
	 * 
	 * @param mimeType
	 *            the mime type
	 * @param extensions
	 *            the file extensions
	 */
	public void setMimeType(String mimeType, String... extensions) {
		Registry reg = Registry.getInstance("mimetypes");
		for (String ext : extensions) {
			reg.put(ext.toLowerCase(), mimeType);
		}
	}

	/**
	 * Save all changes done by "setMimeType" method in the "mimetypes"
	 * registry.
	 */
	public void saveChanges() {
		Registry.getInstance("mimetypes").store();
	}

	/**
	 * Parses entries into the typeMap used by this instance.
	 */
	public void parse(Reader r) {
		try {
			MimeTypeParser.parse(r, typeMap);
		} catch (ParseException e) {
			e.printStackTrace();
		} finally {
			try {
				// The reader is closed whether or not parsing succeeded.
				r.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void parse(InputStream is) {
		try {
			// Without a charset argument, InputStreamReader decodes with the platform default.
			parse(new InputStreamReader(is));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Testing the MimeType class.
	 */
	public static void main(String[] args) {
		MimeType mimeType = MimeType.getInstance();
		System.out.println("pdf = " + mimeType.getMimeType("pdf"));
	}
}
