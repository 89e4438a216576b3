/*
 * Generates a constructor from the "php.construct" template, offering every class member because
 * isAdded always returns true. The template is wrapped so that a parameter list built from the
 * chosen names is placed in the shared SimpleLiveTemplate context before the real template
 * expands.
 */
package org.talvofen.php.actions;

import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.LiveTemplate;
import org.jalvara.syntax.LiveTemplateManager;
import org.jalvara.syntax.templates.SimpleLiveTemplate;
import org.talvofen.php.parser.PHPFunction;
import org.talvofen.php.parser.PHPVariable;

public class GenerateConstructorAction extends AbstractGenerateAction {

	public GenerateConstructorAction() {
		super("editor.php.generate.constructor");
	}

	public LiveTemplate getTemplate() {
		return new TemplateWrapper(LiveTemplateManager.getInstance().get("php.construct"));
	}

	@Override
	public boolean isAdded(PHPVariable var, PHPFunction[] functions) {
		return true;
	}

	private static class TemplateWrapper implements LiveTemplate {

		private LiveTemplate delegate;

		public TemplateWrapper(LiveTemplate delegate) {
			this.delegate = delegate;
		}

		public void expandText(JSyntaxArea textarea) {
			delegate.expandText(textarea);
		}

		public void expandText(JSyntaxArea textarea, String[] vars) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < vars.length; i++) {
				if (i > 0) {
					builder.append(", ");
				}
				builder.append('$').append(vars[i]);
			}
			// Names {"a", "b"} give "$a, $b" under "paramlist". It is stored before delegating so
			// it is already in the context when the delegate expands.
			SimpleLiveTemplate.getContext().put("paramlist", builder.toString());
			delegate.expandText(textarea, vars);
		}

	}
}
