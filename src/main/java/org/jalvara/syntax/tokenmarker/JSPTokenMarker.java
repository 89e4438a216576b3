package org.jalvara.syntax.tokenmarker;

/**
 * Marks JSP pages: HTML with Java between "&lt;%" and "%&gt;" and "&lt;%-- --%&gt;" comments.
 */
public class JSPTokenMarker extends HTMLTokenMarker {

	public JSPTokenMarker() {
		super(new JavaTokenMarker(), "<%", "%>");
	}
}
