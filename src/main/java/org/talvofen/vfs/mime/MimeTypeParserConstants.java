/*
 * Token kind numbers for the MIME type file parser. tokenImage gives each kind's display text at
 * the index equal to its number, and indices 1 and 2 hold the tab and space images, which have no
 * named constant.
 */
package org.talvofen.vfs.mime;

public interface MimeTypeParserConstants {
    int EOF = 0;
    int FILEEXTENSION = 3;
    int MIMETYPE = 4;
    int COMMENT = 5;
    int CHAR = 6;
    int LB = 7;
    int DEFAULT = 0;

    String[] tokenImage = new String[]{
            "<EOF>",
            "\"\\t\"",
            "\" \"",
            "<FILEEXTENSION>",
            "<MIMETYPE>",
            "<COMMENT>",
            "<CHAR>",
            "<LB>",
    };
}
