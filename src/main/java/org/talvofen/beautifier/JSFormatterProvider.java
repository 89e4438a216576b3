/*
 * Lazily creates one JSFormatter with 100-character preferred lines and tab indentation, and
 * returns that same instance for every JSyntaxArea context; any other context gets null.
 */
package org.talvofen.beautifier;

import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.ServiceProvider;

public class JSFormatterProvider implements ServiceProvider {

	private JSFormatter formatter;

	public Object getService(Object context) {
		if (context instanceof JSyntaxArea) {
			if (this.formatter == null) {
				this.formatter = new JSFormatter();
				this.formatter.setPreferredLineLength(100);
				this.formatter.beautifier.setTabIndentation();
			}
			return formatter;
		}
		return null;
	}

}
