package org.talvofen.vfs;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.talvofen.ServiceLocator;
import org.talvofen.vfs.file.LocalFileSystem;

public class FileSystem {

	/**
	 * Maps the scheme of an url to the underlying filesystem.
	 */
	private static Map<String, FileSystemProvider> systems = new HashMap<String, FileSystemProvider>();

	static {
		// Providers found on the classpath are registered in lookup order; a later provider that
		// claims the same scheme replaces the earlier one.
		for (FileSystemProvider provider : ServiceLocator
				.<FileSystemProvider> find(FileSystemProvider.class)) {
			for (String scheme : provider.getSchemes()) {
				registerFileSystem(scheme, provider);
			}
		}
	}

	/**
	 * Registers the filesystem with the given scheme (i.e. "file", "ftp", ...).
	 */
	public static void registerFileSystem(String scheme,
			FileSystemProvider provider) {
		systems.put(scheme, provider);
	}

	public static VirtualFileSystem getFileSystemByScheme(String scheme)
			throws IOException {
		FileSystemProvider provider = systems.get(scheme);
		// Unlike getFileSystem(URI), an unknown scheme returns null instead of throwing, and the
		// provider's default instance is used.
		return provider == null ? null : provider.getFileSystem(null);
	}

	/**
	 * Returns the filesystem which manages the URL or path specified by uri.
	 * 
	 * @param uri
	 *            URI string pointing to an entry inside the filesystem (i.e.
	 *            "file://home/user/Desktop/" or "~/Desktop"). uri can also be
	 *            a URI representing the filesystem root (i.e.
	 *            "file://home/user/". In this case, this is equal to
	 *            <code>FileSystem.getFileSystem("file://home/user/Desktop").getRoot()</code>.
	 * @return the filesystem representing the scheme of the URI
	 * @throws IOException
	 *             if an error occurs
	 */
	public static VirtualFileSystem getFileSystem(String uri)
			throws IOException, URISyntaxException {
		// work around missing file scheme in local URI
		if (uri.length() == 1) {
			// A single character such as "~" becomes "~/:"; with the slash before the colon the
			// URI has no scheme, so it resolves to the local filesystem.
			uri += "/:";
		}
		// ensure that path ends with "/" or with ":"
		if (uri.charAt(uri.length() - 1) != '/'
				&& uri.charAt(uri.length() - 1) != ':') {
			// "file" becomes "file/", which parses as a relative URI with no scheme and therefore
			// also maps to the local filesystem.
			uri = uri + "/";
		}
		return getFileSystem(new URI(uri));
	}

	/**
	 * Works like
	 * <code>getFileSystem(new URI(uri)).getRoot().getFileSystem()</code>. For
	 * local filesystems, it is also possible to access the entries using only a
	 * path string instead of an URI string.
	 */
	public static VirtualFileSystem getFileSystem(URI url) throws IOException {
		if (url.getScheme() == null) {
			// Local Filesystem
			return LocalFileSystem.getInstance();
		}
		// Scheme lookup is exact and case-sensitive, as stored by registerFileSystem.
		if (systems.containsKey(url.getScheme())) {
			return systems.get(url.getScheme()).getFileSystem(url);
		}
		throw new IOException("No filesystem found for scheme "
				+ url.getScheme());
	}

	/**
	 * Gets a {@link VFSEntry} directly from the uri as
	 * <code>getEntry(new URI(uri))</code>. If a filename is given as an URI, it
	 * will be resolved.
	 */
	public static VFSEntry getEntry(String uri) throws IOException,
			URISyntaxException {
		// work around missing file scheme in local URI: "~" becomes "~/", the home directory
		if (uri.length() == 1) {
			uri = uri + "/";
		}
		return getEntry(new URI(uri));
	}

	/**
	 * Gets a {@link VFSEntry} directly from the uri. If there is no filesystem
	 * registered for the scheme, an {@link IOException} is thrown.
	 */
	public static VFSEntry getEntry(URI uri) throws IOException {
		VirtualFileSystem fs = getFileSystem(uri);
		// Only the URI path is passed on; query and fragment are dropped.
		return fs.getEntry(uri.getPath());
	}
}
