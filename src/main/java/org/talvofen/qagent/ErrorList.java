/*
 * Keeps the pending reports in one process-wide list and notifies listeners of each change. add
 * and remove update the list first and then call the listeners, so a listener that reads ErrorList
 * during the callback already sees the new contents.
 */
package org.talvofen.qagent;

import java.util.ArrayList;
import java.util.List;

public class ErrorList
{
    private static List<Error> errors = new ArrayList<Error>();
    private static List<ErrorListener> listeners
            = new ArrayList<ErrorListener>();
    
    public static void add(Exception error)
    {
        add(new ExceptionError(error));
    }
    
    public static void add(Error error)
    {
        errors.add(error);
        // Walks the listeners from last to first, so a listener that removes itself during the
        // callback does not cause the next one to be skipped.
        for(int i = listeners.size() - 1; i >= 0; i--)
            listeners.get(i).errorHappened(error);
    }
    
    /**
     * Removal is announced through errorReported, while adding uses errorHappened.
     */
    public static void remove(Error error)
    {
        errors.remove(error);
        for(int i = listeners.size() - 1; i >= 0; i--)
            listeners.get(i).errorReported(error);
    }
    
    public static int size()
    {
        return errors.size();
    }
    
    public static Error get(int index)
    {
        return errors.get(index);
    }
    
    public static void addErrorListener(ErrorListener l)
    {
        listeners.add(l);
    }
    
    public static void removeErrorListener(ErrorListener l)
    {
        listeners.remove(l);
    }
}
