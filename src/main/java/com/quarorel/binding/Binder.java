package com.quarorel.binding;

/**
 * Moves values between bound components and a map, in either direction.
 */
public interface Binder {

	/**
	 * Updates the bound components with the values from the map.
	 */
	public void update();

	/**
	 * Saves the input data from the bound components into the map.
	 */
	public void save();
}
