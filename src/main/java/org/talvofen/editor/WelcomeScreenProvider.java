/*
 * Wraps a welcome screen context in an editor with the fixed document name "core.welcomescreen".
 * It returns null for other contexts.
 */
package org.talvofen.editor;

import org.talvofen.ServiceProvider;
import org.talvofen.welcome.WelcomeScreen;

public class WelcomeScreenProvider implements ServiceProvider {


	@Override
	public Object getService(Object context) {
		if (WelcomeScreen.isInstance(context)) {
			return new WelcomeEditor((WelcomeScreen)context);
		}
		return null;
	}
	
	
	/**
	 * Has no file behind it, so save does nothing and the editor reports itself as not saveable.
	 */
	private class WelcomeEditor extends AbstractEditor {

		public WelcomeEditor (WelcomeScreen welcome) {
			super(welcome, "core.welcomescreen", welcome.getEditorTitle());
		}

		@Override
		public void save() {
		}

		@Override
		public boolean isSaveable() {
			return false;
		}

	}
}
