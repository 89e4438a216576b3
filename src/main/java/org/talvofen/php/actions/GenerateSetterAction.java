/*
 * Generates setters from the "php.set" template, offering only members with no function named
 * "set" plus the name, case-insensitive: $title is left out when setTitle or settitle exists.
 */
package org.talvofen.php.actions;

import org.jalvara.syntax.LiveTemplate;
import org.jalvara.syntax.LiveTemplateManager;
import org.talvofen.php.parser.PHPFunction;
import org.talvofen.php.parser.PHPVariable;

public class GenerateSetterAction extends AbstractGenerateAction {

	public GenerateSetterAction() {
		super("editor.php.generate.setter");
	}

	public LiveTemplate getTemplate() {
		return LiveTemplateManager.getInstance().get("php.set");
	}

	@Override
	public boolean isAdded(PHPVariable var, PHPFunction[] functions) {
		return !containsFunction(functions, "set" + var.getNameWithoutDollar());
	}

}
