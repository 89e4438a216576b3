/*
 * Generates a getter and setter pair from the "php.getset" template, offering every member because
 * isAdded returns true without checking which functions already exist.
 */
package org.talvofen.php.actions;

import org.jalvara.syntax.LiveTemplate;
import org.jalvara.syntax.LiveTemplateManager;
import org.talvofen.php.parser.PHPFunction;
import org.talvofen.php.parser.PHPVariable;

public class GenerateGetterAndSetterAction extends AbstractGenerateAction {

	public GenerateGetterAndSetterAction() {
		super("editor.php.generate.getset");
	}

	public LiveTemplate getTemplate() {
		return LiveTemplateManager.getInstance().get("php.getset");
	}

	@Override
	public boolean isAdded(PHPVariable var, PHPFunction[] functions) {
		return true;
	}

}
