/*
 * Decides whether one object passes; returning true keeps it.
 */
package org.talvofen.util;

public interface Filter
{
    public boolean accept(Object item);
}
