package org.talvofen.action;

/**
 * Defines that an Action can be unloaded.
 * 
 *
 */
public interface UnloadableAction {
  
  /**
   * Unloads this action; what that releases is up to the implementation.
   */
  void unload();

}
