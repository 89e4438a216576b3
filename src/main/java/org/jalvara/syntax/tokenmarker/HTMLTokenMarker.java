package org.jalvara.syntax.tokenmarker;

import org.jalvara.syntax.XMLInputHandler;

/**
 * Marks HTML with JavaScript in script elements and CSS in style elements. It installs the XML key
 * handler, to which the HTML support binds its keys.
 */
public class HTMLTokenMarker extends MarkupTokenMarker {

	public HTMLTokenMarker() {
		this(null, null, null);
	}

	/** HTML with server code of the given marker between the open and close delimiters. */
	protected HTMLTokenMarker(TokenMarker server, String serverOpen, String serverClose) {
		super(true, server, serverOpen, serverClose);
		setInputHandler(XMLInputHandler.getInstance());
	}
}
