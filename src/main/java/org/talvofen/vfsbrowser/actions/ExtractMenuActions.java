/*
 * Groups the two zip extraction actions, extract here and extract to, under one container.
 */
package org.talvofen.vfsbrowser.actions;

import org.talvofen.action.SimpleActionContainer;

public class ExtractMenuActions extends SimpleActionContainer {
	
	public ExtractMenuActions() {
		super("vfsbrowser.extract");
		add(ExtractZipHereAction.class);
		add(ExtractZipToAction.class);
	}
	
}
