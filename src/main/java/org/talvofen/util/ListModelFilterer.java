/*
 * Tests one item against a filter string; true keeps it in FilteredListModel.
 */
package org.talvofen.util;

public interface ListModelFilterer
{
  public boolean isValidItem(String filter, Object item);
}
