// Stand-in for the installer runtime (not served); the installer scripts run on it.
package com.install4j.runtime.installer.helper;

import java.io.Serializable;

/** Base of a generated script class: the runtime creates it by name and calls evaluate with its context. */
public abstract class Script implements Serializable {
  private static final long serialVersionUID = 1L;

  protected abstract Object evaluate(Object[] context) throws Exception;
}
