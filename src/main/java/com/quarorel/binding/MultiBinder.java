package com.quarorel.binding;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Binds to multi Binders and provides an update/save interface for all of them.
 */
public class MultiBinder implements Binder {

	/**
	 * Binders run in the order they were added. A binder added twice runs twice, and removeBinder
	 * drops only its first occurrence.
	 */
	protected List binders = new LinkedList();

	/**
	 * Adds a binder.
	 */
	public void addBinder(Binder binder) {
		binders.add(binder);
	}

	/**
	 * Removes a binder.
	 */
	public void removeBinder(Binder binder) {
		binders.remove(binder);
	}

	/**
	 * Updates all managed Binders.
	 */
	public void update() {
		Iterator it = binders.iterator();
		while (it.hasNext()) {
			Binder binder = ((Binder)it.next());
			binder.update();
		}
	}

	/**
     * Saves all managed Binders.
     */
	public void save() {
		Iterator it = binders.iterator();
		while (it.hasNext()) {
			Binder binder = ((Binder)it.next());
			binder.save();
		}
	}
}
