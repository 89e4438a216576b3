/*
 * Groups the constructor, getter, setter and getter-and-setter generate actions under the
 * container id "editor.php.generate", in that order.
 */
package org.talvofen.php.actions;

import org.talvofen.action.SimpleActionContainer;

public class GeneratePopupMenuAction extends SimpleActionContainer {

	public GeneratePopupMenuAction() {
		super("editor.php.generate");
		add(GenerateConstructorAction.class);
		add(GenerateGetterAction.class);
		add(GenerateSetterAction.class);
		add(GenerateGetterAndSetterAction.class);
	}

}
