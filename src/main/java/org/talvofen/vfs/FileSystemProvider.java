package org.talvofen.vfs;

import java.io.IOException;
import java.net.URI;

/**
 * A FileSystemProvider is used to create {@link VirtualFileSystem} instances
 * (i.e. LocalFileSystem) for URIs. A List of all registered FileSystems can be
 * found using the location mechanism. This mechanism searches for instances of
 * this interface in the Classpath.
 * 
 * 
 */
public interface FileSystemProvider {

	/**
	 * Returns the filesystem representing the given URI. If uri is null, the
	 * default instance is returned.
	 * 
	 * @throws IOException
	 *             if there was an error opening the filesystem (for instance in
	 *             case of a zipfile).
	 */
	public VirtualFileSystem getFileSystem(URI uri) throws IOException;

	/**
	 * Returns an array with the scheme(s) this FileSystem services.
	 * 
	 */
	public String[] getSchemes();
}
