package org.talvofen.vfs.mime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

/**
 * Reads a mime.types file: each line holds a MIME type followed by its file extensions,
 * separated by tabs or spaces; '#' starts a comment. The extensions are put, lower-cased, into the
 * map with their type.
 */
public class MimeTypeParser implements MimeTypeParserConstants {

	public static void parse(Reader reader, Map<String, String> map) throws ParseException {
		BufferedReader in = new BufferedReader(reader);
		int lineNumber = 0;
		try {
			String line;
			while ((line = in.readLine()) != null) {
				lineNumber++;
				int comment = line.indexOf('#');
				if (comment != -1) {
					line = line.substring(0, comment);
				}
				String[] tokens = line.trim().split("[ \t]+");
				if (tokens[0].length() == 0) {
					continue;
				}
				if (tokens[0].indexOf('/') < 1) {
					throw new ParseException("Line " + lineNumber + ": expected " + tokenImage[MIMETYPE]
							+ " but found \"" + tokens[0] + "\"");
				}
				for (int i = 1; i < tokens.length; i++) {
					map.put(tokens[i].toLowerCase(), tokens[0]);
				}
			}
		} catch (IOException e) {
			throw new ParseException("Line " + lineNumber + ": " + e.getMessage());
		}
	}
}
