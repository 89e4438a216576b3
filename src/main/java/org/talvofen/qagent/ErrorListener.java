/*
 * Callbacks from ErrorList: errorHappened after each add, errorReported after each removal.
 */
package org.talvofen.qagent;

public interface ErrorListener
{
    public void errorReported(Error error);
    public void errorHappened(Error error);
}
