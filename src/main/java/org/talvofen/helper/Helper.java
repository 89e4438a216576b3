package org.talvofen.helper;

/**
 * This interface describes an element in the helper
 * dockable.
 * 
 * @see Helpers
 */
public interface Helper {

}
