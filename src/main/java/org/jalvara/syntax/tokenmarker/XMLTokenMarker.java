package org.jalvara.syntax.tokenmarker;

import org.jalvara.syntax.XMLInputHandler;

/**
 * Marks XML; typing '>' closes the open element through the XML key handler.
 */
public class XMLTokenMarker extends MarkupTokenMarker {

	public XMLTokenMarker() {
		super(false, null, null, null);
		setInputHandler(XMLInputHandler.getInstance());
	}
}
