package org.talvofen.vfs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents a VFSFile entry with content inside a {@link VirtualFileSystem}.
 * 
 */
public interface VFSFile extends VFSEntry {

	/**
	 * Returns the mime type of the content of this file.
	 */
	public String getMimeType();

	/**
	 * Returns the content of the File, uses the Charset "UTF-8"
	 * 
	 * @return the file content as string
	 */
	public String getContent();

	/**
	 * The charset is given by name, for example "UTF-8".
	 */
	public String getContent(String charset);

	/**
	 * Sets the content of the File in this FileDataRepository, uses default
	 * charset "UTF-8"
	 * 
	 * @param newContent
	 *            the new content of of the file
	 */
	public void setContent(String newContent);

	/**
	 * Writes newContent encoded with the named charset.
	 */
	public void setContent(String newContent, String charset);

	/**
	 * Returns an InputStream for the data of this File
	 * 
	 * @return the Data as InputStream
	 */
	public InputStream getInputStream() throws IOException;

	/**
	 * Counterpart to getInputStream for writing the file's data; the method name is spelled as
	 * declared.
	 */
	public OutputStream getOuputStream() throws IOException;
}
