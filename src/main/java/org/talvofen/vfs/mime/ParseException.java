package org.talvofen.vfs.mime;

/**
 * Thrown by {@link MimeTypeParser} for a line of a mime.types file that cannot be read.
 */
public class ParseException extends Exception {

	public ParseException(String message) {
		super(message);
	}
}
