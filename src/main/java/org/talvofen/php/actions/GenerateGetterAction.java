/*
 * Generates getters from the "php.get" template, offering only members with no function named
 * "get" plus the name, case-insensitive: $title is left out when getTitle or GETTITLE exists.
 */
package org.talvofen.php.actions;

import org.jalvara.syntax.LiveTemplate;
import org.jalvara.syntax.LiveTemplateManager;
import org.talvofen.php.parser.PHPFunction;
import org.talvofen.php.parser.PHPVariable;

public class GenerateGetterAction extends AbstractGenerateAction {

	public GenerateGetterAction() {
		super("editor.php.generate.getter");
	}

	public LiveTemplate getTemplate() {
		return LiveTemplateManager.getInstance().get("php.get");
	}

	@Override
	public boolean isAdded(PHPVariable var, PHPFunction[] functions) {
		return !containsFunction(functions, "get" + var.getNameWithoutDollar());
	}

}
